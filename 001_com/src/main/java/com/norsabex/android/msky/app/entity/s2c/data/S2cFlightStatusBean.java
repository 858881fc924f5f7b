/*
 * Carries the detail payload for one flight's status screen as plain fields. The fields cover the
 * flight and its airline, scheduled, estimated and actual times with their dates and time zones,
 * gates, terminals and baggage points, the preceding flight, diversion data, weather, aircraft,
 * distance and duration, reminder text, contacts and a nested share record. No method reads any
 * field but its own, so setters can be called in any order and each getter reports what was last
 * stored. Most String getters turn null into "", but the title/value display fields, msgUrl, wifi,
 * crowdedPercent and a few others return null when unset. Every list or object getter returns the
 * stored reference itself.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.braranor.android.lib.common.s2c.S2cContactInfo;

/**
 * @category 航班动态详情时S2C数据类
 * 
 */
public class S2cFlightStatusBean implements S2cParamInf {

	/**
	 * This value only matters when instances go through Java serialization; changing it then makes
	 * instances written with the old value fail to read back.
	 */
	private static final long serialVersionUID = 2504085961885135325L;
	private String flightNo;// 航班号
	private String airlineCode;// 航空公司编码
	private String airlineName;// 航空公司名
	private String deptCity;// 出发城市（例：北京）
	private String destCity;// 到达城市（例：香港）
	private String deptCityCode;// 出发城市三字码（例：PEK）
	private String destCityCode;// 到达城市三字码（例：HKG）
	private String deptAirportName;// 出发机场名
	private String destAirportName;// 到达机场名
	/**
	 * Times and dates are kept as raw strings with no parsing or checking here, so std,
	 * deptFlightDate and deptTimeZone must be combined by the caller to get a full departure
	 * moment.
	 */
	private String std;// 计划起飞时间
	private String sta;// 计划到达时间
	private String deptFlightDate;// 出发日期
	private String destFlightDate;// 到达日期
	private String actualDeptDate;// 实际出发日期
	private String actualDestDate;// 实际到达日期
	private String estimateDeptDate;// 预计出发日期
	private String estimateDestDate;// 预计到达日期
	/**
	 * The offset is stored but never applied in this class, so comparing a departure time with an
	 * arrival time across zones needs both offsets applied by the caller.
	 */
	private String deptTimeZone;// 出发时区（例：+08:00）
	private String destTimeZone;// 到达时区（例：+08:00）
	private String etd;// 预计起飞时间
	private String eta;// 预计到达时间
	private String atd;// 实际起飞时间
	private String ata;// 实际到达时间
	private String deptGate;// 登机口
	/**
	 * Per the comment only 1 and 2 carry meaning; an instance whose value was never set reads 0,
	 * which is neither.
	 */
	private int canPredict;// 是否可预测 1：可预测 2：不可预测

