/*
 * Summary request holding only a login flag. The flag starts at 1, so a freshly built instance
 * reports a logged-in user until setUserAuthenFlag changes it.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 请求爱旅行summary总结的接口
 */
public class C2sYearSummary implements C2sParamInf {
    private static final long serialVersionUID = -9069779440713087970L;

    /**
     * 0 没登录1 已登录
     */
    private int  userAuthenFlag = 1;


    public C2sYearSummary() {

    }

	public int getUserAuthenFlag() {
		return userAuthenFlag;
	}

	public void setUserAuthenFlag(int userAuthenFlag) {
		this.userAuthenFlag = userAuthenFlag;
	}

	
}
