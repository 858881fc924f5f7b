/*
 * Request parameters for a traffic-detail query, holding a code and a line name as plain strings
 * with getters and setters and no checks.
 */
package com.norsabex.android.msky.airport.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAirPortTrafficDetail implements C2sParamInf{

	private static final long serialVersionUID = 5349234120233016734L;

	private String rcode;
	
	private String rlinename;

	public String getRcode() {
		return rcode;
	}

	public void setRcode(String rcode) {
		this.rcode = rcode;
	}

	public String getRlinename() {
		return rlinename;
	}

	public void setRlinename(String rlinename) {
		this.rlinename = rlinename;
	}
	
}
