/*
 * Loads images from app resources or file paths into Bitmap objects, reads image width, height and
 * MIME type without decoding pixels, and wraps bitmaps or resources as Drawables. Decoding
 * failures inside the try blocks are caught and logged, so callers get null instead of an
 * exception. Every file-path decode in getThumImage shares one static scratch buffer.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.braranor.android.lib.common.log.SystemLog;

import java.lang.ref.WeakReference;

public class BitmapTool {

    /**
     * Holds the bounds read by getImageDimension; fields keep null and 0 until filled from the
     * decoder options.
     */
    public static class Dimension {
        public String mimeType = null;
        public int width = 0;
        public int height = 0;

        public Dimension() {
        }

        public Dimension(int w, int h) {
            this.width = w;
            this.height = h;
        }

    }

    /**
     * Static slot that holds a freshly decoded bitmap only until it is wrapped in a WeakReference,
     * after which it is cleared.
     */
    static Bitmap bitmapSrc;
    /**
     * 64 KiB scratch buffer handed to the decoder as inTempStorage, shared by every call to
     * getThumImage.
     */
    private static byte[] tempMemory = new byte[65536];
    public BitmapTool() {
    }
    
    public static Bitmap getBitmap(Context context, int resid) {
        Bitmap bitmap = null;

        try {
            // decodeStream returns null when the resource is not a decodable image, and an unknown
            // id throws into the catch; either way the method returns null.
            bitmapSrc = BitmapFactory.decodeStream(context.getResources()
                    .openRawResource(resid));
            WeakReference<Bitmap> bitmapRef = new WeakReference<Bitmap>(
                    bitmapSrc);
            bitmapSrc = null;
            // get() returns the decoded bitmap unless it was collected after the static slot was
            // cleared, in which case the result is null.
            bitmap = bitmapRef.get();
        } catch (Exception e) {
            SystemLog.error("BitmapTool.getGrayBitmap", e.toString());
        }

        return bitmap;
    }

    /*
     * if get dimesion failed, return null.
     */
    public static Dimension getImageDimension(String filePath) {

        Dimension dm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // do not load real bitmap data

            // With inJustDecodeBounds set, only outWidth, outHeight and outMimeType are filled and
            // no pixels are allocated; a missing or unreadable file leaves outHeight not above
            // zero, so null is returned.
            BitmapFactory.decodeFile(filePath, options);
            if (options.outHeight > 0) {
                dm = new Dimension();
                dm.width = options.outWidth;
                dm.height = options.outHeight;
                dm.mimeType = options.outMimeType;
            }
        } catch (Exception e) {
            SystemLog.debug("BitmapTools.getImageDimesion", e.toString());
        }

        return dm;
    }

    /*
     * if get dimesion failed, return null.
     */
    public static Dimension getImageDimension(byte[] data) {
        Dimension dm = null;
        try {
            // Null data skips decoding and returns null.
            if (data != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; // do not load real bitmap
                // data

                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // This overload tests outWidth rather than outHeight; both stay not above zero
                // when the bytes are not an image.
                if (options.outWidth > 0) {
                    dm = new Dimension();
                    dm.width = options.outWidth;
                    dm.height = options.outHeight;
                    dm.mimeType = options.outMimeType;
                }
            }
        } catch (Exception e) {
            SystemLog.debug("BitmapTools.getImageDimesion", e.toString());
        }

        return dm;
    }

    public static Bitmap getThumImage(String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapTool.getImageDimension(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A sample size of 1 decodes at full resolution, e.g. a 4000x3000 file yields a
            // 4000x3000 bitmap.
            options.inSampleSize = 1;

            options.inTempStorage = tempMemory;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            SystemLog.error("BitmapToos.getThumImage", e.toString());
        }

        return bitmap;
    }


    public static Drawable bitmap2Drawable(Bitmap bm) {
        Drawable dw = new BitmapDrawable(bm);

        return dw;
    }

    /**
     * Resources.getDrawable(int) without a theme is deprecated, hence the suppression; nothing
     * here catches an unknown id, so its exception reaches the caller.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        Drawable de = context.getResources().getDrawable(id);
        return de;
    }
}
