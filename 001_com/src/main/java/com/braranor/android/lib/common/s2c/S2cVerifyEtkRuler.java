/*
 * Carries an e-ticket lookup reply: a result code, an ActivityInfo list, a prompt, ticket detail
 * text, and the Strings petknum, pname and puselimit. Each value has a private field and a get/set
 * pair with no checks. Until set, reCode reads 0 and every other field reads null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 获取电子客票返回函数
 */
public class S2cVerifyEtkRuler implements S2cParamInf{
  // 请求处理结果代码
  private int reCode;
	// 动态信息返回类
	private List<ActivityInfo> activityInfoList;

	private String petknum;

	private String pname;
	/**
	 * 查询请求结果提示
	 */
	private String prompt;

	private String puselimit;
	/**
	 * 电子客票的详细信息
	 */
	private String tktInfo;

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this object; it is null
	 * if never set.
	 */
	public List<ActivityInfo> getActivityInfoList() {
		return activityInfoList;
	}

	public void setActivityInfoList(List<ActivityInfo> activityInfoList) {
		this.activityInfoList = activityInfoList;
	}

	
	public String getPetknum() {
		return petknum;
	}
	public void setPetknum(String petknum) {
		this.petknum = petknum;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getPuselimit() {
		return puselimit;
	}
	public void setPuselimit(String puselimit) {
		this.puselimit = puselimit;
	}
	public int getReCode() {
		return reCode;
	}
	public void setReCode(int reCode) {
		this.reCode = reCode;
	}
	public String getTktInfo() {
		return tktInfo;
	}
	public void setTktInfo(String tktInfo) {
		this.tktInfo = tktInfo;
	}
	
}
