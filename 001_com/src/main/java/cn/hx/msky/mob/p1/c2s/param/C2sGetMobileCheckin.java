package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Parameter of the mobile check-in notes request (pid 200153): the kind of notes, the airline and
 * airport they are for (empty for all) and a free extra value.
 */
public class C2sGetMobileCheckin implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private int type;
	private String airline;
	private String airport;
	private String extra;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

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

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
