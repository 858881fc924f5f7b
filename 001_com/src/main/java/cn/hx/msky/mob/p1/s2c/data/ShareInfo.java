/*
 * Groups four share strings behind plain getters and setters that store and return them as given.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ShareInfo implements S2cParamInf{

	private static final long serialVersionUID = 508683670126229768L;
	private String shareIcon;// 小图标
	private String shareString;// 分享文本内容
	private String shareTitle;// 分享标题
	private String shareUrl;// 分享网址
	/**
	 * Each string stays null until its setter runs, so a caller building a share from this object
	 * must handle missing values.
	 */
	public String getShareIcon() {
		return shareIcon;
	}
	public String getShareString() {
		return shareString;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}
	public void setShareString(String shareString) {
		this.shareString = shareString;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}


}
