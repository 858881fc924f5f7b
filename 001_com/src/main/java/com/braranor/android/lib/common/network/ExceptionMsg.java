package com.braranor.android.lib.common.network;

/** Why a request failed, as IBusinessHandler.handleFailure hands it on: the server's or the connection's message. */
public class ExceptionMsg {

    private final String errorMessage;

    public ExceptionMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
