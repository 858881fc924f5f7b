/*
 * Holds a few values returned together: the mytrip and auth booleans, the airName and airNameEn
 * Strings, a list of phone entries and a prompt. Each value is a private field with a plain
 * accessor pair. Nothing is checked, and no default exists beyond Java's false and null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

/**
 * 判断用户登录状态
 */
public class S2cVerifyTripRuler implements S2cParamInf {

	// 航旅信息
	private boolean mytrip;

	private String airName;

	private String airNameEn;

	// 热门电话
	private List<Map<String, String>> hotTels;

	//是否返回认证信息(true需要返回，false不需要返回)
	private boolean auth;

	/**
	 * 应用中心验证提示消息
	 */
	private String prompt;

	public boolean isMytrip() {
		return mytrip;
	}

	public void setMytrip(boolean mytrip) {
		this.mytrip = mytrip;
	}

	public String getAirName() {
		return airName;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public String getAirNameEn() {
		return airNameEn;
	}

	public void setAirNameEn(String airNameEn) {
		this.airNameEn = airNameEn;
	}

	/**
	 * Each element is a String-to-String map whose keys are not fixed here; the list is returned
	 * as stored and is null until set.
	 */
	public List<Map<String, String>> getHotTels() {
		return hotTels;
	}

	public void setHotTels(List<Map<String, String>> hotTels) {
		this.hotTels = hotTels;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
}
