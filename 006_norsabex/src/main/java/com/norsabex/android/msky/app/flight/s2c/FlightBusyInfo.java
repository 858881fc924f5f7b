/*
 * Bundles busy-or-idle figures for a flight: a busy ratio, busy and idle thresholds, and two
 * scheduled flying quantities. The class only stores them and makes no comparison, so any judging
 * of the ratio against the thresholds is left to callers.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 航班忙闲信息
 */
public class FlightBusyInfo implements S2cParamInf {

	/**
	 * Java serialization reads this fixed id, and changing it makes previously serialized objects
	 * fail to load.
	 */
	private static final long serialVersionUID = -5297446497983656975L;

	private int scheduleFlyHour;
	private int scheduleFlyTime;
	private double busyRatio;
	private double busyThreshold;
	private double idleThreshold;
	
	public double getBusyRatio() {
		return busyRatio;
	}
	public void setBusyRatio(double busyRatio) {
		this.busyRatio = busyRatio;
	}
	public double getBusyThreshold() {
		return busyThreshold;
	}
	public void setBusyThreshold(double busyThreshold) {
		this.busyThreshold = busyThreshold;
	}
	public double getIdleThreshold() {
		return idleThreshold;
	}
	public void setIdleThreshold(double idleThreshold) {
		this.idleThreshold = idleThreshold;
	}
	public int getScheduleFlyHour() {
		return scheduleFlyHour;
	}
	public void setScheduleFlyHour(int scheduleFlyHour) {
		this.scheduleFlyHour = scheduleFlyHour;
	}
	public int getScheduleFlyTime() {
		return scheduleFlyTime;
	}
	public void setScheduleFlyTime(int scheduleFlyTime) {
		this.scheduleFlyTime = scheduleFlyTime;
	}
	
	
}
