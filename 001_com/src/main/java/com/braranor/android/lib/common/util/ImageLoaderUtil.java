package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The program's image loading over Universal Image Loader: pictures come from an http(s), file://
 * or drawable:// address, are cached in memory and on disk, and a default picture (when given)
 * shows while loading, for an empty address and on failure.
 */
public class ImageLoaderUtil {

    public static void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options(0))
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public static ImageLoader getImageLoaderInstance() {
        return ImageLoader.getInstance();
    }

    private static DisplayImageOptions options(int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (defaultRes != 0) {
            builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        return builder.build();
    }

    public static void loadeImage(String url, ImageView imageView) {
        loadeImage(url, imageView, null, (ImageLoadingListener) null);
    }

    public static void loadeImage(String url, ImageView imageView, int defaultRes) {
        loadeImage(url, imageView, options(defaultRes), (ImageLoadingListener) null);
    }

    public static void loadeImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loadeImage(url, imageView, null, listener);
    }

    public static void loadeImage(String url, ImageView imageView, DisplayImageOptions options, int defaultRes) {
        loadeImage(url, imageView, options != null ? options : options(defaultRes), (ImageLoadingListener) null);
    }

    public static void loadeImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options != null ? options : options(0), listener);
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options, int defaultRes) {
        loadeImage(url, imageView, options, defaultRes);
    }
}
