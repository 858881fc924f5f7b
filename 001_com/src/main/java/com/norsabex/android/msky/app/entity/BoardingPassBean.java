/*
 * Holds the data for showing one boarding pass: the passenger's real name, a prompt text, the
 * ticket number, the coupon and the raw bytes of the pass code.
 */
package com.norsabex.android.msky.app.entity;

public class BoardingPassBean {
	private String realName;
	private String prompt;
	private String tktNum;
	/**
	 * The setter stores the caller's array reference and the getter returns that same array, so a
	 * change made through either side shows up in this bean.
	 */
	private byte[] bdpCodeBytes;
	private String coupon;
	
	public String getTktNum() {
		return tktNum;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public byte[] getBdpCodeBytes() {
		return bdpCodeBytes;
	}
	public void setBdpCodeBytes(byte[] bdpCodeBytes) {
		this.bdpCodeBytes = bdpCodeBytes;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
}
