package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAirPortSearchUpdateSubV2 implements S2cParamInf {
    private String cityCode;
    private String cnbabla;
    private String cityName;
    private String county;
    private String province;
    private String type;
    private int isUse;
    private String summary;
    private String cityMiniName;
    private int isCivil;
    private String x;
    private String y;
    private String engName;
    private long modifyTime;

    public String getCityCode() {
        return cityCode;
    }

    public String getCnbabla() {
        return cnbabla;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCounty() {
        return county;
    }

    public String getProvince() {
        return province;
    }

    public String getType() {
        return type;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getSummary() {
        return summary;
    }

    public String getCityMiniName() {
        return cityMiniName;
    }

    public int getIsCivil() {
        return isCivil;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getEngName() {
        return engName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCnbabla(String cnbabla) {
        this.cnbabla = cnbabla;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCityMiniName(String cityMiniName) {
        this.cityMiniName = cityMiniName;
    }

    public void setIsCivil(int isCivil) {
        this.isCivil = isCivil;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
