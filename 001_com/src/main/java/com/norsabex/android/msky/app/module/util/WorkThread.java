package com.norsabex.android.msky.app.module.util;

/**
 * The year summary's picture share (item 3): the page is stored as "share_image" and shareHandler
 * told to share it as a picture (share type 1); threadRunning holds while it works.
 */
class WorkThread extends YearSummaryActivity.ShareImageThread {
    private final YearSummaryActivity activity;

    WorkThread(YearSummaryActivity activity) {
        activity.super(1);
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.threadRunning = true;
        try {
            super.run();
        } finally {
            activity.threadRunning = false;
        }
    }
}
