package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.youth.banner.loader.ImageLoader;

/** Pages of CheckInfoActivity's banner: each page shows the picture at its URL. */
class CheckInfoBannerListener extends ImageLoader {

    CheckInfoBannerListener(CheckInfoActivity activity) {
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderUtil.loadeImage((String) path, imageView);
    }
}
