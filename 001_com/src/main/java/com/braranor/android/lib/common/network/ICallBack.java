package com.braranor.android.lib.common.network;

/**
 * A typed OkHttpWrapper answer, handed to OkHttpWrapper.setCallBack(ICallBack): operationSuccess
 * gets the parsed response bean of the request, operationFailure the failed request's exception
 * (null when no network or no answer), each with the wrapper that sent the request.
 * Callbacks written in the short form (the module friend list) implement handleSuccess (the bean),
 * handleError (-1 for a failed request) and handleStart instead; the operation methods hand on to them.
 */
public interface ICallBack<T> {

    default void operationSuccess(OkHttpWrapper wrapper, T responsePacket) {
        handleSuccess(responsePacket);
    }

    default void operationFailure(OkHttpWrapper wrapper, Exception e) {
        handleError(-1);
    }

    default void operationProcess(OkHttpWrapper wrapper, int i) {
        handleStart();
    }

    default void handleSuccess(T responsePacket) {
    }

    default void handleError(int responseCode) {
    }

    default void handleStart() {
    }
}
