/*
 * Wraps the account details for a temporary user as an S2cUserinfo, the same type the start-up
 * reply carries, with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cUserinfo;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * S2CTempUserUpdate
 * 用于存放临时用户的账号信息
 */
public class S2cTempUserUpdate implements S2cParamInf{
	private static final long serialVersionUID = 6523856914994165260L;
	private S2cUserinfo puserinfo;

	public S2cUserinfo getPuserinfo() {
		return puserinfo;
	}

	public void setPuserinfo(S2cUserinfo puserinfo) {
		this.puserinfo = puserinfo;
	}
}
