package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportLivePassenger;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivetraffic;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi;

/**
 * Answer to the airport trend request (200366): today's temperature/forecast, passengers,
 * traffic and visibility of one airport, shown by the trend and real-time fragments.
 */
public class S2cTrendChart implements S2cParamInf {
	private static final long serialVersionUID = 1L;

	private S2cAirportlivetemp s2cAirportLiveTemp;
	private S2cAirportLivePassenger s2cAirportLivePassenger;
	private S2cAirportlivetraffic s2cAirportLiveTraffic;
	private S2cAirportlivevisi s2cAirportLiveVisi;

	public S2cAirportlivetemp getS2cAirportLiveTemp() {
		return s2cAirportLiveTemp;
	}

	public void setS2cAirportLiveTemp(S2cAirportlivetemp s2cAirportLiveTemp) {
		this.s2cAirportLiveTemp = s2cAirportLiveTemp;
	}

	public S2cAirportLivePassenger getS2cAirportLivePassenger() {
		return s2cAirportLivePassenger;
	}

	public void setS2cAirportLivePassenger(S2cAirportLivePassenger s2cAirportLivePassenger) {
		this.s2cAirportLivePassenger = s2cAirportLivePassenger;
	}

	public S2cAirportlivetraffic getS2cAirportLiveTraffic() {
		return s2cAirportLiveTraffic;
	}

	public void setS2cAirportLiveTraffic(S2cAirportlivetraffic s2cAirportLiveTraffic) {
		this.s2cAirportLiveTraffic = s2cAirportLiveTraffic;
	}

	public S2cAirportlivevisi getS2cAirportLiveVisi() {
		return s2cAirportLiveVisi;
	}

	public void setS2cAirportLiveVisi(S2cAirportlivevisi s2cAirportLiveVisi) {
		this.s2cAirportLiveVisi = s2cAirportLiveVisi;
	}
}
