package com.norsabex.android.msky.app.module.ticketvalidate;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the itinerary check (1011026): reCode 0 opens the detail page with the answer under
 * "data"; -1 shows the server's prompt.
 */
class ItineraryCallback implements OkRequestCallBack {
    private final TripCheckActivity activity;

    ItineraryCallback(TripCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cVerifyIntineryRuler)) {
            return;
        }
        S2cVerifyIntineryRuler ruler = (S2cVerifyIntineryRuler) data;
        if (ruler.getReCode() == 0) {
            Intent intent = new Intent(activity, TripCheckDetailActivity.class);
            intent.putExtra("data", ruler);
            activity.startActivity(intent);
        } else if (ruler.getReCode() == -1) {
            AppUtils.showToast(activity.getApplicationContext(), ruler.getPrompt());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
