package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * New Chinese name.
 */
public class C2sUserupdatechnname implements C2sParamInf {
	private String chnName;

	public String getChnName() {
		return chnName;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}
}
