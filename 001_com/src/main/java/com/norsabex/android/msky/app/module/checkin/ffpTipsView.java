package com.norsabex.android.msky.app.module.checkin;

import android.view.View;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;

/**
 * Answer of FFCCardAddActivity's verification code request (1101011): a code with its picture replaces
 * the spinner with the picture; one without a picture leaves the spinner; errors are shown by
 * OkHttpWrapper.
 */
class ffpTipsView implements OkRequestCallBack {
    private final FFCCardAddActivity activity;

    ffpTipsView(FFCCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFFPAirlineVericode && ((S2cFFPAirlineVericode) data).getVericodeImg() != null) {
            activity.vericode = (S2cFFPAirlineVericode) data;
            activity.progressBar.setVisibility(View.GONE);
            activity.showVericodeImage();
            activity.vericodeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
