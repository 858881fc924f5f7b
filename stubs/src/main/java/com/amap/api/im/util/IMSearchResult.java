// Stand-in for the AMap indoor-map SDK (not served): one place a search of the building data finds
// (its name, address and floor). With no engine here, searches find none.
package com.amap.api.im.util;

public class IMSearchResult {
    private String name;
    private String address;
    private int floorNo;

    public IMSearchResult(String name, String address, int floorNo) {
        this.name = name;
        this.address = address;
        this.floorNo = floorNo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getFloorNo() {
        return floorNo;
    }
}
