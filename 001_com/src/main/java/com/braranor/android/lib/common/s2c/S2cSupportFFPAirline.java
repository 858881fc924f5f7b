package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Airline entry from the server. ifNeedPwd and ifNeedVeriCode are int flags, so an absent value
 * reads as 0.
 */
public class S2cSupportFFPAirline implements S2cParamInf {

    private String airlineCode;
    private String airlineName;
    private int ifNeedPwd;
    private int ifNeedVeriCode;
    private String ffpAndPicUrl;

    /**
     * 本地使用，是否已添加
     */
    private boolean added;

    /**
     * @return the ifNeedVeriCode
     */
    public int getIfNeedVeriCode() {
        return ifNeedVeriCode;
    }

    /**
     * @param ifNeedVeriCode
     *        the ifNeedVeriCode to set
     */
    public void setIfNeedVeriCode(int ifNeedVeriCode) {
        this.ifNeedVeriCode = ifNeedVeriCode;
    }

    /**
     * This class does not list Serializable itself, so the number only takes effect if S2cParamInf
     * makes it serializable.
     */
    private static final long serialVersionUID = -6948723841216467682L;

    /**
     * @return the airlineCode
     */
    public String getAirlineCode() {
        return airlineCode;
    }

    /**
     * @param airlineCode
     *        the airlineCode to set
     */
    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    /**
     * @return the airlineName
     */
    public String getAirlineName() {
        return airlineName;
    }

    /**
     * @param airlineName
     *        the airlineName to set
     */
    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * @return the ifNeedPwd
     */
    public int getIfNeedPwd() {
        return ifNeedPwd;
    }

    /**
     * @param ifNeedPwd
     *        the ifNeedPwd to set
     */
    public void setIfNeedPwd(int ifNeedPwd) {
        this.ifNeedPwd = ifNeedPwd;
    }

    /**
     * @return the ffpAndPicUrl
     */
    public String getFfpAndPicUrl() {
        return ffpAndPicUrl;
    }

    /**
     * @param ffpAndPicUrl
     *        the ffpAndPicUrl to set
     */
    public void setFfpAndPicUrl(String ffpAndPicUrl) {
        this.ffpAndPicUrl = ffpAndPicUrl;
    }

    /**
     * Starts false and changes only through setAdded. Per the field comment it is local state.
     */
    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

}
