package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 这是一个bean类。是Client into Server form.
 * @see C2sParamInf
 */
public class C2sYearSummary implements C2sParamInf {

    private static final long serialVersionUID = -9069779440713087970L;

    /**
     * Defaults to 1, not 0, so a new request carries 1 unless the setter overrides it.
     */
    private int userAuthenFlag = 1;

	/**
	 * @return the userAuthenFlag
	 */
	public int getUserAuthenFlag() {
		return userAuthenFlag;
	}

	/**
	 * @param userAuthenFlag the userAuthenFlag to set
	 */
	public void setUserAuthenFlag(int userAuthenFlag) {
		this.userAuthenFlag = userAuthenFlag;
	}


}
