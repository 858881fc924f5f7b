/*
 * Holds a result made of an S2cSearchTkSub array and a long pisreturn, the same pair
 * S2cSearchTKFly holds but without flyCont or pageSize.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSearchTk implements S2cParamInf, Serializable {
	private static final long serialVersionUID = -3409073351428376310L;

	public S2cSearchTkSub[] getParray() {
		return parray;
	}

	public void setParray(S2cSearchTkSub[] parray) {
		this.parray = parray;
	}

	/**
	 * The array starts at length zero and is shared by reference with whoever calls setParray or
	 * getParray.
	 */
	private S2cSearchTkSub[] parray = new S2cSearchTkSub[0];
	private long pisreturn;

	public long getPisreturn() {
		return pisreturn;
	}

	public void setPisreturn(long pisreturn) {
		this.pisreturn = pisreturn;
	}
}
