/*
 * Serializable holder for flight comment request values: flight number and date, route city codes,
 * paging, display width, an activity id, status, cabin name, and coupon, ticket-number and
 * tab-type search fields. Each field has an independent getter and setter, nothing is derived or
 * validated, and unset strings read as null while unset numbers read as zero.
 */
package com.norsabex.android.msky.app.entity.parameter;

import java.io.Serializable;

/**
 * 航班动态评论参数类
 */
public class FlightCommentParam implements Serializable{

	private String flightNo; // 航班号
	
	private String flightDate; // 航班日期

	private String deptCityCode; //出发城市三字码
	
	private String destCityCode; //到达城市三字码
	
	/**
	 * pageNum and pageSize are ints stored without checks, so both read 0 until set.
	 */
	private int pageNum; //请求评论的页数
	
	private int pageSize; //请求评论的条数
	
	/**
	 * Width is kept as a String, so whatever text the caller supplies is passed on unchanged.
	 */
	private String screenWidth; //屏幕宽度
	
	/**
	 * A long that reads 0 until setActivityId is called.
	 */
	private long activityId; //活动Id
	
	private String tktStatus; //评论状态

	private String cabinName; //舱位名称
	
	//根据凭证搜索的参数
	private String coupon;
	
	private String tktNo;//机票号
	
	private String tabType;//评论tab类型
	
	
	public String getFlightNo() {
		return flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getDeptCityCode() {
		return deptCityCode;
	}

	public String getDestCityCode() {
		return destCityCode;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public long getActivityId() {
		return activityId;
	}

	public String getTktStatus() {
		return tktStatus;
	}

	public String getCabinName() {
		return cabinName;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getTktNo() {
		return tktNo;
	}

	public String getTabType() {
		return tabType;
	}

	/**
	 * The setters only assign; none trims, validates or rejects null.
	 */
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}

	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}

	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}
}
