/*
 * Request parameters for submitting a passenger's check-in details: passenger data, emergency
 * contact, activity requirements, a secondary travel document and a visa destination address, plus
 * the ids, airline, token and ticket number that identify the request. It only stores values: each
 * setter keeps the reference it is given and each getter returns that same reference, with no
 * copying or validation. Object fields stay null and isUSAirport stays false until set, so readers
 * must handle unset values.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckinInterPsgInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 乘机信息，包括旅客信息，证件，活动所需要信息，紧急联系人等信息
 */
public class C2sCheckInfoPsgDetailInfo implements C2sParamInf {
	private CheckinInterPsgInfo passengerInfo;//旅客信息
	private EmergencyContact emergencyContact;//紧急联系人
	/**
	 * Keyed by string; because the getter hands out this same map, changes made through it alter
	 * the request.
	 */
	private Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireInfo;//活动所需要信息：证件信息，签证信息，美国ESTA信息等
	/**
	 * Shared in the same way as requireInfo: the list passed in is the one held, not a copy.
	 */
	private List<CheckinInterActivityInfo> activityInfoList;//活动信息列表
	private CheckinInterActivityInfo.TravelDoc secondaryTravelDoc;//次要证件
	/**
	 * The four destination fields are independent strings; none is required and none is checked
	 * against the others.
	 */
	private String destCity;//签证信息中的目的地城市
	private String destState;//签证信息中的目的地所在州或省英文名称信息
	private String destCounty;//签证信息中的目的地国家
	private String destStreet;//签证信息中的目的地街道
	public String getDestCity() {
		return destCity;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public String getDestCounty() {
		return destCounty;
	}
	public void setDestCounty(String destCounty) {
		this.destCounty = destCounty;
	}
	public String getDestState() {
		return destState;
	}
	public void setDestState(String destState) {
		this.destState = destState;
	}
	public String getDestStreet() {
		return destStreet;
	}
	public void setDestStreet(String destStreet) {
		this.destStreet = destStreet;
	}
	private String airActivityId;
	private String airline;
	private String token;
	/**
	 * Primitive, so unlike the other fields it can never be null, and it reads false unless
	 * setUSAirport(true) was called.
	 */
	private boolean isUSAirport;//当前航班目的地是否是美国

	/**
	 * activityId and airActivityId are separate fields with separate setters, and nothing here
	 * keeps them in step.
	 */
	private String activityId;
	private String passengerId;
	private String segmentId;//航段id

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public List<CheckinInterActivityInfo> getActivityInfoList() {
		return activityInfoList;
	}

	public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
		this.activityInfoList = activityInfoList;
	}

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

	public EmergencyContact getEmergencyContact() {
		return emergencyContact;
	}

	public void setEmergencyContact(EmergencyContact emergencyContact) {
		this.emergencyContact = emergencyContact;
	}
	public boolean isUSAirport() {
		return isUSAirport;
	}
	public void setUSAirport(boolean USAirport) {
		isUSAirport = USAirport;
	}
	public CheckinInterPsgInfo getPassengerInfo() {
		return passengerInfo;
	}

	public void setPassengerInfo(CheckinInterPsgInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	public Map<String, S2cCheckInfoPsgDetailList.RequireListBean> getRequireInfo() {
		return requireInfo;
	}

	public void setRequireInfo(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireInfo) {
		this.requireInfo = requireInfo;
	}

	public CheckinInterActivityInfo.TravelDoc getSecondaryTravelDoc() {
		return secondaryTravelDoc;
	}

	public void setSecondaryTravelDoc(CheckinInterActivityInfo.TravelDoc secondaryTravelDoc) {
		this.secondaryTravelDoc = secondaryTravelDoc;
	}

	private String tktNo;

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

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(String segmentId) {
		this.segmentId = segmentId;
	}

	/**
	 * Emergency contact details; being Serializable, it can pass through Java serialization on its
	 * own, for example as an Intent extra.
	 */
	public static class EmergencyContact implements Serializable {
		private String name;
		/**
		 * Stored as given, with no format or length check here.
		 */
		private String phone;//手机号码
		private String countryOfResidence;//居住国

		public String getCountryOfResidence() {
			return countryOfResidence;
		}
		
		public void setCountryOfResidence(String countryOfResidence) {
			this.countryOfResidence = countryOfResidence;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
	
}
