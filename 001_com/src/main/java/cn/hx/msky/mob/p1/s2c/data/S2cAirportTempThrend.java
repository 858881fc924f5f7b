package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;
import java.util.List;

/**
 * The temperature over the day at an airport (one value per hour shown), for the trend chart.
 */
public class S2cAirportTempThrend implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Integer> tempList;

	public List<Integer> getTempList() {
		return tempList;
	}

	public void setTempList(List<Integer> tempList) {
		this.tempList = tempList;
	}
}
