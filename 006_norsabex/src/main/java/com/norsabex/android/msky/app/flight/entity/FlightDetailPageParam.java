/*
 * Holds the parameters handed to a flight detail page: flight number, dates, and departure and
 * destination codes. All are nullable Strings with plain getters and setters and no checks.
 */
package com.norsabex.android.msky.app.flight.entity;

public class FlightDetailPageParam {
	private String deptAirportCode;
    private String destAirportCode;

	/**
	 * deptAirPortCode and destAirPortCode are separate fields from deptAirportCode and
	 * destAirportCode above, differing only in the capital P. Writing one pair leaves the other
	 * pair null, so a reader must use the same accessor pair as the writer.
	 */
	private String destAirPortCode;
	private String deptAirPortCode;

    private String flightNo;
	/**
	 * deptFlightDate and flightDate are independent of each other, as are deptCode and destCode,
	 * and none of them is tied to the airport code fields. No setter copies a value across.
	 */
	private String deptFlightDate;
	private String deptCode;
	private String destCode;
	private String flightDate;

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

	public String getDestAirPortCode() {
		return destAirPortCode;
	}

	public void setDestAirPortCode(String destAirPortCode) {
		this.destAirPortCode = destAirPortCode;
	}

    public String getDeptAirPortCode() {
        return deptAirPortCode;
    }

    public void setDeptAirPortCode(String deptAirPortCode) {
        this.deptAirPortCode = deptAirPortCode;
    }

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}


	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	
}
