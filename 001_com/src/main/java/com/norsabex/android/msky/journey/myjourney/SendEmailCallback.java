package com.norsabex.android.msky.journey.myjourney;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

/**
 * Answer of the itinerary e-mail (1011010): error code 0 clears the address and says it was sent;
 * otherwise the server's message is shown and the address stays for correction.
 */
class SendEmailCallback implements OkRequestCallBack {
    private final FlightSendEmailFragment fragment;

    SendEmailCallback(FlightSendEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cStatus)) {
            return;
        }
        S2cStatus status = (S2cStatus) data;
        if (status.getErrorCode() == 0) {
            fragment.emailInput.setText("");
            AppContext.showMessage(fragment.context, "发送成功，请注意查收邮件");
        } else {
            AppContext.showMessage(fragment.context, status.getErrorMsg());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
