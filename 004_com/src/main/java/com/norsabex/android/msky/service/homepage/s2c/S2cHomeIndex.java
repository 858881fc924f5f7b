/*
 * Home-page index response: an int unread-message flag, a page id, a template service string, a
 * future-trip flag and the trip flight details. Each field is plain storage with a getter and a
 * setter and no checks.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cHomeIndex implements S2cParamInf {
	private static final long	serialVersionUID	= 1L;

	public S2cHomeIndex() {

	}

	/**
	 * Int rather than boolean; reads 0 when never set.
	 */
	private int				haveUnreadMsg;  // 是否含有未读消息
	private String			pageId;
	private String			templateService;
	/**
	 * Defaults to false when never set; its setter is named setIsHaveFutureTrip and its getter
	 * isHaveFutureTrip.
	 */
	private boolean			isHaveFutureTrip;  //是否有未开始行程

	private TripFlightInfo	tripFlightInfo;

	public int getHaveUnreadMsg() {
		return haveUnreadMsg;
	}

	public String getPageId() {
		return pageId;
	}

	public String getTemplateService() {
		return templateService;
	}

	public TripFlightInfo getTripFlightInfo() {
		return tripFlightInfo;
	}

	public boolean isHaveFutureTrip() {
		return this.isHaveFutureTrip;
	}

	public void setHaveUnreadMsg(int haveUnreadMsg) {
		this.haveUnreadMsg = haveUnreadMsg;
	}

	public void setIsHaveFutureTrip(boolean isHaveFutureTrip) {
		this.isHaveFutureTrip = isHaveFutureTrip;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setTemplateService(String templateService) {
		this.templateService = templateService;
	}

	public void setTripFlightInfo(TripFlightInfo tripFlightInfo) {
		this.tripFlightInfo = tripFlightInfo;
	}

}
