/*
 * One frequent-flyer entry inside S2cAvailFfp: three strings for the airline, the card-number rule
 * description and the alliance. Each is null until set and stored without checks.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFfpBean implements S2cParamInf {
    private static final long serialVersionUID = -6498295244055992955L;

    /**航司名*/
    private String airline;
    /**支持的卡号规则*/
    private String ffpDesc;
    /**旅客联盟*/
    private String alliance;

    public String getAirline() {
        return airline;
    }
    public void setAirline(String airline) {
        this.airline = airline;
    }
    public String getFfpDesc() {
        return ffpDesc;
    }
    public void setFfpDesc(String ffpDesc) {
        this.ffpDesc = ffpDesc;
    }
    public String getAlliance() {
        return alliance;
    }
    public void setAlliance(String alliance) {
        this.alliance = alliance;
    }

}
