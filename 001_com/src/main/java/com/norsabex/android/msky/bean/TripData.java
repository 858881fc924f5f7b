package com.norsabex.android.msky.bean;

import java.io.Serializable;

/** The trip a car is booked for from a trip screen: the airport (name, terminal) the car goes to. */
public class TripData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String airportName;
	private String terminal;

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
}
