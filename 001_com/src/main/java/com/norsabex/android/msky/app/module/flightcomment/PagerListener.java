package com.norsabex.android.msky.app.module.flightcomment;

import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.entity.CommentImage;

/**
 * Binds a page of the picture pager: a local picture (type 0) from its resized file, a web
 * picture (1) from its address, a resource picture (2) by its id.
 */
class PagerListener implements FlightCommentPagerView.OnImageBindListener {
    private final FlightCommentViewPagerActivity activity;

    PagerListener(FlightCommentViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindImage(CommentImage image, ImageView imageView) {
        if (image.getType() == CommentImage.TYPE_LOCAL) {
            ImageLoaderUtil.loadeImage("file://" + image.getImageResizePath(), imageView, activity.imageLoadListener);
        } else if (image.getType() == CommentImage.TYPE_URL) {
            ImageLoaderUtil.loadeImage(image.getDisplayImagePath(), imageView, activity.imageLoadListener);
        } else if (image.getType() == CommentImage.TYPE_RES_ID) {
            ImageLoaderUtil.loadeImage("drawable://" + image.getDisplayResId(), imageView, activity.imageLoadListener);
        }
    }
}
