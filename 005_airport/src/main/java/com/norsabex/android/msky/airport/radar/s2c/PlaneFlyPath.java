/*
 * Holds one flight's track as sent by the server: flight number, route cities, a list of position
 * points ordered by time, and the display state (current point, heading, selection, bitmaps) that
 * a PlaneStateCalculate fills in. setCalculate must run before refreshState, because it installs
 * the calculator and lets it stamp lastRefreshTime through initData. refreshState then hands this
 * object to calculate, which reads the point list and timing fields and writes currentPoint and
 * degree back here. Equality and hashing use flightNo alone, so two paths with the same flight
 * number count as one in sets and maps.
 */
package com.norsabex.android.msky.airport.radar.s2c;

import android.graphics.Bitmap;

import com.norsabex.android.msky.airport.radar.util.PlaneStateCalculate;

import java.io.Serializable;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**飞行路线对象
 */
public class PlaneFlyPath implements Serializable{
	private static final long serialVersionUID = 3121724297655792244L;
	/**
	 * The four bitmaps are transient, so they are null after deserialization until setDrawBitmap
	 * runs again.
	 */
	private transient Bitmap drawBitmap;//普通飞机位图
	private transient Bitmap selectBmp;//选中飞机位图
	private transient Bitmap airportBmp;//机场位图
	private transient Bitmap attentionBmp;//航班动态关注航班符号
	private String equipnumber;//飞机编号
	/**
	 * 当前位置
	 */
	private GeoPoint currentPoint;
	/**
	 * 飞机航向角
	 */
	private float degree;
	//航班编码
	private String flightNo;
	//出发城市 
	private String deptCityCode;
	//目的城市
	private String destCityCode;
	//是否被选中
	private boolean isSelected;
	//是否需要标识动态关注
	private int isSub;
	//各个航班的主要飞行状态判断类
	private PlaneStateCalculate calculate;
	
	/**
	 * 开始飞行时间
	 */
	private long baseFlyTime;
	//开始标志时间
	private long startFlyTime;
	//最后一次刷新时间
	private long lastRefreshTime;
	//开始飞行时间到最后一次刷新时间的时间间隔
	private long startDuration;
	
	 //飞行位置列表  
	private List<PlanePosition> planePositionList;
	
	public PlaneFlyPath(){
		
	};
	
	/**
	 * Hashes only flightNo to stay consistent with equals; a null flight number hashes to 31 * 1 +
	 * 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((flightNo == null) ? 0 : flightNo.hashCode());
		return result;
	}
	
	public void clearSelect(){
		this.isSelected = false;
	}
	
	public void setSelect(){
		this.isSelected = true;
	}
	
	public boolean isSelected(){
		return this.isSelected;
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)  
            return true;  
        if (obj == null)  
            return false;  
        // Requires an exact class match, so a subclass instance never equals a PlaneFlyPath;
        // positions and all other fields are ignored.
        if (getClass() != obj.getClass())  
            return false;  
        PlaneFlyPath other = (PlaneFlyPath) obj;  
        if (flightNo == null) {  
            if (other.flightNo != null)  
                return false;  
        } else if (!flightNo.equals(other.flightNo))  
            return false;  
        return true; 
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(long lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public long getStartDuration() {
		return startDuration;
	}

	public void setStartDuration(long startDuration) {
		this.startDuration = startDuration;
	}

	public long getBaseFlyTime() {
		return baseFlyTime;
	}

	public void setBaseFlyTime(long baseFlyTime) {
		this.baseFlyTime = baseFlyTime;
	}
	
	public long getStartFlyTime() {
		return startFlyTime;
	}

	public void setStartFlyTime(long startFlyTime) {
		this.startFlyTime = startFlyTime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	public String getEquipnumber() {
		return equipnumber;
	}

	public void setEquipnumber(String equipnumber) {
		this.equipnumber = equipnumber;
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
	
	public int getIsSub() {
		return isSub;
	}

	public void setIsSub(int isSub) {
		this.isSub = isSub;
	}

	public List<PlanePosition> getPlanePositionList() {
		return planePositionList;
	}

	public void setPlanePositionList(List<PlanePosition> planePositionList) {
			this.planePositionList = planePositionList;
	}
	

	public void setDrawBitmap(Bitmap drawBitmap,Bitmap selectBmp,Bitmap airportBmp,Bitmap attentionBmp) {
		this.drawBitmap = drawBitmap;
		this.selectBmp = selectBmp;
		this.airportBmp = airportBmp;
		this.attentionBmp = attentionBmp;
	}
	
	public GeoPoint getCurrentPoint() {
		return currentPoint;
	}
	
	public void setCurrentPoint(GeoPoint currentPoint) {
		this.currentPoint = currentPoint;
	}

	public float getDegree() {
		return degree;
	}
	
	public void setDegree(float degree) {
		this.degree = degree;
	}

	/**
	 * Requires setCalculate to have run first, because calculate is null until then.
	 */
	public void refreshState(long currentTime){
		this.calculate.calculate(this,currentTime);
	}
	
	public PlaneStateCalculate getCalculate() {
		return calculate;
	}

	public void setCalculate(PlaneStateCalculate calculate) {
		this.calculate = calculate;
		// initData resets lastRefreshTime to now, so replacing the calculator restarts the
		// elapsed-time count while startDuration keeps the time already flown.
		this.calculate.initData(this);
	}
}
