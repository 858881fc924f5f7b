/*
 * Serializable holder for flight, ticket, paging and tab values that tells the comment screens
 * which flight to show or post for. Activities fill it from JSON with Gson or receive it as an
 * Intent extra, then read the fields back through the getters.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import java.io.Serializable;

/**
 * Field names must match the JSON keys that Gson reads from jsonStr, because Gson maps by field
 * name by default; renaming a field breaks that mapping.
 */
public class FlightCommentParam implements Serializable{

	private String flightNo ; //航班号
	private String flightDate ; //航班日期
	private String deptCityCode ; //起飞三字码
	private String destCityCode ; //到达三字码
	/**
	 * Primitive fields stay 0 when their keys are missing from the JSON.
	 */
	private int pageNum ;     //页码
	private int pageSize ; //每页记录数
	private String screenWidth;
	private long activityId;  //活动id
	private String tktStatus;//票状态
	private String cabinName;//舱位
	private String coupon;//联票
	private String tktNo;//机票号
	/**
	 * Kept as a string. The home activity parses it and subtracts one to pick a page, and it falls
	 * back to the first page when the value is not a number.
	 */
	private String tabType;//跳到指定页面，1~3 对应三个标签页
	
	
	
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getDeptCityCode() {
		return deptCityCode;
	}
	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}
	public String getDestCityCode() {
		return destCityCode;
	}
	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}
	public long getActivityId() {
		return activityId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public String getTktStatus() {
		return tktStatus;
	}
	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
	public String getCabinName() {
		return cabinName;
	}
	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getTktNo() {
		return tktNo;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	public String getTabType() {
		return tabType;
	}
	public void setTabType(String tabType) {
		this.tabType = tabType;
	}
	
	
	
	
}
