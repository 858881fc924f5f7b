/*
 * Holds the four values used to check a trip: the departure and arrival airport codes, the flight
 * date and the flight number. All are Strings, set and read with no checks.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 : 校验行程参数
 */
public class C2sVaildateTrip implements C2sParamInf {

	private static final long serialVersionUID = -4788751914189514671L;

	private String adept;// 出发机场三字码
	private String adest;// 到达的三字码
	/**
	 * The date's text format is not fixed here; whatever string the caller sets is returned as is.
	 */
	private String flightDate;//航班日期
	private String flightNo;// 航班号

	public String getAdept() {
		return adept;
	}

	public String getAdest() {
		return adest;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setAdept(String adept) {
		this.adept = adept;
	}

	public void setAdest(String adest) {
		this.adest = adest;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

}
