/*
 * Holds three strings for the start time, end time and interval used when pulling messages, and
 * implements S2cParamInf.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMsgPullTimeV2 implements S2cParamInf{

	//拉取信息开始时间
	private String msgPullStartTime;
	
	//拉取消息结束时间
	private String msgPullEndTime;
	
	//拉取消息时间间隔
	private String msgPullIntervalTime;

	/**
	 * All three fields start as null rather than "", so callers must null-check before parsing;
	 * the setters store values without checking the format.
	 */
	public String getMsgPullEndTime() {
		return msgPullEndTime;
	}

	public void setMsgPullEndTime(String msgPullEndTime) {
		this.msgPullEndTime = msgPullEndTime;
	}

	public String getMsgPullIntervalTime() {
		return msgPullIntervalTime;
	}

	public void setMsgPullIntervalTime(String msgPullIntervalTime) {
		this.msgPullIntervalTime = msgPullIntervalTime;
	}

	public String getMsgPullStartTime() {
		return msgPullStartTime;
	}

	public void setMsgPullStartTime(String msgPullStartTime) {
		this.msgPullStartTime = msgPullStartTime;
	}
}
