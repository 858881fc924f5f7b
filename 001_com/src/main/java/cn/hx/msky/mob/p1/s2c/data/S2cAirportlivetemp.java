package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * The weather at an airport now (temperature, kind of weather, wind), its temperature trend and the coming
 * days' weather.
 */
public class S2cAirportlivetemp implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private String liveTemp;
	private String liveType;
	private String liveWind;
	private S2cAirportTempThrend tempThrend;
	private List<S2cAirportFutureWeather> futureWeathers;

	public String getLiveTemp() {
		return liveTemp;
	}

	public void setLiveTemp(String liveTemp) {
		this.liveTemp = liveTemp;
	}

	public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public String getLiveWind() {
		return liveWind;
	}

	public void setLiveWind(String liveWind) {
		this.liveWind = liveWind;
	}

	public S2cAirportTempThrend getTempThrend() {
		return tempThrend;
	}

	public void setTempThrend(S2cAirportTempThrend tempThrend) {
		this.tempThrend = tempThrend;
	}

	public List<S2cAirportFutureWeather> getFutureWeathers() {
		return futureWeathers;
	}

	public void setFutureWeathers(List<S2cAirportFutureWeather> futureWeathers) {
		this.futureWeathers = futureWeathers;
	}
}
