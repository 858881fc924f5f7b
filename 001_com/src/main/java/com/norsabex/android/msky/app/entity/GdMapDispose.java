/*
 * Tracks a bounding box of coordinates and derives an AMap LatLng centre and a coarse zoom level
 * from it, with x used as latitude and y as longitude.
 */
package com.norsabex.android.msky.app.entity;

import com.amap.api.maps.model.LatLng;

public class GdMapDispose {
	protected double maxX,minX,maxY,minY;

	public LatLng getCenter(){
		return new LatLng((maxX+minX)/2,(maxY+minY)/2);
	}
	public void setMaxX(double maxX){
		this.maxX=maxX;
	}
	public void setMaxY(double maxY){
		this.maxY=maxY;
	}
	public void setMinX(double minX){
		this.minX=minX;
	}
	public void setMinY(double minY){
		this.minY=minY;
	}

	/**
	 * @return the maxKil
	 */
	public int getMaxKil() {
		return maxKil;
	}

	/**
	 * @param maxKil the maxKil to set
	 */
	public void setMaxKil(int maxKil) {
		this.maxKil = maxKil;
	}

	/**
	 * Stored and returned only; no other method in this class reads it.
	 */
	private int maxKil;

	/**
	 * A wider span gives a smaller zoom. A span over 50 on either axis gives 2, over 40 gives 3
	 * and over 30 gives 4; otherwise the result is 5. For example, spans of 35 and 10 give 4.
	 */
	public int getZoom(){
		double latSub = maxX-minX;
		double lonSub = maxY-minY;
		if(latSub>50||lonSub>50){
			return 2;
		}else if(latSub>40||lonSub>40){
			return 3;
		}else if(latSub>30||lonSub>30){
			return 4;
		}else{
			return 5;
		}
	}
}
