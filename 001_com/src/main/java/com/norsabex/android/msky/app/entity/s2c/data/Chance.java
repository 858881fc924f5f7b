/*
 * Describes one activity offer shown to the user: its title, introduction, reward count with a
 * separate display string, a flag, a link, button text and a boolean switch. It can be built empty
 * and filled through setters, or filled at once through the full constructor. Every accessor only
 * reads or writes its field.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class Chance implements S2cParamInf {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class is
	 * rebuilt, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 4638482090380720805L;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 活动介绍
	 */
	private String introduction;
	/**
	 * 可获得乐豆
	 */
	private int gainPeas;
	/**
	 * 活动标识
	 */
	private int activityFlag;

	/**
	 * 活动链接地址
	 */
	private String url;

	/**
	 * 按钮样式
	 */
	private String buttonTitle;

	/**
	 * 是否是原生
	 */
	private boolean navitive;

	/**
	 * 可获得乐豆展示字串
	 */
	private String gainPeasStr;

	/**
	 * Leaves every field at its default (null, 0 or false), so an object built this way must be
	 * filled through the setters.
	 */
	public Chance() {
	}

	/**
	 * Arguments are taken in field order; url and buttonTitle are adjacent Strings, so swapping
	 * them at a call site compiles silently.
	 */
	public Chance(String title, String introduction, int gainPeas,
			int activityFlag, String url, String buttonTitle,
			boolean navitive, String gainPeasStr) {
		super();
		this.title = title;
		this.introduction = introduction;
		this.gainPeas = gainPeas;
		this.activityFlag = activityFlag;
		this.url = url;
		this.buttonTitle = buttonTitle;
		this.navitive = navitive;
		this.gainPeasStr = gainPeasStr;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * gainPeas and gainPeasStr are set independently and nothing here keeps the number and its
	 * display string in step.
	 */
	public int getGainPeas() {
		return gainPeas;
	}

	public void setGainPeas(int gainPeas) {
		this.gainPeas = gainPeas;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	public boolean isNavitive() {
		return navitive;
	}

	public void setNavitive(boolean navitive) {
		this.navitive = navitive;
	}

	public String getGainPeasStr() {
		return gainPeasStr;
	}

	public void setGainPeasStr(String gainPeasStr) {
		this.gainPeasStr = gainPeasStr;
	}

}
