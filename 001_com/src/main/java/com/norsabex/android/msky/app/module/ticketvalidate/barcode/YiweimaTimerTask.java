package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import java.util.TimerTask;

/** Runs on the timer's thread 4 s after the hint showed: tells the screen's thread to hide it; runs once. */
class YiweimaTimerTask extends TimerTask {
    private final CaptureActivity activity;

    YiweimaTimerTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(1);
        activity.timer.cancel();
    }
}
