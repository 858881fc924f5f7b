/*
 * Holds a route response as three lists of positions, and the class only stores and returns the
 * lists it is given.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.util.List;

public class S2cFlightRouteBean implements S2cParamInf {
	/**
	 * The tags 1 to 3 are the field numbers in the protostuff encoding, so renumbering them stops
	 * earlier encoded data from decoding. Each list stays null when it is absent.
	 */
	@Tag(1)
	private List<S2cFlyRoutePosExtendBean> posList;//当前的

	@Tag(2)
	private List<S2cFlyRoutePosExtendBean> nextPosList;//下一个

	@Tag(3)
	private List<S2cFlyRoutePosBean> flightStopList;


	public List<S2cFlyRoutePosBean> getFlightStopList() {
		return flightStopList;
	}

	public void setFlightStopList(List<S2cFlyRoutePosBean> flightStopList) {
		this.flightStopList = flightStopList;
	}

	public List<S2cFlyRoutePosExtendBean> getNextPosList() {
		return nextPosList;
	}

	public void setNextPosList(List<S2cFlyRoutePosExtendBean> nextPosList) {
		this.nextPosList = nextPosList;
	}

	public List<S2cFlyRoutePosExtendBean> getPosList() {
		return posList;
	}

	public void setPosList(List<S2cFlyRoutePosExtendBean> posList) {
		this.posList = posList;
	}
}
