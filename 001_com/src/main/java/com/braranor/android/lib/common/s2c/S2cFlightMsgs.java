/*
 * Wraps an array of S2cFlightMsg behind one getter and setter; the array is null until set and is
 * shared, not copied.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cFlightMsgs implements S2cParamInf ,Serializable {

	private static final long serialVersionUID = 1908758546350035531L;
	
	private S2cFlightMsg[] flightmsgs;

	public S2cFlightMsg[] getFlightmsgs() {
		return flightmsgs;
	}

	public void setFlightmsgs(S2cFlightMsg[] flightmsgs) {
		this.flightmsgs = flightmsgs;
	}
}
