package com.norsabex.android.msky.img;

import com.braranor.android.lib.common.util.ImageUtil;

import java.io.File;

/**
 * The older screens' picture cache: the folders their pictures are kept in (those of
 * {@link ImageUtil}: card pictures, and head/face pictures) and the file names pictures are kept
 * under.
 */
public class ImageCache {

    private static final ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    /** The picture kept at this path (decoded through the shared bitmap cache), or null. */
    public android.graphics.Bitmap get(String path) {
        return com.braranor.android.lib.common.util.chat.BitmapCache.getInstance().getBitmap(path, 1);
    }

    /** As get. */
    public android.graphics.Bitmap getBitmap(String path) {
        return get(path);
    }

    /** The folder of the cached card pictures (ends with a separator). */
    public static String getCachePath() {
        return ImageUtil.getCacheImgFFCardPath();
    }

    /** The folder that viewed pictures are cached in (that of the card pictures; ends with a separator). */
    public static String getCacheDir() {
        return getCachePath();
    }

    /** The folder of head pictures (as getImageDir; ends with a separator). */
    public static String getAvatarDir() {
        return getImageDir();
    }

    /** The folder of head and face pictures (ends with a separator). */
    public static String getImageDir() {
        return ImageUtil.getCacheImgHeadPath();
    }

    /** A file name for a picture named by a user name or address: characters a file name cannot hold become '_'. */
    public static String getFileName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** As getFileName (the name the community screens use). */
    public static String toFileName(String url) {
        return getFileName(url);
    }

    /** Deletes the cached head pictures. */
    public void clear() {
        File[] files = new File(getImageDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The picture cached at path, or null while the picture of url is loaded into that file; the
     * loaded picture is then handed to the callback (as {@link ImageDownloader#loadBitmap}).
     */
    public static android.graphics.Bitmap loadBitmap(String path, String url, ImageUtil.ImageCallback callback) {
        return ImageDownloader.loadBitmap(path, url, callback);
    }
}
