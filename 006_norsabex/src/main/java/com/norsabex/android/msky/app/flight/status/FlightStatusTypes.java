/*
 * Groups flight-status strings into categories, with static checks that compare a status by exact
 * string equality against fixed constants. The groups overlap: the plan status is both normal and
 * attention, and the delayed status is both changed and attention, so a caller testing several
 * checks may get more than one true. Every check returns false for null or empty input before
 * comparing. Any string outside the constants, including one with extra spaces, matches no group.
 */
package com.norsabex.android.msky.app.flight.status;

import android.text.TextUtils;

/**
 * 航班动态中航班状态分类辅助类.
 * 
 */
public class FlightStatusTypes
{
    /** 备降 返航 取消 延误 航班状态 常量 */
    public static final String STATUS_BACKUP = "备降";
    public static final String STATUS_RETURN = "返航";
    public static final String STATUS_CANCELLED = "取消";
    public static final String STATUS_DELAYED = "延误";
    
    /** 正常 航班状态 常量 */
    public static final String STATUS_PLAN = "计划";
    public static final String STATUS_TAKE_OFF = "起飞";
    public static final String STATUS_ARRIVED = "到达";
    
    /** 预警 航班状态 常量 */
    public static final String STATUS_WARNING = "预警";
    /** 紧急 航班状态 常量 */
    public static final String STATUS_LOST = "失联";
    public static final String STATUS_INCIDENT = "失事";
    
    /**
     * 判断是否处于备降、返航、取消或延误状态. 
     * 
     * @return true 备降 返航 取消 延误
     */
    public static boolean isChangedStatus(final String status)
    {
        // TextUtils.isEmpty treats null and the empty string alike, so neither reaches the
        // comparisons below.
        if(TextUtils.isEmpty(status))
        {
            return false;
        }
        // Four constants match here; the plan, take-off and arrival strings do not.
        return STATUS_BACKUP.equals(status) || STATUS_RETURN.equals(status) || STATUS_CANCELLED.equals(status) || STATUS_DELAYED.equals(status);
    }
    
    /**
     * 判断在飞行过程中是否处于正常状态. 
     * 
     * @return true 计划 起飞 到达
     */
    public static boolean isNormalStatus(final String status)
    {
        if(TextUtils.isEmpty(status))
        {
            return false;
        }
        return STATUS_PLAN.equals(status) || STATUS_TAKE_OFF.equals(status) || STATUS_ARRIVED.equals(status);
    }

    /**
     * 判断在飞行过程中是否处于预警状态. 
     * 
     * @return true 预警
     */
    public static boolean isWarningStatus(final String status)
    {
        if(TextUtils.isEmpty(status))
        {
            return false;
        }
        return STATUS_WARNING.equals(status);
    }
    
    /**
     * 判断在飞行过程中是否处于紧急状态. 
     * 
     * @return true 失事 失联
     */
    public static boolean isEmergencyStatus(final String status)
    {
        if(TextUtils.isEmpty(status))
        {
            return false;
        }
        // Exactly two values count as emergency; the warning status is not among them.
        return STATUS_INCIDENT.equals(status) || STATUS_LOST.equals(status);
    }
    
    /**
     * 判断是否处于需关注的状态. 
     * 
     * @return true 计划 延误 预警
     */
    public static boolean isAttentionStatus(final String status)
    {
        if(TextUtils.isEmpty(status))
        {
            return false;
        }
        return STATUS_PLAN.equals(status) || STATUS_DELAYED.equals(status) || STATUS_WARNING.equals(status);
    }
    
}
