/*
 * Holds one trip message as a plain bean: nine fields, each read and written through a matching
 * getter and setter with no checks, conversions or derived values, so whatever a setter receives,
 * null strings included, comes back unchanged from the getter.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cTripMsg implements S2cParamInf {
	
	/**
	 * Fixes the stream version for Java serialization; changing it makes instances written under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -6417482725875503899L;
	private long c_id;
	private long createTime;
	/**
	 * The String fields start as null, unlike the empty-string defaults in S2cUserinfo, so readers
	 * must check before calling methods on them.
	 */
	private String msgcont;
	private String title;
	private long tid;
	/**
	 * An int with no range check; any value a sender sets passes through as is.
	 */
	private int finalStateFlag;
	private long msgSubType;
	private long msgType;
	private String summary;
	
	public long getMsgSubType() {
		return msgSubType;
	}
	public void setMsgSubType(long msgSubType) {
		this.msgSubType = msgSubType;
	}
	public int getFinalStateFlag() {
		return finalStateFlag;
	}
	public void setFinalStateFlag(int finalStateFlag) {
		this.finalStateFlag = finalStateFlag;
	}
	public long getTid() {
		return tid;
	}
	public void setTid(long tid) {
		this.tid = tid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsgcont() {
		return msgcont;
	}
	public void setMsgcont(String msgcont) {
		this.msgcont = msgcont;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getC_id() {
		return c_id;
	}
	public void setC_id(long c_id) {
		this.c_id = c_id;
	}
	public long getMsgType() {
		return msgType;
	}
	public void setMsgType(long msgType) {
		this.msgType = msgType;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
