/*
 * Generic envelope, sent as JSON, that pairs a status code and message with an optional payload.
 * Success builds carry code 11111 and message "success". Error builds carry null data and a fixed
 * or caller-given code. The String-returning factories serialize through GsonUtil at once.
 */
package com.braranor.android.lib.common.webview.entity;

import com.norsabex.android.umehttp.f.GsonUtil;

public class C2wBase<T> {

    private int status;
    private String statusMessage;
    private T data;

    public C2wBase(T data, int status, String statusMessage) {
        this.status = status;
        this.statusMessage = statusMessage;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static <P> C2wBase<P> createSuccess(P data) {
        return new C2wBase<P>(data, 11111, "success");
    }

    public static <P> C2wBase<P> createError(int statusCode, String statusMessage) {
        // Data is null for every error, so consumers must read status before touching data.
        return new C2wBase<P>(null, statusCode, statusMessage);
    }

    public static String createNoPermission() {
        return GsonUtil.toJson(createError(10000, "no permission"));
    }

    public static String createUserCancel() {
        return GsonUtil.toJson(createError(10001, "user cancel"));
    }

    public static String createNoData() {
        return GsonUtil.toJson(createError(10002, "get data fail"));
    }

    public static String createActionFail() {
        return GsonUtil.toJson(createError(10003, "action fail"));
    }

    /**
     * The inner call resolves to the one-argument generic overload, which gives a success envelope
     * with null data.
     */
    public static String createSuccess() {
        return GsonUtil.toJson(createSuccess(null));
    }

    @Override
    public String toString() {
        // Returns the same JSON, so concatenating an envelope into a string embeds its JSON.
        return GsonUtil.toJson(this);
    }
}
