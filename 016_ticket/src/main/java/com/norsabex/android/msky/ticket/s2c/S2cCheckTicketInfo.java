/*
 * A read-only ticket check response decoded with protostuff. It has only getters, so every value
 * comes from the encoded message or from a field default, such as errCode starting at 0.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.FlightSegmentInfo;

import io.protostuff.Tag;

import java.util.List;

public class S2cCheckTicketInfo {
	@Tag(1)
	private Integer errCode = 0;

	@Tag(2)
	private String errMsg;

	@Tag(3)
	private boolean needAlertDialog;

	@Tag(4)
	private String dialogMsg;

	@Tag(5)
	private int status;

	/** The checked segments and prices, which replace the chosen ones before paying. */
	@Tag(6)
	private List<FlightSegmentInfo> departureTicketList;

	@Tag(7)
	private List<FlightSegmentInfo> returnTicketList;

	/**
	 * Prices are strings, passed on exactly as received.
	 */
	@Tag(8)
	private String price;

	@Tag(9)
	private String childTotalPrice;

	@Tag(10)
	private String infantTotalPrice;

	public Integer getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public boolean isNeedAlertDialog() {
		return needAlertDialog;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public int getStatus() {
		return status;
	}

	public List<FlightSegmentInfo> getDepartureTicketList() {
		return departureTicketList;
	}

	public List<FlightSegmentInfo> getReturnTicketList() {
		return returnTicketList;
	}

	public String getPrice() {
		return price;
	}

	public String getChildTotalPrice() {
		return childTotalPrice;
	}

	public String getInfantTotalPrice() {
		return infantTotalPrice;
	}
}
