package com.norsabex.android.msky.app.module.homepage.activity;

/** Pending refresh of TravelAssistantActivity: sends the screen's chain request again. */
class TravelAssistantTask implements Runnable {
    private final TravelAssistantActivity activity;

    TravelAssistantTask(TravelAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestChain(activity.chainRequest);
    }
}
