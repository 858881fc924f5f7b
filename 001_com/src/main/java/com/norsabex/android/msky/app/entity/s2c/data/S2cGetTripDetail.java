/*
 * Bundles a flight status bean, activity info, two strings and a nested ShareInfo for one trip's
 * detail. flightStatus, activityInfo and templateService have setters. tktMonitorStatus and
 * shareInfo have only getters, so no method of this class ever assigns them.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.ActivityInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetTripDetail implements S2cParamInf, Serializable {

    private static final long serialVersionUID = -1304122878483153270L;
    private S2cFlightStatusBean flightStatus;
    private ActivityInfo activityInfo;
    private String tktMonitorStatus;
    private String templateService;
    private ShareInfo shareInfo;

    /**
     * A nested static class with public fields and no accessors, so code reads and writes its
     * values directly. Every field is a String and defaults to null.
     */
    public static class ShareInfo implements S2cParamInf {

        public String deptFlightDate;
        public String flightStatus;
        public String std;
        public String sta;
        public String sharedUrl;
        public String flightNo;

    }

    /**
     * No setter exists for this field in the class, so this returns null unless the value is
     * filled in without calling a method of this class.
     */
    public String getTktMonitorStatus() {
        return tktMonitorStatus;
    }

    public S2cFlightStatusBean getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(S2cFlightStatusBean flightStatus) {
        this.flightStatus = flightStatus;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getTemplateService() {
        return templateService;
    }

    public void setTemplateService(String templateService) {
        this.templateService = templateService;
    }
    
    /**
     * Like getTktMonitorStatus, this returns a field that no method here assigns.
     */
    public ShareInfo getShareInfo(){
        return shareInfo;
    }

}
