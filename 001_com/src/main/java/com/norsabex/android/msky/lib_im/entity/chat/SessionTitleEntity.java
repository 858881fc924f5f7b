/*
 * Serializable holder for a chat session's header data (title, room image URL, flight date and an
 * integer room type), each with a plain getter and setter.
 */
package com.norsabex.android.msky.lib_im.entity.chat;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and changing
 * the fields makes earlier serialized instances unreadable.
 */
@SuppressWarnings("serial")
public class SessionTitleEntity implements Serializable {
	
	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	private String flightDate;//航班日期
	
	public String getRoomImgUrl() {
		return roomImgUrl;
	}

	public void setRoomImgUrl(String roomImgUrl) {
		this.roomImgUrl = roomImgUrl;
	}

	public String getSessionTitle() {
		return sessionTitle;
	}

	public void setSessionTitle(String sessionTitle) {
		this.sessionTitle = sessionTitle;
	}

	private String roomImgUrl;
	
	private String sessionTitle;

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	private int roomType;
}
