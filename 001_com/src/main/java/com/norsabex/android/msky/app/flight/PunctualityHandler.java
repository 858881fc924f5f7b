package com.norsabex.android.msky.app.flight;

import android.os.Handler;
import android.os.Message;

/** The no-data dialog's button closes the punctuality analysis. */
class PunctualityHandler extends Handler {
    private final PunctualityAnalysisActivity activity;

    PunctualityHandler(PunctualityAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
