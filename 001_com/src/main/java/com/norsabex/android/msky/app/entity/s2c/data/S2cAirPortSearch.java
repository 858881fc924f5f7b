/*
 * Bundles an airport search result: a long flag that defaults to 0, plus two arrays, one of
 * flight-status entries and one of airports. Both arrays start empty, so an instance with nothing
 * assigned yields zero-length arrays rather than null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortSearch   implements  S2cParamInf,Serializable{

	private static final long serialVersionUID = 8821299809449975004L;

	private long pflag;
	
	private S2cAirPortSearchDymSub[] pflydymarray  = new S2cAirPortSearchDymSub[0];
		
	private S2cAirPortSearchSub[] pairportarray = new S2cAirPortSearchSub[0];

	public long getPflag() {
		return pflag;
	}

	public void setPflag(long pflag) {
		this.pflag = pflag;
	}

	public S2cAirPortSearchDymSub[] getPflydymarray() {
		return pflydymarray;
	}

	public void setPflydymarray(S2cAirPortSearchDymSub[] pflydymarray) {
		this.pflydymarray = pflydymarray;
	}

	public S2cAirPortSearchSub[] getPairportarray() {
		return pairportarray;
	}

	public void setPairportarray(S2cAirPortSearchSub[] pairportarray) {
		this.pairportarray = pairportarray;
	}

	
}
