package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Carries one status text plus the parameter object and target page id. Inherited ServiceCardData
 * fields are not part of its Java serialized form.
 */
public class TravelDetailCancleData extends ServiceCardData implements Serializable{

	private String abnormalFlightStatusDesc =  "";
	private String targetPageId = "";
	/**
	 * This is null until set, while both Strings start as "".
	 */
	private JsonObject parameter;
	/**
	 * @return the abnormalFlightStatusDesc
	 */
	public String getAbnormalFlightStatusDesc() {
		return abnormalFlightStatusDesc;
	}
	/**
	 * @param abnormalFlightStatusDesc the abnormalFlightStatusDesc to set
	 */
	public void setAbnormalFlightStatusDesc(String abnormalFlightStatusDesc) {
		this.abnormalFlightStatusDesc = abnormalFlightStatusDesc;
	}
	/**
	 * @return the targetPageId
	 */
	public String getTargetPageId() {
		return targetPageId;
	}
	/**
	 * @param targetPageId the targetPageId to set
	 */
	public void setTargetPageId(String targetPageId) {
		this.targetPageId = targetPageId;
	}
	/**
	 * @return the parameter
	 */
	public JsonObject getParameter() {
		return parameter;
	}
	/**
	 * @param parameter the parameter to set
	 */
	public void setParameter(JsonObject parameter) {
		this.parameter = parameter;
	}
	
	
}
