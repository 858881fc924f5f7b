/*
 * Request parameters for mileage details, pairing an ffpno string with an aircode string, each
 * with a plain getter and setter and null until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 说明：获取里程具体信息
 */
public class C2sGetMileageList implements C2sParamInf{

	private static final long serialVersionUID = 3113126818662437237L;

	private String ffpno;

	private String aircode;

	public String getFfpno() {
		return ffpno;
	}

	public void setFfpno(String ffpno) {
		this.ffpno = ffpno;
	}

	public String getAircode() {
		return aircode;
	}

	public void setAircode(String aircode) {
		this.aircode = aircode;
	}

	
}
