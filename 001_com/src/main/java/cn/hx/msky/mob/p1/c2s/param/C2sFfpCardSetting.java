/*
 * Parameter object with three string settings: ffpAirline and two needEn values. Their accepted
 * values are not enforced here.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFfpCardSetting implements C2sParamInf {

	private static final long serialVersionUID = 1L;

	private String ffpAirline;
	/**
	 * needEnFfpNo and needEnMileage are Strings rather than booleans, so any text, including null,
	 * is stored as is.
	 */
	private String needEnFfpNo;
	private String needEnMileage;

	public String getFfpAirline() {
		return ffpAirline;
	}

	public String getNeedEnFfpNo() {
		return needEnFfpNo;
	}

	public String getNeedEnMileage() {
		return needEnMileage;
	}

	public void setFfpAirline(String ffpAirline) {
		this.ffpAirline = ffpAirline;
	}

	public void setNeedEnFfpNo(String needEnFfpNo) {
		this.needEnFfpNo = needEnFfpNo;
	}

	public void setNeedEnMileage(String needEnMileage) {
		this.needEnMileage = needEnMileage;
	}

}
