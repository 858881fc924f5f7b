/*
 * Trip-statistics response: totals, airline and year lists, recommended activities, two
 * timestamps, two count maps keyed by departure city and by airline, and summary text.
 * getSerializableActivity turns it into a ScheduleDataSerializable by converting each count map
 * into an array of S2cTripStatKeyValue pairs and copying the totals and text. Totals and
 * timestamps arrive as strings and are never parsed here.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.norsabex.android.msky.journey.myjourney.s2c.ScheduleDataSerializable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 我的旅程统计
 */
public class S2cGetActivityList implements S2cParamInf, Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -6341379268316273271L;

    private int status;//-1
    private String totalMileage;//1567
    private String url;
    private String totalFlyTime;//	16,287 小时
    private String totalFlyCount;//60
    private List<String> airlineCodes;//[2,3,1]
    private List<String> years;//["2017","2018"]

    private List<ActivityRecommendInfo> activityList;

    /**
     * Both timestamps are strings, so any numeric comparison needs parsing first;
     * getSerializableActivity does not copy them.
     */
    private String maxModifyTimeStamp;//"1520166812000",
    private String minFlightTimeStamp;//"1211511000000",
    private Map<String, Integer> airlineCountMap;//乘机信息里的最爱的航空公司   {"csn":30,"czn":30}
    private Map<String, Integer> deptCountMap;//常用飞行城市
    private String percent;//"3%",    "desc": "总数超过 全国用户的 3%"
    private String desc;//"70% 的飞行旅程发生在上海浦东国际机场"
    private String descShare;// desc对应的分享文案

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotalFlyTime() {
        return totalFlyTime;
    }

    public void setTotalFlyTime(String totalFlyTime) {
        this.totalFlyTime = totalFlyTime;
    }

    public String getTotalFlyCount() {
        return totalFlyCount;
    }

    public void setTotalFlyCount(String totalFlyCount) {
        this.totalFlyCount = totalFlyCount;
    }

    public List<String> getAirlineCodes() {
        return airlineCodes;
    }

    public void setAirlineCodes(List<String> airlineCodes) {
        this.airlineCodes = airlineCodes;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<ActivityRecommendInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityRecommendInfo> activityList) {
        this.activityList = activityList;
    }

    public String getMaxModifyTimeStamp() {
        return maxModifyTimeStamp;
    }

    public void setMaxModifyTimeStamp(String maxModifyTimeStamp) {
        this.maxModifyTimeStamp = maxModifyTimeStamp;
    }

    public String getMinFlightTimeStamp() {
        return minFlightTimeStamp;
    }

    public void setMinFlightTimeStamp(String minFlightTimeStamp) {
        this.minFlightTimeStamp = minFlightTimeStamp;
    }

    public Map<String, Integer> getAirlineCountMap() {
        return airlineCountMap;
    }

    public Map<String, Integer> getDeptCountMap() {
        return deptCountMap;
    }

    public String getPercent() {
        return percent;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Builds a fresh ScheduleDataSerializable on each call. A null count map leaves the matching
     * array unset rather than empty, while an empty map yields a zero-length array. url, years,
     * airlineCodes, activityList, status and both timestamps are not carried over.
     */
    public ScheduleDataSerializable getSerializableActivity() {
        ScheduleDataSerializable serializable = new ScheduleDataSerializable();

        if (deptCountMap != null) {
            // The array is sized to the map and filled in the map's iteration order, so result
            // order follows the map implementation; a map with two entries gives kvs[0] and
            // kvs[1], one pair per entry.
            S2cTripStatKeyValue[] kvs = new S2cTripStatKeyValue[deptCountMap.size()];
            int index = 0;
            for (Map.Entry<String, Integer> entry : deptCountMap.entrySet()) {
                S2cTripStatKeyValue kv = new S2cTripStatKeyValue();
                kv.setKey(entry.getKey());
                kv.setValue(entry.getValue());
                kvs[index] = kv;
                index++;
            }
            serializable.setCities(kvs);
        }

        if (airlineCountMap != null) {
            // Same conversion as for cities, writing airline counts into the aircompanies array.
            S2cTripStatKeyValue[] kvs = new S2cTripStatKeyValue[airlineCountMap.size()];
            int index = 0;
            for (Map.Entry<String, Integer> entry : airlineCountMap.entrySet()) {
                S2cTripStatKeyValue kv = new S2cTripStatKeyValue();
                kv.setKey(entry.getKey());
                kv.setValue(entry.getValue());
                kvs[index] = kv;
                index++;
            }
            serializable.setAircompanies(kvs);
        }

        // Scalar text fields are copied by reference, unformatted; any that are null stay null in
        // the result.
        serializable.setTotalFlyCount(totalFlyCount);
        serializable.setTotalFlyTime(totalFlyTime);
        serializable.setTotalMileage(totalMileage);
        serializable.setPercent(percent);
        serializable.setDesc(desc);
        serializable.setDescShare(descShare);

        return serializable;
    }
}
