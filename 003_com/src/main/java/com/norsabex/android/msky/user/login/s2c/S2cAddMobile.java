package com.norsabex.android.msky.user.login.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to adding a mobile number: flag 1 is success.
 */
public class S2cAddMobile implements S2cParamInf {
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
