package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * One airport of a city (answer 300769): code, name, English name and terminal.
 */
public class S2cGetAirport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String airportCode;
	private String airportName;
	private String airportEnName;
	private String terminal;

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getAirportEnName() {
		return airportEnName;
	}

	public void setAirportEnName(String airportEnName) {
		this.airportEnName = airportEnName;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
}
