package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the user's certificate list (pid 300318): it carries no fields, the server answers
 * for the logged-in user.
 */
public class C2sVerifyETk implements C2sParamInf {

	private static final long serialVersionUID = 1L;

	/*
	 * The older ticket verification (TicketValidateActivity, REQ_VERIFYETK) sends this body with the
	 * ticket's fields, named as in the newer verification's C2sVerifyETKRuler. They stay null (and
	 * out of the JSON) for the certificate list.
	 */
	private String retkcode;
	private String rname;
	private String rflightno;

	public String getRetkcode() {
		return retkcode;
	}

	public void setRetkcode(String retkcode) {
		this.retkcode = retkcode;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRflightno() {
		return rflightno;
	}

	public void setRflightno(String rflightno) {
		this.rflightno = rflightno;
	}
}
