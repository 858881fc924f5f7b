/*
 * Mutable holder for one address: detail text, id, label, city code and city name, all Strings
 * with plain getters and setters. Nothing is validated or defaulted. Each field stays null until
 * its setter is called, and the setters store null or empty values exactly as given.
 */
package com.norsabex.android.msky.carservice.entity;

/**
 * 地址信息
 */
public class Location {
    private String addrDetail; // 详细地址
    private String addrId; // 地址id
    private String addrLabel;// 地址标签
    private String cityCode; // 城市编码
    private String cityName; // 城市名称

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getAddrLabel() {
        return addrLabel;
    }

    public void setAddrLabel(String addrLabel) {
        this.addrLabel = addrLabel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
