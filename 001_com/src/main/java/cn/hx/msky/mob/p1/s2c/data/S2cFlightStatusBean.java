package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 航班状态数据类
 */
public class S2cFlightStatusBean implements S2cParamInf {
	/** 字段序列化版本号 */
	private static final long serialVersionUID = 2504085961885135325L;
	/** 预计起飞时间 */
	private String etd;
	/** 预计降落时间 */
	private String eta;
	/** 备降机场 */
	private String alternateAirport;
	/** 实际到达时间 */
	private String actualDestDate;
	/** 是否可预测 */
	private int canPredict;
	/** 备降状态 */
	private String alernateStatus;
	/** 计划起飞时间 */
	private String std;
	/** 计划降落时间 */
	private String sta;
	/** 备降信息提示框当中的时间 */
	private String alternateDate;
	/** 估算抵达时间 */
	private String estimateDestDate;
	/** 到达机场天气 */
	private String destWeather;
	/** 出发航站楼 */
	private String deptTerminal;
	/** 实际起飞时间 */
	private String actualDeptDate;
	/** 出发航班日期 */
	private String deptFlightDate;
	/** 到达航班日期 */
	private String destFlightDate;
	/** 出发机场温度 */
	private String deptTemp;
	/** 到达机场名称 */
	private String destAirportName;
	/** 航班动态子状态 */
	private String flightSubStatus;
	/** 飞行时间描述，如:飞行时间约2小时19分钟 */
	private String flyTimeDesc;
	/** 出发机场的时区 */
	private String deptTimeZone;
	/** 是否显示出发登机口地图 */
	private int isShowDeptGateMap;

	/** 提示信息标题 */
	private List<String> hintTitle;
	/** 提示信息内容 */
	private List<String> hintContent;
	/** 出发机场天气 */
	private String deptWeather;
	/** 抵达机场航站楼 */
	private String destTerminal;
	/** 航班号 */
	private String flightNo;
	/** 出发城市三字码 */
	private String deptCityCode;
	/** 航班状态 */
	private String flightStatus;
	/** 前序航班实际起飞延误时间 */
	private int preDeptDelayTime;
	/** 估算起飞时间 */
	private String estimateDeptDate;
	/** 前序航班状态描述 */
	private String preFlightStatusDesc;
	/** 出发登机口 */
	private String deptGate;
	/** 出发机场名称 */
	private String deptAirportName;
	/** 航线图的title,如:出发 ---> 目的地 */
	private String flyMapTitle;
	/** 终点城市 */
	private String destCity;
	/** 值机柜台信息 */
	private String ckiCounter;
	/** 机型 */
	private String planeType;
	/** 飞机注册号 */
	private String planeRegNo;
	/** 到达机场的时区 */
	private String destTimeZone;
	/** 到达城市三字码 */
	private String destCityCode;
	/** 航空公司代码 */
	private String airlineCode;
	/** 航空公司名称 */
	private String airlineName;
	/** 前序航班状态 */
	private String preFlightStatus;
	/** 主承运航空公司 */
	private String hostAirline;
	/** 实际起飞时间，飞行折线图要用 */
	private String atd;
	/** 出发终点飞行里程描述 */
	private String distanceDesc;
	/** 到达机场温度 */
	private String destTemp;
	/** 主航班描述 */
	private String hostFlightDesc;
	/** 实际落地时间，飞行折线图要用 */
	private String ata;
	/** 消息链接 */
	private String msgUrl;
	/** 出发延误时间 */
	private int deptDelayTime;
	/** 到达延误时间 */
	private int destDelayTime;
	/** 备降出发时间 */
	private String deptAlternateTime;
	/** 备降到达时间 */
	private String destAlternateTime;
	/** 前序航班到达城市 */
	private String preDestCity;
	/** 机龄 */
	private String planeAge;
	/** 到达机场出口 */
	private String destExit;
	/** 起点城市 */
	private String deptCity;
	/** 消息标题 */
	private String msgTitle;
	/** 消息内容 */
	private String msgContent;
	/** 行李转盘 */
	private String carousel;
	/** 飞机飞行距离 */
	private int flyDistance;
	/** 飞行时间 */
	private int flyTime;
	/** 备降机场的时区 */
	private String alternateTimeZone;
	/** 前序航班到达延误时间 */
	private int preDestDelayTime;
	/** 前序航班出发城市 */
	private String preDeptCity;
	/** 是否显示具体时间 */
	private boolean isShowDate;
	/** 前序航班号 */
	private String preFlightNo;
	/** 餐食信息 */
	private String meal;
	/** 飞行进度比例 */
	private double flyRatio;
	/** 经停信息 */
	private List<FlightStopInfo> flightStopInfoList;
	/** 是否在地面 */
	private Boolean landPos;

