/*
 * Holds a map point as two coordinate strings, X and Y, with no parsing or validation; the
 * no-argument constructor leaves both null.
 */
package com.braranor.android.lib.common.storage.bean;

/**
 * 地图点坐标bean
 * 
 */
public class MapPointBean {
	
	private String gPoint_X;
	private String gPoint_Y;

	public MapPointBean() {
		super();
	}
	public MapPointBean(String gPoint_X, String gPoint_Y) {
		super();
		this.gPoint_X = gPoint_X;
		this.gPoint_Y = gPoint_Y;
	}
	public String getgPoint_X() {
		return gPoint_X;
	}

	public void setgPoint_X(String gPoint_X) {
		this.gPoint_X = gPoint_X;
	}

	public String getgPoint_Y() {
		return gPoint_Y;
	}

	public void setgPoint_Y(String gPoint_Y) {
		this.gPoint_Y = gPoint_Y;
	}
}