	/** 出发时间标题（实际、预计、计划） **/
	private String etdOrAtdTitle;
	/** 到达时间标题（实际、预计、计划） **/
	private String etaOrAtaTitle;
	/** 预计或实际出发时间 **/
	private String etdOrAtd;
	/** 预计或实际到达时间 **/
	private String etaOrAta;
	/** 是否显示登机口细节图 **/
	private int isShowDeptGateMap;
	/** 是否显示航站楼细节图 **/
	private int isShowDeptCkiCounterMap;
	/** 是否显示行李转盘细节图 **/
	private int isShowDestCarouselMap;
	/** 登机口 true:有登机口 false:无登机口 **/
	private Boolean landPos;
	/** 降落移动区 **/
	private String destLandPosDesc;
	/**
	 * From here the String fields again get the null-to-"" treatment in their getters, unlike the
	 * title and map fields declared just above.
	 */
	private String destExit;// 出口
	private String deptTerminal;// 出发机场航站楼
	private String destTerminal;// 到达机场航站楼
	private String carousel;// 行李提取转盘
	private String ckiCounter;// 值机柜台
	private String preFlightNo;// 前序航班号
	/**
	 * The getter returns "" when unset, so a check such as "C".equals(getPreFlightStatus()) simply
	 * yields false instead of failing on null.
	 */
	private String preFlightStatus;// 前序航班状态 (C：Otherflight 撤销  N：Otherflight 正常  D：Otherflight 延误)
	private String preFlightStatusDesc;// 前序航班状态描述 (M：Non-delayed flight1 was inbound)
	private String preDestCity;// 前序航班到达城市名称
	private String preDeptCity;// 前序航班发出城市名称
	/**
	 * Delay minutes default to 0, so "no delay" and "never set" read the same; setters apply no
	 * range check, and negative values pass through unchanged.
	 */
	private int preDeptDelayTime;// 前序航班发出延误分钟数
	private int preDestDelayTime;// 前序航班到达延误分钟数
	private int deptDelayTime;// 起飞延误分钟数
	private int destDelayTime;// 降落延误分钟数
	private String destAlternateTime;// 预计到达备降机场时间
	private String deptAlternateTime;// 预计回本场时间
	private String alternateTimeZone;// 备降机场时区
	private String alternateDate;// 备降流程完毕时间
	private String alernateStatus;// 备降状态
	private String alternateAirport;// 备降机场
	private String deptTemp;// 出发机场温度
	private String destTemp;// 到达机场温度
	private String deptWeather;// 出发机场天气
	private String destWeather;// 到达机场天气
	private String hostAirline;// 执飞航空公司
	private String planeRegNo;// 飞机注册号
	private String planeType;// 机型
	private String planeAge;// 机龄
	/**
	 * The number and its description string are set separately and nothing here keeps them in
	 * step: setting flyDistance to 5100 leaves distanceDesc at whatever it held, "" if never set.
	 */
	private int flyDistance;// 飞行公里
	private String distanceDesc;// 飞行公里描述 5100公里
	private String flyDistanceDesc;// 飞行距离描述
	private int flyTime;// 飞行时间
	private String flyTimeDesc;// 飞行时间描述 1小时10分
	private String meal;// 餐食
	private String flightStatus;// 航班状态
	/**
	 * 2 登机中；9 关闭；6 推迟起飞；13 起飞；16 备降；24 返航；31 延误；46 取消；81 延迟抵达；
	 * 91到达；105 计划；161 提前；所有航班默认值105
	 */
	private String flightSubStatus;// 航班子状态
	/**
	 * Null until set; the getter hands back this same list, so a caller that edits it changes the
	 * bean's contents.
	 */
	private List<FlightStopInfo> flightStopInfoList;// 飞行过的航班停靠点信息
	/**
	 * A plain boolean, so it reads false until setIsShowDate(true) is called.
	 */
	private boolean isShowDate;// 是否显示"日期：yyyy-mm-dd"
	private String hostFlightDesc;
	private int alreadyFlying;// 已飞行时间
	/**
	 * hintContent and hintTitle are two separate lists with no length check between them; a caller
	 * pairing element i of one with element i of the other must check both sizes first, and either
	 * may be null.
	 */
	private List<String> hintContent;
	private List<String> hintTitle;
	/**
	 * Not computed from flyTime or flyDistance anywhere in this class; it holds only what was set,
	 * or 0.0.
	 */
	private double flyRatio;// 飞行时间/飞行距离=>double值
	private String nextDayDesc;
	/**
	 * 乘机提醒
	 */
	private String msgTitle;
	private String msgContent;
	/**
	 * Unlike msgTitle and msgContent, this one has no "" substitution in its getter and can come
	 * back null.
	 */
	private String msgUrl;
	/**
	 * Null until setContactInfoList is called.
	 */
	private List<S2cContactInfo> contactInfoList;// 联系方式
	/**
	 * A long that reads 0 when never set.
	 */
	private long subId;// 航班订阅id
	private String wifi;// 是否有wifi
	private String crowdedPercent;// 拥挤度
	private String flyMapTitle;// 飞行情况提示语
	private ShareInfo shareInfo;// 分享提示语
	private String flightInfoTitle;// 航班信息
	private String flightInfoTime;

