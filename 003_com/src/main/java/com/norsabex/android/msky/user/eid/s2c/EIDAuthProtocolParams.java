package com.norsabex.android.msky.user.eid.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Parameter the eID protocol screen is opened with.
 */
public class EIDAuthProtocolParams implements S2cParamInf {
	private int source;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
