package com.norsabex.android.msky.carservice.s2c;

import java.io.Serializable;

public class CarServiceHistoryList implements Serializable {
    private String addrId;
    private String addrLabel;
    private String addrDetail;
    private String lat;
    private String lng;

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

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
