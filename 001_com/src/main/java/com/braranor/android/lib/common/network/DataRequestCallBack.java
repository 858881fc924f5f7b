package com.braranor.android.lib.common.network;

/**
 * An OkHttpWrapper callback for screens that take every answer in one place: notifyUi gets the
 * parsed answer (the response bean the request named), the request's url and no error; a failed
 * request gives no answer, the url and the failure (OkHttpWrapper has shown its message already).
 */
public abstract class DataRequestCallBack implements OkRequestCallBack {

    public abstract void notifyUi(Object data, Object url, Object error);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        notifyUi(data, url, null);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        notifyUi(null, url, e);
    }
}
