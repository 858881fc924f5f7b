/*
 * Extends CityFlowEntity with the departure airport, terminal and time, the arrival time, the
 * day-span count and a showSpanDay flag. All values except the flag are copied once from
 * FlightTicketInfoNew, after the parent's copy. The flag comes from the caller and is the only
 * field that can change later.
 */
package com.norsabex.android.msky.ticket.entity;

/**
 * 出发地城市时间
 */
public class DeptCityEntity extends CityFlowEntity {

	private String deptTime;
	private String deptAirportName;
	private String deptTerminal;

	private String destTime;

	private String spanDayNum;//跨天数

	private boolean showSpanDay;

	public DeptCityEntity(FlightTicketInfoNew ftin, boolean showSpanDay) {
		// super(ftin) must run first, so a null ftin fails inside the parent constructor before
		// these reads happen.
		super(ftin);
		this.deptAirportName = ftin.getDeptAirportName();
		this.deptTerminal = ftin.getDeptTerminal();
		this.deptTime=ftin.getDeptTime();
		this.destTime=ftin.getDestTime();
		this.spanDayNum=ftin.getSpanDayNum();
		this.showSpanDay=showSpanDay;
	}

	/**
	 * Changes only the flag; spanDayNum keeps the value copied at construction.
	 */
	public void setShowSpanDay(boolean showSpanDay) {
		this.showSpanDay = showSpanDay;
	}

	public String getDeptAirportName() {
		return deptAirportName;
	}

	public String getDeptTime() {
		return deptTime;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public boolean isShowSpanDay() {
		return showSpanDay;
	}

	public String getSpanDayNum() {
		return spanDayNum;
	}

	public String getDestTime() {
		return destTime;
	}
}
