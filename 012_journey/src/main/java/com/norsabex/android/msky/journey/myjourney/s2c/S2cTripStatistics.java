/*
 * Holds a trip statistics reply as getter/setter fields: text descriptions, a percent, a status
 * code, flight totals, airline codes, per-key count maps and a list of years. The totals and the
 * percent are strings, so they arrive already formatted and need parsing before any arithmetic.
 * Maps and lists are stored by reference exactly as the setters receive them.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

/**
 * 行程统计应答
 *
 */
public class S2cTripStatistics implements S2cParamInf {
    /**
     * A fixed value keeps the Java serialization identity of this class stable when fields are
     * added or removed. It only matters when instances go through Java serialization.
     */
    private static final long serialVersionUID = -7977515955501297213L;
    private String desc;
    private String descShare;
    private String percent;
    /**
     * Being a primitive, status reads 0 when it is never set.
     */
    private int status;
    private String totalFlyCount;
    private String totalFlyTime;
    private String totalMileage;

    /**
     * This list is kept apart from the map keys below, and nothing here keeps the two in step.
     */
    private List<String> airlineCodes;
    /**
     * Values are boxed Integers, so get on a missing key returns null. Unboxing that null into an
     * int throws NullPointerException, so check for null first.
     */
    private Map<String, Integer> airlineCountMap;
    private Map<String, Integer> deptCountMap;
    private List<String> years;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescShare() {
        return descShare;
    }

    public void setDescShare(String descShare) {
        this.descShare = descShare;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalFlyCount() {
        return totalFlyCount;
    }

    public void setTotalFlyCount(String totalFlyCount) {
        this.totalFlyCount = totalFlyCount;
    }

    public String getTotalFlyTime() {
        return totalFlyTime;
    }

    public void setTotalFlyTime(String totalFlyTime) {
        this.totalFlyTime = totalFlyTime;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public List<String> getAirlineCodes() {
        return airlineCodes;
    }

    public void setAirlineCodes(List<String> airlineCodes) {
        this.airlineCodes = airlineCodes;
    }

    public Map<String, Integer> getAirlineCountMap() {
        return airlineCountMap;
    }

    public void setAirlineCountMap(Map<String, Integer> airlineCountMap) {
        this.airlineCountMap = airlineCountMap;
    }

    public Map<String, Integer> getDeptCountMap() {
        return deptCountMap;
    }

    public void setDeptCountMap(Map<String, Integer> deptCountMap) {
        this.deptCountMap = deptCountMap;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }
}
