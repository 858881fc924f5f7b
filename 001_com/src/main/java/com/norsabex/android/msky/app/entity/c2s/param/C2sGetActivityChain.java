/*
 * Request parameters holding flight, ticket and location values for an activity chain query. All
 * eight fields are public, so callers may assign them directly or through the setters, which only
 * assign. toString prints every field for logging.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetActivityChain implements C2sParamInf {
    public String coupon;

    public String deptAirportCode;

    public String deptDate;

    public String destAirportCode;

    public String flightNo;

    public String tktNo;

    /**
     * Primitive coordinates default to 0.0 when never set, so an unset location cannot be told
     * apart from a real zero.
     */
    public double latitude;

    public double longitude;

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Quotes every value, the two doubles included, so latitude 31.2 prints as
        // latitude='31.2', and null strings print as 'null' inside quotes.
        return "C2sGetActivityChain{" +
                "coupon='" + coupon + '\'' +
                ", deptAirportCode='" + deptAirportCode + '\'' +
                ", deptDate='" + deptDate + '\'' +
                ", destAirportCode='" + destAirportCode + '\'' +
                ", flightNo='" + flightNo + '\'' +
                ", tktNo='" + tktNo + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
