package com.norsabex.android.msky.app.common.basic.network;

/** A server request as the module screens describe it: its kind, rpid, parameter and encryption mode. */
public class HttpRequester {
    private final String type;
    private final String rpid;
    private final Object param;
    private final int mode;

    public HttpRequester(String type, String rpid, Object param, int mode) {
        this.type = type;
        this.rpid = rpid;
        this.param = param;
        this.mode = mode;
    }
}
