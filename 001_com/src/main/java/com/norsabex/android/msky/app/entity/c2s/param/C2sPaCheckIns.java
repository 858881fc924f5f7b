/*
 * Groups several C2sPaCheckInMessage entries, plus a dataFromH5 string, into one check-in request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：h5登机
 *
 *  
 */

public class C2sPaCheckIns implements C2sParamInf
{
	private static final long serialVersionUID = 7076308447845517694L;
	private C2sPaCheckInMessage [] c2sPaCheckInMessages;
	private String dataFromH5;

	public C2sPaCheckInMessage[] getC2sPaCheckInMessages() {
		return c2sPaCheckInMessages;
	}

	/**
	 * The setter keeps the caller's array itself rather than a copy. Later writes to that array
	 * therefore change this request too.
	 */
	public void setC2sPaCheckInMessages(C2sPaCheckInMessage[] c2sPaCheckInMessages) {
		this.c2sPaCheckInMessages = c2sPaCheckInMessages;
	}

	public String getDataFromH5() {
		return dataFromH5;
	}

	public void setDataFromH5(String dataFromH5) {
		this.dataFromH5 = dataFromH5;
	}
}
