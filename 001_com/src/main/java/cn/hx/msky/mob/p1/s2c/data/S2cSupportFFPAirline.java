/*
 * Describes one airline offered when adding frequent-flyer points: its name, code, an ffpAndPicUrl
 * string, two int requirement markers and whether it has already been added. Plain accessors store
 * and return each value unchanged.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 添加积分 支持的航空公司 bean
 *
 */
public class S2cSupportFFPAirline implements S2cParamInf {

	private static final long serialVersionUID = -6948723841216467682L;

	/**
	 * 是否需要密码
	 */
	private int ifNeedPwd;

	/**
	 * 是否需要验证码
	 */
	private int ifNeedVeriCode;

	/**
	 * 航空公司名称
	 */
	private String airlineName;

	/**
	 * airlineCode and ffpAndPicUrl are null until set, as is airlineName; the two int markers read
	 * 0.
	 */
	private String airlineCode;

	private String ffpAndPicUrl;

	/**
	 * 是否已添加
	 */
	private boolean added;

	public int getIfNeedPwd() {
		return ifNeedPwd;
	}

	public void setIfNeedPwd(int ifNeedPwd) {
		this.ifNeedPwd = ifNeedPwd;
	}

	public int getIfNeedVeriCode() {
		return ifNeedVeriCode;
	}

	public void setIfNeedVeriCode(int ifNeedVeriCode) {
		this.ifNeedVeriCode = ifNeedVeriCode;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	/**
	 * Reads false until setAdded(true) is called; the class never changes it on its own.
	 */
	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFfpAndPicUrl() {
		return ffpAndPicUrl;
	}

	public void setFfpAndPicUrl(String ffpAndPicUrl) {
		this.ffpAndPicUrl = ffpAndPicUrl;
	}

}
