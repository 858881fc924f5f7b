package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Typed answer listener of the module car-service requests (OkHttpWrapper): the parsed answer goes
 * to receiveSuccessData; an answer the server marked as an error (no data) to receiveErrorData;
 * a request that got no answer to receiveFailureData.
 */
abstract class AbstractOnReceiveListener<T> implements OkRequestCallBack {

    public abstract void receiveSuccessData(T receiveData, String jsonStr);

    public abstract void receiveErrorData(T receiveData, String jsonStr);

    public abstract void receiveFailureData(String message);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, String url, String... body) {
        receiveSuccessData((T) data, body.length > 0 ? body[0] : null);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (url == null) {
            // OkHttpWrapper hands the server's error answer without a url
            receiveErrorData(null, body.length > 0 ? body[0] : null);
        } else {
            receiveFailureData(e == null ? null : e.getMessage());
        }
    }
}