	/**
	 * Returning "" instead of null lets callers call equals or length on the result directly; the
	 * cost is that a stored "" and a value that was never set look identical.
	 */
	public String getFlightStatus() {
		return flightStatus != null ? flightStatus : "";
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	/**
	 * Nothing here fills in the default the field comment describes: if no value was set this
	 * returns "", not "105", so a caller testing for "105" gets no match.
	 */
	public String getFlightSubStatus() {
		return flightSubStatus != null ? flightSubStatus : "";
	}

	public void setFlightSubStatus(String flightSubStatus) {
		this.flightSubStatus = flightSubStatus;
	}

	public String getMsgTitle() {
		return msgTitle != null ? msgTitle : "";
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent != null ? msgContent : "";
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * Returns the stored list itself, possibly null; see the field comment for pairing with
	 * getHintContent.
	 */
	public List<String> getHintTitle() {
		return hintTitle;
	}

	public void setHintTitle(List<String> hintTitle) {
		this.hintTitle = hintTitle;
	}

	public List<String> getHintContent() {
		return hintContent;
	}

	public void setHintContent(List<String> hintContent) {
		this.hintContent = hintContent;
	}

	/**
	 * Returns 0.0 when never set.
	 */
	public double getFlyRatio() {
		return flyRatio;
	}

	public void setFlyRatio(double flyRatio) {
		this.flyRatio = flyRatio;
	}

	public String getDeptCity() {
		return deptCity != null ? deptCity : "";
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public String getDestCity() {
		return destCity != null ? destCity : "";
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getDeptCityCode() {
		return deptCityCode != null ? deptCityCode : "";
	}

	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}

	public String getDestCityCode() {
		return destCityCode != null ? destCityCode : "";
	}

	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}

	public String getDeptAirportName() {
		return deptAirportName != null ? deptAirportName : "";
	}

	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}

	public String getDestAirportName() {
		return destAirportName != null ? destAirportName : "";
	}

	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}

