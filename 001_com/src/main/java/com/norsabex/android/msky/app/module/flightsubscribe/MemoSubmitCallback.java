package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

/**
 * Answer of the memo submit: result 1 shows the success toast and closes the screen, any other
 * result shows the failure toast and keeps it open; errors are shown by OkHttpWrapper.
 */
class MemoSubmitCallback implements OkRequestCallBack {
    private final FlightAttentionMemoActivity activity;

    MemoSubmitCallback(FlightAttentionMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightAttSub) {
            if (((S2cFlightAttSub) data).getResult() == 1) {
                UmeSystem.showLongToast(activity, activity.getString(R.string.flightsub_memo_commit_success));
                activity.finish();
            } else {
                UmeSystem.showLongToast(activity, activity.getString(R.string.flightsub_memo_commit_failed));
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
