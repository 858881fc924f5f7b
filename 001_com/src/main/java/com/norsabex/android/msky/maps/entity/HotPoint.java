/*
 * Holds a named, typed map location built on an osmdroid GeoPoint, set through the constructor or
 * setters and returned unchanged by the getters.
 */
package com.norsabex.android.msky.maps.entity;

import org.osmdroid.util.GeoPoint;

public class HotPoint {
	/** 热点名称*/
	private String name;
	/** 热点类型*/
	private String kind;
	/** 该热点所在的坐标点*/
	private GeoPoint getOpint;
	
	/**
	 * Keeps the given references as they are, with no null checks, so later changes to the
	 * GeoPoint also show through getGetOpint.
	 */
	public HotPoint(String name, String kind, GeoPoint getOpint) {
		super();
		this.name = name;
		this.kind = kind;
		this.getOpint = getOpint;
	}

	public GeoPoint getGetOpint() {
		return getOpint;
	}

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public void setGetOpint(GeoPoint getOpint) {
		this.getOpint = getOpint;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setName(String name) {
		this.name = name;
	}

}
