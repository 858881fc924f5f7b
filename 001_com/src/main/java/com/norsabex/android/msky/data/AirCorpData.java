/*
 * Serializable holder for an airline name and code, both null until their setters run.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

public class AirCorpData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1138537577520199462L;
	private String aircorpName = null;
	private String aircorpCode = null;

	public String getAircorpCode() {
		return aircorpCode;
	}

	public String getAircorpName() {
		return aircorpName;
	}

	public void setAircorpCode(String aircorpCode) {
		this.aircorpCode = aircorpCode;
	}

	public void setAircorpName(String aircorpName) {
		this.aircorpName = aircorpName;
	}

}
