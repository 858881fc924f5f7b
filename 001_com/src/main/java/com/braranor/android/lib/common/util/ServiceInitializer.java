package com.braranor.android.lib.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The image loading the older screens call by this name: the program's {@link ImageLoaderUtil}
 * (set up once, then pictures loaded into views with an optional default picture).
 */
public class ServiceInitializer extends ImageLoaderUtil {

    public static void init(Context context) {
        initImageLoader(context);
    }

    public static void load(String url, ImageView imageView) {
        loadeImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loadeImage(url, imageView, listener);
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options, int defaultRes) {
        loadeImage(url, imageView, options, defaultRes);
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        loadeImage(url, imageView, options, listener);
    }
}
