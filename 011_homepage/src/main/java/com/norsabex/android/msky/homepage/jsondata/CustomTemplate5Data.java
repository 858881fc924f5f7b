package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Fields declared here are written by Java serialization. The inherited ServiceCardData fields are
 * not, and they come back as false or 0 after deserialization.
 */
public class CustomTemplate5Data extends ServiceCardData implements Serializable{
	private String welcomeWord =  "";
	private String nickName =  "";
	private String identifyDesc =  "";
	private String identifyButton =  "";
	/**
	 * This is the only field with no initializer, so it is null until set, while every String here
	 * starts as "".
	 */
	private JsonObject parameter;
	private String targetPageId = "";
	/**
	 * @return the welcomeWord
	 */
	public String getWelcomeWord() {
		return welcomeWord;
	}
	/**
	 * @param welcomeWord the welcomeWord to set
	 */
	public void setWelcomeWord(String welcomeWord) {
		this.welcomeWord = welcomeWord;
	}
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @return the identifyDesc
	 */
	public String getIdentifyDesc() {
		return identifyDesc;
	}
	/**
	 * @param identifyDesc the identifyDesc to set
	 */
	public void setIdentifyDesc(String identifyDesc) {
		this.identifyDesc = identifyDesc;
	}
	/**
	 * @return the identifyButton
	 */
	public String getIdentifyButton() {
		return identifyButton;
	}
	/**
	 * @param identifyButton the identifyButton to set
	 */
	public void setIdentifyButton(String identifyButton) {
		this.identifyButton = identifyButton;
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
	
	
}
