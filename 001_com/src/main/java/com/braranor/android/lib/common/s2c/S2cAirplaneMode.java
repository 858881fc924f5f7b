/*
 * Groups the data for one flight-mode session: flight identity, start and end times, durations,
 * route, scheduled times, time zones and a FlyModeParameter. Each field is read and written
 * through its own accessor, with no logic linking them.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.entity.FlyModeParameter;

import java.io.Serializable;

/**
 * 飞行模式数据类
 * 
 */
public class S2cAirplaneMode  implements Serializable{
	
	/**航班信息中航班号\航空公司码*/
	private String flightNo;
	private String airCorp;
	/**进行飞行模式的起始时间*/
	private long flyModeStartTime;
	/**进行飞行模式的结束时间*/
	private long flyModeEndTime;
	/**停靠时长*/
	private String tpm;
	/**实际飞行时长*/
	private String flyTime;
	/**航线数据*/
	private S2cOfflineRoute flightRoute;
	/**起飞时间*/
	private String schDatePtd;
	/**降落时间*/
	private String arrDatePta;
	/**起飞时区*/
	private String deptTimeZone;
	/**目的地时区*/
	private String destTimeZone;
	/**
	 * Stays null until set, so callers must check it before use.
	 */
	private FlyModeParameter parameter;
	
	public FlyModeParameter getParameter() {
		return parameter;
	}

	public void setParameter(FlyModeParameter parameter) {
		this.parameter = parameter;
	}

	public String getDeptTimeZone() {
		return deptTimeZone;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public long getFlyModeStartTime() {
		return flyModeStartTime;
	}

	public void setFlyModeStartTime(long flyModeStartTime) {
		this.flyModeStartTime = flyModeStartTime;
	}

	public String getTpm() {
		return tpm;
	}

	public void setTpm(String tpm) {
		this.tpm = tpm;
	}

	public S2cOfflineRoute getFlightRoute() {
		return flightRoute;
	}

	public void setFlightRoute(S2cOfflineRoute flightRoute) {
		this.flightRoute = flightRoute;
	}

	public String getArrDatePta() {
		return arrDatePta;
	}

	public void setArrDatePta(String arrDatePta) {
		this.arrDatePta = arrDatePta;
	}

	public String getSchDatePtd() {
		return schDatePtd;
	}

	public void setSchDatePtd(String schDatePtd) {
		this.schDatePtd = schDatePtd;
	}

	public String getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	public String getDestTimeZone() {
		return destTimeZone;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public long getFlyModeEndTime() {
		return flyModeEndTime;
	}

	public void setFlyModeEndTime(long flyModeEndTime) {
		this.flyModeEndTime = flyModeEndTime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getAirCorp() {
		return airCorp;
	}
	
}
