package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** The button under a scanned address: opens the address in the web screen. */
class JumpClickListener implements View.OnClickListener {
    private final ScanResultActivity activity;
    private final String url;

    JumpClickListener(ScanResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.WEB_VIEW);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
