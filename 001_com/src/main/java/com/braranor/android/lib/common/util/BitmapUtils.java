package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braranor.android.lib.common.log.SystemLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * {@link BitmapUtil} under the name more of the older screens use, with their picture files:
 * thumbnails and pictures written as JPEG or PNG.
 */
public class BitmapUtils extends BitmapUtil {

    /** The picture of the file scaled down to about width x height; null when it is no picture. */
    public static Bitmap createLocalImageThumb(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitemapFromFile(File file) {
        return file == null ? null : decodeFile(file.getAbsolutePath());
    }

    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) {
        save(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public static void savePNG_After(Bitmap bitmap, String path) {
        save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    private static void save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(path);
            bitmap.compress(format, quality, out);
        } catch (Exception e) {
            SystemLog.error("BitmapUtils.save", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
