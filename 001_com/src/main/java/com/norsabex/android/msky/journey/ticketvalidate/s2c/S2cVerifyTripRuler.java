/*
 * Holds a trip-verification response: two flags, including auth, the airline names, a prompt and
 * the hotTels list, each with a getter and a setter. It implements S2cParamInf only, so it is not
 * Serializable.
 */
package com.norsabex.android.msky.journey.ticketvalidate.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

public class S2cVerifyTripRuler implements S2cParamInf
{

    /**
     * Booleans default to false and references to null, so an unset auth or mytrip reads false.
     */
    private boolean mytrip;
    private String airName;//航空公司
    private String airNameEn;//航空公司英文名
    /**
     * hotTels is a list of string-to-string maps. The getter returns the stored list itself, so
     * any change a caller makes to it shows up in this object.
     */
    private List<Map<String, String>> hotTels;
    private boolean auth;//是否可以验证行程
    private String prompt;//验证提示 
    public boolean isMytrip()
    {
        return mytrip;
    }
    public void setMytrip(boolean mytrip)
    {
        this.mytrip = mytrip;
    }
    public String getAirName()
    {
        return airName;
    }
    public void setAirName(String airName)
    {
        this.airName = airName;
    }
    public String getAirNameEn()
    {
        return airNameEn;
    }
    public void setAirNameEn(String airNameEn)
    {
        this.airNameEn = airNameEn;
    }
    public List<Map<String, String>> getHotTels()
    {
        return hotTels;
    }
    public void setHotTels(List<Map<String, String>> hotTels)
    {
        this.hotTels = hotTels;
    }
    public boolean isAuth()
    {
        return auth;
    }
    public void setAuth(boolean auth)
    {
        this.auth = auth;
    }
    public String getPrompt()
    {
        return prompt;
    }
    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }
    
    
}
