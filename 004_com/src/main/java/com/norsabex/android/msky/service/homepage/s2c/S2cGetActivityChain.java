/*
 * Response body for the flight assistant: a list of timeline points, the flight status and its
 * title, terminals, departure and arrival times with their type strings, an ActivityInfo and an
 * int investigatedStatus. Only getters are declared, and any field that is never filled reads as
 * null or 0.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ActivityInfo;

import java.util.List;

/**
 * 航旅助手应答协议
 */
public class S2cGetActivityChain implements S2cParamInf{

	/**
	 * Kept in the order received; each point carries its own pointNo, which this class never
	 * checks against list position.
	 */
	private List<FlightAssistantPointBean> pointBeanList;

	// 航班状态
	private String flightStatus;
	
	private String flightStatusTitle;

	// 起飞航站楼
	private String deptTerminal;

	// 到达航站楼
	private String destTerminal;

	/**
	 * Times and their type strings are kept as text, and no parsing happens here.
	 */
	private String deptTime;

	private String destTime;

	private String deptTimeType;

	private String destTimeType;

	private ActivityInfo activityInfo;

	private int investigatedStatus;
	
	public int getInvestigatedStatus() {
		return investigatedStatus;
	}

	public List<FlightAssistantPointBean> getPointBeanList() {
		return pointBeanList;
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public String getDeptTime() {
		return deptTime;
	}

	public String getDestTime() {
		return destTime;
	}

	public String getDeptTimeType() {
		return deptTimeType;
	}

	public String getDestTimeType() {
		return destTimeType;
	}

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public String getFlightStatusTitle() {
		return flightStatusTitle;
	}
	

}
