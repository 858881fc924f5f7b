/*
 * Serializable seat event for one flight, holding the flight identity, a seat number, free-text
 * content, a business type and one of four message types. init fills it from a CabinDesc.
 * CabinChatRoomManager.isMessageMatch then compares its flight fields and message type against a
 * cabin.
 */
package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import java.io.Serializable;

public class SeatMessageBean implements Serializable{
	private String flightNo;
	private String dept;
	private String flightDate;
	private String hostFlightNo;
	private String content;
	private int businessType;
	private int messageType;
	private String seatNo;
	/**
	 * Types 1 and 2 form the booking pair and types 3 and 4 the check-in pair; isMessageMatch
	 * picks one pair through its isBook argument.
	 */
	public static final int MESSAGE_TYPE_BOOK = 1;
	public static final int MESSAGE_TYPE_CANCEL_BOOK = 2;
	public static final int MESSAGE_TYPE_CHECKIN = 3;
	public static final int MESSAGE_TYPE_CANCEL_CHECKIN = 4;


	/**
	 * cabinDesc must be non-null. The destination is not copied, content becomes empty and
	 * businessType becomes 0, overwriting any earlier values.
	 */
	public void init(CabinDesc cabinDesc,String seatNo,int messageType) {
		this.flightNo = cabinDesc.getFlightNo();
		this.dept = cabinDesc.getDeptCode();
		this.flightDate = cabinDesc.getFlightDate();
		this.hostFlightNo = cabinDesc.getHostFlightNo();
		this.content = "";
		this.messageType = messageType;
		this.businessType = 0;
		this.seatNo = seatNo;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getHostFlightNo() {
		return hostFlightNo;
	}

	public void setHostFlightNo(String hostFlightNo) {
		this.hostFlightNo = hostFlightNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
}
