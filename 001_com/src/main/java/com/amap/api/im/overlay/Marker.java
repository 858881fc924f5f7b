/*
 * Holds a map marker's state: its id, position, icon bitmap and key, anchor offsets and floor.
 * Chainable setters fill it in, and changeLocation sends a new position for this id to native
 * code.
 */
package com.amap.api.im.overlay;

import android.graphics.Bitmap;

import com.amap.api.im.mapcore.IMJniWrapper;

public final class Marker {
	String					mID;
	LonLat					mPosition;
	Bitmap					mBitmap;
	String					mImageKey;
	
	int 					mXoffset 	 = 0;
	int						mYoffset     = 0; 
	
	int						mFloorindex	 = 1;
	
	public Marker(String id)
	{
		mImageKey = "";
		mID = id;
	}
	
	public String getID()
	{
		return mID;
	}

	public Marker setPosition(LonLat pos) {
		mPosition = pos;
		return this;
	}
	
	public LonLat getPosition()
	{
		return mPosition;
	}

	public Marker setIcon(Bitmap bmp, String key)
	{
		mBitmap = bmp;
		mImageKey = key;
		
		// Centres the anchor on the icon, so a 64x32 bitmap gives (32, 16). A later setAnchor
		// overrides this, and calling setIcon again resets it. A null bitmap throws here.
		mXoffset = mBitmap.getWidth()/2;
		mYoffset = mBitmap.getHeight()/2;
		return this;
	}
	
	public String getImageKey()
	{
		return mImageKey;
	}
	
	public Bitmap getIcon()
	{
		return mBitmap;
	}
	
	public Marker setAnchor(int xoffset, int yoffset)
	{
		mXoffset = xoffset;
		mYoffset = yoffset;
		
		return this;
	}
	
	public int[] getAnchor()
	{
		// A new array is built on each call, so callers can't alter the stored offsets through it.
		int[] res = {mXoffset, mYoffset};
		return res;
	}

	public Marker setFloorIndex(int floorindex) {
		mFloorindex = floorindex;
		return this;
	}
	
	public int getFloorIndex()
	{
		return mFloorindex;
	}
	
	public int changeLocation(LonLat pos, int floorNumber)
	{
		int nInternalError = IMJniWrapper.jniModifyMarkerPosition(this.getID(), pos.mLongitude, pos.mLatitude, floorNumber);
		
		return nInternalError;
	}
}
