package com.braranor.android.lib.common.network;

import com.norsabex.android.msky.user.card.s2c.S2cCommon;

/**
 * Answer listener of an OkHttpWrapper request that hears the parsed answer (onSuccess) or that the
 * request failed (onfail; the wrapper has already told the user why, no answer object comes with
 * it).
 */
public abstract class CallBackListener implements OkRequestCallBack {

    public abstract void onSuccess(Object result);

    public abstract void onfail(S2cCommon s2cCommon);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        onSuccess(data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        onfail(null);
    }
}
