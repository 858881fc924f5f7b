/*
 * Holds the response of a punctuality lookup. It covers airport details, departure and destination
 * delay levels, counts and reasons, current and historic punctuality rates, previous-flight and
 * queue information, and recent delay history as Integer arrays. It is a plain holder with no
 * logic. Each setter stores its argument and each getter returns the stored reference, so callers
 * who change a returned list or array change this object. Fields never set keep Java defaults:
 * null for objects and arrays, 0 for the int fields.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.flight.entity.AirportInformation;
import com.norsabex.android.msky.app.flight.entity.FlightQueueInfo;

import java.util.List;

/**
 * @category 速查航班的返回包
 */
public class S2cGetPunctualityRate implements S2cParamInf {

	/**
	 * A single AirportInfo, kept apart from the deptAirportInfo and destAirportInfo lists below;
	 * nothing here keeps them consistent with each other.
	 */
	private AirportInfo airportInfo;

	/**
	 * Typed with AirportInformation, a different type from the AirportInfo used by the other
	 * airport fields.
	 */
	private List<AirportInformation> airportInformation;

	/**
	 * 本航班当日和上次准点率的差异，如-1%表示当日准点率和上次相比降低了百分之一
	 */
	private String changeRate;
	/**
	 * 公共-延误原因
	 */
	private List<Object> commonDelayReasons;
	/**
	 * 出发地-延误原因
	 */
	private List<Object> deptAirportDelayReasons;
	/**
	 * 出发地已取消航班数
	 */
	private int deptCancelFlightNum;
	/**
	 * 出发地已延误航班数
	 */
	private int deptDelayFlightNum;
	/**
	 * 出发地延误级别 1：正常 2：延误1-3小时 3：延误3-6小时 4：延误超过6小时
	 */
	private int deptDelayLevel;
	/**
	 * 目的地-延误原因
	 */
	private List<Object> destAirportDelayReasons;
	/**
	 * 目的地延误级别 1：正常 2：延误1-3小时 3：延误3-6小时 4：延误超过6小时
	 */
	private int destDelayLevel;
	/**
	 * 航班状态
	 */
	private String flightStatus;
	/**
	 * 相对时间点的准点率，和时间有关
	 */
	private String hisPunctualityRate;
	/**
	 * Typed as FlightQueueInfo, unlike preFlightInfo, which uses PreFlightInfo; the two are
	 * separate fields with separate setters.
	 */
	private FlightQueueInfo lastOffInfo;
	/**
	 * 本航班上次起飞航班信息
	 */
	private PreFlightInfo preFlightInfo;
	/**
	 * 实时准点率，如50.00%
	 */
	private String punctualityRate;
	/**
	 * 起飞因素
	 */
	private List<Object> takeoffFactory;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 当this.time为0，timeDesc的值为“当前时间”，否则为“起飞前”+this.time+“小时”
	 */
	private String timeDesc;
	/**
	 * 最后一次刷新时间
	 */
	private String updateDate;
	/**
	 * 出发地近期平均延误
	 */
	private int weekDeptAverageDelay;
	/**
	 * 目的地近期平均延误
	 */
	private int weekDestAverageDelay;
	/**
	 * 近5条 deptDelay < 0 为提前
	 */

	private Integer[] weekDeptDelay;
	/**
	 * 近5条 deptDelay < 0 为提前
	 */

	private Integer[] weekDestDelay;
	private List<AirportInfo> destAirportInfo;
	private List<AirportInfo> deptAirportInfo;
	/**
	 * ckiPercent and crowdeddegree are both held as text, with no parsing or range check in this
	 * class.
	 */
	private String ckiPercent;
	private String crowdeddegree;


	public List<AirportInfo> getDestAirportInfo() {
		return destAirportInfo;
	}

	public void setDestAirportInfo(List<AirportInfo> destAirportInfo) {
		this.destAirportInfo = destAirportInfo;
	}

	public List<AirportInfo> getDeptAirportInfo() {
		return deptAirportInfo;
	}

	public void setDeptAirportInfo(List<AirportInfo> deptAirportInfo) {
		this.deptAirportInfo = deptAirportInfo;
	}

	public String getCkiPercent() {
		return ckiPercent;
	}

	public void setCkiPercent(String ckiPercent) {
		this.ckiPercent = ckiPercent;
	}

	public String getCrowdeddegree() {
		return crowdeddegree;
	}

	public void setCrowdeddegree(String crowdeddegree) {
		this.crowdeddegree = crowdeddegree;
	}

	public void setAirportInfo(AirportInfo airportInfo) {
		this.airportInfo = airportInfo;
	}

