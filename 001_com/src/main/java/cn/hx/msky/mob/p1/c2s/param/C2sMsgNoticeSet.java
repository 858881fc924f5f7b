/*
 * Holds four integer push notification settings: whether push is on, whether night sending is
 * allowed, whether to send an SMS when push fails, and a notice level.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 设置消息推送
 * 
 *
 */
public class C2sMsgNoticeSet implements C2sParamInf {
	private static final long serialVersionUID = 3861852148027684366L;
	
	/**
	 *设置是否打开推送
	 */
	private int isOpen;
	/**
	 *设置是否允许夜间发送
	 */
	private int isSendAtNight;
	/**
	 *设置推送失败时是否发送短信
	 */
	private int isSendSmsPushFail;
	/**
	 *推送级别
	 */
	private int noticeLevel;
	
	
	
	/**
	 * The flags are ints rather than booleans, each reads 0 until its setter runs, and no value is
	 * range-checked.
	 */
	public int getIsOpen() {
		return isOpen;
	}
	public int getIsSendAtNight() {
		return isSendAtNight;
	}
	public int getIsSendSmsPushFail() {
		return isSendSmsPushFail;
	}
	public int getNoticeLevel() {
		return noticeLevel;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public void setIsSendAtNight(int isSendAtNight) {
		this.isSendAtNight = isSendAtNight;
	}
	public void setIsSendSmsPushFail(int isSendSmsPushFail) {
		this.isSendSmsPushFail = isSendSmsPushFail;
	}
	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}
	

}
