package com.norsabex.android.msky.app.module.homepage.activity;

/** Opens FloatingActivity's button menu once the screen is up. */
class ExpandMenuTask implements Runnable {
    private final FloatingActivity activity;

    ExpandMenuTask(FloatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionsMenu.expand();
    }
}
