package com.norsabex.android.msky.app.module.img;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norsabex.android.msky.business.img.ImageFloder;

import java.io.File;
import java.util.HashSet;

/**
 * Off the main thread: the phone's JPEG / PNG pictures (media store) are gathered by folder into
 * MultifyPicActivity.folders; the folder with the most pictures becomes currentDir and imageCount
 * the number of all pictures. scanHandler is told at the end.
 */
class MediaScanRunnable implements Runnable {
    private final MultifyPicActivity activity;

    MediaScanRunnable(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(imageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        HashSet<String> dirPaths = new HashSet<>();
        int mostPictures = 0;
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (path == null) {
                continue;
            }
            File parentFile = new File(path).getParentFile();
            if (parentFile == null || !dirPaths.add(parentFile.getAbsolutePath())) {
                continue;
            }
            String[] pictures = parentFile.list(ScanRunnable.PICTURES);
            if (pictures == null) {
                continue;
            }
            ImageFloder folder = new ImageFloder();
            folder.setDir(parentFile.getAbsolutePath());
            folder.setFirstImagePath(path);
            folder.setCount(pictures.length);
            activity.folders.add(folder);
            activity.imageCount += pictures.length;
            if (pictures.length > mostPictures) {
                mostPictures = pictures.length;
                activity.currentDir = parentFile;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        activity.scanHandler.sendEmptyMessage(0x110);
    }
}
