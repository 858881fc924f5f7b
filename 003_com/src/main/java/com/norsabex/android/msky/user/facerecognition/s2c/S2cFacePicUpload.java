package com.norsabex.android.msky.user.facerecognition.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the face picture upload: resultCode 1 success, need 0 no further step.
 */
public class S2cFacePicUpload implements S2cParamInf {
	private int resultCode;
	private int need;
	private String msg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getNeed() {
		return need;
	}

	public void setNeed(int need) {
		this.need = need;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
