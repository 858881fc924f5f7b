/*
 * Holds a server response as a serializable bean whose fields are set and read through plain
 * getters and setters, with no logic or validation. Fields left unset keep Java defaults: false, 0
 * or null.
 */
package com.norsabex.android.msky.user.login.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.S2cUserinfo;

import java.io.Serializable;

public class S2cTwitter implements S2cParamInf,Serializable
{
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /** sns */
    private boolean sns;
    /** 用户信息 */
    private S2cUserinfo s2cUserinfo;
    /** 行程信息 */
    private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
    /** 行程状态 */
    private S2cTripStat ptripstat;
    
    private S2cUserinfoNew s2cUserinfonew;
    
    /**
     * regflag defaults to 0 and forceAuthen to null when the response does not set them.
     */
    private int regflag;
    
    private String forceAuthen;
    
    public boolean isSns()
    {
        return sns;
    }
    
    public void setSns(boolean sns)
    {
        this.sns = sns;
    }
    
    public S2cUserinfo getS2cUserinfo()
    {
        return s2cUserinfo;
    }
    
    public void setS2cUserinfo(S2cUserinfo s2cUserinfo)
    {
        this.s2cUserinfo = s2cUserinfo;
    }
    
    public S2cTravelSub[] getPtraveldata()
    {
        return ptraveldata;
    }
    
    /**
     * Stores the given array reference as is; passing null replaces the empty default.
     */
    public void setPtraveldata(S2cTravelSub[] ptraveldata)
    {
        this.ptraveldata = ptraveldata;
    }
    
    public S2cTripStat getPtripstat()
    {
        return ptripstat;
    }
    
    public void setPtripstat(S2cTripStat ptripstat)
    {
        this.ptripstat = ptripstat;
    }
    
    public S2cUserinfoNew getS2cUserinfonew()
    {
        return s2cUserinfonew;
    }
    
    public void setS2cUserinfonew(S2cUserinfoNew s2cUserinfonew)
    {
        this.s2cUserinfonew = s2cUserinfonew;
    }
    
    public int getRegflag()
    {
        return regflag;
    }
    
    public void setRegflag(int regflag)
    {
        this.regflag = regflag;
    }
    
    public String getForceAuthen()
    {
        return forceAuthen;
    }
    
    public void setForceAuthen(String forceAuthen)
    {
        this.forceAuthen = forceAuthen;
    }
    
}
