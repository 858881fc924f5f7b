package com.braranor.android.lib.common.network;

/**
 * Answer listener of an OkHttpWrapper request that hears only the parsed answer (onSuc); a failed
 * request has already been told to the user by the wrapper.
 */
public abstract class StateRespListener<T> implements OkRequestCallBack {

    public abstract void onSuc(T response);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, String url, String... body) {
        onSuc((T) data);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