	public AirportInfo getAirportInfo() {
		return airportInfo;
	}

	public void setAirportInformation(List<AirportInformation> airportInformation) {
		this.airportInformation = airportInformation;
	}

	public List<AirportInformation> getAirportInformation() {
		return airportInformation;
	}

	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	public String getChangeRate() {
		return changeRate;
	}

	/**
	 * The reason lists are typed List<Object>, so entries carry no declared type and readers must
	 * check or cast each one.
	 */
	public void setCommonDelayReasons(List<Object> commonDelayReasons) {
		this.commonDelayReasons = commonDelayReasons;
	}

	public List<Object> getCommonDelayReasons() {
		return commonDelayReasons;
	}

	public void setDeptAirportDelayReasons(List<Object> deptAirportDelayReasons) {
		this.deptAirportDelayReasons = deptAirportDelayReasons;
	}

	public List<Object> getDeptAirportDelayReasons() {
		return deptAirportDelayReasons;
	}

	public void setDeptCancelFlightNum(int deptCancelFlightNum) {
		this.deptCancelFlightNum = deptCancelFlightNum;
	}

	public int getDeptCancelFlightNum() {
		return deptCancelFlightNum;
	}

	public void setDeptDelayFlightNum(int deptDelayFlightNum) {
		this.deptDelayFlightNum = deptDelayFlightNum;
	}

	public int getDeptDelayFlightNum() {
		return deptDelayFlightNum;
	}

	/**
	 * Stores any int without checking the 1–4 range. If it is never called the level stays 0,
	 * which is none of the listed levels, so readers must handle 0 too.
	 */
	public void setDeptDelayLevel(int deptDelayLevel) {
		this.deptDelayLevel = deptDelayLevel;
	}

	public int getDeptDelayLevel() {
		return deptDelayLevel;
	}

	public void setDestAirportDelayReasons(List<Object> destAirportDelayReasons) {
		this.destAirportDelayReasons = destAirportDelayReasons;
	}

	public List<Object> getDestAirportDelayReasons() {
		return destAirportDelayReasons;
	}

	public void setDestDelayLevel(int destDelayLevel) {
		this.destDelayLevel = destDelayLevel;
	}

	public int getDestDelayLevel() {
		return destDelayLevel;
	}

	public FlightQueueInfo getLastOffInfo() {
		return lastOffInfo;
	}

	public void setLastOffInfo(FlightQueueInfo lastOffInfo)
	{
		this.lastOffInfo = lastOffInfo;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	public void setHisPunctualityRate(String hisPunctualityRate) {
		this.hisPunctualityRate = hisPunctualityRate;
	}

	public String getHisPunctualityRate() {
		return hisPunctualityRate;
	}


	public void setPreFlightInfo(PreFlightInfo preFlightInfo) {
		this.preFlightInfo = preFlightInfo;
	}

	public PreFlightInfo getPreFlightInfo() {
		return preFlightInfo;
	}

	/**
	 * Stored verbatim as a String, so comparing it numerically with hisPunctualityRate means the
	 * caller must strip the percent sign and parse it.
	 */
	public void setPunctualityRate(String punctualityRate) {
		this.punctualityRate = punctualityRate;
	}

	public String getPunctualityRate() {
		return punctualityRate;
	}

	public void setTakeoffFactory(List<Object> takeoffFactory) {
		this.takeoffFactory = takeoffFactory;
	}

	public List<Object> getTakeoffFactory() {
		return takeoffFactory;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	/**
	 * timeDesc is not derived from time here, so the two must be set together to stay in step; for
	 * example, setTime("2") alone leaves the previous timeDesc in place.
	 */
	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public String getTimeDesc() {
		return timeDesc;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setWeekDeptAverageDelay(int weekDeptAverageDelay) {
		this.weekDeptAverageDelay = weekDeptAverageDelay;
	}

	public int getWeekDeptAverageDelay() {
		return weekDeptAverageDelay;
	}

	public void setWeekDestAverageDelay(int weekDestAverageDelay)
	{
		this.weekDestAverageDelay = weekDestAverageDelay;
	}

	public int getWeekDestAverageDelay()
	{
		return weekDestAverageDelay;
	}

	/**
	 * Returns the live array, not a copy. Its elements are boxed Integer, so a null entry throws
	 * NullPointerException when unboxed to int. Neither this array nor weekDestDelay has a setter,
	 * so this class offers no way to assign them.
	 */
	public Integer[] getWeekDeptDelay()
	{
		return weekDeptDelay;
	}

	public Integer[] getWeekDestDelay()
	{
		return weekDestDelay;
	}
}
