/*
 * Wraps a single S2cFlightInfoBean with a getter and setter, and pins serialVersionUID so the
 * serialized form stays stable.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cInterScheduleInfo implements S2cParamInf {
    
    private static final long serialVersionUID = 2597163303655724827L;
	
	private S2cFlightInfoBean s2cFlightInfoBean;

	public S2cFlightInfoBean getS2cFlightInfoBean() {
		return s2cFlightInfoBean;
	}

	public void setS2cFlightInfoBean(S2cFlightInfoBean s2cFlightInfoBean) {
		this.s2cFlightInfoBean = s2cFlightInfoBean;
	}
}
