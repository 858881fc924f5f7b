package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One status message of a followed flight (S2cFlightMsgs.flightmsgs): its text, when it was made
 * (createTime, ms), the flight's departure and arrival airport (dep, arr) and whether it is the
 * flight's final state (finalStateFlag 1: no newer messages will come).
 */
public class S2cFlightMsg implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private long msgId;
	private String title;
	private String content;
	private long createTime;
	private int finalStateFlag;
	private String dep;
	private String arr;

	public String getDep() {
		return dep;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	public String getArr() {
		return arr;
	}

	public void setArr(String arr) {
		this.arr = arr;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getFinalStateFlag() {
		return finalStateFlag;
	}

	public void setFinalStateFlag(int finalStateFlag) {
		this.finalStateFlag = finalStateFlag;
	}
}
