/*
 * Carries the server's answer to a verification-code request: an image as raw bytes, a result
 * code, a message, a need-code flag and a session id, each behind a plain getter and setter.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCkiAuthcodeForPa implements S2cParamInf{
	
	private static final long serialVersionUID = -6071757174940783339L;
	
	private byte[] authCodeImg;
	private int resultCode;//返回状态
	private String authCodeMsg;//错误信息
	private int isNeedAuthCode;
	private String sessionId;
	
	/**
	 * Returns the stored array itself, not a copy, so writing into it changes the bytes held here.
	 */
	public byte[] getAuthCodeImg() {
		return authCodeImg;
	}
	public String getAuthCodeMsg() {
		return authCodeMsg;
	}
	public int getIsNeedAuthCode() {
		return isNeedAuthCode;
	}
	public int getResultCode() {
		return resultCode;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setAuthCodeImg(byte[] authCodeImg) {
		this.authCodeImg = authCodeImg;
	}
	public void setAuthCodeMsg(String authCodeMsg) {
		this.authCodeMsg = authCodeMsg;
	}
	public void setIsNeedAuthCode(int isNeedAuthCode) {
		this.isNeedAuthCode = isNeedAuthCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
