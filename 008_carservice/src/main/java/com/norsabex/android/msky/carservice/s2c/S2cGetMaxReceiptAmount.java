/*
 * Holds an integer code with a message, a maximum receipt amount, a mobile number and a notice
 * URL, each through plain accessors.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetMaxReceiptAmount implements S2cParamInf{
	private static final long serialVersionUID = -5747153064943087462L;
	/**
	 * code defaults to 0 when it is never set.
	 */
	private int code;
	/**
	 * The maximum amount is a string, so callers must parse it before any numeric comparison, and
	 * nothing here checks its format.
	 */
	private String maxReceiptAmount;
	private String mobile;
	private String msg;
	private String noticeUrl;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMaxReceiptAmount() {
		return maxReceiptAmount;
	}
	public void setMaxReceiptAmount(String maxReceiptAmount) {
		this.maxReceiptAmount = maxReceiptAmount;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getNoticeUrl() {
		return noticeUrl;
	}
	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

}
