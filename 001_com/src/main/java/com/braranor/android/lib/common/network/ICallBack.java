package com.braranor.android.lib.common.network;

/**
 * A typed OkHttpWrapper answer, handed to OkHttpWrapper.setCallBack(ICallBack): operationSuccess
 * gets the parsed response bean of the request, operationFailure the failed request's exception
 * (null when no network or no answer), each with the wrapper that sent the request.
 */
public interface ICallBack<T> {

    void operationSuccess(OkHttpWrapper wrapper, T responsePacket);

    void operationFailure(OkHttpWrapper wrapper, Exception e);

    void operationProcess(OkHttpWrapper wrapper, int i);
}
