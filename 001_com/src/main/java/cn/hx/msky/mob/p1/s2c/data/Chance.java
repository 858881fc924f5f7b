/*
 * Describes a lottery-chance offer: title, introduction, the peas gained both as an int and as a
 * display string, an activity flag, a target URL with its button title, and a navitive switch. It
 * can be built empty and filled through setters, or filled at once through the eight-argument
 * constructor.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 参与抽奖次数bean
 */
public class Chance implements S2cParamInf {
	private static final long serialVersionUID = 4638482090380720805L;
	private String title;
	private String introduction;
	private int gainPeas;
	/**
	 * Stored independently of gainPeas; nothing keeps the two in step, so setting one leaves the
	 * other unchanged.
	 */
	private String gainPeasStr;
	private int activityFlag;
	private String url;
	private String buttonTitle;
	private boolean navitive;
	
	/**
	 * Leaves every field at its default (null strings, 0 ints, false navitive) for code that fills
	 * the object through setters.
	 */
	public Chance(){
		
	}

	/**
	 * Argument order differs from field order: gainPeasStr comes last, after navitive, so
	 * positional String arguments must not be swapped with url or buttonTitle.
	 */
	public Chance(String title, String introduction, int gainPeas, int activityFlag, String url, String buttonTitle,
	        boolean navitive, String gainPeasStr) {
		this.title = title;
		this.introduction = introduction;
		this.gainPeas = gainPeas;
		this.activityFlag = activityFlag;
		this.url = url;
		this.buttonTitle = buttonTitle;
		this.navitive = navitive;
		this.gainPeasStr = gainPeasStr;
	}

	public int getActivityFlag() {
		return activityFlag;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public int getGainPeas() {
		return gainPeas;
	}

	public String getGainPeasStr() {
		return gainPeasStr;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isNavitive() {
		return navitive;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	public void setGainPeas(int gainPeas) {
		this.gainPeas = gainPeas;
	}

	public void setGainPeasStr(String gainPeasStr) {
		this.gainPeasStr = gainPeasStr;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setNavitive(boolean navitive) {
		this.navitive = navitive;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
