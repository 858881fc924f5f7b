package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.util.List;

/**
 * Answer of the flight subscription requests (follow 1060032, list 1060035, memo): result 1 (>0)
 * on success with msg, the new subscription's id, and the followed flights grouped for the user.
 */
public class S2cFlightAttSub implements S2cParamInf {

    private int result;
    private String msg;
    private long subId;
    private List<List<AttentionFlightBean>> subForSelfList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public List<List<AttentionFlightBean>> getSubForSelfList() {
        return subForSelfList;
    }

    public void setSubForSelfList(List<List<AttentionFlightBean>> subForSelfList) {
        this.subForSelfList = subForSelfList;
    }
}
