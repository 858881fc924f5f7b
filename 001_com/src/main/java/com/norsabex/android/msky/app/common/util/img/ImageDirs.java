package com.norsabex.android.msky.app.common.util.img;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.img.ImageCache;

/**
 * The picture folders and loads of the module community screens: those of the older screens'
 * {@link ImageCache} (head/face pictures folder, file names of addresses, cached-or-loaded pictures).
 * A load answers the picture kept at the path at once, else null while the address is loaded into
 * that file; the listener then hears of it.
 */
public class ImageDirs extends ImageCache {

    /** Told that a loaded picture was kept at its path. */
    public interface OnBitmapSaveListener {
        void onBitmapSaved(String path);
    }

    /** Told of a loaded picture, with the list positions that wait for it. */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(String path, Bitmap bitmap, int... positions);
    }

    /** The folder of post pictures (ends with a separator). */
    public static String getPictureDir() {
        return getCacheDir();
    }

    public static Bitmap loadAvatar(String path, String url, final OnBitmapSaveListener listener) {
        return loadBitmap(path, url, new ImageUtil.ImageCallback() {
            @Override
            public void loadImage(Bitmap bitmap, String path, int position) {
                if (bitmap != null) {
                    listener.onBitmapSaved(path);
                }
            }
        });
    }

    public static Bitmap loadPicture(String path, String url, OnBitmapSaveListener listener) {
        return loadAvatar(path, url, listener);
    }

    public static Bitmap loadAvatarAt(String path, String url, final int position, final OnBitmapLoadedListener listener) {
        return loadBitmap(path, url, new ImageUtil.ImageCallback() {
            @Override
            public void loadImage(Bitmap bitmap, String path, int ignored) {
                if (bitmap != null) {
                    listener.onBitmapLoaded(path, bitmap, position);
                }
            }
        });
    }

    public static Bitmap loadPictureAt(String path, String url, int position, OnBitmapLoadedListener listener) {
        return loadAvatarAt(path, url, position, listener);
    }
}
