package com.norsabex.android.msky.app.module.tax;

import android.os.Handler;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of a tax screen's request (agreement 1140005, banks 1140004): the parsed answer goes to the
 * screen's handler as the message's obj; errors are shown by OkHttpWrapper.
 */
class AnswerToHandler implements OkRequestCallBack {
    private final Handler handler;

    AnswerToHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        handler.obtainMessage(0, data).sendToTarget();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
