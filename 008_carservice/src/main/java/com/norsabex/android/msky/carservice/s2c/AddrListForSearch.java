package com.norsabex.android.msky.carservice.s2c;

import java.io.Serializable;

public class AddrListForSearch implements Serializable {
    private String id;
    private String addrName;
    private String address;
    private String lat;
    private String lng;

    public AddrListForSearch() {
    }
    
    /** An address chosen from the history: its label is the name, its detail the address. */
    public AddrListForSearch(String addrName, String address, String id, String lat, String lng) {
        this.addrName = addrName;
        this.address = address;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
