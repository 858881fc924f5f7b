package com.braranor.android.lib.common.network;

/**
 * A typed OkHttpWrapper callback: onSuccess gets the parsed answer as the response bean the request
 * named. A failed request calls nothing here (OkHttpWrapper has shown its message already).
 */
public abstract class CallBack<T> implements OkRequestCallBack {

    protected abstract void onSuccess(T data);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, String url, String... body) {
        onSuccess((T) data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
