/*
 * Holds one int flag, which is 0 until setFlag runs, and also exposes its serialVersionUID through
 * a static getter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cApplockResult implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 4427209879037096731L;

	private int flag;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