	/**
	 * 获取实际起飞时间
	 * @return 实际起飞时间
	 */
	public String getActualDeptDate() {
		// String getters in this class return "" in place of null, so callers can display or
		// concatenate the value without a null check. The matching setters store null as given, so
		// the field itself can still be null.
		return actualDeptDate!=null? actualDeptDate : "";
	}

	/**
	 * 获取实际到达时间
	 * @return 实际到达时间
	 */
	public String getActualDestDate() {
		return actualDestDate!=null? actualDestDate : "";
	}
	
	/**
	 * 获取航空公司代码
	 * @return 航空公司代码
	 */
	public String getAirlineCode() {
		return airlineCode!=null? airlineCode : "";
	}
	
	/**
	 * 获取航空公司名称
	 * @return 航空公司名称
	 */
	public String getAirlineName() {
		return airlineName!=null? airlineName : "";
	}
	
	/**
	 * 获取备降状态
	 * @return 备降状态
	 */
	public String getAlernateStatus() {
		return alernateStatus!=null? alernateStatus : "";
	}
	
	/**
	 * 获取备降机场
	 * @return 备降机场
	 */
	public String getAlternateAirport() {
		return alternateAirport!=null? alternateAirport : "";
	}
	
	/**
	 * 获取备降信息提示框当中的时间
	 * @return 备降信息提示框当中的时间
	 */
	public String getAlternateDate() {
		return alternateDate!=null? alternateDate : "";
	}
	
	/**
	 * 获取备降机场的时区
	 * @return 备降机场的时区
	 */
	public String getAlternateTimeZone() {
		return alternateTimeZone!=null? alternateTimeZone : "";
	}
	
	/**
	 * 获取实际落地时间，飞行折线图要用
	 * @return 实际落地时间，飞行折线图要用
	 */
	public String getAta() {
		return ata!=null? ata : "";
	}
	
	/**
	 * 获取实际起飞时间，飞行折线图要用
	 * @return 实际起飞时间，飞行折线图要用
	 */
	public String getAtd() {
		return atd!=null? atd : "";
	}
	
	/**
	 * 获取是否可预测
	 * @return 是否可预测
	 */
	public int getCanPredict() {
		// Plain int, so a value that was never set reads as 0. Nothing here limits which values
		// are allowed.
		return canPredict;
	}
	
	/**
	 * 获取行李转盘
	 * @return 行李转盘
	 */
	public String getCarousel(){
		return carousel!=null? carousel : "";
	}

	/**
	 * 获取值机柜台信息
	 * @return 值机柜台信息
	 */
	public String getCkiCounter() {
		return ckiCounter!=null? ckiCounter : "";
	}
	
	/**
	 * 获取出发机场名称
	 * @return 出发机场名称
	 */
	public String getDeptAirportName() {
		return deptAirportName!=null? deptAirportName : "";
	}
	
	/**
	 * 获取备降出发时间
	 * @return 备降出发时间
	 */
	public String getDeptAlternateTime() {
		return deptAlternateTime!=null? deptAlternateTime : "";
	}
	/**
	 * 获取起点城市
	 * @return 起点城市
	 */
	public String getDeptCity() {
		return deptCity!=null? deptCity : "";
	}
	
	/**
	 * 获取起点城市三字码
	 * @return 起点城市三字码
	 */
	public String getDeptCityCode() {
		return deptCityCode!=null? deptCityCode : "";
	}
	/**
	 * 获取出发延误时间
	 * @return 出发延误时间
	 */
	public int getDeptDelayTime() {
		// Reads 0 when never set, so "no delay" and "not supplied" look the same. The same holds
		// for destDelayTime, preDeptDelayTime and preDestDelayTime.
		return deptDelayTime;
	}
	/**
	 * 获取出发航班日期
	 * @return 出发航班日期
	 */
	public String getDeptFlightDate() {
		return deptFlightDate!=null? deptFlightDate : "";
	}
	
