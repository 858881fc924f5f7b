/*
 * Holds a bounding box of coordinates set through four setters, and derives from it a map center
 * for the AMap SDK and a coarse zoom level. Fields default to 0, so an unset box gives center
 * (0,0) and zoom 5. RadarMapDispose2 overrides getZoom with finer steps.
 */
package com.norsabex.android.msky.maps.entity;

import com.amap.api.maps.model.LatLng;

/**
 * 高德地图定位相关处理类
 */
public class GdMapDispose {

    /**
     * The X bounds go into the latitude slot of LatLng and the Y bounds into the longitude slot.
     */
    protected double minX;
    protected double maxX;
    protected double minY;
    protected double maxY;
    private int maxKil;

    /**
     * Center is the midpoint on each axis; minX 20 and maxX 40 give latitude 30.
     */
    public LatLng getCenter() {
        LatLng latLng = new LatLng((maxX + minX) / 2, (maxY + minY) / 2);
        return latLng;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public int getMaxKil() {
        return maxKil;
    }

    public void setMaxKil(int maxKil) {
        this.maxKil = maxKil;
    }

    /**
     * Either span alone can pick the level. With x=45 and y=10, the first test fails and x>40
     * returns 3; with both spans at most 30 the result is 5.
     */
    public int getZoom() {
    	double x=maxX-minX;
    	double y=maxY-minY;

    	if(y>50||x>50) {
    		return 2;
    	}else if(y>40||x>40) {
    		return 3;
    	}else if(y>30||x>30) {
    		return 4;
    	}
    	return 5;
    }
}
