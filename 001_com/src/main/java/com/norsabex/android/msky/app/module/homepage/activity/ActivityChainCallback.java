package com.norsabex.android.msky.app.module.homepage.activity;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityChain;

/** Answer of the travel assistant chain (1011028): ends the pull and shows the time line; errors only end the pull. */
class ActivityChainCallback implements OkRequestCallBack {
    private final TravelAssistantActivity activity;

    ActivityChainCallback(TravelAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.stickyContent.finishRefresh(true);
        if (data != null) {
            activity.setupList((S2cGetActivityChain) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.stickyContent.finishRefresh(true);
    }
}
