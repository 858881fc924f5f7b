/*
 * Holds a map point as two coordinate strings, x and y, set through the two-argument constructor
 * or the setters; no numeric parsing happens here.
 */
package com.norsabex.android.msky.app.entity;

public class MapPointBean {
	private String gPoint_X;
	private String gPoint_Y;
	public MapPointBean(){
		
	}
	public MapPointBean(String gX,String gY){
		this.gPoint_X = gX;
		this.gPoint_Y = gY;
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
