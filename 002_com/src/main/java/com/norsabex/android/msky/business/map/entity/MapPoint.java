/*
 * Holds one latitude/longitude pair; the constructor takes latitude first, then longitude.
 */
package com.norsabex.android.msky.business.map.entity;

/** 内部使用的点数据 */
public class MapPoint {
    // 经度
    public double lng;
    // 纬度
    public double lat;

    public MapPoint(double latitude, double longitude) {
        this.lng = longitude;
        this.lat = latitude;
    }
}
