/*
 * Carries the punctuality report for one flight. Rates and times arrive as text, delay levels as
 * ints, delay reasons as arrays of DelayReasonBean ranked by weight, and the past week's average
 * delays as int arrays. Nothing is parsed or checked here. Every field is stored exactly as a
 * setter gives it, so numeric text such as punctualityRate must be parsed by the reader.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetPunctualityInfo implements S2cParamInf{

	private static final long serialVersionUID = -1774944299320863318L;
	/**
	 * The rate is kept as a string, so a value like "85%" or "0.85" reaches the screen exactly as
	 * sent. Its format is fixed by whatever fills it, not by this class.
	 */
	private String punctualityRate;//准点率
	/**
	 * Both delay levels default to 0 when unset, so an absent level cannot be told apart from
	 * level 0.
	 */
	private int deptDelayLevel;//出发延误级别
	private int destDelayLevel;//到达延误级别
	private String hisPunctualityRate;//历史履班率
	private String changeRate;//换飞机概率
	private String etd;//预计出发时间
	private String atd;//实际出发时间
	private String time;//当前时刻
	private String updateDate;//更新日期
	private String timeDesc;//时间描述
	private DelayReasonBean[] deptAirportDelayReasons;//出发机场延误原因，按权重排序
	private DelayReasonBean[] destAirportDelayReasons;//目的地机场延误原因，按权重排序
	/**
	 * Unlike its neighbours, this field has package access, so classes in this package can read or
	 * replace it without going through the accessors.
	 */
	DelayReasonBean[] commonDelayReasons;//普适性延误原因，按权重排序
	/**
	 * The array length is not checked. A reader that indexes seven days must itself guard against
	 * shorter or null arrays.
	 */
	private int[] weekDeptDelay;//出发机场过去一周平均延误时间
	private int[] weekDestDelay;//目的地机场过去一周平均延误时间
	
	
	public String getAtd() {
		return atd;
	}
	public String getChangeRate() {
		return changeRate;
	}
	public DelayReasonBean[] getCommonDelayReasons() {
		return commonDelayReasons;
	}
	public DelayReasonBean[] getDeptAirportDelayReasons() {
		return deptAirportDelayReasons;
	}
	public int getDeptDelayLevel() {
		return deptDelayLevel;
	}
	public DelayReasonBean[] getDestAirportDelayReasons() {
		return destAirportDelayReasons;
	}
	public int getDestDelayLevel() {
		return destDelayLevel;
	}
	public String getEtd() {
		return etd;
	}
	public String getHisPunctualityRate() {
		return hisPunctualityRate;
	}
	public String getPunctualityRate() {
		return punctualityRate;
	}
	public String getTime() {
		return time;
	}
	public String getTimeDesc() {
		return timeDesc;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	/**
	 * Both week arrays are returned by reference, so changing an element changes this object's
	 * data.
	 */
	public int[] getWeekDeptDelay() {
		return weekDeptDelay;
	}
	public int[] getWeekDestDelay() {
		return weekDestDelay;
	}
	public void setAtd(String atd) {
		this.atd = atd;
	}
	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}
	public void setCommonDelayReasons(DelayReasonBean[] commonDelayReasons) {
		this.commonDelayReasons = commonDelayReasons;
	}
	public void setDeptAirportDelayReasons(
			DelayReasonBean[] deptAirportDelayReasons) {
		this.deptAirportDelayReasons = deptAirportDelayReasons;
	}
	public void setDeptDelayLevel(int deptDelayLevel) {
		this.deptDelayLevel = deptDelayLevel;
	}
	public void setDestAirportDelayReasons(
			DelayReasonBean[] destAirportDelayReasons) {
		this.destAirportDelayReasons = destAirportDelayReasons;
	}
	public void setDestDelayLevel(int destDelayLevel) {
		this.destDelayLevel = destDelayLevel;
	}
	public void setEtd(String etd) {
		this.etd = etd;
	}
	public void setHisPunctualityRate(String hisPunctualityRate) {
		this.hisPunctualityRate = hisPunctualityRate;
	}
	public void setPunctualityRate(String punctualityRate) {
		this.punctualityRate = punctualityRate;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setWeekDeptDelay(int[] weekDeptDelay) {
		this.weekDeptDelay = weekDeptDelay;
	}
	public void setWeekDestDelay(int[] weekDestDelay) {
		this.weekDestDelay = weekDestDelay;
	}
	

}
