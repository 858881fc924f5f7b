package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks for a user's earlier flight comments, optionally only those of one route and flight.
 */
public class C2sCommentHistory implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String userIdReq;
    private String dept;
    private String dest;
    private String flightNo;
    private String screenWidth;

    public String getUserIdReq() {
        return userIdReq;
    }

    public void setUserIdReq(String userIdReq) {
        this.userIdReq = userIdReq;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }
}
