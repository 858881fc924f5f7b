package com.norsabex.android.msky.app.module.community;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.ImageUtil;

/** The community user's head picture, once loaded: shown round, as a cached one is. */
class AvatarLoadCallback implements ImageUtil.ImageCallback {
    private final CommunityInfoActivity activity;

    AvatarLoadCallback(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadImage(Bitmap bitmap, String path, int position) {
        if (bitmap == null || activity.isFinishing() || activity.headView == null) {
            return;
        }
        activity.headView.setImageBitmap(CameraUtil.toRoundBitmap(bitmap));
    }
}
