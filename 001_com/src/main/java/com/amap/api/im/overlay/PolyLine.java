/*
 * Describes a polyline overlay: its id, point list, width, colour string and floor, set through
 * chainable setters. Each change method first stores the new value, then sends it to native code
 * keyed by this id. It returns whatever code the native call gives back.
 */
package com.amap.api.im.overlay;

import com.amap.api.im.mapcore.IMJniWrapper;

import java.util.List;

public class PolyLine {
	
	int floorindex = 1;
	String mID = "";
	List<LonLat>	mPosition;
	float			mLineWidth;
	String			mLineColor;
	int				mFloorindex;
	
	
	public PolyLine(String id)
	{
		mID = id;
		mLineWidth = 0;
		mLineColor = "0x00000000";
		mFloorindex = 1;
	}

	public String getID() {
		return mID;
	}
	
	public PolyLine setFloorIndex(int floorindex)
	{
		mFloorindex = floorindex;
		return this;
    }
	
	public int getFloorIndex()
	{
		return mFloorindex;
	}
	
	public PolyLine setPosition(List<LonLat> point_list) {
		mPosition = point_list;
		return this;
	}
	
	public List<LonLat> getPosition()
	{
		return mPosition;
	}
	
	public PolyLine setLineWidth(float linewidth) {
		mLineWidth = linewidth;
		return this;
	}

	public float getLineWidth()
	{
		return mLineWidth;
	}
	
	public PolyLine setLineColor(String linecolor)
	{
		mLineColor = linecolor;
		return this;
	}
	
	public String getLineColor()
	{
		return mLineColor;
	}
	
	public int changeLineColor(String color)
	{
		setLineColor(color);
		
		int nInternalError = IMJniWrapper.jniModifyCustomShape(getID(), 1, this.getLineColor());
		
		return nInternalError;
	}
	
	public int changeLineWidth(float width)
	{
		setLineWidth(width);
		
		// The width travels as text, so 3 becomes "3.0". The colour goes with code 1 in
		// changeLineColor and the width with code 2.
		int nInternalError = IMJniWrapper.jniModifyCustomShape(getID(), 2, "" + this.getLineWidth());
		
		return nInternalError;
	}
}
