package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * The weather of one coming day at an airport: its kind and the lowest / highest temperature.
 */
public class S2cAirportFutureWeather implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String lowTemp;
	private String highTemp;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public String getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}
}
