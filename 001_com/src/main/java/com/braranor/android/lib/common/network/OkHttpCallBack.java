package com.braranor.android.lib.common.network;

/**
 * A typed OkHttpWrapper answer in its short form, handed to OkHttpWrapper.setCallBack(OkHttpCallBack):
 * onHttpRequestFinish gets the parsed response bean; failures are shown by OkHttpWrapper.
 */
public interface OkHttpCallBack<T> {

    void onHttpRequestFinish(T result);
}
