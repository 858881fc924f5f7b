/*
 * Holds check-in page settings as a bean: two notices with their links, an activity title and
 * link, several memo texts, two switch-like values and an error string. Every field is a String
 * that starts as null. Nothing is parsed or checked, so even the switch values must be compared as
 * text by the caller.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckinInfo implements S2cParamInf {
	private static final long serialVersionUID = 7479373574386785901L;
	/**
	 * Each notice and its link sit in separate fields, and nothing ensures a link is present
	 * whenever its notice is.
	 */
	private String notice1;
	private String noticelink1;
	private String notice2;
	private String noticelink2;
	private String activityTitle;
	private String activityUrl;
	private String cancelMemo;
	private String processMemo;
	/**
	 * isAdoptWebAppAnd and ckiContactSwitch are text, not booleans, and what counts as on is not
	 * decided in this class.
	 */
	private String isAdoptWebAppAnd;
	private String cancelCheckinMemo;
	private String ckiContactSwitch;
	/**
	 * Shares the object with the normal data, and setting it does not clear any other field.
	 */
	private String error;

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public String getCancelCheckinMemo() {
		return cancelCheckinMemo;
	}

	public String getCancelMemo() {
		return cancelMemo;
	}

	public String getCkiContactSwitch() {
		return ckiContactSwitch;
	}

	public String getError() {
		return error;
	}

	public String getIsAdoptWebAppAnd() {
		return isAdoptWebAppAnd;
	}

	public String getNotice1() {
		return notice1;
	}

	public String getNotice2() {
		return notice2;
	}

	public String getNoticelink1() {
		return noticelink1;
	}

	public String getNoticelink2() {
		return noticelink2;
	}

	public String getProcessMemo() {
		return processMemo;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public void setCancelCheckinMemo(String cancelCheckinMemo) {
		this.cancelCheckinMemo = cancelCheckinMemo;
	}

	public void setCancelMemo(String cancelMemo) {
		this.cancelMemo = cancelMemo;
	}

	public void setCkiContactSwitch(String ckiContactSwitch) {
		this.ckiContactSwitch = ckiContactSwitch;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setIsAdoptWebAppAnd(String isAdoptWebAppAnd) {
		this.isAdoptWebAppAnd = isAdoptWebAppAnd;
	}

	public void setNotice1(String notice1) {
		this.notice1 = notice1;
	}

	public void setNotice2(String notice2) {
		this.notice2 = notice2;
	}

	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}

	public void setProcessMemo(String processMemo) {
		this.processMemo = processMemo;
	}

}
