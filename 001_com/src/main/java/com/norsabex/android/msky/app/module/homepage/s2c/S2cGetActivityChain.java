/*
 * Getter-only response describing one flight's departure and arrival state, plus an ActivityInfo
 * and a list of FlightAssistantPointBean timeline nodes. Each side pairs a time-type code with a
 * time string; the sample shows one as a date-time and the other as display text, so neither is
 * parsed here.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ActivityInfo;

import java.util.List;

public class S2cGetActivityChain implements S2cParamInf{

    /**
     * flightStatus : 0
     * deptTimeType : 1
     * deptTime : 2017-08-05 11:50
     * deptTerminal : T2
     * destTimeType : 2
     * destTime : 预计16：20
     * destTerminal : T1
     * flightStatusTitle : 航班未起飞
     * investigatedStatus : 0
     */

    private String flightStatus;
    private String deptTimeType;
    private String deptTime;
    private String deptTerminal;
    private String destTimeType;
    private String destTime;
    private String destTerminal;
    private String flightStatusTitle;
    /**
     * A plain int, so it reads 0 if never set.
     */
    private int investigatedStatus;
    private ActivityInfo activityInfo;
    /**
     * Null unless populated, so iterate only after a null check.
     */
    private List<FlightAssistantPointBean> pointBeanList;

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public String getDeptTimeType() {
        return deptTimeType;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public String getDestTime() {
        return destTime;
    }

    public String getDestTimeType() {
        return destTimeType;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public String getFlightStatusTitle() {
        return flightStatusTitle;
    }

    public int getInvestigatedStatus() {
        return investigatedStatus;
    }

    public List<FlightAssistantPointBean> getPointBeanList() {
        return pointBeanList;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }
}
