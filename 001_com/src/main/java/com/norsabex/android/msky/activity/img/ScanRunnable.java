package com.norsabex.android.msky.activity.img;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norsabex.android.msky.bean.ImageFolderItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the phone's picture folders (the media store's jpeg/png pictures, grouped by folder) for
 * the album's folder list, and takes the folder with the most pictures as the one shown first.
 */
class ScanRunnable implements Runnable {
	private final MultifyPicActivity activity;

	ScanRunnable(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = activity.getContentResolver().query(uri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		Map<String, ImageFolderItem> folders = new HashMap<String, ImageFolderItem>();
		int most = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File dir = new File(path).getParentFile();
				if (dir == null || folders.containsKey(dir.getAbsolutePath())) {
					continue;
				}
				ImageFolderItem folder = new ImageFolderItem();
				folder.setPath(path);
				folder.setDirName(dir.getName());
				folder.setCount(LoadRunnable.pictures(dir).size());
				folders.put(dir.getAbsolutePath(), folder);
				activity.imageList.add(folder);
				if (folder.getCount() > most) {
					most = folder.getCount();
					activity.selectedFile = new File(path);
				}
			}
			cursor.close();
		}
		activity.cleanupHandler.sendEmptyMessage(0);
	}
}
