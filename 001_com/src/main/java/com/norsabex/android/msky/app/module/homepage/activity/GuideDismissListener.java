package com.norsabex.android.msky.app.module.homepage.activity;

import com.braranor.android.lib.common.storage.PreferenceStorage;

import zhy.com.highlight.HighLight;

/** Tap on the trip detail guide: sets the flag that initServiceList reads, so the guide shows no more. */
class GuideDismissListener implements HighLight.OnClickCallback {
    GuideDismissListener(HomeTripListDetailActivity activity) {
    }

    @Override
    public void onClick() {
        PreferenceStorage.putBoolean("homeTripDetailGuideFlag", true);
    }
}
