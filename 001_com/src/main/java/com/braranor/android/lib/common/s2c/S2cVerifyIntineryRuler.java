/*
 * Carries an itinerary lookup reply: a result code, an ActivityInfo list, ticket numbers etno and
 * irno, lastactiontime, status, rname, a prompt and ticket detail text. Every value is a private
 * field behind a plain get/set pair. Until set, reCode reads 0 and every other field reads null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 获取行程动态返回函数
 */
public class S2cVerifyIntineryRuler implements S2cParamInf {

  // 请求处理结果代码
  private int reCode;
	// 动态信息返回类
	private List<ActivityInfo> activityInfoList;

	private String etno;
	/**
	 * 电子客票号/纸质票大号（13位）
	 */
	private String irno;

	private String lastactiontime;
	/**
	 * 查询请求结果提示
	 */
	private String prompt;

	private String rname;

	private String status;
	/**
	 * 纸质客票的详细信息
	 */
	private String tktInfo;

	public List<ActivityInfo> getActivityInfoList() {
		return activityInfoList;
	}

	public void setActivityInfoList(List<ActivityInfo> activityInfoList) {
		this.activityInfoList = activityInfoList;
	}

	public String getEtno() {
		return etno;
	}

	public void setEtno(String etno) {
		this.etno = etno;
	}

	/**
	 * irno is a String, so the 13-digit length in its field comment is not checked here; a value
	 * of any length is stored.
	 */
	public String getIrno() {
		return irno;
	}

	public void setIrno(String irno) {
		this.irno = irno;
	}

	/**
	 * lastactiontime and status stay raw Strings, and no date or status parsing happens in this
	 * class.
	 */
	public String getLastactiontime() {
		return lastactiontime;
	}

	public void setLastactiontime(String lastactiontime) {
		this.lastactiontime = lastactiontime;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public int getReCode() {
		return reCode;
	}

	public void setReCode(int reCode) {
		this.reCode = reCode;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTktInfo() {
		return tktInfo;
	}

	public void setTktInfo(String tktInfo) {
		this.tktInfo = tktInfo;
	}

}
