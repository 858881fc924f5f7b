/*
 * Holds a congestion ratio with busy and idle thresholds, plus two scheduled flight durations as
 * ints. The class only stores these; comparing the ratio against the thresholds is not done here.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class FlightBusyInfo implements S2cParamInf {
    /**
     * Fixed serialVersionUID so serialized instances stay readable after a compatible rebuild.
     */
    private static final long serialVersionUID = -5297446497983656975L;
    /**
     * 拥堵指数
     */
    private double busyRatio;
    /**
     * 拥堵飞行时长
     */
    private int scheduleFlyHour;
    /**
     * 可破冰时长
     */
    private int scheduleFlyTime;

    /**
     * busyRatio and both thresholds are doubles, so a comparison such as ratio >= busyThreshold
     * works on fractional values.
     */
    public double getBusyRatio() {
        return busyRatio;
    }

    public void setBusyRatio(double busyRatio) {
        this.busyRatio = busyRatio;
    }

    /**
     * busyThreshold and idleThreshold are declared below their accessors; in Java field order
     * inside a class does not affect access.
     */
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

    /**
     * 拥堵阈值
     */
    private double busyThreshold;
    /**
     * 空闲阈值
     */
    private double idleThreshold;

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
