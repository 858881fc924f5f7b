package com.norsabex.android.msky.app.module.img;

import android.view.View;

/** The "相册" title button and the bottom bar open the folder list (once the scan has made it). */
class ClickListener implements View.OnClickListener {
    private final MultifyPicActivity activity;

    ClickListener(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dirPopup != null) {
            activity.showDirPopup();
        }
    }
}
