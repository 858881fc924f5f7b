/*
 * Carries home-page state, each item with a getter and setter: a future-trip flag, a
 * TripFlightInfo object, a template service string, an unread-message int and a page id. There is
 * no logic between the members.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.service.homepage.s2c.TripFlightInfo;

public class S2cHomeIndex implements S2cParamInf {

    private static final long   serialVersionUID = 1L;

    /**
     * The getter is isHaveFutureTrip and the setter is setIsHaveFutureTrip. The flag defaults to
     * false when never set.
     */
    private boolean             isHaveFutureTrip;

    /**
     * Null until set. Nothing ties it to isHaveFutureTrip, so a true flag can still come with a
     * null object.
     */
    private TripFlightInfo      tripFlightInfo;

    private String              templateService;

    /**
     * An int rather than a boolean. It is 0 when unset, and any other value is stored unchecked.
     */
    private int                 haveUnreadMsg;                  // 当前是否有未读消息

    private String              pageId;

    /**
     * 判断用户是否有未来行程
     */
    public boolean isHaveFutureTrip() {
        return isHaveFutureTrip;
    }

    public void setIsHaveFutureTrip(boolean isHaveFutureTrip) {
        this.isHaveFutureTrip = isHaveFutureTrip;
    }

    /**
     * 行程日历模版数据
     */
    public TripFlightInfo getTripFlightInfo() {
        return tripFlightInfo;
    }

    public void setTripFlightInfo(TripFlightInfo tripFlightInfo) {
        this.tripFlightInfo = tripFlightInfo;
    }

    /**
     * 获取需要展示的模版ID信息
     */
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