	/**
	 * 获取出发登机口
	 * @return 出发登机口
	 */
	public String getDeptGate() {
		return deptGate!=null? deptGate : "";
	}

	/**
	 * 获取起飞机场温度
	 * @return 起飞机场温度
	 */
	public String getDeptTemp() {
		return deptTemp!=null? deptTemp : "";
	}
	
	/**
	 * 获取出发航站楼
	 * @return 出发航站楼
	 */
	public String getDeptTerminal() {
		return deptTerminal!=null? deptTerminal : "";
	}
	
	/**
	 * 获取出发机场的时区
	 * @return 出发机场的时区
	 */
	public String getDeptTimeZone() {
		return deptTimeZone!=null? deptTimeZone : "";
	}

	/**
	 * 获取出发机场天气
	 * @return 出发机场天气
	 */
	public String getDeptWeather() {
		return deptWeather!=null? deptWeather : "";
	}
	
	/**
	 * 获取到达机场名称
	 * @return 到达机场名称
	 */
	public String getDestAirportName() {
		return destAirportName!=null? destAirportName : "";
	}
	
	/**
	 * 获取备降到达时间
	 * @return 备降到达时间
	 */
	public String getDestAlternateTime() {
		return destAlternateTime!=null? destAlternateTime : "";
	}
	
	/**
	 * 获取终点城市
	 * @return 终点城市名称
	 */
	public String getDestCity() {
		return destCity!=null? destCity : "";
	}
	
	/**
	 * 获取到达城市三字码
	 * @return 到达城市三字码
	 */
	public String getDestCityCode() {
		return destCityCode!=null? destCityCode : "";
	}
	
	/**
	 * 获取到达延误时间
	 * @return 到达延误时间
	 */
	public int getDestDelayTime() {
		return destDelayTime;
	}
	
	/**
	 * 获取到达机场出口
	 * @return 到达机场出口
	 */
	public String getDestExit() {
		return destExit!=null? destExit : "";
	}

	/**
	 * 获取到达航班日期
	 * @return 到达航班日期
	 */
	public String getDestFlightDate() {
		return destFlightDate!=null? destFlightDate : "";
	}
	
	/**
	 * 获取到达城市温度
	 * @return 到达城市温度
	 */
	public String getDestTemp() {
		return destTemp!=null? destTemp : "";
	}
	

	/**
	 * 获取到达机场的航站楼
	 * @return 到达机场的航站楼
	 */
	public String getDestTerminal() {
		return destTerminal!=null? destTerminal : "";
	}
	
	/**
	 * 获取到达机场的时区
	 * @return 到达机场的时区
	 */
	public String getDestTimeZone() {
		return destTimeZone!=null? destTimeZone : "";
	}
	
	/**
	 * 获取目的机场天气
	 * @return 目的机场天气
	 */
	public String getDestWeather() {
		return destWeather!=null? destWeather : "";
	}
	
	/**
	 * 获取出发终点飞行里程描述
	 * @return 出发终点飞行里程描述
	 */
	public String getDistanceDesc() {
		return distanceDesc != null ? distanceDesc : "";
	}
	
	/**
	 * 获取估算起飞时间
	 * @return 估算起飞时间
	 */
	public String getEstimateDeptDate() {
		return estimateDeptDate != null ? estimateDeptDate : "";
	}
	
	/**
	 * 获取估算抵达时间
	 * @return 估算抵达时间
	 */
	public String getEstimateDestDate() {
		return estimateDestDate != null ? estimateDestDate : "";
	}
	
	/**
	 * 获取预计降落时间
	 * @return 预计降落时间
	 */
	public String getEta() {
		return eta != null ? eta : "";
	}
	
	/**
	 * 获取预计起飞时间
	 * @return 预计起飞时间
	 */
	public String getEtd() {
		return etd != null ? etd : "";
	}

	/**
	 * 获取航班号
	 * @return 航班号
	 */
	public String getFlightNo() {
		return flightNo != null ? flightNo : "";
	}
	
