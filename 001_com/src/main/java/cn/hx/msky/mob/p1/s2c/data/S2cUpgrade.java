/*
 * Holds two parallel sets of upgrade data, pupgradetype with pupgrademsg and upgradeType with
 * upgradeMsg plus summary, as independent fields with plain accessors; nothing here ties one set
 * to the other.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cUpgrade implements S2cParamInf,Serializable {
	private static final long serialVersionUID = -3071908502349843229L;
	private int pupgradetype;
	/**
	 * The message strings start as empty strings, so their getters return "" rather than null
	 * unless a setter is passed null; the two int types start at 0.
	 */
	private String pupgrademsg = "";
	
	private int upgradeType;
	private String summary = "";
	private String upgradeMsg = "";
	
	public String getPupgrademsg() {
		return pupgrademsg;
	}
	public int getPupgradetype() {
		return pupgradetype;
	}
	public String getSummary() {
		return summary;
	}
	public String getUpgradeMsg() {
		return upgradeMsg;
	}
	public int getUpgradeType() {
		return upgradeType;
	}
	public void setPupgrademsg(String pupgrademsg) {
		this.pupgrademsg = pupgrademsg;
	}
	public void setPupgradetype(int pupgradetype) {
		this.pupgradetype = pupgradetype;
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
