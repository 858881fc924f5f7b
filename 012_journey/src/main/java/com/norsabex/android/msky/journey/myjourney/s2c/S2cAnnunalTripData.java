package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.util.List;

/**
 * The year's flying: distance, lines of description and the share of users flown past.
 */
public class S2cAnnunalTripData implements S2cParamInf {
    private int status;
    private int thisYear;
    private String totalFlyKilo;
    private List<String> describeMessage;
    private String percent;
    private String updateTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThisYear() {
        return thisYear;
    }

    public void setThisYear(int thisYear) {
        this.thisYear = thisYear;
    }

    public String getTotalFlyKilo() {
        return totalFlyKilo;
    }

    public void setTotalFlyKilo(String totalFlyKilo) {
        this.totalFlyKilo = totalFlyKilo;
    }

    public List<String> getDescribeMessage() {
        return describeMessage;
    }

    public void setDescribeMessage(List<String> describeMessage) {
        this.describeMessage = describeMessage;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
