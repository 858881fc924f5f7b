package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

/**
 * Answer of following the flight (1060032): result 0 keeps the subscription's id and turns the
 * follow icon to "followed"; otherwise the server's message is told.
 */
class SubscribeAttentionCallback implements OkRequestCallBack {
    private final FlightDetailActivityNew activity;

    SubscribeAttentionCallback(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFlightAttSub)) {
            return;
        }
        S2cFlightAttSub answer = (S2cFlightAttSub) data;
        if (answer.getResult() == 0) {
            activity.subId = answer.getSubId();
            activity.attentionIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.actionbar_unattention_selector));
            activity.attentionIcon.setTag(R.drawable.actionbar_unattention_selector);
            Toast.makeText(activity.getApplicationContext(), "关注成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), answer.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
