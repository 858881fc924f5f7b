package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * This has the same layout as CustomTemplate5Data, with login text in place of identify text.
 * Inherited ServiceCardData fields are not part of its Java serialized form.
 */
public class CustomTemplate6Data extends ServiceCardData implements Serializable{
	private String welcomeWord =  "";
	private String nickName =  "";
	private String loginDesc =  "";
	private String loginButton =  "";
	/**
	 * This is null until set, while every String field starts as "" instead. The getter returns
	 * the stored object, not a copy.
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
	 * @return the loginDesc
	 */
	public String getLoginDesc() {
		return loginDesc;
	}
	/**
	 * @param loginDesc the loginDesc to set
	 */
	public void setLoginDesc(String loginDesc) {
		this.loginDesc = loginDesc;
	}
	/**
	 * @return the loginButton
	 */
	public String getLoginButton() {
		return loginButton;
	}
	/**
	 * @param loginButton the loginButton to set
	 */
	public void setLoginButton(String loginButton) {
		this.loginButton = loginButton;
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
