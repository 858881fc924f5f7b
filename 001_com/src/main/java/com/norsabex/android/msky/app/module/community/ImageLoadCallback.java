package com.norsabex.android.msky.app.module.community;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.ImageUtil;

/**
 * The url picture of LargerMapActivity, once loaded: shown, stretched to the screen's height when shorter, else at
 * its own height (FIT_XY), as loadRemoteImage does for a cached one (LargerMapActivity.showUrlBitmap).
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
        activity.showUrlBitmap(bitmap);
    }
}
