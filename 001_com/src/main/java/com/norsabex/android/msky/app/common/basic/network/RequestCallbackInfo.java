package com.norsabex.android.msky.app.common.basic.network;

import android.os.Handler;

/** Where a request's answer goes: the message code, the word shown on failure, the answer's class and the handler. */
public class RequestCallbackInfo {
    private final int what;
    private final String errorText;
    private final String resultClass;
    private final Handler handler;

    public RequestCallbackInfo(int what, String errorText, String resultClass, Handler handler) {
        this.what = what;
        this.errorText = errorText;
        this.resultClass = resultClass;
        this.handler = handler;
    }
}
