/*
 * Request parameters for verifying a passenger: ticket number, token, names, flight, airline,
 * activity id and verification codes. smsCode, firstName, lastName, hostAirline and captcha have
 * setters but no getters, so within this class they can be assigned but not read back.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.CheckinInterPsgInfo;

/**
 * 乘客信息校验
 */
public class C2sCheckInfoPsgDetailList implements C2sParamInf{
	private String tktNo;
	private String token;
	private String firstName;//名
	private String lastName;//姓
	/**
	 * This CheckinInterPsgInfo comes from the common library's entity package, not the boarding
	 * s2c package used by C2sCheckInfoPsgDetailInfo; despite the shared name they are different
	 * types.
	 */
	private CheckinInterPsgInfo passengerInfo;//乘客信息
	private String flightNo;
	private String airline;
	private String airActivityId;//航司活动id
	private String smsCode;//验证码
	private String hostAirline;
	/**
	 * Kept apart from smsCode; setting one leaves the other untouched and null by default.
	 */
	private String captcha;
	public String getAirActivityId() {
		return airActivityId;
	}

	public void setAirActivityId(String airActivityId) {
		this.airActivityId = airActivityId;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public CheckinInterPsgInfo getPassengerInfo() {
		return passengerInfo;
	}

	public void setPassengerInfo(CheckinInterPsgInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}
	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Nested holder of gender, nationality and passengerId strings with no checks, and a separate
	 * type from the passengerInfo field above.
	 */
	public static class PassengerInfoBean{
		private String gender;
		private String nationality;
		private String passengerId;

		public String getPassengerId() {
			return passengerId;
		}

		public void setPassengerId(String passengerId) {
			this.passengerId = passengerId;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getNationality() {
			return nationality;
		}

		public void setNationality(String nationality) {
			this.nationality = nationality;
		}
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
