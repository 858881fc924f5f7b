/*
 * Carries the result of adding a trip: an int status, an international flag, a list of activity
 * entries and a description text.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.ActivityInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAddTripByDetr implements S2cParamInf {
    private static final long serialVersionUID = -7372439855794910318L;

    private int detrStatus;  //国际航班添加状态 ：0.机票解析成功 ：：detr；1.其他
    
    private boolean isInternational;//  true:国际航班
    
    private List<ActivityInfo> activityInfoList; //参见活动    
    
    private String desc;

    public int getDetrStatus() {
        return detrStatus;
    }

    public void setDetrStatus(int detrStatus) {
        this.detrStatus = detrStatus;
    }

    /**
     * Reads the primitive flag, which is false on a new instance.
     */
    public boolean isInternational(){
    return isInternational;
    }

    /**
     * Returns the stored list itself, which is null when none has been assigned, so callers must
     * check it before iterating.
     */
    public List<ActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
