/*
 * Models one aircraft drawn on a radar map: its flight, aircraft and city codes, a list of track
 * positions, the current map point, a rotation angle, timing values and a selection flag. Its
 * motion is driven by an attached FlyPathCalculator: setCalculate links the two and must come
 * before refreshState, which hands this object and the current time to the calculator's update.
 * Bitmaps are held only for drawing and are left out of serialization. Two paths are equal, and
 * hash alike, when their flight numbers match.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import android.graphics.Bitmap;

import com.norsabex.android.msky.app.module.radar.path.FlyPathCalculator;

import java.io.Serializable;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;

/**
 * 飞机
 */
public class PlaneFlyPath implements Serializable {

	/**
	 * Fixed serialVersionUID so serialized paths stay readable after a compatible rebuild.
	 */
	private static final long serialVersionUID = 3121724297655792244L;

	/**
	 * The four bitmaps are transient, so Java serialization skips them and a deserialized path has
	 * them all null until setDrawBitmap is called again.
	 */
	private transient Bitmap drawBitmap;
	private transient Bitmap selectBmp;
	private transient Bitmap airportBmp;
	private transient Bitmap attentionBmp;

	/**
	 * calculate is not transient, so serializing a path also serializes the calculator, which then
	 * must be serializable too.
	 */
	private FlyPathCalculator calculate;

	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 飞机编号
	 */
	private String equipnumber;
	/**
	 * 出发地
	 */
	private String deptCityCode;
	/**
	 * 目的地
	 */
	private String destCityCode;

	/**
	 * 是否是分段
	 */
	private int isSub;
	/**
	 * 其他轨迹序列
	 */
	private List<PlanePosition> planePositionList;

	/**
	 * 当前点坐标
	 */
	private GeoPoint currentPoint;

	/**
	 * 图矩阵旋转角度
	 */
	private float degree;

	/**
	 * 基本飞行时间
	 */
	private long baseFlyTime;
	/**
	 * 开始飞的时间
	 */
	private long startFlyTime;
	/**
	 * 开始动画的时间(用于计算动画进度)
	 */
	private long startDuration;
	/**
	 * 最后一次刷新轨迹时间
	 */
	private long lastRefreshTime;
	/**
	 * 判断是否被选中
	 */
	private boolean isSelected;

	/**
	 * Uses only flightNo, matching equals; a null number gives 31 * 1 + 0 = 31, and "A" gives 31 *
	 * 1 + 65 = 96.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((flightNo == null) ? 0 : flightNo.hashCode());
		return result;
	}

	/**
	 * Selection is a plain flag; clearing or setting it does not affect any other path.
	 */
	public void clearSelect() {
		this.isSelected = false;
	}

	public void setSelect() {
		this.isSelected = true;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	/**
	 * Equality rests on flightNo alone, so two paths with the same flight number are equal even if
	 * their positions or times differ; getClass keeps subclass instances from matching.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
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

	/**
	 * startDuration, baseFlyTime, startFlyTime and lastRefreshTime are longs stored as given; the
	 * calculator is what reads them.
	 */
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

	/**
	 * The position list is stored and returned by reference, so changes by a caller are seen by
	 * this path.
	 */
	public List<PlanePosition> getPlanePositionList() {
		return planePositionList;
	}

	public void setPlanePositionList(List<PlanePosition> planePositionList) {
		this.planePositionList = planePositionList;
	}

	/**
	 * Sets all four bitmaps in one call; passing null for any of them clears that one.
	 */
	public void setDrawBitmap(Bitmap drawBitmap, Bitmap selectBmp, Bitmap airportBmp, Bitmap attentionBmp) {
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
	 * Delegates to the calculator with this path and the time, so it throws NullPointerException
	 * if setCalculate has not been called yet.
	 */
	public void refreshState(long currentTime) {
		calculate.update(this, currentTime);
	}

	public FlyPathCalculator getCalculate() {
		return calculate;
	}

	/**
	 * Stores the calculator and then calls attach with this path; calculate must not be null,
	 * since it is dereferenced at once.
	 */
	public void setCalculate(FlyPathCalculator calculate) {
		this.calculate = calculate;
		calculate.attach(this);
	}

}
