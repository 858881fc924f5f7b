package com.braranor.android.lib.common.network;

import android.content.Context;

/**
 * An OkHttpWrapper callback that hands the parsed answer to onSuccess(Object); errors are shown by
 * OkHttpWrapper itself. The context is the screen that sent the request.
 */
public abstract class OkHttpCallback implements OkRequestCallBack {

    protected final Context context;

    public OkHttpCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Object result);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        onSuccess(data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
