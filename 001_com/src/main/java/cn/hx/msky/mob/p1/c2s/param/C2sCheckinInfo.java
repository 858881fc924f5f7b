package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Parameter of the check-in instructions request (pid 200156): the airline and the departure
 * airport whose instructions are read.
 */
public class C2sCheckinInfo implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String airline;
	private String airport;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}
}
