/*
 * Holds the server reply for adding a trip: a flight status code, a list of promotion entries, an
 * international-flight flag and a description text. The status code and the description have
 * getters and setters. isInternational and activityInfoList only have getters in this class, so
 * their values can only be filled in from outside the setters.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ActivityInfo;

import java.util.List;

/**
 * 寻航子类
 * 
 */
public class S2cAddTripByDetr implements S2cParamInf
{
    private static final long serialVersionUID = -7372439855794910318L;

    private int detrStatus; // 服务器返回的航班状态
    private List<ActivityInfo> activityInfoList;// 优惠活动列表
    private boolean isInternational; // 是否国际航班,true代表国际
    private String desc;

    public int getDetrStatus()
    {
        return detrStatus;
    }

    public void setDetrStatus(int detrStatus)
    {
        this.detrStatus = detrStatus;
    }

    public boolean isInternational()
    {
        return isInternational;
    }


    public List<ActivityInfo> getActivityInfoList()
    {
        return activityInfoList;
    }


    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

}
