/*
 * Request parameter object implementing C2sParamInf that carries one long value, rctcid, through a
 * plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFriendsDetail implements C2sParamInf {

	private static final long serialVersionUID = 6036106652028589825L;
	private long rctcid;

	public long getRctcid() {
		return rctcid;
	}

	public void setRctcid(long rctcid) {
		this.rctcid = rctcid;
	}
}
