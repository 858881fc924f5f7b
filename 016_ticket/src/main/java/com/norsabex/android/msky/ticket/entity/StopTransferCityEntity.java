/*
 * Takes a snapshot of the stop-over and transfer details from one FlightTicketInfoNew when it is
 * built: arrival time, transfer city, stop-over cities and span-day count. It also records a type
 * code and whether to show the span day. Instances are read-only after construction.
 */
package com.norsabex.android.msky.ticket.entity;

import java.util.List;

public class StopTransferCityEntity {
	/**
	 * type is meant to hold TYPE_STOP or TYPE_TRANSFER, but the constructor stores any int without
	 * checking it.
	 */
	public static final int TYPE_STOP = 1117;
	public static final int TYPE_TRANSFER = 1116;
	private int type;
	private String destTime;
	private KeepRemainCity transferCity; //中转城市
	private List<KeepRemainCity> stopOverCity; //经停城市
	private boolean showSpanDay;//是否显示跨天
	private String spanDayNum;

	/**
	 * Reads ftin once, so a null ftin throws NullPointerException here, and later changes made to
	 * ftin through its setters are not reflected.
	 */
	public StopTransferCityEntity(final FlightTicketInfoNew ftin, final int type, boolean showSpanDay) {
		this.destTime = ftin.getDestTime();
		this.transferCity = ftin.getTransferCity();
		this.stopOverCity = ftin.getStopOverCity();
		this.spanDayNum = ftin.getSpanDayNum();
		this.type = type;
		this.showSpanDay = showSpanDay;
	}

	public int getType() {
		return this.type;
	}

	public  KeepRemainCity getTransferCity() {
		return transferCity;
	}

	public List<KeepRemainCity> getStopOverCity() {
		return stopOverCity;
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
