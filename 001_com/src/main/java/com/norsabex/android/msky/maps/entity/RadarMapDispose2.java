/*
 * Replaces the zoom ladder of GdMapDispose with finer thresholds, giving levels 5 to 10. For
 * example y=3 and x=1 pass y>2.7 and yield 8.
 */
package com.norsabex.android.msky.maps.entity;

/**
 * 高德地图定位相关处理类
 */
public class RadarMapDispose2 extends GdMapDispose {

    public RadarMapDispose2() {

    }

    @Override
    public int getZoom() {
    
    	double x=maxX-minX;
    	double y=maxY-minY;

    	if(y> 43|| x>60) {
    		return 5;
    	}else if(y>7.7|| x>12.6) {
    		return 6;
    	}else if(y>5.5|| x>8.8) {
    		return 7;
    	}else if(y>2.7|| x>4) {
    		return 8;
    	}else if(y>1.3|| x>1.9) {
    		return 9;
    	}
    	return 10;
    }
}
