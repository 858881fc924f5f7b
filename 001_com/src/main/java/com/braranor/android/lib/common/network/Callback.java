package com.braranor.android.lib.common.network;

/**
 * An answer listener of the module community screens' requests (see OkHttpWrapper.setCallBack):
 * the parsed answer with the request's address, or the failure with its message.
 */
public interface Callback {
    void onSuccess(Object obj, String requestId);

    void onFailure(int errorCode, String message, String exception, String requestId);
}
