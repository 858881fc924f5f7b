package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/** The older radar's answer (200154): the flights around the city, or the server's error text when there are none. */
public class S2cRadarPostionInfo implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private List<S2cRadarPosition> flightPos;
	private String error;

	public List<S2cRadarPosition> getFlightPos() {
		return flightPos;
	}

	public void setFlightPos(List<S2cRadarPosition> flightPos) {
		this.flightPos = flightPos;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
