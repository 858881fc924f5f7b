/*
 * Wraps an array of S2cCommonTelSub entries that starts empty rather than null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cCommonTel implements S2cParamInf,Serializable {

	private static final long serialVersionUID = 439067545797327319L;
	
	/**
	 * The empty start keeps getParray() from returning null unless null is set; the array is
	 * stored and returned without copying.
	 */
	private S2cCommonTelSub[] parray = new S2cCommonTelSub[0];

	public S2cCommonTelSub[] getParray() {
		return parray;
	}

	public void setParray(S2cCommonTelSub[] parray) {
		this.parray = parray;
	}
}
