/*
 * Holds a single int count, pushDriverCount, which reads as 0 until setPushDriverCount is called.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetTaxiAround implements S2cParamInf{
	int pushDriverCount;

	public int getPushDriverCount() {
		return pushDriverCount;
	}

	public void setPushDriverCount(int pushDriverCount) {
		this.pushDriverCount = pushDriverCount;
	}
	

}
