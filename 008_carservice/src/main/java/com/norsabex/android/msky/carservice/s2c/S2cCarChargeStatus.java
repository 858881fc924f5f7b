package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCarChargeStatus implements S2cParamInf {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
