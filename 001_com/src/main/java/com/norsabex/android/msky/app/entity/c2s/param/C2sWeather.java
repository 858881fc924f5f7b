/*
 * Holds a list of city strings as a C2sParamInf request parameter; the setter stores the caller's
 * list reference and the getter returns that same reference.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sWeather implements C2sParamInf {
	
	private static final long serialVersionUID = 835424434952744377L;
	
	private List<String> rcityarray;
	
	/**
	 * @return the rcityarray
	 */
	public List<String> getRcityarray() {
		return rcityarray;
	}
	
	/**
	 * @param rcityarray the rcityarray to set
	 */
	public void setRcityarray(List<String> rcityarray) {
		this.rcityarray = rcityarray;
	}

}
