/*
 * Holds four int flags and levels for a notice setting, with no logic beyond plain accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cMessageSetting implements S2cParamInf ,Serializable{

	private static final long serialVersionUID = 5288354596249418376L;
	
	/**
	 * As an int field with no initialiser, each value starts at 0, which the field comments map to
	 * the off state for the three switches; the setters accept any int, not only 0 and 1.
	 */
	private int isOpen;		//0:关闭1:开启
	
	/**
	 * noticeLevel has no range enforced here; any int passes through setNoticeLevel unchanged.
	 */
	private int noticeLevel;	//通知等级
	
	private int isSendAtNight;	//夜间是否推送0关闭 1打开
	
	private int isSendSmsPushFail;	//是否在推送失败时下发短信 0关闭 1打开

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getNoticeLevel() {
		return noticeLevel;
	}

	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

	public int getIsSendAtNight() {
		return isSendAtNight;
	}

	public void setIsSendAtNight(int isSendAtNight) {
		this.isSendAtNight = isSendAtNight;
	}

	public int getIsSendSmsPushFail() {
		return isSendSmsPushFail;
	}

	public void setIsSendSmsPushFail(int isSendSmsPushFail) {
		this.isSendSmsPushFail = isSendSmsPushFail;
	}
}
