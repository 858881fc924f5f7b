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
}
