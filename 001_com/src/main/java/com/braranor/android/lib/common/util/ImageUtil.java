package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * The program's image loading ({@link ImageLoaderUtil}) under the name the older screens use, with
 * their picture files: the head and card picture caches, and pictures loaded once into a cache
 * file.
 */
public class ImageUtil extends ImageLoaderUtil {

    /** Hears a picture that was loaded into its cache file. */
    public interface ImageCallback {
        void loadImage(Bitmap bitmap, String path, int position);
    }

    public static void init(Context context) {
        initImageLoader(context);
    }

    public static String getCacheImgHeadPath() {
        return cacheDir("head");
    }

    public static String getCacheImgFFCardPath() {
        return cacheDir("ffcard");
    }

    private static String cacheDir(String name) {
        File dir = new File(StoragePaths.CACHE_DIR, name);
        if (!dir.exists() && !dir.mkdirs()) {
            SystemLog.debug("ImageUtil", "cannot create " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static void compress(String srcPath, String destPath, float maxWidth, float maxHeight, int quality) {
        CameraUtil.resizePicture(srcPath, destPath, maxWidth, maxHeight, quality);
    }

    public static void compressImage(String srcPath, String destPath, int maxWidth, int maxHeight, int quality) {
        CameraUtil.resizePicture(srcPath, destPath, maxWidth, maxHeight, quality);
    }

    /** The MD5 of the text in hexadecimal, as a file name for it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    /**
     * The picture of the cache file at path when it is there; else null, and the picture of url is
     * loaded, written to path and handed to the callback.
     */
    public static Bitmap LoadImage(final String path, String url, final int position, final ImageCallback callback) {
        if (new File(path).exists()) {
            Bitmap bitmap = BitmapUtil.decodeFile(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                save(loadedImage, path);
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.loadImage(loadedImage, path, position);
                        }
                    });
                }
            }
        });
        return null;
    }

    private static void save(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            SystemLog.error("ImageUtil.save", e.toString());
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
