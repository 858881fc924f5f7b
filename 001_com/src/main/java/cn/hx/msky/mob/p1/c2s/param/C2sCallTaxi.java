package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 叫车 (300762): order type (1 pick-up at the airport, 0 drop-off now), flight, time of use, the place (address and coordinates), destination, mobile and the trip it belongs to. */
public class C2sCallTaxi implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private int orderType;
	private String flightNo;
	private String flightDate;
	private String useTaxiTime;
	private String deptAddr;
	private String destAddr;
	private String latitude;
	private String longitude;
	private String mobile;
	private long tripId;

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getUseTaxiTime() {
		return useTaxiTime;
	}

	public void setUseTaxiTime(String useTaxiTime) {
		this.useTaxiTime = useTaxiTime;
	}

	public String getDeptAddr() {
		return deptAddr;
	}

	public void setDeptAddr(String deptAddr) {
		this.deptAddr = deptAddr;
	}

	public String getDestAddr() {
		return destAddr;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getTripId() {
		return tripId;
	}

	public void setTripId(long tripId) {
		this.tripId = tripId;
	}
}
