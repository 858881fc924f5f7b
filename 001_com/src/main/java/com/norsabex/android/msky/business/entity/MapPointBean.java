/*
 * Holds one map point's X and Y coordinates as strings, set through the two-argument constructor
 * or the setters and returned unchanged by the getters.
 */
package com.norsabex.android.msky.business.entity;

/**
 * 地图点坐标
 */
public class MapPointBean {
	private String gPoint_X;
	private String gPoint_Y;

	public MapPointBean() {
		super();
	}

	public MapPointBean(String x, String y) {
		this.gPoint_X = x;
		this.gPoint_Y = y;
	}

	public String getgPoint_X() {
		return gPoint_X;
	}

	public String getgPoint_Y() {
		return gPoint_Y;
	}

	public void setgPoint_X(String gPoint_X) {
		this.gPoint_X = gPoint_X;
	}

	public void setgPoint_Y(String gPoint_Y) {
		this.gPoint_Y = gPoint_Y;
	}

}
