/*
 * Plain mutable holder that pairs a content string with a seat number, each with a getter and a
 * setter.
 */
package com.norsabex.android.msky.lib_im.s2c;

public class S2cCkiInfoFlowMsg {
	private String content;
	private String seatNo;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSeatNo() {
		return seatNo;
	}
	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
}
