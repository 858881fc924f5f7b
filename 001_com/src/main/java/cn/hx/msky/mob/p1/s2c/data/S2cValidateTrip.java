/*
 * Holds the result of a trip check: airline names in two forms, two boolean flags, a prompt and a
 * hotTels list of string maps, each behind a plain accessor.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

public class S2cValidateTrip implements S2cParamInf{
	private static final long serialVersionUID = -2641882051417155137L;
	private String airName;
	private String airNameEn;
	/**
	 * The accessors drop the is prefix (isAuth()/setAuth and isMytrip()/setMytrip), so the bean
	 * properties are auth and mytrip, not isAuth and isMytrip.
	 */
	private boolean isAuth;
	private boolean isMytrip;
	/**
	 * hotTels is stored and returned by reference and defaults to null, so callers must check for
	 * null before iterating.
	 */
	private List<Map<String, String>> hotTels;
	private String prompt;

	public String getAirName() {
		return airName;
	}

	public String getAirNameEn() {
		return airNameEn;
	}

	public List<Map<String, String>> getHotTels() {
		return hotTels;
	}

	public String getPrompt() {
		return prompt;
	}

	public boolean isAuth() {
		return isAuth;
	}

	public boolean isMytrip() {
		return isMytrip;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public void setAirNameEn(String airNameEn) {
		this.airNameEn = airNameEn;
	}

	public void setAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}

	public void setHotTels(List<Map<String, String>> hotTels) {
		this.hotTels = hotTels;
	}

	public void setMytrip(boolean isMytrip) {
		this.isMytrip = isMytrip;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

}
