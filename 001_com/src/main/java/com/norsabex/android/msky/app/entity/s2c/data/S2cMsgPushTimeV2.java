/*
 * Holds the start and end strings of the message push window, and implements S2cParamInf.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMsgPushTimeV2 implements S2cParamInf{

	//消息推送开始时间
	private String msgPushStartTime;
	
	//消息推送结束时间
	private String msgPushEndTime;

	/**
	 * Both fields default to null and are stored without any format or order check, so start may
	 * end up later than end.
	 */
	public String getMsgPushEndTime() {
		return msgPushEndTime;
	}

	public void setMsgPushEndTime(String msgPushEndTime) {
		this.msgPushEndTime = msgPushEndTime;
	}

	public String getMsgPushStartTime() {
		return msgPushStartTime;
	}

	public void setMsgPushStartTime(String msgPushStartTime) {
		this.msgPushStartTime = msgPushStartTime;
	}
}
