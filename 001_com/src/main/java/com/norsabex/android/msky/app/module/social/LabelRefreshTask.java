package com.norsabex.android.msky.app.module.social;

/** Posted to the main thread by LabelProcessHandler: shows the loaded tags of MyLabelActivity. */
class LabelRefreshTask implements Runnable {
    private final MyLabelActivity activity;

    LabelRefreshTask(MyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initLabels();
    }
}
