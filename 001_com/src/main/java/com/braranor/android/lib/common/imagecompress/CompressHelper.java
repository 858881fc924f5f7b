package com.braranor.android.lib.common.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.braranor.android.lib.common.config.UmeSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes smaller copies of pictures before they are uploaded: a picture larger than the limit is
 * scaled so that its longer side is at most MAX_SIDE pixels and saved as a JPEG in the cache.
 * Chat pictures (IM) have a lower limit than other uploads.
 */
public final class CompressHelper {

    static final long UPLOAD_LIMIT = 1024 * 1024;
    static final long IM_LIMIT = 500 * 1024;
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;

    private CompressHelper() {
    }

    /** Whether the picture at path is larger than an upload may be. */
    public static boolean needCompress(String path) {
        return path != null && new File(path).length() > UPLOAD_LIMIT;
    }

    /** Whether the picture at path is larger than a chat picture may be. */
    public static boolean needCompressIM(String path) {
        return path != null && new File(path).length() > IM_LIMIT;
    }

    /**
     * Saves the smaller copy of the picture at srcPath as "name.jpg" in the cache and returns its
     * path; when the picture cannot be read or written, srcPath itself.
     */
    public static String getCompressFilePath(String name, String srcPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return srcPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        bitmap = rotateByExif(srcPath, bitmap);
        File out = new File(cacheDir(), name + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // the copy is complete or already given up
                }
            }
        }
    }

    /** The power of two that brings the longer side to MAX_SIDE or below. */
    static int sampleSize(int width, int height) {
        int size = 1;
        while (Math.max(width, height) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    /** Turns the decoded picture upright according to the orientation tag of the file at path. */
    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            } else {
                return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static File cacheDir() {
        Context app = UmeSystem.getApp();
        File dir = new File(app != null ? app.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "compress");
        dir.mkdirs();
        return dir;
    }
}
