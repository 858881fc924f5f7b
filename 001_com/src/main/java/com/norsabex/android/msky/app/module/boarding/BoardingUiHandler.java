package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.SysProgress;

/**
 * The check-in page's arrival in BoardingActivity: 1 shows the page (its text in obj) in the web
 * view, 0 (no page) shows the error picture; the progress closes either way.
 */
class BoardingUiHandler extends Handler {
    private final BoardingActivity activity;

    BoardingUiHandler(BoardingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        if (msg.what == 1) {
            activity.errorImage.setVisibility(View.GONE);
            activity.webContainer.setVisibility(View.GONE);
            activity.errorImageDown.setVisibility(View.GONE);
            activity.webView.loadDataWithBaseURL(UmeSystem.base_url, (String) msg.obj, "text/html", "utf-8", null);
        } else {
            activity.webContainer.setVisibility(View.VISIBLE);
            activity.errorImageDown.setVisibility(View.VISIBLE);
        }
    }
}
