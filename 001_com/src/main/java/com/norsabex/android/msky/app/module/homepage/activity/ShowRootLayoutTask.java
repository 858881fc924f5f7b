package com.norsabex.android.msky.app.module.homepage.activity;

/**
 * Posted 50 ms after a tap on FloatingActivity's background: closes the menu screen, back to the
 * screen under it.
 */
class ShowRootLayoutTask implements Runnable {
    private final FloatingActivity activity;

    ShowRootLayoutTask(FloatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
