/*
 * Builds a trip card from an ActivityRecommendInfo. The constructor turns its ActivityInfo into
 * display strings (departure and arrival lines, ticket status, date, airline name, flight number)
 * and a TripDetailParam that carries the route, flight and ticket keys. The no-arg constructor
 * leaves every field unset so the setters can fill it. menuList and tag are only ever set through
 * their setters.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;

import java.util.List;

/**
 * 
 * 行程实体类
 * 
 *
 */
public class Trip {
	
	private String start;
	private String arrive;
	private String state;
	/**
	 * The ActivityRecommendInfo constructor never fills this list, so it stays null unless
	 * setMenuList is called.
	 */
	private List<TripMenu> menuList;
	private boolean tag;
	private TripDetailParam tripDetailParam;
	private String date;
	private String title1;
	private String title2;
	
	
	
	public String getTitle1() {
		return title1;
	}
	public void setTitle1(String title1) {
		this.title1 = title1;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getArrive() {
		return arrive;
	}
	public void setArrive(String arrive) {
		this.arrive = arrive;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public List<TripMenu> getMenuList() {
		return menuList;
	}
	public void setMenuList(List<TripMenu> menuList) {
		this.menuList = menuList;
	}
	public boolean isTag() {
		return tag;
	}
	public void setTag(boolean tag) {
		this.tag = tag;
	}
	public TripDetailParam getTripDetailParam() {
		return tripDetailParam;
	}
	public void setTripDetailParam(TripDetailParam tripDetailParam) {
		this.tripDetailParam = tripDetailParam;
	}
	public Trip(ActivityRecommendInfo data) {
		
		// start joins the departure prefix, the Std time and the departure city name directly,
		// with no separators between them.
		StringBuffer str1 = new StringBuffer();
		str1.append("出发");
		str1.append(data.getActivityInfo().getStd());
		str1.append(data.getActivityInfo().getDeptCityName());
		this.start = str1.toString();
		
		StringBuffer str2 = new StringBuffer();
		// arrive joins the arrival prefix with the Sta time and the destination city name.
		str2.append("到达");
		str2.append(data.getActivityInfo().getSta());
		str2.append(data.getActivityInfo().getDestCityName());
		this.arrive = str2.toString();
		
		// state, date and the two titles are copied as-is from ActivityInfo, with no formatting
		// applied.
		this.state = data.getActivityInfo().getTktStatusDesc();
		
		this.date = data.getActivityInfo().getDeptFlightDate();
		this.title1 = data.getActivityInfo().getAirlineName();
		this.title2 = data.getActivityInfo().getFlightNo();
		ActivityInfo activityInfo =data.getActivityInfo();
		TripDetailParam mParam = null;
        if (activityInfo != null) {
            // Copies the departure and destination codes, flight date, flight number, ticket
            // number, coupon and activity id. When activityInfo is null, the param passed below
            // stays null.
            mParam = new TripDetailParam();
            mParam.setDeptCode(activityInfo.getDeptCityCode());
            mParam.setDestCode(activityInfo.getDestCityCode());
            mParam.setFlightDate(activityInfo.getDeptFlightDate());
            mParam.setFlightNo(activityInfo.getFlightNo());
            mParam.setTktNo(activityInfo.getTktNo());
            mParam.setCoupon(activityInfo.getCoupon());
            mParam.setActivityId(activityInfo.getActivityId());
        }
        setTripDetailParam(mParam);
	}
	public Trip() {
		super();
	}
	
	
	
}
