package com.norsabex.android.msky.app.module.homepage.activity;

import com.norsabex.android.msky.app.common.view.RefreshableView;

/** Pull on TravelAssistantActivity's sticky content: posts the screen's pending reload. */
class TravelAssistantRefreshListener implements RefreshableView.RefreshListener {
    private final TravelAssistantActivity activity;

    TravelAssistantRefreshListener(TravelAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.handler.post(activity.pendingTask);
    }
}
