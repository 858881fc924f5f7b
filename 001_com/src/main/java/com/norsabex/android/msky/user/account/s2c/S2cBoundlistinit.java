package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 绑定初始化
 */
public class S2cBoundlistinit implements S2cParamInf {

	private static final long	serialVersionUID	= 8608238212933327874L;

	/**
	 * Null until setBoundedStatus is called.
	 */
	private int[]		boundedStatus;

	public int[] getBoundedStatus() {
		return boundedStatus;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show here.
	 */
	public void setBoundedStatus(int[] boundedStatus) {
		this.boundedStatus = boundedStatus;
	}

}