	/**
	 * 获取航班状态
	 * @return 航班状态
	 */
	public String getFlightStatus() {
		return flightStatus != null ? flightStatus : "";
	}
	
	/**
	 * 获取经停信息
	 * @return 经停信息
	 */
	public List<FlightStopInfo> getFlightStopInfoList() {
		// Unlike the String getters, there is no substitution here: this is null until set. It
		// returns the stored list itself, so changes made through it show up in this object.
		return flightStopInfoList;
	}
	
	/**
	 * 获取航班动态子状态
	 * @return 航班动态子状态
	 */
	public String getFlightSubStatus() {
		return flightSubStatus != null ? flightSubStatus : "";
	}
	
	/**
	 * 获取飞机飞行距离
	 * @return 飞机飞行距离
	 */
	public int getFlyDistance() {
		return flyDistance;
	}
	
	/**
	 * 获取航线图的title,如:安庆 ---> 济南
	 * @return 航线图的title,如:安庆 ---> 济南
	 */
	public String getFlyMapTitle() {
		return flyMapTitle != null ? flyMapTitle : "";
	}
	
	/**
	 * 获取飞行进度比例
	 * @return 飞行进度比例
	 */
	public double getFlyRatio() {
		// Defaults to 0.0 when unset. Nothing here limits the range of the value.
		return flyRatio;
	}
	
	/**
	 * 获取飞行时间
	 * @return 飞行时间
	 */
	public int getFlyTime() {
		return flyTime;
	}
	
	/**
	 * 获取飞行时间描述，如:飞行时间约2小时19分钟
	 * @return 飞行时间描述，如:飞行时间约2小时19分钟
	 */
	public String getFlyTimeDesc() {
		return flyTimeDesc != null ? flyTimeDesc : "";
	}
	
	/**
	 * 获取提示信息内容
	 * @return 提示信息内容
	 */
	public List<String> getHintContent() {
		// Returns null until set. hintContent and hintTitle are set separately, and nothing in
		// this class keeps them the same length, so pairing them by index needs a bounds check.
		return hintContent;
	}
	
	/**
	 * 获取提示信息标题
	 * @return 提示信息标题
	 */
	public List<String> getHintTitle() {
		return hintTitle;
	}
	
	/**
	 * 获取主承运航空公司
	 * @return 主承运航空公司
	 */
	public String getHostAirline() {
		return hostAirline != null ? hostAirline : "";
	}

	/**
	 * 获取主航班描述
	 * @return 主航班描述
	 */
	public String getHostFlightDesc() {
		// Unlike most String getters here, this returns null when unset rather than "".
		return hostFlightDesc;
	}
	
	/**
	 * 获取是否显示出发登机口地图
	 * @return 是否显示出发登机口地图
	 */
	public int getIsShowDeptGateMap() {
		// An int flag rather than a boolean; it reads 0 when never set.
		return isShowDeptGateMap;
	}

	/**
	 * 获取是否在地面
	 * @return 是否在地面
	 */
	public Boolean getLandPos() {
		// The Boolean wrapper can be null when unset. Unboxing it straight into a boolean then
		// throws NullPointerException.
		return landPos;
	}
	
	/**
	 * 获取餐食信息
	 * @return 餐食信息
	 */
	public String getMeal() {
		return meal != null ? meal : "";
	}

	/**
	 * 获取消息内容
	 * @return 消息内容
	 */
	public String getMsgContent() {
		return msgContent!=null? msgContent : "";
	}

	/**
	 * 获取标题
	 * @return 标题
	 */
	public String getMsgTitle() {
		return msgTitle!=null? msgTitle : "";
	}
	
	/**
	 * 获取消息链接
	 * @return 消息链接
	 */
	public String getMsgUrl() {
		// Returns null when unset rather than "", unlike most String getters here.
		return msgUrl;
	}
	
	/**
	 * 获取机龄
	 * @return 机龄
	 */
	public String getPlaneAge() {
		return planeAge != null ? planeAge : "";
	}
	
	/**
	 * 获取飞机注册号
	 * @return 飞机注册号
	 */
	public String getPlaneRegNo() {
		return planeRegNo != null ? planeRegNo : "";
	}
	
