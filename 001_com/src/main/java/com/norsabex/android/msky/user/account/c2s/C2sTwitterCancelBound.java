/*
 * Request parameter carrying one integer, rcerttype, through a plain getter and setter, with a
 * fixed serialVersionUID.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTwitterCancelBound implements C2sParamInf {

	private static final long	serialVersionUID	= -6219427368444752810L;
	private int					rcerttype;

	public int getRcerttype() {
		return rcerttype;
	}

	public void setRcerttype(int rcerttype) {
		this.rcerttype = rcerttype;
	}

}