	public String getFlightNo() {
		return flightNo != null ? flightNo : "";
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getAirlineName() {
		return airlineName != null ? airlineName : "";
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public String getStd() {
		return std != null ? std : "";
	}

	public void setStd(String std) {
		this.std = std;
	}

	public String getSta() {
		return sta != null ? sta : "";
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getDeptFlightDate() {
		return deptFlightDate != null ? deptFlightDate : "";
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public String getDestFlightDate() {
		return destFlightDate != null ? destFlightDate : "";
	}

	public void setDestFlightDate(String destFlightDate) {
		this.destFlightDate = destFlightDate;
	}

	public String getActualDeptDate() {
		return actualDeptDate != null ? actualDeptDate : "";
	}

	public void setActualDeptDate(String actualDeptDate) {
		this.actualDeptDate = actualDeptDate;
	}

	public String getActualDestDate() {
		return actualDestDate != null ? actualDestDate : "";
	}

	public void setActualDestDate(String actualDestDate) {
		this.actualDestDate = actualDestDate;
	}

	public String getEstimateDeptDate() {
		return estimateDeptDate != null ? estimateDeptDate : "";
	}

	public void setEstimateDeptDate(String estimateDeptDate) {
		this.estimateDeptDate = estimateDeptDate;
	}

	public String getEstimateDestDate() {
		return estimateDestDate != null ? estimateDestDate : "";
	}

	public void setEstimateDestDate(String estimateDestDate) {
		this.estimateDestDate = estimateDestDate;
	}

	public String getDeptTimeZone() {
		return deptTimeZone != null ? deptTimeZone : "";
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public String getDestTimeZone() {
		return destTimeZone != null ? destTimeZone : "";
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public String getEtd() {
		return etd != null ? etd : "";
	}

	public void setEtd(String etd) {
		this.etd = etd;
	}

	public String getEta() {
		return eta != null ? eta : "";
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public String getAtd() {
		return atd != null ? atd : "";
	}

	public void setAtd(String atd) {
		this.atd = atd;
	}

	public String getAta() {
		return ata != null ? ata : "";
	}

	public void setAta(String ata) {
		this.ata = ata;
	}

	public String getDeptGate() {
		return deptGate != null ? deptGate : "";
	}

	public void setDeptGate(String deptGate) {
		this.deptGate = deptGate;
	}

	/**
	 * The three map flags are ints that read 0 when unset; this class does not define which
	 * nonzero value means "show", so callers must agree on that with whoever fills the bean.
	 */
	public int getIsShowDeptGateMap() {
		return isShowDeptGateMap;
	}

	public void setIsShowDeptGateMap(int isShowDeptGateMap) {
		this.isShowDeptGateMap = isShowDeptGateMap;
	}

	public int getIsShowDeptCkiCounterMap() {
		return isShowDeptCkiCounterMap;
	}

	public void setIsShowDeptCkiCounterMap(int isShowDeptCkiCounterMap) {
		this.isShowDeptCkiCounterMap = isShowDeptCkiCounterMap;
	}

	public int getIsShowDestCarouselMap() {
		return isShowDestCarouselMap;
	}

	public void setIsShowDestCarouselMap(int isShowDestCarouselMap) {
		this.isShowDestCarouselMap = isShowDestCarouselMap;
	}

	/**
	 * A Boolean wrapper that stays null until set; using the result directly in an if or a boolean
	 * expression unboxes it and throws NullPointerException when it is null.
	 */
	public Boolean getLandPos() {
		return landPos;
	}

	public void setLandPos(Boolean landPos) {
		this.landPos = landPos;
	}

	/**
	 * No "" substitution here, unlike the getters around it, so the result may be null.
	 */
	public String getDestLandPosDesc() {
		return destLandPosDesc;
	}

	public void setDestLandPosDesc(String destLandPosDesc) {
		this.destLandPosDesc = destLandPosDesc;
	}

	public String getDestExit() {
		return destExit != null ? destExit : "";
	}

	public void setDestExit(String destExit) {
		this.destExit = destExit;
	}

	public String getDeptTerminal() {
		return deptTerminal != null ? deptTerminal : "";
	}

	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	public String getDestTerminal() {
		return destTerminal != null ? destTerminal : "";
	}

	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}

	public String getCarousel() {
		return carousel != null ? carousel : "";
	}

	public void setCarousel(String carousel) {
		this.carousel = carousel;
	}

	public String getCkiCounter() {
		return ckiCounter != null ? ckiCounter : "";
	}

	public void setCkiCounter(String ckiCounter) {
		this.ckiCounter = ckiCounter;
	}

	public String getPreFlightNo() {
		return preFlightNo != null ? preFlightNo : "";
	}

	public void setPreFlightNo(String preFlightNo) {
		this.preFlightNo = preFlightNo;
	}

	public String getPreFlightStatus() {
		return preFlightStatus != null ? preFlightStatus : "";
	}

	public void setPreFlightStatus(String preFlightStatus) {
		this.preFlightStatus = preFlightStatus;
	}

	public String getPreFlightStatusDesc() {
		return preFlightStatusDesc != null ? preFlightStatusDesc : "";
	}

	public void setPreFlightStatusDesc(String preFlightStatusDesc) {
		this.preFlightStatusDesc = preFlightStatusDesc;
	}

	public String getPreDeptCity() {
		return preDeptCity != null ? preDeptCity : "";
	}

	public void setPreDeptCity(String preDeptCity) {
		this.preDeptCity = preDeptCity;
	}

	public String getPreDestCity() {
		return preDestCity != null ? preDestCity : "";
	}

	public void setPreDestCity(String preDestCity) {
		this.preDestCity = preDestCity;
	}

	public int getPreDeptDelayTime() {
		return preDeptDelayTime;
	}

	public void setPreDeptDelayTime(int preDeptDelayTime) {
		this.preDeptDelayTime = preDeptDelayTime;
	}

	public int getPreDestDelayTime() {
		return preDestDelayTime;
	}

	public void setPreDestDelayTime(int preDestDelayTime) {
		this.preDestDelayTime = preDestDelayTime;
	}

	public int getDeptDelayTime() {
		return deptDelayTime;
	}

	public void setDeptDelayTime(int deptDelayTime) {
		this.deptDelayTime = deptDelayTime;
	}

	public int getDestDelayTime() {
		return destDelayTime;
	}

	public void setDestDelayTime(int destDelayTime) {
		this.destDelayTime = destDelayTime;
	}

	public String getDestAlternateTime() {
		return destAlternateTime != null ? destAlternateTime : "";
	}

	public void setDestAlternateTime(String destAlternateTime) {
		this.destAlternateTime = destAlternateTime;
	}

	public String getDeptAlternateTime() {
		return deptAlternateTime != null ? deptAlternateTime : "";
	}

	public void setDeptAlternateTime(String deptAlternateTime) {
		this.deptAlternateTime = deptAlternateTime;
	}

	public String getAlternateTimeZone() {
		return alternateTimeZone != null ? alternateTimeZone : "";
	}

	public void setAlternateTimeZone(String alternateTimeZone) {
		this.alternateTimeZone = alternateTimeZone;
	}

	public String getAlternateDate() {
		return alternateDate != null ? alternateDate : "";
	}

	public void setAlternateDate(String alternateDate) {
		this.alternateDate = alternateDate;
	}

	public String getAlernateStatus() {
		return alernateStatus != null ? alernateStatus : "";
	}

	public void setAlernateStatus(String alernateStatus) {
		this.alernateStatus = alernateStatus;
	}

	public String getAlternateAirport() {
		return alternateAirport != null ? alternateAirport : "";
	}

	public void setAlternateAirport(String alternateAirport) {
		this.alternateAirport = alternateAirport;
	}

	public String getDeptTemp() {
		return deptTemp != null ? deptTemp : "";
	}

	public void setDeptTemp(String deptTemp) {
		this.deptTemp = deptTemp;
	}

	public String getDestTemp() {
		return destTemp != null ? destTemp : "";
	}

	public void setDestTemp(String destTemp) {
		this.destTemp = destTemp;
	}

	public String getDeptWeather() {
		return deptWeather != null ? deptWeather : "";
	}

	public void setDeptWeather(String deptWeather) {
		this.deptWeather = deptWeather;
	}

	public String getDestWeather() {
		return destWeather != null ? destWeather : "";
	}

	public void setDestWeather(String destWeather) {
		this.destWeather = destWeather;
	}

	public String getHostAirline() {
		return hostAirline != null ? hostAirline : "";
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public String getPlaneRegNo() {
		return planeRegNo != null ? planeRegNo : "";
	}

	public void setPlaneRegNo(String planeRegNo) {
		this.planeRegNo = planeRegNo;
	}

	public String getPlaneType() {
		return planeType != null ? planeType : "";
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getPlaneAge() {
		return planeAge != null ? planeAge : "";
	}

	public void setPlaneAge(String planeAge) {
		this.planeAge = planeAge;
	}

	/**
	 * Reads 0 when never set.
	 */
	public int getFlyDistance() {
		return flyDistance;
	}

	public void setFlyDistance(int flyDistance) {
		this.flyDistance = flyDistance;
	}

	public String getDistanceDesc() {
		return distanceDesc != null ? distanceDesc : "";
	}

	public void setDistanceDesc(String distanceDesc) {
		this.distanceDesc = distanceDesc;
	}

	/**
	 * Reads 0 when never set, and is stored apart from flyTimeDesc, so the two can disagree.
	 */
	public int getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(int flyTime) {
		this.flyTime = flyTime;
	}

	public String getFlyTimeDesc() {
		return flyTimeDesc != null ? flyTimeDesc : "";
	}

	public void setFlyTimeDesc(String flyTimeDesc) {
		this.flyTimeDesc = flyTimeDesc;
	}

	public String getMeal() {
		return meal != null ? meal : "";
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getFlyMapTitle() {
		return flyMapTitle != null ? flyMapTitle : "";
	}

	public void setFlyMapTitle(String flyMapTitle) {
		this.flyMapTitle = flyMapTitle;
	}

	public String getAirlineCode() {
		return airlineCode != null ? airlineCode : "";
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	/**
	 * May return null; check it before building a link or intent from it.
	 */
	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}

	/**
	 * Each title and its matching value are separate fields: setting one does not touch the other,
	 * and either may come back null.
	 */
	public String getEtdOrAtdTitle() {
		return etdOrAtdTitle;
	}

	public void setEtdOrAtdTitle(String etdOrAtdTitle) {
		this.etdOrAtdTitle = etdOrAtdTitle;
	}

	public String getEtaOrAtaTitle() {
		return etaOrAtaTitle;
	}

	public void setEtaOrAtaTitle(String etaOrAtaTitle) {
		this.etaOrAtaTitle = etaOrAtaTitle;
	}

	public String getEtdOrAtd() {
		return etdOrAtd;
	}

	public void setEtdOrAtd(String etdOrAtd) {
		this.etdOrAtd = etdOrAtd;
	}

	public String getEtaOrAta() {
		return etaOrAta;
	}

	public void setEtaOrAta(String etaOrAta) {
		this.etaOrAta = etaOrAta;
	}

	public String getFlyDistanceDesc() {
		return flyDistanceDesc;
	}

	public int getAlreadyFlying() {
		return alreadyFlying;
	}

	/**
	 * Same reference as stored, possibly null.
	 */
	public List<FlightStopInfo> getFlightStopInfoList() {
		return flightStopInfoList;
	}

	public void setFlightStopInfoList(List<FlightStopInfo> flightStopInfoList) {
		this.flightStopInfoList = flightStopInfoList;
	}

	/**
	 * Getter and setter names differ in shape (isShowDate and setIsShowDate); both read and write
	 * the same field.
	 */
	public boolean isShowDate() {
		return isShowDate;
	}

	public void setIsShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}

	public int getCanPredict() {
		return canPredict;
	}

	public void setCanPredict(int canPredict) {
		this.canPredict = canPredict;
	}

	public String getHostFlightDesc() {
		return hostFlightDesc;
	}

	public void setHostFlightDesc(String hostFlightDesc) {
		this.hostFlightDesc = hostFlightDesc;
	}

	public long getSubId() {
		return subId;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getCrowdedPercent() {
		return crowdedPercent;
	}

	public void setCrowdedPercent(String crowdedPercent) {
		this.crowdedPercent = crowdedPercent;
	}

	public String getFlightInfoTitle() {
		return flightInfoTitle;
	}

	public void setFlightInfoTitle(String flightInfoTitle) {
		this.flightInfoTitle = flightInfoTitle;
	}

	public String getFlightInfoTime() {
		return flightInfoTime;
	}

	public void setFlightInfoTime(String flightInfoTime) {
		this.flightInfoTime = flightInfoTime;
	}

	public List<S2cContactInfo> getContactInfoList() {
		return contactInfoList;
	}

	/**
	 * Stores the caller's list without copying, so later edits to that list show up through
	 * getContactInfoList.
	 */
	public void setContactInfoList(List<S2cContactInfo> list) {
		this.contactInfoList = list;
	}

	/**
	 * Public fields with no accessors, each null until assigned. The fields hold some of the same
	 * kinds of values as the outer bean but are not linked to them: setting the outer flightNo
	 * leaves shareInfo.flightNo unchanged.
	 */
	public static class ShareInfo implements S2cParamInf {
		public String flightNo;
		public String deptFlightDate;
		public String std;
		public String sta;
		public String sharedUrl;
		public String flightStatus;
	}

	/**
	 * Returns null unless the field was assigned.
	 */
	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	/**
	 * May return null; no "" substitution.
	 */
	public String getNextDayDesc() {
		return nextDayDesc;
	}

	public void setNextDayDesc(String nextDayDesc) {
		this.nextDayDesc = nextDayDesc;
	}

}
