package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to setting messages' status (pid 1080002): result, the number of messages changed (0 or
 * less when nothing was).
 */
public class S2cMsgStatus implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
