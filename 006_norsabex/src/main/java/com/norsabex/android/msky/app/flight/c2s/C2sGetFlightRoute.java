/*
 * Carries four strings for a flight route request as a C2sParamInf parameter object; each field is
 * written only through its setter and is never read in this class.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetFlightRoute implements C2sParamInf
{
	private String deptFlightDate;
	private String flightNo;
	private String depAirport;
	private String arrAirport;
	
	/**
	 * Every setter stores its argument as given, so null or empty strings are kept without any
	 * check.
	 */
	public void setArrAirport(String arrAirport)
	{
		this.arrAirport = arrAirport;
	}

	public void setDepAirport(String depAirport)
	{
		this.depAirport = depAirport;
	}

	public void setDeptFlightDate(String deptFlightDate)
	{
		this.deptFlightDate = deptFlightDate;
	}

	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}
}
