package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMakeActivityByDetrRuler implements S2cParamInf {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Status 1: the trip was added. */
    public boolean isSuccess() {
        return status == 1;
    }

    /** The server's description of the answer. */
    public String getText() {
        return desc;
    }
}
