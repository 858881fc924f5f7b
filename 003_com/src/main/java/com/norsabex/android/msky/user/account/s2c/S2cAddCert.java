package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to adding or changing a certificate: status 1 success, 3 conflict, 2/4 other outcomes.
 */
public class S2cAddCert implements S2cParamInf {
	private long id;
	private int status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
