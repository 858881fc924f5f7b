package com.norsabex.android.msky.app.module.homepage.activity;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.module.homepage.s2c.S2cGetActivityAssistantSuggestion;

/** Answer of a travel assistant vote (1011029): hands it with the vote sent to the screen. */
class SuggestionCallback implements OkRequestCallBack {
    private final TravelAssistantActivity activity;
    private final int status;

    SuggestionCallback(TravelAssistantActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.handleSuggestionResult((S2cGetActivityAssistantSuggestion) data, status);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
