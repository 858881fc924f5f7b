package com.norsabex.android.msky.user.eid.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Source of the eID identity check.
 */
public class EIDIdentityCheckParams implements C2sParamInf {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
