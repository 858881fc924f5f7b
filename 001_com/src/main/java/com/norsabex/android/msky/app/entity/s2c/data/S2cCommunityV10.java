package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** Answer to reporting (1701241) or deleting (1701221) a community topic: status 0 done, else msg tells why. */
public class S2cCommunityV10 implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
