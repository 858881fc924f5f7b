package com.norsabex.android.msky.app.module.ticketvalidate;

import android.content.Intent;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the ticket check (1011024): reCode 0 opens the detail page with the answer under
 * "data"; -1 shows the server's prompt.
 */
class VerifyRulerCallback implements OkRequestCallBack {
    private final AirTicketValidateActivity activity;

    VerifyRulerCallback(AirTicketValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cVerifyEtkRuler)) {
            return;
        }
        S2cVerifyEtkRuler ruler = (S2cVerifyEtkRuler) data;
        if (ruler.getReCode() == 0) {
            Intent intent = new Intent(activity, AirTicketValidateDetailActivity.class);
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
