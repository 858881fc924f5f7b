package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Body of the gate map request (300185): the airport, terminal and gate of the departure. */
public class C2sBoardingInfo implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String airportCode;
	private String terminal;
	private String boardingGate;

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getBoardingGate() {
		return boardingGate;
	}

	public void setBoardingGate(String boardingGate) {
		this.boardingGate = boardingGate;
	}
}
