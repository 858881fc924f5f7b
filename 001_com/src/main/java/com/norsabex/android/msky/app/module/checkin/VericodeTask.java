package com.norsabex.android.msky.app.module.checkin;

/** Fetches FFCCardAddActivity's verification code again; run off the main thread, the request is sent from it. */
class VericodeTask implements Runnable {
    private final FFCCardAddActivity activity;

    VericodeTask(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.requestVericode();
            }
        });
    }
}
