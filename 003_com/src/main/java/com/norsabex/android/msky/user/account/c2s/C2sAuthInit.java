package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks which authentication methods a certificate type has.
 */
public class C2sAuthInit implements C2sParamInf {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
