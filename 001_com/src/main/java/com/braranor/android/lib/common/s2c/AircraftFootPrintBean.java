/*
 * Server response that lists the cities a user has reached, split into domestic and foreign lists,
 * each with a total count. Counts, coordinates and image links are all plain strings. Each city
 * entry is a nested CityCountBean.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class AircraftFootPrintBean implements S2cParamInf{
	/**
	 * Totals are strings, so a caller must parse them before doing arithmetic, and nothing checks
	 * that they match the list sizes.
	 */
	private String abroadCount;//抵达国外城市总数
	private String civilCount;//抵达国内城市总数
	/**
	 * Either list can be null when the response leaves it out; the getters return the stored
	 * reference as is.
	 */
	private List<CityCountBean> cityCountListCivil;//国内
	private List<CityCountBean> cityCountListAbrod;//国外

	public String getAbroadCount() {
		return abroadCount;
	}

	public void setAbroadCount(String abroadCount) {
		this.abroadCount = abroadCount;
	}

	public String getCivilCount() {
		return civilCount;
	}

	public void setCivilCount(String civilCount) {
		this.civilCount = civilCount;
	}

	public List<CityCountBean> getCityCountListCivil() {
		return cityCountListCivil;
	}

	public void setCityCountListCivil(List<CityCountBean> cityCountListCivil) {
		this.cityCountListCivil = cityCountListCivil;
	}

	public List<CityCountBean> getCityCountListAbrod() {
		return cityCountListAbrod;
	}

	public void setCityCountListAbrod(List<CityCountBean> cityCountListAbrod) {
		this.cityCountListAbrod = cityCountListAbrod;
	}

	/**
	 * Serializable on its own, while the outer bean is not, so city entries can be passed or
	 * stored without their parent.
	 */
	public static class CityCountBean implements Serializable {
		
		private String cityArivCount;
		private String cityName;
		private String url;
		/**
		 * Latitude and longitude are kept as text, and any conversion to numbers is left to the
		 * caller.
		 */
		private String cityLat;
		private String cityLon;
		public String getCityArivCount() {
			return cityArivCount;
		}
		
		public void setCityArivCount(String cityArivCount) {
			this.cityArivCount = cityArivCount;
		}
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getCityLat() {
			return cityLat;
		}
		public void setCityLat(String cityLat) {
			this.cityLat = cityLat;
		}
		public String getCityLon() {
			return cityLon;
		}
		public void setCityLon(String cityLon) {
			this.cityLon = cityLon;
		}
		
	}
}
