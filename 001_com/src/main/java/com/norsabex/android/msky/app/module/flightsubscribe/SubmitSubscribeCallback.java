package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.FlightDetailRefreshEvent;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of SubscribeAddContactsActivityNew's subscription (1060032): on success a screen opened from
 * the flight's contact list (subFlag 1) refreshes the flight detail and closes, otherwise the
 * subscription list opens over it; the server's message is shown either way.
 */
class SubmitSubscribeCallback implements OkRequestCallBack {
    private final SubscribeAddContactsActivityNew owner;

    SubmitSubscribeCallback(SubscribeAddContactsActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFlightAttSub)) {
            return;
        }
        S2cFlightAttSub result = (S2cFlightAttSub) data;
        if (result.getResult() > 0) {
            if (owner.subFlag == 1) {
                EventBus.getDefault().post(new FlightDetailRefreshEvent.ScrollViewRefresh(1));
                owner.finish();
            } else {
                Intent intent = new Intent();
                intent.setClassName(owner, UmeClass.FLIGHT_SUBLIST);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
            }
        }
        UmeSystem.showLongToast(owner, result.getMsg());
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
