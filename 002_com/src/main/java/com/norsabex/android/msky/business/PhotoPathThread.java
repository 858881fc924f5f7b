/*
 * Background worker that turns an image-picking or camera Intent result into a resized image file
 * in the external cache dir, then posts its path to a Handler. A content Uri is resolved to a file
 * path through MediaStore queries. Without one, a Bitmap in the "data" extra is first written to
 * temp.jpg. Either way CameraUtil.resizePicture writes temp1.jpg, and the Message obj carries that
 * path.
 */
package com.norsabex.android.msky.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeFiles;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.CameraUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * Every run writes the same temp.jpg and temp1.jpg names, so concurrent runs share those files.
 */
class PhotoPathThread extends Thread {
    private Intent data;

    private Handler mHandler;

    /**
     * Held weakly so the thread does not keep an Activity alive; it may already be cleared when
     * run uses it for a toast or the path fallback.
     */
    private WeakReference<Context> mContext;

    public PhotoPathThread(Intent data, Context context, Handler poHandler) {
        this.data = data;
        mContext = new WeakReference<Context>(context);
        mHandler = poHandler;
    }

    public void run() {

        Uri poUeri = null;
        String psPhotoPath = null;

        if (data != null) {
            poUeri = data.getData();
        }
        // Without a Uri, only the Bitmap in the extras can be used. With neither, a toast is shown
        // and no message is sent.
        if (poUeri == null) {

            Bundle poBundle = null;
            if (data != null) {
                poBundle = data.getExtras();
            }

            if (poBundle != null && poBundle.get("data") != null) {
                //图片采集部分

                File poPortraitFile = new File(getDefaultPath() + "temp" + ".jpg");
                File poProFile = new File(getDefaultPath() + "temp1" + ".jpg");
                if (poProFile == null)
                    return;
                psPhotoPath = poProFile.getAbsolutePath();
                // The Bitmap must be on disk as temp.jpg before resizePicture reads it from there.
                savePhoto((Bitmap) poBundle.get("data"));
                if (poPortraitFile == null) {
                    if (mContext != null) {
                        Context ctx = mContext.get();
                        if (ctx != null) {
                            UmeSystem.showToast(ctx, "选择图像错误");
                        }
                    }
                    return;
                }
                CameraUtil.resizePicture(poPortraitFile.getAbsolutePath(), psPhotoPath, 480f, 320f, 70);

            } else {
                if (mContext != null) {
                    Context ctx = mContext.get();
                    if (ctx != null) {
                        UmeSystem.showToast(ctx, "选择图像错误");
                    }
                }
                return;
            }
        } else {
            File poProFile = new File(getDefaultPath() + "temp1" + ".jpg");
            psPhotoPath = poProFile.getAbsolutePath();
            // If the Uri cannot be resolved to a file, nothing is resized, yet the temp1.jpg path
            // is still posted below. uri2File is called twice here, so its queries run twice.
            if (uri2File(poUeri) != null) {
                CameraUtil.resizePicture(uri2File(poUeri).getAbsolutePath(),
                        psPhotoPath, 480f, 320f, 70);
            }
        }
        // obj holds the output path String; with a null Handler the result is dropped.
        if (mHandler != null) {
            Message uiMsg = mHandler.obtainMessage();
            uiMsg.obj = psPhotoPath;
            uiMsg.sendToTarget();
        }
    }

    public static String getDefaultPath() {
        return UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache);
    }

    /**
     * Encodes the Bitmap as PNG in memory and writes those bytes to temp.jpg. Failures are only
     * printed, so the resize then reads whatever file is there.
     */
    private void savePhoto(Bitmap poBmp) {
        try {
            ByteArrayOutputStream poByteArrayOutputStream = new ByteArrayOutputStream();
            poBmp.compress(Bitmap.CompressFormat.PNG, 100, poByteArrayOutputStream);
            BufferedOutputStream poBufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(new File(getDefaultPath() + "temp" + ".jpg")));
            poBufferedOutputStream.write(poByteArrayOutputStream.toByteArray());

            poByteArrayOutputStream.close();
            poBufferedOutputStream.flush();
            poBufferedOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 19 the document-id lookup is tried first. Any exception from it, such as one from a
     * Uri without a document id, falls back to the plain query.
     */
    @SuppressLint("NewApi")
    private File uri2File(Uri uri) {
        File file = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                file = getFile4UriKITKATUp(uri);
            } catch (Exception e) {
                file = getFile4Uri(uri);
            }
        } else {
            file = getFile4Uri(uri);
        }
        return file;
    }

    /**
     * Takes the part after ':' of the document id (for example, "image:42" gives 42) and reads the
     * DATA column of that row in external images. It returns null when no row matches; an id
     * without ':' throws and triggers the fallback in uri2File.
     */
    @SuppressLint("NewApi")
    private File getFile4UriKITKATUp(Uri r) {
        Cursor c = null;
        try {
            // 最简单版本, 在content provider中查找相应的字段, _data可能不准确
            String wholeID = DocumentsContract.getDocumentId(r);
            String id = wholeID.split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            c = UmeSystem.getApp().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel,
                            new String[] {id}, null);
            int columnIndex = c.getColumnIndex(column[0]);
            if (c.moveToFirst()) {
                return new File(c.getString(columnIndex));
            }
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns null for a null cursor and new File("") when there is no row or no DATA column. On
     * NullPointerException it uses UmeFiles instead, which requires the held context to be an
     * Activity.
     */
    private File getFile4Uri(Uri r) {
        String path = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = UmeSystem.getApp().getContentResolver().query(r, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index != -1 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            if (Build.VERSION.SDK_INT < 14)
                cursor.close();
        } catch (NullPointerException e) {
            // Reached only on NullPointerException; any other exception from the query propagates
            // to the caller.
            if (mContext != null) {
                Context ctx = mContext.get();
                if (ctx != null) {
                    path = UmeFiles.getImageAbsolutePath((Activity) ctx, r);
                }
            }
        }
        return new File(path);
    }

}
