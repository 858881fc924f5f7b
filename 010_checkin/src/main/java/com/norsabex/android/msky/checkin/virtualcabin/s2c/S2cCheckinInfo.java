/*
 * Carries the check-in page settings as a plain bean of text: an activity title and link, process
 * and cancel memos, two notice/link pairs, an error text and two switch values. Every member is a
 * private String reached through a matching getter and setter. There is no logic or validation, so
 * each field stays null until its setter is called.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckinInfo implements S2cParamInf{
	/**
	 * Pins the version used by Java serialization, so instances written before a compatible field
	 * change can still be read back; change it only when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 7479373574386785901L;
	private String activityTitle;
	private String activityUrl;
	private String processMemo;
	private String cancelMemo;
	private String notice1;
	private String noticelink1;
	private String notice2;
	private String noticelink2;
	private String error;
	/**
	 * This and ckiContactSwitch are held as text rather than booleans, so callers must compare
	 * their string values; no parsing happens here.
	 */
	private String isAdoptWebAppAnd;
	private String ckiContactSwitch;
	private String cancelCheckinMemo;
	
	
	public String getCkiContactSwitch() {
		return ckiContactSwitch;
	}
	public void setCkiContactSwitch(String ckiContactSwitch) {
		this.ckiContactSwitch = ckiContactSwitch;
	}
	public String getIsAdoptWebAppAnd() {
		return isAdoptWebAppAnd;
	}
	public void setIsAdoptWebAppAnd(String isAdoptWebAppAnd) {
		this.isAdoptWebAppAnd = isAdoptWebAppAnd;
	}
	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getProcessMemo() {
		return processMemo;
	}

	public void setProcessMemo(String processMemo) {
		this.processMemo = processMemo;
	}

	public String getCancelMemo() {
		return cancelMemo;
	}

	public void setCancelMemo(String cancelMemo) {
		this.cancelMemo = cancelMemo;
	}

	public String getNotice1() {
		return notice1;
	}

	public void setNotice1(String notice1) {
		this.notice1 = notice1;
	}

	public String getNoticelink1() {
		return noticelink1;
	}

	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	public String getNotice2() {
		return notice2;
	}

	public void setNotice2(String notice2) {
		this.notice2 = notice2;
	}

	public String getNoticelink2() {
		return noticelink2;
	}

	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getCancelCheckinMemo() {
		return cancelCheckinMemo;
	}
	public void setCancelCheckinMemo(String cancelCheckinMemo) {
		this.cancelCheckinMemo = cancelCheckinMemo;
	}

	
}
