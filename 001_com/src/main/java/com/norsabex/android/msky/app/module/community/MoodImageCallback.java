package com.norsabex.android.msky.app.module.community;

/** The mood picture (ismood 1) of LargerMapActivity, once loaded: shown as the other url pictures are. */
class MoodImageCallback extends ImageLoadCallback {
    MoodImageCallback(LargerMapActivity activity) {
        super(activity);
    }
}
