package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to the mobile check-in notes request (200153): the notes of each airline, shown as a
 * list by the check-in notice screen.
 */
public class S2cGetMobileCheckin implements S2cParamInf, Serializable {
	private static final long serialVersionUID = 1L;

	private List<Airline> airList;

	public List<Airline> getAirList() {
		return airList;
	}

	public void setAirList(List<Airline> airList) {
		this.airList = airList;
	}

	/** One airline's check-in notes. */
	public static class Airline implements Serializable {
		private static final long serialVersionUID = 1L;
		private String airline;
		private String airlineName;
		private String memo;

		public String getAirline() {
			return airline;
		}

		public void setAirline(String airline) {
			this.airline = airline;
		}

		public String getAirlineName() {
			return airlineName;
		}

		public void setAirlineName(String airlineName) {
			this.airlineName = airlineName;
		}

		public String getMemo() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}
	}
}
