package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;

/** Answer of the SMS code request (1110018): says whether it was sent; the code button's lock starts either way. */
class AuthCodeCallback implements OkRequestCallBack {
    private final FFHAddCardActivity activity;

    AuthCodeCallback(FFHAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        UmeSystem.showLongToast(activity, activity.getString(R.string.ffh_add_card_send_success));
        activity.addAuthcodeEt.requestFocus();
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        UmeSystem.showLongToast(activity, activity.getString(R.string.ffh_add_card_send_failure));
        activity.addAuthcodeEt.requestFocus();
        activity.handler.sendEmptyMessage(0);
    }
}
