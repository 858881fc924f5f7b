package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

/**
 * 行程列表: the user's trips (the older screens' trip class) and the trip statistics.
 */
public class S2cTravel implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private S2cTripStat ptripstat;

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}
}
