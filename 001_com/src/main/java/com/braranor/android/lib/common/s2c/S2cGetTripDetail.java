/*
 * Serializable trip detail response made of a flight status object, activity and jump parameters,
 * two String values and share information, with ShareInfo nested as a public-field holder for that
 * share data.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.service.JumpParams;

import java.io.Serializable;

/**
 * 查询行程详情
 */
public class S2cGetTripDetail implements S2cParamInf,Serializable{

	/**
	 * Every reference field here starts as null, so each getter can return null until its setter
	 * runs.
	 */
	private S2cFlightStatusBean flightStatus;
	private static final long serialVersionUID = -1304122878483153270L;
	private ActivityInfo activityInfo;
	private JumpParams jumpParams;
	private String templateService;
	/**
	 * tktMonitorStatus has a getter but no setter in this class, so callers can read it but cannot
	 * assign it through these accessors.
	 */
	private String tktMonitorStatus;
	/**
	 * shareInfo likewise has only a getter here and stays null unless it is filled some other way.
	 */
	private ShareInfo shareInfo;

	public JumpParams getJumpParams() {
		return jumpParams;
	}

	public void setJumpParams(JumpParams jumpParams) {
		this.jumpParams = jumpParams;
	}

	public String getTktMonitorStatus() {
		return tktMonitorStatus;
	}

	public S2cFlightStatusBean getFlightStatus() {
		return flightStatus;
	}
	public void setFlightStatus(S2cFlightStatusBean flightStatus) {
		this.flightStatus = flightStatus;
	}
	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}
	public void setActivityInfo(ActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}
	public String getTemplateService() {
		return templateService;
	}
	public void setTemplateService(String templateService) {
		this.templateService = templateService;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	/**
	 * The nested class is static, so it can be created without an enclosing S2cGetTripDetail. Its
	 * fields are public and have no accessors.
	 */
	public static class ShareInfo implements S2cParamInf {
		public String std;// 计划起飞时间
		public String sta;// 计划到达时间
		public String flightNo; // 航班号
		/**
		 * This flightStatus is a String, which differs from the outer class's S2cFlightStatusBean
		 * field of the same name.
		 */
		public String flightStatus;// 1 未起飞，2起飞，3在飞，4备降，5到达
		public String deptFlightDate;
		public String sharedUrl;
	}
}
