package com.braranor.android.lib.common.chat.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.braranor.android.lib.common.view.chatinput.model.FileItem;

import java.io.File;

/**
 * Picture helpers of the screens: a shot of a view as it shows on the screen; taking a photo with
 * the camera (into a file of the app, kept until the next shot) or picking one from the album, and
 * the picked or shot picture as a FileItem.
 */
public class PhotoUtil {

	/** The file the last snapPhoto asked the camera to write. */
	private static String capturePath;

	/** The view as drawn at its present size; null when it has no size yet. */
	public static Bitmap getScreenPhoto(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Opens the camera to shoot a photo into a new file of the app; the result comes to requestCode. */
	public static void snapPhoto(Activity activity, int requestCode) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
		capturePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Opens the album to pick a picture; the result (its Uri) comes to requestCode. */
	public static void choosePhotoFromAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** The file path of a picked picture: a file Uri's path, or the media store's path of a content Uri. */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** The picked picture as a FileItem, null when its file cannot be found. */
	public static FileItem getFileDataFromAlbum(Context context, Uri uri) {
		return imageItem(getImageAbsolutePath(context, uri));
	}

	/** The photo the last snapPhoto shot as a FileItem, null when there is none. */
	public static FileItem getFileDataFromCapture() {
		return imageItem(capturePath);
	}

	private static FileItem imageItem(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return new FileItem(path, FileItem.Type.Image, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
	}
}
