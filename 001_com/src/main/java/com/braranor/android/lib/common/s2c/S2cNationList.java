/*
 * Holds a list of string lists, stored and returned by reference; the inner lists' lengths and
 * contents are not checked.
 */
package com.braranor.android.lib.common.s2c;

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
