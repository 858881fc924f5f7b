/*
 * Bundles two lists of S2cFlyRoutePos and one list of FlightStop, each stored and returned by
 * reference without checks. posList and nextPosList share an element type, but nothing here links
 * their lengths or order. Any of the three may be null until set.
 */
package com.braranor.android.lib.common.s2c;

import com.norsabex.android.msky.app.flight.s2c.FlightStop;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;

/**
 * 飞行路线（离线使用）
 */
public class S2cOfflineRoute implements S2cParamInf {

    private ArrayList<S2cFlyRoutePos> posList;
    private ArrayList<S2cFlyRoutePos> nextPosList;
    private ArrayList<FlightStop> flightStopList;

    public ArrayList<S2cFlyRoutePos> getPosList() {
        return posList;
    }

    public void setPosList(ArrayList<S2cFlyRoutePos> posList) {
        this.posList = posList;
    }
    
    public ArrayList<S2cFlyRoutePos> getNextPosList() {
		return nextPosList;
	}

	public void setNextPosList(ArrayList<S2cFlyRoutePos> nextPosList) {
		this.nextPosList = nextPosList;
	}

	public ArrayList<FlightStop> getFlightStopList() {
		return flightStopList;
	}

	public void setFlightStopList(ArrayList<FlightStop> flightStopList) {
		this.flightStopList = flightStopList;
	}
    
}
