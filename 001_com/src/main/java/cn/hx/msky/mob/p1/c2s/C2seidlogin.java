/*
 * Mutable holder for an eid login request, made of six string properties with plain getters and
 * setters and no checks, so each value stays null until it is set. It implements C2sParamInf and,
 * unlike most of the other C2sParamInf classes here, declares no serialVersionUID.
 */
package cn.hx.msky.mob.p1.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2seidlogin implements C2sParamInf {
	/**
	 * dataToSign is stored as given; nothing here computes or verifies anything over it.
	 */
	private String dataToSign;
	private String eidIssuer;
	private String eidIssuerSn;
	private String eidSc;
	private String eidSignInfo;
	private String eidSn;

	public String getDataToSign() {
		return dataToSign;
	}

	public String getEidIssuer() {
		return eidIssuer;
	}

	public String getEidIssuerSn() {
		return eidIssuerSn;
	}

	public String getEidSc() {
		return eidSc;
	}

	public String getEidSignInfo() {
		return eidSignInfo;
	}

	public String getEidSn() {
		return eidSn;
	}

	public void setDataToSign(String dataToSign) {
		this.dataToSign = dataToSign;
	}

	public void setEidIssuer(String eidIssuer) {
		this.eidIssuer = eidIssuer;
	}

	public void setEidIssuerSn(String eidIssuerSn) {
		this.eidIssuerSn = eidIssuerSn;
	}

	public void setEidSc(String eidSc) {
		this.eidSc = eidSc;
	}

	public void setEidSignInfo(String eidSignInfo) {
		this.eidSignInfo = eidSignInfo;
	}

	public void setEidSn(String eidSn) {
		this.eidSn = eidSn;
	}

}
