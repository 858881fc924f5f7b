/*
 * Holds a share URL and passenger name with getters only, so reflection or deserialization must
 * fill them.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckInResultShareInfo implements S2cParamInf {
	private String sharedUrl;
	private String sharePassengerName;

	public String getSharePassengerName() {
		return sharePassengerName;
	}

	public String getSharedUrl() {
		return sharedUrl;
	}
}
