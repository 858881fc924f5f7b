package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the notice settings request (pid 1000020): status 1 means the server took the
 * settings.
 */
public class S2cMsgNoticeSet implements S2cParamInf {
	private static final long serialVersionUID = 1L;
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
