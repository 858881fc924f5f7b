/*
 * Collects the parameters of a nearby-facility search around a point: city, keyword, coordinates,
 * facility type, map size, range and paging. Each field is set on its own through its setter and
 * none is checked. Required fields left unset therefore stay null for Strings and 0 for ints.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：根据屏幕分辩率自动返回指定大小的周边详情信息
 * 
 *  
 * 
 */
public class C2sMapbarnear implements C2sParamInf {
	private static final long serialVersionUID = 1606138237582637072L;

	/**
	 * 必传 限制城市地点
	 */
	private String rcity;
	/**
	 * 必传 关键字
	 */
	private String rkey;
	/**
	 * 必传 经度，使用静态地图数据需要经纬度反算，用户手动输入经纬度不需要反算了
	 */
	private String rx;
	/**
	 * 必传 纬度，使用静态地图数据需要经纬度反算，用户手动输入经纬度不需要反算了
	 */
	private String ry;
	/**
	 * 周边类型 1-周边卫生间，2-周边值机柜台，3-周边餐饮，4-周边停车场
	 */
	private String rtype;
	/**
	 * 动态地图的宽度，输入当前屏幕的宽度，单位个像素点
	 */
	private int rwidth;
	/**
	 * 动态地图的高度，输入当前屏幕的高度，单位个像素点
	 */
	private int rheight;
	/**
	 * 范围 范围：1000
	 */
	private int rrang;
	/**
	 * 每页显示的数据条数 每页返回的结果数量
	 */
	private int rcount;
	/**
	 * 页码 分页返回搜索结果，必须大于等于1
	 */
	private int rpage;

	public String getRcity() {
		return rcity;
	}

	public void setRcity(String rcity) {
		this.rcity = rcity;
	}

	public String getRkey() {
		return rkey;
	}

	public void setRkey(String rkey) {
		this.rkey = rkey;
	}

	/**
	 * The coordinates are kept as Strings, so the caller chooses their text format. No numeric
	 * parsing or range check happens here.
	 */
	public String getRx() {
		return rx;
	}

	public void setRx(String rx) {
		this.rx = rx;
	}

	public String getRy() {
		return ry;
	}

	public void setRy(String ry) {
		this.ry = ry;
	}

	public String getRtype() {
		return rtype;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	public int getRwidth() {
		return rwidth;
	}

	public void setRwidth(int rwidth) {
		this.rwidth = rwidth;
	}

	public int getRheight() {
		return rheight;
	}

	public void setRheight(int rheight) {
		this.rheight = rheight;
	}

	public int getRrang() {
		return rrang;
	}

	public void setRrang(int rrang) {
		this.rrang = rrang;
	}

	public int getRcount() {
		return rcount;
	}

	public void setRcount(int rcount) {
		this.rcount = rcount;
	}

	/**
	 * rpage is an int, so it reads 0 if setRpage was never called. That is below the minimum of 1
	 * noted on the field, so callers must set it explicitly.
	 */
	public int getRpage() {
		return rpage;
	}

	public void setRpage(int rpage) {
		this.rpage = rpage;
	}

}
