/*
 * Holds the values for a user login: user name, password and validation code, plus a device token,
 * travel and weather strings and a trip timestamp. Each field has one getter and one setter that
 * store and return it as is.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 描述：用户登录
 */
public class C2sUserLoginNew implements C2sParamInf {

	private static final long serialVersionUID = -6374982413258175874L;

	private String rdevicetoken;
	private String rtravel;
	private long rttimestamp;
	private String rweather;
	private String validateCode;
	private String passWord;
	private String userName;

	public String getRdevicetoken() {
		return rdevicetoken;
	}

	public String getRtravel() {
		return rtravel;
	}

	public long getRttimestamp() {
		return rttimestamp;
	}

	public String getRweather() {
		return rweather;
	}

	public String getValidateCode() {
		return validateCode;
	}

	/**
	 * These two accessors put a lowercase letter after get or set, unlike the rest of the class,
	 * so callers must use getpassWord, setpassWord, getuserName and setuserName with exactly that
	 * spelling.
	 */
	public String getpassWord() {
		return passWord;
	}

	public String getuserName() {
		return userName;
	}

	public void setRdevicetoken(String rdevicetoken) {
		this.rdevicetoken = rdevicetoken;
	}

	public void setRtravel(String rtravel) {
		this.rtravel = rtravel;
	}

	public void setRttimestamp(long rttimestamp) {
		this.rttimestamp = rttimestamp;
	}

	public void setRweather(String rweather) {
		this.rweather = rweather;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public void setpassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setuserName(String userName) {
		this.userName = userName;
	}

}
