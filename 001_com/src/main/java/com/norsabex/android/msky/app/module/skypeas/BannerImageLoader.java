package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Fills each banner page of SkypeasCenterActivity with its picture (the entry's image url); taps on
 * the pages are BannerPageListener's.
 */
class BannerImageLoader extends ImageLoader {
    private final SkypeasCenterActivity activity;

    BannerImageLoader(SkypeasCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderUtil.loadeImage((String) path, imageView);
    }
}
