package com.braranor.android.lib.common.network;

/**
 * An OkHttpWrapper callback taking the parsed answer (the response bean the request named) in
 * onSuccess, and the failure's message in onError (OkHttpWrapper has shown it already).
 */
public abstract class AbstractOkhttpCallback implements OkRequestCallBack {

    public abstract void onSuccess(Object result);

    public abstract void onError(String result);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        onSuccess(data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        onError(e != null ? e.getMessage() : null);
    }
}
