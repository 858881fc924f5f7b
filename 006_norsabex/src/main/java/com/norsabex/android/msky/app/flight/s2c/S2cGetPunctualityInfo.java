/*
 * Holds punctuality statistics for a flight: the period and its description; actual, historical
 * and change rates; and etd and atd. It also holds delay reason arrays for common, departure and
 * destination causes, weekly delay counts for both airports, an update date and two delay levels.
 * The rates are kept as Strings, so any arithmetic on them needs parsing first. Every getter
 * returns the stored reference or value directly.
 */
package com.norsabex.android.msky.app.flight.s2c;

import cn.hx.msky.mob.p1.s2c.data.DelayReasonBean;
import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 航班动态准点率信息
 */
public class S2cGetPunctualityInfo implements S2cParamInf {

	/**
	 * Java serialization reads this fixed id, and changing it makes earlier serialized objects
	 * fail to load.
	 */
	private static final long serialVersionUID = -1774944299320863318L;
	
	private String timeDesc; //时间描述
	private String time; //统计日期
	private String punctualityRate; //统计期间实际准点率
	private String hisPunctualityRate; //同期准点率
	private String changeRate; //准点率变化情况
	private String etd;
	private String atd;
	/**
	 * commonDelayReasons has default package access, unlike the private fields around it. Classes
	 * in this package can read or replace it without going through the accessors.
	 */
	DelayReasonBean [] commonDelayReasons; //常见延误原因
	private DelayReasonBean [] deptAirportDelayReasons;  //起飞机场延误原因
	private DelayReasonBean [] destAirportDelayReasons;  //目的机场延误原因
	/**
	 * The weekly arrays are stored and returned by reference with no length check, so a caller
	 * that indexes them must check for null and length itself. Changing an element of a returned
	 * array changes this object's data.
	 */
	private int [] weekDeptDelay; //起飞机场近一周航班延误分布情况
	private int [] weekDestDelay; //目的机场近一周航班延误分布情况
	private String updateDate; //统计数据更新日期
	/**
	 * The two delay levels are primitive ints and read as 0 until set.
	 */
	private int deptDelayLevel;   //起飞机场统计日期延误等级
	private int destDelayLevel;   //目的机场统计日期延误等级
	
	public String getTimeDesc() {
		return timeDesc;
	}
	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPunctualityRate() {
		return punctualityRate;
	}
	public void setPunctualityRate(String punctualityRate) {
		this.punctualityRate = punctualityRate;
	}
	public String getHisPunctualityRate() {
		return hisPunctualityRate;
	}
	public void setHisPunctualityRate(String hisPunctualityRate) {
		this.hisPunctualityRate = hisPunctualityRate;
	}
	public String getChangeRate() {
		return changeRate;
	}
	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}
	public String getEtd() {
		return etd;
	}
	public void setEtd(String etd) {
		this.etd = etd;
	}
	public String getAtd() {
		return atd;
	}
	public void setAtd(String atd) {
		this.atd = atd;
	}
	public DelayReasonBean[] getCommonDelayReasons() {
		return commonDelayReasons;
	}
	public void setCommonDelayReasons(DelayReasonBean[] commonDelayReasons) {
		this.commonDelayReasons = commonDelayReasons;
	}
	public DelayReasonBean[] getDeptAirportDelayReasons() {
		return deptAirportDelayReasons;
	}
	public void setDeptAirportDelayReasons(DelayReasonBean[] deptAirportDelayReasons) {
		this.deptAirportDelayReasons = deptAirportDelayReasons;
	}
	public DelayReasonBean[] getDestAirportDelayReasons() {
		return destAirportDelayReasons;
	}
	public void setDestAirportDelayReasons(DelayReasonBean[] destAirportDelayReasons) {
		this.destAirportDelayReasons = destAirportDelayReasons;
	}
	public int[] getWeekDeptDelay() {
		return weekDeptDelay;
	}
	public void setWeekDeptDelay(int[] weekDeptDelay) {
		this.weekDeptDelay = weekDeptDelay;
	}
	public int[] getWeekDestDelay() {
		return weekDestDelay;
	}
	public void setWeekDestDelay(int[] weekDestDelay) {
		this.weekDestDelay = weekDestDelay;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public int getDeptDelayLevel() {
		return deptDelayLevel;
	}
	public void setDeptDelayLevel(int deptDelayLevel) {
		this.deptDelayLevel = deptDelayLevel;
	}
	public int getDestDelayLevel() {
		return destDelayLevel;
	}
	public void setDestDelayLevel(int destDelayLevel) {
		this.destDelayLevel = destDelayLevel;
	}
}
