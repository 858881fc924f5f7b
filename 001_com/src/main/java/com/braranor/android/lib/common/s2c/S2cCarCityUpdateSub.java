package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCarCityUpdateSub implements S2cParamInf {
    private String cityCode;
    private String cityName;
    private String citySpell;
    private String lat;
    private String lng;
    private int isHot;
    private int endOfPickup;
    private int startOfDropoff;
    private int status;
    private long createTime;
    private long updateTime;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySpell() {
        return citySpell;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getEndOfPickup() {
        return endOfPickup;
    }

    public int getStartOfDropoff() {
        return startOfDropoff;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCitySpell(String citySpell) {
        this.citySpell = citySpell;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setIsHot(String isHot) {
        this.isHot = toInt(isHot);
    }

    public void setEndOfPickup(String endOfPickup) {
        this.endOfPickup = toInt(endOfPickup);
    }

    public void setStartOfDropoff(String startOfDropoff) {
        this.startOfDropoff = toInt(startOfDropoff);
    }

    public void setStatus(String status) {
        this.status = toInt(status);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The base-data copy holds these flags as text ("1"); text that is no number counts as 0. */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
