/*
 * Carries the busy level returned for flight hours: a busy ratio, an idle and a busy threshold,
 * and two scheduled flight figures. The class only stores these values; it does not compare
 * busyRatio with the thresholds or check that idleThreshold lies below busyThreshold.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 
 * 组装飞行小时回应的繁忙程度
 */
public class FlightBusyInfo implements S2cParamInf
{
	private static final long serialVersionUID = -5297446497983656975L;
	private double busyRatio;
	private double idleThreshold;
	private double busyThreshold;
	/**
	 * scheduleFlyHour and scheduleFlyTime are ints, so fractional values cannot be held.
	 */
	private int scheduleFlyHour;
	private int scheduleFlyTime;

	public double getBusyRatio()
	{
		return busyRatio;
	}

	public double getBusyThreshold()
	{
		return busyThreshold;
	}

	public double getIdleThreshold()
	{
		return idleThreshold;
	}

	public int getScheduleFlyHour()
	{
		return scheduleFlyHour;
	}

	public int getScheduleFlyTime()
	{
		return scheduleFlyTime;
	}

	public void setBusyRatio(double busyRatio)
	{
		this.busyRatio = busyRatio;
	}

	public void setBusyThreshold(double busyThreshold)
	{
		this.busyThreshold = busyThreshold;
	}

	public void setIdleThreshold(double idleThreshold)
	{
		this.idleThreshold = idleThreshold;
	}

	public void setScheduleFlyHour(int scheduleFlyHour)
	{
		this.scheduleFlyHour = scheduleFlyHour;
	}

	public void setScheduleFlyTime(int scheduleFlyTime)
	{
		this.scheduleFlyTime = scheduleFlyTime;
	}

}
