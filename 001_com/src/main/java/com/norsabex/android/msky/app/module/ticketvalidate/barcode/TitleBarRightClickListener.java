package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.view.View;

/** The title bar's album icon: a QR code picture is chosen from the gallery. */
class TitleBarRightClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    TitleBarRightClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGallery();
    }
}
