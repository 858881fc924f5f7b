package com.norsabex.android.msky.app.module.community;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * The url picture of LargerMapActivity, once loaded: shown, stretched to the screen's height when shorter, else at
 * its own height (FIT_XY), as loadRemoteImage does for a cached one.
 */
class ImageLoadCallback implements ImageUtil.ImageCallback {
    private final LargerMapActivity activity;

    ImageLoadCallback(LargerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadImage(Bitmap bitmap, String path, int position) {
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        activity.loadedBitmap = bitmap;
        activity.photoView.setImageBitmap(bitmap);
        int[] size = CommonUtil.getUrlImageSize(activity, activity.imageUrl);
        ViewGroup.LayoutParams params = activity.photoView.getLayoutParams();
        params.width = size[0];
        if (size[1] < activity.screenHeight) {
            params.height = activity.screenHeight;
        } else {
            params.height = size[1];
            activity.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        activity.photoView.setLayoutParams(params);
    }
}
