package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

/**
 * 这是一个bean类。 bean into Server form 新版登录请求
 * 
 * @see C2sParamInf
 */
public class C2sUserLoginNew implements C2sParamInf {

	private static final long	serialVersionUID	= -6374982413258175874L;

	/**
	 * Both credentials pass through InputSanitizer.sanitize in the setter and again in every
	 * getter, so a read returns the stored value sanitized a second time.
	 */
	private String				userName;
	private String				passWord;

	// 设备号deviceToken，默认为null
	private String				rdevicetoken	= null;

	// 24小时内旅程
	private String				rtravel;

	// 24小时内天气
	private String				rweather;

	// 24小时内旅程、天气更新时间
	private long				rttimestamp;
	
	//登陆验证码
	private String				validateCode;

	/**
	 * 意义：从登录界面获取的用户名. Value: 登录界面获取的用户名信息
	 * 
	 * @return the userName
	 */
	public String getuserName() {
		return InputSanitizer.sanitize(userName);
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setuserName(String userName) {
		this.userName = InputSanitizer.sanitize(userName);
	}

	/**
	 * 意义：从登录界面获取的用户密码. Value: 登录界面获取的用户密码信息
	 * 
	 * @return the passWord
	 */
	public String getpassWord() {
		return InputSanitizer.sanitize(passWord);
	}

	/**
	 * @param passWord
	 *            the passWord to set
	 */
	public void setpassWord(String passWord) {
		this.passWord = InputSanitizer.sanitize(passWord);
	}

	/**
	 * @return the rdevicetoken
	 */
	public String getRdevicetoken() {
		// The token starts as null; what the getter then returns depends on how sanitize treats
		// null.
		return InputSanitizer.sanitize(rdevicetoken);
	}

	/**
	 * @param rdevicetoken
	 *            the rdevicetoken to set
	 */
	public void setRdevicetoken(String rdevicetoken) {
		this.rdevicetoken = InputSanitizer.sanitize(rdevicetoken);
	}

	/**
	 * @return the rtravel
	 */
	public String getRtravel() {
		return InputSanitizer.sanitize(rtravel);
	}

	/**
	 * @param rtravel
	 *            the rtravel to set
	 */
	public void setRtravel(String rtravel) {
		this.rtravel = InputSanitizer.sanitize(rtravel);
	}

	/**
	 * @return the rweather
	 */
	public String getRweather() {
		return InputSanitizer.sanitize(rweather);
	}

	/**
	 * @param rweather
	 *            the rweather to set
	 */
	public void setRweather(String rweather) {
		this.rweather = InputSanitizer.sanitize(rweather);
	}

	/**
	 * @return the rttimestamp
	 */
	public long getRttimestamp() {
		// rttimestamp is a plain long that skips the sanitizer and reads 0 until set.
		return rttimestamp;
	}

	/**
	 * @param rttimestamp the rttimestamp to set
	 */
	public void setRttimestamp(long rttimestamp) {
		this.rttimestamp = rttimestamp;
	}

	/**
	 * Unlike the other strings here, the validation code is stored and returned without going
	 * through InputSanitizer.
	 */
	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
	
}
