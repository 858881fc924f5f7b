/*
 * Request parameters holding one ffpId. Because it is a primitive long, it is 0 when setFfpId is
 * never called.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sDeletefft implements C2sParamInf{

	private static final long serialVersionUID = 2938393743430838087L;
	
	private long ffpId;

	public long getFfpId() {
		return ffpId;
	}

	public void setFfpId(long ffpId) {
		this.ffpId = ffpId;
	}
	
	
	
}
