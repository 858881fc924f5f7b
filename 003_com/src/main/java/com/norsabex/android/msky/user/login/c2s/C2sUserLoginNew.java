/*
 * Serializable request bean that carries login fields: a mobile number, a password, a validation
 * code, a device token, two further strings and a timestamp. Callers fill it through the setters,
 * and the getters return exactly what was set, with no checking or conversion. Unset strings stay
 * null and the timestamp stays 0. The fixed serialVersionUID keeps previously serialized instances
 * readable after compatible edits to the class.
 */
package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUserLoginNew implements C2sParamInf{
    
	private static final long serialVersionUID = -6374982413258175874L;
	private String mobile;
	
	private String passWord;
	
	private String rdevicetoken;
	
	private String rtravel;
	
	private String rweather;
	
	/**
	 * Primitive long, so an instance that never had setRttimestamp called carries 0 rather than
	 * null.
	 */
	private long rttimestamp;
	
	private String validateCode;
	
	public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getpassWord() {
        return passWord;
    }

    public void setpassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRdevicetoken() {
        return rdevicetoken;
    }

    public void setRdevicetoken(String rdevicetoken) {
        this.rdevicetoken = rdevicetoken;
    }

    public String getRtravel() {
        return rtravel;
    }

    public void setRtravel(String rtravel) {
        this.rtravel = rtravel;
    }

    public String getRweather() {
        return rweather;
    }

    public void setRweather(String rweather) {
        this.rweather = rweather;
    }

    public long getRttimestamp() {
        return rttimestamp;
    }

    public void setRttimestamp(long rttimestamp) {
        this.rttimestamp = rttimestamp;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }



}
