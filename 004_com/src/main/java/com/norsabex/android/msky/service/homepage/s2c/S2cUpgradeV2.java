/*
 * Holds an upgrade notice returned by the server: message text, a summary and a numeric upgrade
 * type, all set and read through plain accessors.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUpgradeV2 implements S2cParamInf
{
	private String upgradeMsg;	// 更新提示消息
	/**
	 * An int field, so it reads 0 until setUpgradeType is called.
	 */
	private int upgradeType;	// 0无更新1正常更新2强制更新
	private String summary;
	public String getSummary() {
		return summary;
	}
	public String getUpgradeMsg() {
		return upgradeMsg;
	}
	public int getUpgradeType() {
		return upgradeType;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setUpgradeMsg(String upgradeMsg) {
		this.upgradeMsg = upgradeMsg;
	}
	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}
}
