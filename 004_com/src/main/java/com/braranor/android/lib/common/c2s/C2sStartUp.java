package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Start-up request: the device position and, for each data set the app keeps locally (airports,
 * airlines, car cities, share templates, H5 white list, domains, nations), the time stamp of the
 * local copy, so that the server answers with what changed since.
 */
public class C2sStartUp implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String x;
    private String y;
    private long airportTimeStamp;
    private long aircorpTimeStamp;
    private long carcityTimeStamp;
    private long sharedTimeStamp;
    private long h5WhiteListTimeStamp;
    private long domainTimeStamp;
    private long nationTimeStamp;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public long getAirportTimeStamp() {
        return airportTimeStamp;
    }

    public void setAirportTimeStamp(long airportTimeStamp) {
        this.airportTimeStamp = airportTimeStamp;
    }

    public long getAircorpTimeStamp() {
        return aircorpTimeStamp;
    }

    public void setAircorpTimeStamp(long aircorpTimeStamp) {
        this.aircorpTimeStamp = aircorpTimeStamp;
    }

    public long getCarcityTimeStamp() {
        return carcityTimeStamp;
    }

    public void setCarcityTimeStamp(long carcityTimeStamp) {
        this.carcityTimeStamp = carcityTimeStamp;
    }

    public long getSharedTimeStamp() {
        return sharedTimeStamp;
    }

    public void setSharedTimeStamp(long sharedTimeStamp) {
        this.sharedTimeStamp = sharedTimeStamp;
    }

    public long getH5WhiteListTimeStamp() {
        return h5WhiteListTimeStamp;
    }

    public void setH5WhiteListTimeStamp(long h5WhiteListTimeStamp) {
        this.h5WhiteListTimeStamp = h5WhiteListTimeStamp;
    }

    public long getDomainTimeStamp() {
        return domainTimeStamp;
    }

    public void setDomainTimeStamp(long domainTimeStamp) {
        this.domainTimeStamp = domainTimeStamp;
    }

    public long getNationTimeStamp() {
        return nationTimeStamp;
    }

    public void setNationTimeStamp(long nationTimeStamp) {
        this.nationTimeStamp = nationTimeStamp;
    }

    @Override
    public String toString() {
        return "C2sStartUp{x=" + x + ", y=" + y + ", airportTimeStamp=" + airportTimeStamp
                + ", aircorpTimeStamp=" + aircorpTimeStamp + ", carcityTimeStamp=" + carcityTimeStamp
                + ", sharedTimeStamp=" + sharedTimeStamp + ", h5WhiteListTimeStamp=" + h5WhiteListTimeStamp
                + ", domainTimeStamp=" + domainTimeStamp + ", nationTimeStamp=" + nationTimeStamp + "}";
    }
}
