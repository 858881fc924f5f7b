package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cBoarding;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;

/**
 * The airline check-in description (S2cBoarding in obj, message 1) for BoardingActivity: an airline
 * without it opens its own address, or says the check-in cannot be had; otherwise the page steps
 * run in the background from the screen's step (pageIndex). Message 2 says the check-in failed.
 */
class BoardingHandler extends Handler {
    private final BoardingActivity activity;

    BoardingHandler(BoardingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof S2cBoarding) {
            activity.boardingInfo = (S2cBoarding) msg.obj;
            if (!activity.boardingInfo.isAvailable()) {
                if (!TextUtils.isEmpty(activity.boardingInfo.getOurUrl())) {
                    activity.webView.loadUrl(activity.boardingInfo.getOurUrl());
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.getcheckin_error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            activity.referer = activity.boardingInfo.getReferer();
            activity.new LoadDataTask().execute(new Integer[] { activity.pageIndex });
        } else if (msg.what == 2) {
            Toast.makeText(activity.getApplicationContext(), R.string.getcheckin_error, Toast.LENGTH_SHORT).show();
            SysProgress.closeProgress();
        }
    }
}
