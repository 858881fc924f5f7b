package com.braranor.android.lib.common.network;

/**
 * An OkHttpWrapper callback in two parts: onSuccess gets the parsed answer (the response bean the
 * request named); onFail gets why the request failed, the connection's message or, for a refusal
 * by the server, none (OkHttpWrapper has shown the server's message already).
 */
public abstract class OkHttpResponse implements OkRequestCallBack {

    public abstract void onSuccess(Object res);

    public abstract void onFail(ExceptionMsg failure);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        onSuccess(data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        onFail(new ExceptionMsg(e != null ? e.getMessage() : null));
    }
}
