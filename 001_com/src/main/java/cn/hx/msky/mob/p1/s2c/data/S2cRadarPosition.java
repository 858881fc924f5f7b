package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One flight of the older radar's answer (200154): where it is (lat, lon as decimal degrees) and
 * which flight it is (number, date, departure and arrival city), for the flight status search a tap
 * on it starts.
 */
public class S2cRadarPosition implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private String lat;
	private String lon;
	private String flightNo;
	private String flightDate;
	private String depCity;
	private String arrCity;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDepCity() {
		return depCity;
	}

	public void setDepCity(String depCity) {
		this.depCity = depCity;
	}

	public String getArrCity() {
		return arrCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}
}
