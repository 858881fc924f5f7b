/*
 * Holds the reply for airport list updates: a timestamp and an array of updated airport entries,
 * with plain getters and setters. It is Serializable, so it can be passed whole between
 * components.
 */
package com.norsabex.android.msky.business.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;

import java.io.Serializable;

/**
 * 获取机场列表更新信息
 */
public class S2cGetAirportsUpdated implements S2cParamInf, Serializable {

	private static final long serialVersionUID = -7075921240746235058L;
	private long patimestamp;
	/**
	 * The array starts empty, so the getter returns non-null unless the setter is given null.
	 */
	private S2cAirPortSearchUpdateSub[] pairportarray = new S2cAirPortSearchUpdateSub[0];

	public long getPatimestamp() {
		return patimestamp;
	}

	public void setPatimestamp(long patimestamp) {
		this.patimestamp = patimestamp;
	}

	public S2cAirPortSearchUpdateSub[] getPairportarray() {
		return pairportarray;
	}

	public void setPairportarray(S2cAirPortSearchUpdateSub[] pairportarray) {
		this.pairportarray = pairportarray;
	}

}
