/*
 * Holds the details of a prediction bet: the amount of coins, the flight's number and date, the
 * cities and airports at each end, an issue id, a prediction time and the sta and std strings.
 * Every field is set and read through a plain accessor pair with no validation or cross-field
 * rules. Its flight fields have the same names as those in C2sSkypeasPredictBetInit, and it adds
 * betPeas and predictTime to them.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 预测中心竞猜下注参数
 */
public class C2sSkypeasPredictBet implements C2sParamInf {

	private long betPeas;//竞猜的碳金币数量
	private String deptAirportCode;//出发机场代码
	private String deptCity;//出发城市
	private String deptFlightDate;//预测的航班日期
	private String destAirportCode;//到达机场代码
	private String destCity;//到达城市
	private String flightNo;//航班号
	private long issueId;//期号ID
	/**
	 * Kept as an int that reads 0 when not set; the class places no unit or range on it.
	 */
	private int predictTime;//预测时间
	/**
	 * Stored as raw strings with no parsing or format check.
	 */
	private String sta;
	private String std;
	
	public long getBetPeas() {
		return betPeas;
	}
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
	public int getPredictTime() {
		return predictTime;
	}
	public String getSta() {
		return sta;
	}
	public String getStd() {
		return std;
	}
	public void setBetPeas(long betPeas) {
		this.betPeas = betPeas;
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
	public void setPredictTime(int predictTime) {
		this.predictTime = predictTime;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public void setStd(String std) {
		this.std = std;
	}
	
}
