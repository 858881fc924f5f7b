/*
 * Holds a login response as a serializable bean: error code and texts, a sns flag, user info,
 * weather and trip arrays, trip status and a login status. Each field is reached through a getter
 * and setter pair with no checks. The class keeps no state beyond these fields and performs no
 * conversion.
 */
package com.norsabex.android.msky.user.login.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import java.io.Serializable;

public class S2cUserLgnNew implements S2cParamInf,Serializable
{
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 640901919151901889L;
    /** 错误码 */
    private int errorCode;
    /** 错误描述 */
    private String errorDesc;
    /** 错误信息 */
    private String errorMessage;
    /** sns */
    private boolean sns;
    /** 用户信息 */
    private S2cUserinfo userInfo;
    /** 天气信息 */
    private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];
    /** 行程信息 */
    private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
    /** 行程状态 */
    private S2cTripStat ptripstat;
    /* 用户登录状态 */
    private int loginStatus;
    
    public int getErrorCode()
    {
        return errorCode;
    }
    
    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }
    
    public String getErrorDesc()
    {
        return errorDesc;
    }
    
    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }
    
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
    
    public boolean isSns()
    {
        return sns;
    }
    
    public void setSns(boolean sns)
    {
        this.sns = sns;
    }
    
    public S2cUserinfo getUserInfo()
    {
        return userInfo;
    }
    
    public void setUserInfo(S2cUserinfo userInfo)
    {
        this.userInfo = userInfo;
    }
    
    public S2cWeatherSub[] getPweatherarray()
    {
        return pweatherarray;
    }
    
    /**
     * Keeps the caller's array reference, so later changes to that array show through the getter.
     */
    public void setPweatherarray(S2cWeatherSub[] pweatherarray)
    {
        this.pweatherarray = pweatherarray;
    }
    
    public S2cTravelSub[] getPtraveldata()
    {
        return ptraveldata;
    }
    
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
    
    public int getLoginStatus()
    {
        return loginStatus;
    }
    
    public void setLoginStatus(int loginStatus)
    {
        this.loginStatus = loginStatus;
    }
    
}
