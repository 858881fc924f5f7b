/*
 * Bundles several long timestamps, two pairs of string fields (rx/ry and x/y) and a
 * hisTravelNeedFlag string into one parameter object. Each accessor stores or returns its field
 * unchanged, with no validation. The timestamps are primitive longs, so any one the caller never
 * sets reads 0 rather than null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sStartUp implements C2sParamInf {

    private static final long serialVersionUID = 1671543065043074308L;

    public long getRtimestap() {
        return rtimestap;
    }

    public void setRtimestap( long rtimestap ) {
        this.rtimestap = rtimestap;
    }

    public long getRttimestamp() {
        return rttimestamp;
    }

    public void setRttimestamp( long rttimestamp ) {
        this.rttimestamp = rttimestamp;
    }

    public long getRatimestamp() {
        return ratimestamp;
    }

    public void setRatimestamp( long ratimestamp ) {
        this.ratimestamp = ratimestamp;
    }

    public String getRx() {
        return rx;
    }

    public void setRx( String rx ) {
        this.rx = rx;
    }

    public String getRy() {
        return ry;
    }

    public void setRy( String ry ) {
        this.ry = ry;
    }

    /**
     * rtimestap, rttimestamp and ratimestamp are three separate fields with separate accessors.
     * The spelling rtimestap is also used in the getter and setter names, so renaming the field
     * means renaming both.
     */
    private long rtimestap;

    private long rttimestamp;

    private long ratimestamp;

    private String rx;

    private String ry;

    /**
     * This flag is kept as a String, not a boolean, so null, empty and any text are all possible
     * values.
     */
    private String hisTravelNeedFlag;

    /**
     * Each of these per-list timestamps has its own accessor pair and defaults to 0 until set.
     */
    private long airportTimeStamp;

    private long aircorpTimeStamp;

    private long carcityTimeStamp;

    private long sharedTimeStamp;

    private long nationTimeStamp;//国家列表

    /**
     * x and y are distinct from rx and ry, so setting one pair does not touch the other.
     */
    private String x;

    private String y;

    public String getHisTravelNeedFlag() {
        return hisTravelNeedFlag;
    }

    public void setHisTravelNeedFlag( String hisTravelNeedFlag ) {
        this.hisTravelNeedFlag = hisTravelNeedFlag;
    }

    public long getAirportTimeStamp() {
        return airportTimeStamp;
    }

    public void setAirportTimeStamp( long airportTimeStamp ) {
        this.airportTimeStamp = airportTimeStamp;
    }

    public long getAircorpTimeStamp() {
        return aircorpTimeStamp;
    }

    public void setAircorpTimeStamp( long aircorpTimeStamp ) {
        this.aircorpTimeStamp = aircorpTimeStamp;
    }

    public long getCarcityTimeStamp() {
        return carcityTimeStamp;
    }

    public void setCarcityTimeStamp( long carcityTimeStamp ) {
        this.carcityTimeStamp = carcityTimeStamp;
    }

    public long getSharedTimeStamp() {
        return sharedTimeStamp;
    }

    public void setSharedTimeStamp( long sharedTimeStamp ) {
        this.sharedTimeStamp = sharedTimeStamp;
    }

    public long getNationTimeStamp() {
        return nationTimeStamp;
    }

    public void setNationTimeStamp( long nationTimeStamp ) {
        this.nationTimeStamp = nationTimeStamp;
    }

    public String getX() {
        return x;
    }

    public void setX( String x ) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY( String y ) {
        this.y = y;
    }

}
