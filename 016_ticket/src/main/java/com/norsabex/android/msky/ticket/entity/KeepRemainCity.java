package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * 中转或经停城市：城市名、三字码、停留时长；transfer 为 true 时是中转，否则是经停。
 */
public class KeepRemainCity implements Serializable {
    private String cityName;
    private String cityCode;
    private String remainTime;
    private boolean transfer;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }
}
