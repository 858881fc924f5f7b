package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;

/**
 * 取消订单返回：resultCode 为 0 表示已取消，否则 message 说明原因。
 */
public class S2cCancelOrder implements Serializable {
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
