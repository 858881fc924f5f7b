package com.braranor.android.lib.common.network;

import com.braranor.android.lib.common.s2c.S2cBase;

/**
 * An OkHttpWrapper callback that gets the parsed answer as an S2cBase (calback returns whether it
 * took the answer). A failed request calls nothing here: OkHttpWrapper has shown its message.
 */
public abstract class OkHttpWrapperCallBack implements OkRequestCallBack {

    public abstract boolean calback(S2cBase parserEntity);

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cBase) {
            calback((S2cBase) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
