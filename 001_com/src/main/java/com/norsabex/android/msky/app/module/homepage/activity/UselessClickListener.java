package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.service.homepage.view.TravelAssistantDialog;

/** "Not useful" in TravelAssistantActivity's footer: asks for the advice, which goes out with vote 2. */
class UselessClickListener implements View.OnClickListener {
    private final TravelAssistantActivity activity;

    UselessClickListener(TravelAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.feedbackDialog = new TravelAssistantDialog(activity) {
            @Override
            public void onSubmit(String advice) {
                activity.suggestionRequest.setDesc(advice);
                activity.submitSuggestion(2);
            }
        };
        DialogUtil.showDialog(activity, activity.feedbackDialog);
    }
}
