package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the WeChat authentication check: state 1 is success.
 */
public class S2cWeChatAuth implements S2cParamInf {
	private int state;
	private String desc;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
