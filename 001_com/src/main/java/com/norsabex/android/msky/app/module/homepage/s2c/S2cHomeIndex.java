/*
 * Home page response with plain accessors: a future-trip flag, that trip's TripFlightInfo, a
 * template-service string, an unread-message indicator and a page id.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.service.homepage.s2c.TripFlightInfo;

/**
 * 我的航旅首页信息
 */
public class S2cHomeIndex implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	/**
	 * Accessors are isHaveFutureTrip and setIsHaveFutureTrip; false is also what an unset field
	 * reads.
	 */
	private boolean							isHaveFutureTrip;
	/**
	 * Stays null until set, so read it only after a null check.
	 */
	private TripFlightInfo tripFlightInfo;
	private String templateService;
	private int haveUnreadMsg;		//	1	有消息提示 0 无消息提示
	private String pageId;//页面id
	public boolean isHaveFutureTrip() {
		return isHaveFutureTrip;
	}
	public void setIsHaveFutureTrip(boolean isHaveFutureTrip) {
		this.isHaveFutureTrip = isHaveFutureTrip;
	}
	public TripFlightInfo getTripFlightInfo() {
		return tripFlightInfo;
	}
	public void setTripFlightInfo(TripFlightInfo tripFlightInfo) {
		this.tripFlightInfo = tripFlightInfo;
	}
	public String getTemplateService() {
		return templateService;
	}
	public void setTemplateService(String templateService) {
		this.templateService = templateService;
	}
	public int getHaveUnreadMsg() {
		return haveUnreadMsg;
	}
	public void setHaveUnreadMsg(int haveUnreadMsg) {
		this.haveUnreadMsg = haveUnreadMsg;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
