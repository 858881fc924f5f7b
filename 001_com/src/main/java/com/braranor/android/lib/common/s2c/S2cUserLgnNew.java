/*
 * Login response bean: a result flag (loginStatus), an error code with two error texts, an sns
 * flag, the user record, and weather, trip and trip-statistics data. Every field has a plain
 * getter and setter; fields are declared between methods, an order Java ignores. Both ints default
 * to 0, which the documented tables map to a failed login with a general error, so a freshly built
 * instance reads as a failure until the setters run.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;

public class S2cUserLgnNew implements S2cParamInf, Serializable
{
    /**
     * Fixes the stream version for Java serialization; changing it breaks reading instances stored
     * under the old value.
     */
    private static final long serialVersionUID = 640901919151901889L;
    
    /**
     * 登陆失败时机器状态<br/>
     * 0：常规错误<br/> 
     * 1：参数错误；<br/> 
     * 2：uid或者密码错误<br/> 
     * 3：状态异常或未完成注册；<br/> 
     * 4：未授权；<br/>
     * 7：session过期；<br/> 
     * 9：服务器超时；<br/> 
     * 10：行程来向登录；<br/> 
     * 11：行程去向登录；<br/> 
     * 12：行程时间格式错误；<br/> 
     * 13：登录失败；<br/> 
     * 14：SNS登录自动注册错误；<br/>
     * 20：没有行程的一键认证测试时，不允许走正常的登录流程。 <br/>
     */
    private int errorCode;
    
    
    /**
     * 错误描素<br/> 
     */
    private String errorDesc;
    
    
    /**
     * 登陆后的相关错误<br/>
     */
    private String errorMessage;
    
    private boolean sns;
    
    /**
     * Null until set; unlike the two arrays further down it has no empty default.
     */
    private S2cTripStat ptripstat;
    
    /**
     * 是否登录成功 <br/> 
     * 1:成功登录;<br/> 
     * 0:错误登录;<br/> 
     */
    private int loginStatus;
    
    
    /**
     * Read together with loginStatus: the code table describes failures only, so the value carries
     * no meaning when loginStatus is 1.
     */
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
    
    /**
     * 用户信息<br/>
     */
    private S2cUserinfo userInfo;
    /**
     * 天气数据<br/>
     */
    private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];
    /**
     * 行程数据<br/>
     */
    private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
    
    public S2cUserinfo getUserInfo()
    {
        return userInfo;
    }
    
    public void setUserInfo(S2cUserinfo userInfo)
    {
        this.userInfo = userInfo;
    }
    
    /**
     * Returns the array itself; it starts empty rather than null, so a loop needs no null check
     * unless setPweatherarray was given null.
     */
    public S2cWeatherSub[] getPweatherarray()
    {
        return pweatherarray;
    }
    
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
    
    public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	/**
	 * Test for 1 exactly; values other than 0 and 1 pass through unchecked.
	 */
	public int getLoginStatus()
    {
        return loginStatus;
    }
    
    public void setLoginStatus(int loginStatus)
    {
        this.loginStatus = loginStatus;
    }
}
