/*
 * Holds one int, havecode, which reads as 0 until setHavecode is called. No value is
 * range-checked.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cIfhaveexchangecode implements S2cParamInf {
	private static final long serialVersionUID = -8039191869004980983L;
	private int havecode;

	public int getHavecode() {
		return havecode;
	}

	public void setHavecode(int havecode) {
		this.havecode = havecode;
	}
}
