/*
 * Describes a single message with ids, title, content, creation time, jump settings and a click
 * status, and implements S2cParamInf.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMsgInfo implements S2cParamInf{

	/**
	 * A fixed serialVersionUID is declared here even though the class lists only S2cParamInf among
	 * its interfaces.
	 */
	private static final long serialVersionUID = -5509840930679576922L;
	
	/**
	 * 消息id
	 */
	private long   msgId;
	
	/**
	 * 消息类型
	 */
	private long   msgType;
	
	/**
	 * 消息标题
	 */
	private String msgTitle;
	
	/**
	 * 消息内容
	 */
	private String msgContent;
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 跳转页面类型
	 */
	private int    jumpType;
	
	/**
	 * 跳转到该页面的必要参数
	 */
	private String jumpValue;
	
	/**
	 * 跳转页面的其他参数
	 */
	private String jumpParams;

	/**
	 * 点击状态（是否可以点击进去）
	 */
	private int clickStatus;
	
	/**
	 * Only msgContent, jumpValue and clickStatus have setters; msgId, msgType, msgTitle,
	 * createTime, jumpType and jumpParams can only be read here, and they keep Java defaults (0 or
	 * null) unless filled by some means other than these setters.
	 */
	public long getMsgId() {
		return msgId;
	}

	public long getMsgType() {
		return msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	/**
	 * The String fields have no initialiser, so getters return null rather than "" for anything
	 * never set.
	 */
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getJumpType() {
		return jumpType;
	}

	public String getJumpValue() {
		return jumpValue;
	}

	public void setJumpValue(String jumpValue) {
		this.jumpValue = jumpValue;
	}

	public String getJumpParams() {
		return jumpParams;
	}

	public int getClickStatus()
	{
		return clickStatus;
	}

	public void setClickStatus(int clickStatus)
	{
		this.clickStatus = clickStatus;
	}
}
