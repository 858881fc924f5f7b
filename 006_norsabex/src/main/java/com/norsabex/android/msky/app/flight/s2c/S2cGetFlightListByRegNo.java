/*
 * Wraps the reply of a tail-number lookup: busy-or-idle figures plus the list of flight summaries
 * for that aircraft, each reached through a plain getter and setter.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 *  通过机尾号查询对应航段信息
 *
 **/
public class S2cGetFlightListByRegNo implements S2cParamInf , Serializable {

	private static final long serialVersionUID = 2966902056386206729L;

	private FlightBusyInfo flightBusyInfo; //航班忙闲信息
	
	/**
	 * The setter stores the given list reference itself, so later changes to that list show
	 * through getFlightInfo, and a null list stays null.
	 */
	private List<FlightSimpleInfo> flightInfo;

	public FlightBusyInfo getFlightBusyInfo() {
		return flightBusyInfo;
	}

	public void setFlightBusyInfo(FlightBusyInfo flightBusyInfo) {
		this.flightBusyInfo = flightBusyInfo;
	}

	public List<FlightSimpleInfo> getFlightInfo() {
		return flightInfo;
	}

	public void setFlightInfo(List<FlightSimpleInfo> flightInfo) {
		this.flightInfo = flightInfo;
	}

}
