/*
 * Holds two strings, iscancel and raircorp, set and read through accessors with no checks.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sIscheckin implements C2sParamInf{
	private static final long serialVersionUID = 6495254776967413788L;
	private String iscancel;//:'批量退选',
	/**
	 * Stored as given; nothing here splits or validates a merged code.
	 */
	private String raircorp;// "放航班列表中的" airCodeMerge"
	public String getIscancel() {
		return iscancel;
	}
	public void setIscancel(String iscancel) {
		this.iscancel = iscancel;
	}
	public String getRaircorp() {
		return raircorp;
	}
	public void setRaircorp(String raircorp) {
		this.raircorp = raircorp;
	}
}
