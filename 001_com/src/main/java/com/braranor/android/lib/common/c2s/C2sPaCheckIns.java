/*
 * Wraps an array of C2sPaCheckInMessage with a dataFromH5 string, so several messages travel in
 * one request.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPaCheckIns implements C2sParamInf {
	private static final long serialVersionUID = 7076308447845517694L;
	private C2sPaCheckInMessage[] c2sPaCheckInMessages;
	private String dataFromH5;

	public C2sPaCheckInMessage[] getC2sPaCheckInMessages() {
		return c2sPaCheckInMessages;
	}

	/**
	 * Keeps the caller's array itself, not a copy, so changing its elements afterwards changes
	 * this request.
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
