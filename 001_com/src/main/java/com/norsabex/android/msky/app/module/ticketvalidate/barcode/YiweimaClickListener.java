package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.view.View;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/** A tap on the first-use hint hides it for good. */
class YiweimaClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    YiweimaClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.yiweimaImage.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("yiweimafirst", true);
    }
}
