/*
 * Holds one int, havecode, read and written through a getter and setter, with a fixed
 * serialVersionUID.
 */
package com.braranor.android.lib.common.s2c;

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
