/*
 * Carries the flight details for setting up a prediction bet: the flight number and date, the
 * cities and airport codes at departure and arrival, an issue id, and the flight's scheduled
 * times. It has the same flight fields as C2sSkypeasPredictBet but no bet amount or prediction
 * time. Each field is stored and returned exactly as given.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 预测中心下注初始化接口参数
 */
public class C2sSkypeasPredictBetInit implements C2sParamInf {
	
	private String deptAirportCode;//出发机场代码
	private String deptCity;//出发城市
	private String deptFlightDate;//预测的航班日期
	private String destAirportCode;//到达机场代码
	private String destCity;//到达城市
	private String flightNo;//航班号
	/**
	 * The only numeric field; it reads 0 until setIssueId is called, while every String field here
	 * starts null.
	 */
	private long issueId;//期号ID
	private String sta;//航班到达时间
	private String std;//航班出发时间
	
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public String getDeptCity() {
		return deptCity;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public String getDestAirportCode() {
		return destAirportCode;
	}
	public String getDestCity() {
		return destCity;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public long getIssueId() {
		return issueId;
	}
	public String getSta() {
		return sta;
	}
	public String getStd() {
		return std;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public void setStd(String std) {
		this.std = std;
	}

}
