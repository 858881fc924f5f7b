package com.braranor.android.lib.common.network;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * An OkHttpWrapper callback that hands the parsed answer (the response bean the request named) to
 * handle; an answer without data or a failed request hands nothing on (OkHttpWrapper shows the error).
 */
public abstract class IHandlerResp implements OkRequestCallBack {

    public abstract void handle(S2cParamInf response);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cParamInf) {
            handle((S2cParamInf) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
