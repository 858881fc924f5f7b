/*
 * Response row for one arrival-time prediction record: the flight and its date, result texts, the
 * bean change, a numeric flag, and the id of the bet it belongs to. Only plain fields with getters
 * and setters and no checks, so unset fields read 0 or null.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 时间预测 查看记录-响应
 */
public class SkypeasPredictRecord implements S2cParamInf{
//	flightNo	航班号
//	deptFlightDate	航班日期
//	betResultDesc	是否猜中
//	peasChange	福豆变化数量
//	predictDesc	失败返回原因
//	resultDesc	最终结果
	private String flightNo;
	private String deptFlightDate;
	private String betResultDesc;
	private String peasChange;
	private String predictDesc;
	private String resultDesc;
	/**
	 * Not in the field list above; it is stored as an int with no range check.
	 */
	private int betFlag;
	//投资id
	private long issueId;
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public String getBetResultDesc() {
		return betResultDesc;
	}
	public void setBetResultDesc(String betResultDesc) {
		this.betResultDesc = betResultDesc;
	}
	public String getPeasChange() {
		return peasChange;
	}
	public void setPeasChange(String peasChange) {
		this.peasChange = peasChange;
	}
	public String getPredictDesc() {
		return predictDesc;
	}
	public void setPredictDesc(String predictDesc) {
		this.predictDesc = predictDesc;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public long getIssueId() {
		return issueId;
	}
	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}
	public int getBetFlag() {
		return betFlag;
	}
	public void setBetFlag(int betFlag) {
		this.betFlag = betFlag;
	}

}
