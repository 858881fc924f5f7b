/*
 * Wraps a list of string lists: the setter keeps the given reference and the getter returns it,
 * which is null until set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cNationList implements S2cParamInf {
	
	private List<List<String>> codeList;

	public List<List<String>> getCodeList() {
		return codeList;
	}

	public void setCodeList(List<List<String>> codeList) {
		this.codeList = codeList;
	}
	
}
