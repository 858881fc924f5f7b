/*
 * Describes a flight's path for display: the track positions, a status string, a real-path flag
 * with its alert text, the airport stop list and the next track segment. The position list holds
 * S2cFlyRoutePos, while the stop and next lists hold S2cFlyRoutePosExtend. The setters therefore
 * do not accept one kind of list in place of the other.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cFlightRoute implements S2cParamInf{
	
	//飞行轨迹实体
	private List<S2cFlyRoutePos> posList;
	//航班状态
	private String flightStatus;
	//真实轨迹标志
	private int isRealPath;
	//真实轨迹为空提示
	private String realPathAlert;
	//机场的列表
	private List<S2cFlyRoutePosExtend> flightStopList;
	//下一条轨迹
	private List<S2cFlyRoutePosExtend> nextPosList;
	
	public String getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public List<S2cFlyRoutePosExtend> getFlightStopList() {
		return flightStopList;
	}

	public void setFlightStopList(List<S2cFlyRoutePosExtend> flightStopList) {
		this.flightStopList = flightStopList;
	}

	/**
	 * An int flag that reads 0 when unset. realPathAlert carries the message for an empty real
	 * path.
	 */
	public int getIsRealPath() {
		return isRealPath;
	}

	public void setIsRealPath(int isRealPath) {
		this.isRealPath = isRealPath;
	}

	/**
	 * Returns the stored list reference, which is null until setNextPosList is called.
	 */
	public List<S2cFlyRoutePosExtend> getNextPosList() {
		return nextPosList;
	}

	public void setNextPosList(List<S2cFlyRoutePosExtend> nextPosList) {
		this.nextPosList = nextPosList;
	}
	

	public List<S2cFlyRoutePos> getPosList() {
		return posList;
	}

	public void setPosList(List<S2cFlyRoutePos> posList) {
		this.posList = posList;
	}

	public String getRealPathAlert() {
		return realPathAlert;
	}

	public void setRealPathAlert(String realPathAlert) {
		this.realPathAlert = realPathAlert;
	}
	
}
