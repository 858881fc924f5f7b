/*
 * Carries a user's promotion-code reply: the code, the campaign text, the sharing rules and a
 * nested ShareInfo object. It is a plain holder whose fields stay null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 获取用户推广码信息
 */
public class S2cGetUserInviteCodeRuler implements S2cParamInf {
	private static final long serialVersionUID = 150212588869787198L;
	private String code; //推广码
	private String description; //推广活动描述
	/**
	 * ShareInfo is stored by reference, so the getter returns the same object the setter received.
	 */
	private ShareInfo shareInfo; //分享信息
	private String shareRules; //分享规则
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public ShareInfo getShareInfo() {
		return shareInfo;
	}
	public String getShareRules() {
		return shareRules;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
	public void setShareRules(String shareRules) {
		this.shareRules = shareRules;
	}
	
	
	
}
