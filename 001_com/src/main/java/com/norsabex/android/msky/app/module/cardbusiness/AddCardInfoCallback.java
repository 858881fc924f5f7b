package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;

/** Answer of the partner's add-card information (1110015): its service agreement's address is kept for the agreement row. */
class AddCardInfoCallback implements OkRequestCallBack {
    private final FFHAddCardActivity activity;

    AddCardInfoCallback(FFHAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof GetAddFFC && ((GetAddFFC) data).getCardValidationInfo() != null) {
            activity.agreementUrl = ((GetAddFFC) data).getCardValidationInfo().getClauseUrl();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
