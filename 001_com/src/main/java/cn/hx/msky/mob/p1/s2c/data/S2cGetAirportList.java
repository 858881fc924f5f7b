package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * Answer 300769: the airports of the asked city.
 */
public class S2cGetAirportList implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;

	private List<S2cGetAirport> s2cAirportInfo;

	public List<S2cGetAirport> getS2cAirportInfo() {
		return s2cAirportInfo;
	}

	public void setS2cAirportInfo(List<S2cGetAirport> s2cAirportInfo) {
		this.s2cAirportInfo = s2cAirportInfo;
	}
}
