/*
 * Holder for five long timestamps that implements java.io.Serializable directly rather than going
 * through C2sParamInf like the request classes beside it. Each field has a getter and setter that
 * store and return the value unchanged, and a field that is never set reads as 0.
 */
package com.braranor.android.lib.common.c2s;

import java.io.Serializable;

/**
 * 瓦片时间校验文件C2sStartup
 */
public class C2sStartup implements Serializable {
    /**
     * 国家表时间戳
     */
    private long nationTimeStamp;
    /**
     * 获取最新的被查旅客城市时间
     */
    private long carcityTimeStamp;
    /**
     * 获取最新的航空公司列表时间
     */
    private long aircorpTimeStamp;
    /**
     * 获取最新的机场或城市表时间
     */
    private long airportTimeStamp;
    /**
     * 获取编码表最新时间
     */
    private long sharedTimeStamp;

    public long getNationTimeStamp() {
        return nationTimeStamp;
    }

    /**
     * No check is made, so zero, negative or future values are stored as given. The other four
     * setters behave the same way.
     */
    public void setNationTimeStamp(long nationTimeStamp) {
        this.nationTimeStamp = nationTimeStamp;
    }

    public long getCarcityTimeStamp() {
        return carcityTimeStamp;
    }

    public void setCarcityTimeStamp(long carcityTimeStamp) {
        this.carcityTimeStamp = carcityTimeStamp;
    }

    public long getAircorpTimeStamp() {
        return aircorpTimeStamp;
    }

    public void setAircorpTimeStamp(long aircorpTimeStamp) {
        this.aircorpTimeStamp = aircorpTimeStamp;
    }

    public long getAirportTimeStamp() {
        return airportTimeStamp;
    }

    public void setAirportTimeStamp(long airportTimeStamp) {
        this.airportTimeStamp = airportTimeStamp;
    }

    public long getSharedTimeStamp() {
        return sharedTimeStamp;
    }

    public void setSharedTimeStamp(long sharedTimeStamp) {
        this.sharedTimeStamp = sharedTimeStamp;
    }
}
