package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Context;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of HuaweiAttentionReceiver's request for the user's own subscriptions (1060033): each one
 * of the broadcast's flight (number, date, departure and arrival airport) is cancelled by its id.
 */
class CancelAttentionCallback implements OkRequestCallBack {
    private final HuaweiAttentionReceiver receiver;
    private final Context context;

    CancelAttentionCallback(HuaweiAttentionReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFlightAttSub) || ((S2cFlightAttSub) data).getSubForSelfList() == null) {
            return;
        }
        C2sFlightAttSub wanted = receiver.flightAttSub;
        List<AttentionFlightBean> attentions = receiver.flattenAttentions(((S2cFlightAttSub) data).getSubForSelfList());
        for (AttentionFlightBean a : attentions) {
            if (a != null && wanted != null && a.getFlightNo().equals(wanted.getFlightNo())
                    && a.getDeptFlightDate().equals(wanted.getDeptFlightDate())
                    && a.getDeptAirportCode().equals(wanted.getDeptAirportCode())
                    && a.getDestAirportCode().equals(wanted.getDestAirportCode())) {
                C2sCancelSubFs cancel = new C2sCancelSubFs();
                List<String> subIds = new ArrayList<String>();
                subIds.add(a.getSubId() + "");
                cancel.setSubidList(subIds);
                receiver.cancelSubscriptions(context, cancel);
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
