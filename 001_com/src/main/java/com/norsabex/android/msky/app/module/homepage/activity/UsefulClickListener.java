package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

/** "Useful" in TravelAssistantActivity's footer: sends vote 1 at once. */
class UsefulClickListener implements View.OnClickListener {
    private final TravelAssistantActivity activity;

    UsefulClickListener(TravelAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSuggestion(1);
    }
}
