package com.norsabex.android.msky.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.braranor.android.lib.common.util.CameraUtil;
import com.norsabex.android.msky.activity.img.CropImgActivity;
import com.norsabex.android.msky.img.ImageCache;

/**
 * Picks a photo from the album for a head picture: pickFromAlbum opens the album; handleAlbumResult takes
 * the chosen photo, scales it into the image folder (tmp.jpg, at most 800 x 800) and opens the crop screen,
 * which saves to the head picture's .tmp file and answers request 6.
 */
public class ImagePicker {

	private final Activity activity;

	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	public void pickFromAlbum(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public void handleAlbumResult(Intent data) {
		handleAlbumResult(data, 6);
	}

	/** As handleAlbumResult, the crop screen answering the given request code. */
	public void handleAlbumResult(Intent data, int requestCode) {
		String source = data == null ? null : pathOf(data.getData());
		if (source == null) {
			Toast.makeText(activity, "照片获取失败,请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		String path = ImageCache.getImageDir() + "tmp.jpg";
		CameraUtil.resizePicture(source, path, 800f, 800f, 100);
		Intent intent = new Intent(activity, CropImgActivity.class);
		intent.putExtra("filePath", path);
		intent.putExtra("savePath", ImageCache.getImageDir().concat("head").concat(".tmp"));
		activity.startActivityForResult(intent, requestCode);
	}

	/** Same as pickFromAlbum. */
	public void openAlbum(int requestCode) {
		pickFromAlbum(requestCode);
	}

	/** The file path of a picked picture (file address or media store row). */
	private String pathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
