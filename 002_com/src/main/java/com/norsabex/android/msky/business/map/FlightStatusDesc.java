/*
 * Holds the Chinese status strings used in route data and checks whether a status counts as
 * departed. AirplaneDrawer switches on these same constants.
 */
package com.norsabex.android.msky.business.map;

import android.text.TextUtils;

/**
 * 飞行状态
 */
public class FlightStatusDesc {
    public static final String Plan = "计划";
    public static final String Warning = "预警";
    public static final String Delay = "延误";
    public static final String TakeOff = "起飞";
    public static final String Arrived = "到达";
    public static final String Alternate = "备降";
    public static final String TurnBack = "返航";
    public static final String Cancel = "取消";


    /**
     * 根据航班状态判断当前航班是否已经起飞.
     * 只有起飞、到达、备降才算起飞.
     *
     * @param flightStatus
     * @return
     */
    public static boolean hasNotTakeOff(String flightStatus) {
        // Null or empty counts as not taken off; only TakeOff, Arrived and Alternate return false,
        // so TurnBack and every other string return true.
        return TextUtils.isEmpty(flightStatus)
                || !(flightStatus.equals(TakeOff) || flightStatus.equals(Arrived) || flightStatus.equals(Alternate));
    }
}