	/**
	 * 获取机型
	 * @return 机型
	 */
	public String getPlaneType() {
		return planeType != null ? planeType : "";
	}
	
	/**
	 * 获取前序航班出发城市
	 * @return 前序航班出发城市
	 */
	public String getPreDeptCity() {
		return preDeptCity != null ? preDeptCity : "";
	}
	
	/**
	 * 获取前序航班起飞实际延误时间
	 * @return 前序航班起飞实际延误时间
	 */
	public int getPreDeptDelayTime() {
		return preDeptDelayTime;
	}
	
	/**
	 * 获取前序航班到达城市
	 * @return 前序航班到达城市
	 */
	public String getPreDestCity() {
		return preDestCity != null ? preDestCity : "";
	}
	
	/**
	 * 获取前序航班到达实际延误时间
	 * @return 前序航班到达实际延误时间
	 */
	public int getPreDestDelayTime() {
		return preDestDelayTime;
	}
	
	/**
	 * 获取前序航班号
	 * @return 前序航班号
	 */
	public String getPreFlightNo() {
		return preFlightNo != null ? preFlightNo : "";
	}
	
	/**
	 * 获取前序航班状态
	 * @return 前序航班状态
	 */
	public String getPreFlightStatus() {
		return preFlightStatus != null ? preFlightStatus : "";
	}
	
	/**
	 * 获取前序航班状态描述
	 * @return 前序航班状态描述
	 */
	public String getPreFlightStatusDesc() {
		return preFlightStatusDesc != null ? preFlightStatusDesc : "";
	}
	
	/**
	 * 获取计划降落时间
	 * @return 计划降落时间
	 */
	public String getSta() {
		return sta != null ? sta : "";
	}
	
	/**
	 * 获取计划起飞时间
	 * @return 计划起飞时间
	 */
	public String getStd() {
		return std != null ? std : "";
	}

	/**
	 * 是否显示具体时间
	 * @return 是否显示具体时间
	 */
	public boolean isShowDate() {
		// Under JavaBeans naming, this pair (isShowDate/setShowDate) exposes the property as
		// "showDate", not "isShowDate". It is false when never set.
		return isShowDate;
	}
	
	/**
	 * 设置实际起飞时间
	 * @param actualDeptDate 实际起飞时间 
	 */
	public void setActualDeptDate(String actualDeptDate) {
		// Null is accepted and kept; getActualDeptDate maps it back to "". The other String
		// setters in this class follow the same rule.
		this.actualDeptDate = actualDeptDate;
	}

	/**
	 * 设置实际到达时间
	 * @param actualDestDate 实际到达时间
	 */
	public void setActualDestDate(String actualDestDate) {
		this.actualDestDate = actualDestDate;
	}
	
	/**
	 * 设置航空公司代码
	 * @param airlineCode 航空公司代码
	 */
	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	/**
	 * 设置航空公司名称
	 * @param airlineName 航空公司名称
	 */
	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	/**
	 * 设置备降状态
	 * @param alernateStatus 备降状态
	 */
	public void setAlernateStatus(String alernateStatus) {
		this.alernateStatus = alernateStatus;
	}
	
	/**
	 * 设置备降机场
	 * @param alternateAirport 备降机场
	 */
	public void setAlternateAirport(String alternateAirport) {
		this.alternateAirport = alternateAirport;
	}
	
	/**
	 * 设置备降信息提示框当中的时间
	 * @param alternateDate 备降信息提示框当中的时间
	 */
	public void setAlternateDate(String alternateDate) {
		this.alternateDate = alternateDate;
	}
	
	/**
	 * 设置备降机场的时区
	 * @param alternateTimeZone 备降机场的时区
	 */
	public void setAlternateTimeZone(String alternateTimeZone) {
		this.alternateTimeZone = alternateTimeZone;
	}
	
	/**
	 * 设置实际落地时间，飞行折线图要用
	 * @param ata 实际落地时间，飞行折线图要用
	 */
	public void setAta(String ata) {
		this.ata = ata;
	}
	
	/**
	 * 设置实际起飞时间，飞行折线图要用
	 * @param atd 实际起飞时间，飞行折线图要用
	 */
	public void setAtd(String atd) {
		this.atd = atd;
	}
	
