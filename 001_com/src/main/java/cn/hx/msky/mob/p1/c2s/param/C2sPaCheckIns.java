/*
 * Wraps an array of C2sPaCheckInMessage, one entry per check-in, together with a dataFromH5
 * string, to form a single check-in request.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 网上值机C2S
 * 
 * 
 */
public class C2sPaCheckIns implements C2sParamInf {
	private static final long serialVersionUID = 7076308447845517694L;
	
	private C2sPaCheckInMessage[] c2sPaCheckInMessages;
	private String dataFromH5;
	
	public C2sPaCheckInMessage[] getC2sPaCheckInMessages() {
		return c2sPaCheckInMessages;
	}
	public String getDataFromH5() {
		return dataFromH5;
	}
	/**
	 * Stores the caller's array reference rather than a copy, so later changes to that array show
	 * through this object.
	 */
	public void setC2sPaCheckInMessages(
			C2sPaCheckInMessage[] c2sPaCheckInMessages) {
		this.c2sPaCheckInMessages = c2sPaCheckInMessages;
	}
	public void setDataFromH5(String dataFromH5) {
		this.dataFromH5 = dataFromH5;
	}
}
