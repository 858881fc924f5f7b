/*
 * Carries an activity-list request: coupon, departure and destination airport codes, departure
 * date, flight number, ticket number and a latitude/longitude pair. Fields are public and have
 * setters but no getters, so code that reads them accesses the fields directly.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取活动列表
 */
public class C2sGetActivityChain implements C2sParamInf{

  public  String  coupon   ;
  public  String  deptAirportCode;
  public  String  deptDate      ;
  public  String  destAirportCode;
  public  String  flightNo   ;
  public  String              tktNo       ;
  /**
   * These doubles default to 0.0, so a request built without setLatitude or setLongitude reports
   * position 0.0, 0.0 rather than an absent value.
   */
  public double latitude;// 纬度
    public double longitude;// 经度
  public C2sGetActivityChain() {
  }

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

    /**
     * Wraps every value in single quotes, doubles included, so a missing string prints as 'null'
     * and an unset latitude as '0.0'.
     */
    @Override
    public String toString() {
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