	/**
	 * 设置是否可预测
	 * @param canPredict 是否可预测
	 */
	public void setCanPredict(int canPredict) {
		this.canPredict = canPredict;
	}
	
	/**
	 * 设置行李转盘
	 * @param carousel 行李转盘
	 */
	public void setCarousel(String carousel){
		this.carousel=carousel;
	}

	/**
	 * 设置值机柜台信息
	 * @param ckiCounter 值机柜台信息
	 */
	public void setCkiCounter(String ckiCounter) {
		this.ckiCounter = ckiCounter;
	}
	

	/**
	 * 设置出发机场名称
	 * @param deptAirportName 出发机场名称
	 */
	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}
	
	/**
	 * 设置备降出发时间
	 * @param deptAlternateTime 备降出发时间
	 */
	public void setDeptAlternateTime(String deptAlternateTime) {
		this.deptAlternateTime = deptAlternateTime;
	}
	
	/**
	 * 设置起点城市
	 * @param deptCity 起点城市
	 */
	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	/**
	 * 设置起点城市三字码
	 * @param deptCityCode 起点城市三字码
	 */
	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}

	/**
	 * 设置出发延误时间
	 * @param deptDelayTime 出发延误时间
	 */
	public void setDeptDelayTime(int deptDelayTime) {
		this.deptDelayTime = deptDelayTime;
	}

	/**
	 * 设置出发航班日期
	 * @param deptFlightDate 出发航班日期
	 */
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	/**
	 * 设置出发登机口
	 * @param deptGate 出发登机口
	 */
	public void setDeptGate(String deptGate) {
		this.deptGate = deptGate;
	}
	
	/**
	 * 设置起飞机场温度
	 * @param deptTemp 起飞机场温度
	 */
	public void setDeptTemp(String deptTemp) {
		this.deptTemp = deptTemp;
	}

	/**
	 * 设置出发航站楼
	 * @param deptTerminal 出发航站楼
	 */
	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	/**
	 * 设置出发机场的时区
	 * @param deptTimeZone 出发机场的时区
	 */
	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}
	
	/**
	 * 设置出发机场天气
	 * @param deptWeather 出发机场天气
	 */
	public void setDeptWeather(String deptWeather) {
		this.deptWeather = deptWeather;
	}
	
	/**
	 * 设置到达机场名称
	 * @param destAirportName 到达机场名称
	 */
	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}

	/**
	 * 设置备降到达时间
	 * @param destAlternateTime 备降到达时间
	 */
	public void setDestAlternateTime(String destAlternateTime) {
		this.destAlternateTime = destAlternateTime;
	}
	
	/**
	 * 设置到达城市名称
	 * @param destCity 到达城市名称
	 */
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	/**
	 * 设置到达城市三字码
	 * @param destCityCode 到达城市三字码
	 */
	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}

	/**
	 * 设置到达延误时间
	 * @param destDelayTime 到达延误时间
	 */
	public void setDestDelayTime(int destDelayTime) {
		this.destDelayTime = destDelayTime;
	}
	
	/**
	 * 设置到达机场出口
	 * @param destExit 到达机场出口
	 */
	public void setDestExit(String destExit) {
		this.destExit = destExit;
	}
	
	/**
	 * 设置到达航班日期
	 * @param destFlightDate 到达航班日期
	 */
	public void setDestFlightDate(String destFlightDate) {
		this.destFlightDate = destFlightDate;
	}

	/**
	 * 设置到达城市温度
	 * @param destTemp 到达城市温度
	 */
	public void setDestTemp(String destTemp) {
		this.destTemp = destTemp;
	}
	
	/**
	 * 设置到达机场的航站楼
	 * @param destTerminal 到达机场的航站楼
	 */
	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}
	
	/**
	 * 设置到达机场的时区
	 * @param destTimeZone 到达机场的时区
	 */
	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}
	
	/**
	 * 设置目的机场天气
	 * @param destWeather 目的机场天气
	 */
	public void setDestWeather(String destWeather) {
		this.destWeather = destWeather;
	}
	
	/**
	 * 设置出发终点飞行里程描述
	 * @param distanceDesc 出发终点飞行里程描述
	 */
	public void setDistanceDesc(String distanceDesc) {
		this.distanceDesc = distanceDesc;
	}
	
	/**
	 * 设置估算起飞时间
	 * @param estimateDeptDate 估算起飞时间
	 */
	public void setEstimateDeptDate(String estimateDeptDate) {
		this.estimateDeptDate = estimateDeptDate;
	}
	
	/**
	 * 设置估算抵达时间
	 * @param estimateDestDate 估算抵达时间
	 */
	public void setEstimateDestDate(String estimateDestDate) {
		this.estimateDestDate = estimateDestDate;
	}
	
	/**
	 * 设置预计降落时间
	 * @param eta 预计降落时间
	 */
	public void setEta(String eta) {
		this.eta = eta;
	}
	
	/**
	 * 设置预计起飞时间
	 * @param etd 预计起飞时间
	 */
	public void setEtd(String etd) {
		this.etd = etd;
	}

	/**
	 * 设置航班号
	 * @param flightNo 航班号
	 */
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	/**
	 * 设置航班状态
	 * @param flightStatus 航班状态
	 */
	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}
	
	/**
	 * 设置经停信息
	 * @param flightStopInfoList 经停信息
	 */
	public void setFlightStopInfoList(List<FlightStopInfo> flightStopInfoList) {
		// Keeps the caller's list reference, so later changes to that list show up here.
		this.flightStopInfoList = flightStopInfoList;
	}

	/**
	 * 设置航班动态子状态
	 * @param flightSubStatus 航班动态子状态
	 */
	public void setFlightSubStatus(String flightSubStatus) {
		this.flightSubStatus = flightSubStatus;
	}
	
	/**
	 * 设置飞机飞行距离
	 * @param flyDistance 飞机飞行距离
	 */
	public void setFlyDistance(int flyDistance) {
		this.flyDistance = flyDistance;
	}
	
	/**
	 * 设置航线图的title,如:安庆 ---> 济南
	 * @param flyMapTitle 航线图的title,如:安庆 ---> 济南
	 */
	public void setFlyMapTitle(String flyMapTitle) {
		this.flyMapTitle = flyMapTitle;
	}
	
	/**
	 * 设置飞行进度比例
	 * @param flyRatio 飞行进度比例
	 */
	public void setFlyRatio(double flyRatio) {
		this.flyRatio = flyRatio;
	}
	
	/**
	 * 设置飞行时间
	 * @param flyTime 飞行时间
	 */
	public void setFlyTime(int flyTime) {
		this.flyTime = flyTime;
	}
	
	/**
	 * 设置飞行时间描述，如:飞行时间约2小时19分钟
	 * @param flyTimeDesc 飞行时间描述，如:飞行时间约2小时19分钟
	 */
	public void setFlyTimeDesc(String flyTimeDesc) {
		this.flyTimeDesc = flyTimeDesc;
	}
	
	/**
	 * 设置提示信息内容
	 * @param hintContent 提示信息内容
	 */
	public void setHintContent(List<String> hintContent) {
		this.hintContent = hintContent;
	}
	
	/**
	 * 设置提示信息标题
	 * @param hintTitle 提示信息标题
	 */
	public void setHintTitle(List<String> hintTitle) {
		this.hintTitle = hintTitle;
	}
	
	/**
	 * 设置主承运航空公司
	 * @param hostAirline 主承运航空公司
	 */
	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	/**
	 * 设置主航班描述
	 * @param hostFlightDesc 主航班描述
	 */
	public void setHostFlightDesc(String hostFlightDesc) {
		this.hostFlightDesc = hostFlightDesc;
	}
	
	/**
	 * 设置是否显示出发登机口地图
	 * @param isShowDeptGateMap 是否显示出发登机口地图
	 */
	public void setIsShowDeptGateMap(int isShowDeptGateMap) {
		this.isShowDeptGateMap = isShowDeptGateMap;
	}
	
	/**
	 * 设置是否在地面
	 * @param landPos 是否在地面
	 */
	public void setLandPos(Boolean landPos) {
		// Passing null returns landPos to its unset state.
		this.landPos = landPos;
	}
	
	/**
	 * 设置餐食信息
	 * @param meal 餐食信息
	 */
	public void setMeal(String meal) {
		this.meal = meal;
	}
	
	
	/**
	 * 设置消息内容
	 * @param msgContent 消息内容
	 */
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	
	/**
	 * 设置标题
	 * @param msgTitle 标题
	 */
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	
	/**
	 * 设置消息链接
	 * @param msgUrl 消息链接
	 */
	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}
	
	/**
	 * 设置机龄
	 * @param planeAge 机龄
	 */
	public void setPlaneAge(String planeAge) {
		this.planeAge = planeAge;
	}
	
	/**
	 * 设置飞机注册号
	 * @param planeRegNo 飞机注册号
	 */
	public void setPlaneRegNo(String planeRegNo) {
		this.planeRegNo = planeRegNo;
	}
	
	/**
	 * 设置机型
	 * @param planeType 机型
	 */
	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}
	
	/**
	 * 设置前序航班出发城市
	 * @param preDeptCity 前序航班出发城市
	 */
	public void setPreDeptCity(String preDeptCity) {
		this.preDeptCity = preDeptCity;
	}
	
	/**
	 * 设置前序航班起飞实际延误时间
	 * @param preDeptDelayTime 前序航班起飞实际延误时间
	 */
	public void setPreDeptDelayTime(int preDeptDelayTime) {
		this.preDeptDelayTime = preDeptDelayTime;
	}
	
	/**
	 * 设置前序航班到达城市
	 * @param preDestCity 前序航班到达城市
	 */
	public void setPreDestCity(String preDestCity) {
		this.preDestCity = preDestCity;
	}
	
	/**
	 * 设置前序航班到达实际延误时间
	 * @param preDestDelayTime 前序航班到达实际延误时间
	 */
	public void setPreDestDelayTime(int preDestDelayTime) {
		this.preDestDelayTime = preDestDelayTime;
	}
	
	/**
	 * 设置前序航班号
	 * @param preFlightNo 前序航班号
	 */
	public void setPreFlightNo(String preFlightNo) {
		this.preFlightNo = preFlightNo;
	}
	
	/**
	 * 设置前序航班状态
	 * @param preFlightStatus 前序航班状态
	 */
	public void setPreFlightStatus(String preFlightStatus) {
		this.preFlightStatus = preFlightStatus;
	}
	
	/**
	 * 设置前序航班状态描述
	 * @param preFlightStatusDesc 前序航班状态描述
	 */
	public void setPreFlightStatusDesc(String preFlightStatusDesc) {
		this.preFlightStatusDesc = preFlightStatusDesc;
	}
	
	/**
	 * 设置是否显示具体时间
	 * @param isShowDate 是否显示具体时间
	 */
	public void setShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}
	
	/**
	 * 设置计划降落时间
	 * @param sta 计划降落时间
	 */
	public void setSta(String sta) {
		this.sta = sta;
	}
	
	/**
	 * 设置计划起飞时间
	 * @param std 计划起飞时间
	 */
	public void setStd(String std) {
		this.std = std;
	}

	/** Id of the user's follow of this flight; 0 while it is not followed. */
	private long subId;

	public long getSubId() {
		return subId;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	/** The flight's news line (shown above the details, opens the news page): its title and time. */
	private String flightInfoTitle;
	private String flightInfoTime;
	/** 1: the departure airport's indoor map shows the check-in counters. */
	private int isShowDeptCkiCounterMap;
	/** 1: the arrival airport's indoor map shows the baggage carousels. */
	private int isShowDestCarouselMap;
	/** How passengers leave the plane at the arrival airport (e.g. by shuttle bus). */
	private String destLandPosDesc;
	/** The contacts the user subscribed this flight for. */
	private List<com.braranor.android.lib.common.s2c.S2cContactInfo> contactInfoList;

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

	public String getDestLandPosDesc() {
		return destLandPosDesc;
	}

	public void setDestLandPosDesc(String destLandPosDesc) {
		this.destLandPosDesc = destLandPosDesc;
	}

	public List<com.braranor.android.lib.common.s2c.S2cContactInfo> getContactInfoList() {
		return contactInfoList;
	}

	public void setContactInfoList(List<com.braranor.android.lib.common.s2c.S2cContactInfo> contactInfoList) {
		this.contactInfoList = contactInfoList;
	}
}
