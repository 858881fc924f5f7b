/*
 * Holds two independent lists of frequent-flyer entries: a popular list of S2cFFPPopular and a
 * full list of S2cGetFFP.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cGetFFP;

import java.util.List;

public class S2cGetffplist implements S2cParamInf {
	private static final long serialVersionUID = -2025975935925214492L;
	
	private List<S2cFFPPopular> ffpPopularList;
	/**
	 * Stored and returned by reference, and null until setList is called.
	 */
	private List<S2cGetFFP> list;
	public List<S2cFFPPopular> getFfpPopularList() {
		return ffpPopularList;
	}
	public List<S2cGetFFP> getList() {
		return list;
	}
	public void setFfpPopularList(List<S2cFFPPopular> ffpPopularList) {
		this.ffpPopularList = ffpPopularList;
	}
	public void setList(List<S2cGetFFP> list) {
		this.list = list;
	}

}
