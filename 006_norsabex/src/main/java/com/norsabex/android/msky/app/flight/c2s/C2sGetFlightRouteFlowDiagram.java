/*
 * Holds five String parameters: departure and arrival airport codes, flight number, departure date
 * and the gis rectangle. The getters and setters pass values through unchanged and nothing is
 * validated. The caller must therefore build gis in the clockwise X,Y/ form noted on the field,
 * and unset fields stay null.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 
 *查询航班路由流程图 
 */

public class C2sGetFlightRouteFlowDiagram implements C2sParamInf{
	private String arrAirport;//到达机场三字码
	private String flightNo;//航班号
	private String deptFlightDate;//起飞日期
	private String depAirport;//起飞机场三字码
	private String gis;	//精纬度包围的矩形坐标。格式：X,Y/X,Y/X,Y/X,Y/X,Y，X表示经度，Y表示纬度。矩形的四个坐标必须顺时针。
	
	public String getArrAirport() {
		return arrAirport;
	}
	public void setArrAirport(String arrAirport) {
		this.arrAirport = arrAirport;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public String getDepAirport() {
		return depAirport;
	}
	public void setDepAirport(String depAirport) {
		this.depAirport = depAirport;
	}
	public String getGis() {
		return gis;
	}
	public void setGis(String gis) {
		this.gis = gis;
	}
	
	
}
