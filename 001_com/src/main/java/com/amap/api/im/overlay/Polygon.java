/*
 * Describes a filled polygon overlay: its id, point list, border width, fill and border colour
 * strings, and floor, all set through chainable setters. Each change method updates the local
 * field before calling native code. The getters therefore report the new value whatever code the
 * native call returns.
 */
package com.amap.api.im.overlay;

import com.amap.api.im.mapcore.IMJniWrapper;

import java.util.List;

public class Polygon {
	
	String mID = "";
	float mBorderWidth;
	String mFillColor;
	String mBorderColor;
	List<LonLat>	mPosition;
	
	int mFloorindex;
	
	public Polygon(String id)
	{
		mID = id;
		mBorderWidth = 0;
		mFillColor = "0x00000000";
		mBorderColor = "0x00000000";
		mFloorindex = 1;
	}

	public String getID() {
		return mID;
	}
	
	public Polygon setFloorIndex(int floorindex)
	{
		mFloorindex = floorindex;
		return this;
	}
	
	public int getFloorIndex()
	{
		return mFloorindex;
	}

	public Polygon setPosition(List<LonLat> point_list) {
		mPosition = point_list;
		return this;
	}
	
	public List<LonLat> getPosition()
	{
		return mPosition;
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public Polygon setBorderWidth(float borderwidth) {
		mBorderWidth = borderwidth;
		return this;
	}

	public Polygon setFillColor(String fillcolor) {
		mFillColor = fillcolor;
		return this;
	}
	
	public String getFillColor()
	{
		return mFillColor;
	}

	public Polygon setBorderColor(String bordercolor) {
		mBorderColor = bordercolor;
		return this;
	}
	
	public String getBorderColor() {
		return mBorderColor;
	}
	
	public int changeBorderColor(String color) {
		setBorderColor(color);
		
		// Border colour is sent with code 1, border width with code 2 and fill colour with code 0,
		// each tied to this polygon's id.
		int nInternalError = IMJniWrapper.jniModifyCustomShape(getID(), 1, this.getBorderColor());
		
		return nInternalError;
    }
    
    public int changeBorderWidth(float width) {
    	setBorderWidth(width);
    	
		// Concatenation turns the float into text, so 1.5f becomes "1.5".
		int nInternalError = IMJniWrapper.jniModifyCustomShape(getID(), 2, "" + this.getBorderWidth());
		
		return nInternalError;
	}
    
    public int changeFillColor(String color) {
    	setFillColor(color);
    	
		int nInternalError = IMJniWrapper.jniModifyCustomShape(getID(), 0, "" + this.getFillColor());
		
		return nInternalError;
    }
}
