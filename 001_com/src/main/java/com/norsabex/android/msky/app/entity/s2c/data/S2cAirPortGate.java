/*
 * Wraps an array of gate entries that starts as an empty array. The getter and setter hand the
 * same array reference in and out.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortGate implements S2cParamInf,Serializable{

	private static final long serialVersionUID = -6481426700616994979L;
	
	private S2cAirPortGateSub[] parray = new  S2cAirPortGateSub[0];

	public S2cAirPortGateSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirPortGateSub[] parray) {
		this.parray = parray;
	}

}
