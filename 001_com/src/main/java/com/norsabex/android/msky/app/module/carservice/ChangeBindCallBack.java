package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import com.norsabex.android.msky.business.WebViewActivity;

/**
 * Answer of CarServiceChangeBindActivity's request: the bind page the server names opens in the
 * web view (which reports the result back by UserAccountChangeEvent). Errors are shown by OkHttpWrapper.
 */
class ChangeBindCallBack implements OkRequestCallBack {
    private final CarServiceChangeBindActivity activity;

    ChangeBindCallBack(CarServiceChangeBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cEstimatePriceList && !TextUtils.isEmpty(((S2cEstimatePriceList) data).getBindUrl())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", activity.getString(R.string.carservice_accnout_change));
            intent.putExtra("url", ((S2cEstimatePriceList) data).getBindUrl());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
