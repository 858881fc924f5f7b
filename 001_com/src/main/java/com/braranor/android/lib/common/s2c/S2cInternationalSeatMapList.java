/*
 * Models a seat-map response: activity, check-in and passenger details, a list of seat grids,
 * seat-type descriptions, permission flags, links and an error code with message. Each nested bean
 * is a separate plain object with its own getters and setters. The outer object only holds
 * references to them, so every part starts null until set.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;
import java.util.Map;

public class S2cInternationalSeatMapList {

  private ActivityInfoBean activityInfo;
  private CheckinTravelInfoBean checkinTravelInfo;
  private PassengerInfoBean passengerInfo;
  /**
   * Each list element is its own two-dimensional array of CkiSeatInfo, so both the list and every
   * inner array can be null or ragged. Callers must check lengths per row.
   */
  private List<CkiSeatInfo[][]> seatMapInfo;
  /**
   * A map keyed by string, unlike the fixed A/B/C fields of SeatTypeDesBean, so it keeps whatever
   * keys the data carries.
   */
  private Map<String,String> seatTypeDes;
  /**
   * Held as an int rather than a boolean. It reads 0 until set, and the meaning of each value is
   * left to callers.
   */
  private int isAllowedChooseSeat;
  private int isAllowedAddPeer;
  private String feedbackUrl;
  private String noticelink1;
  private String noticelink2;
  private int errCode;
  private String errMsg;
  /**
   * Primitive boolean, so it reads false when never set.
   */
  private boolean showOverLay;


  public ActivityInfoBean getActivityInfo() {
    return activityInfo;
  }

  public CheckinTravelInfoBean getCheckinTravelInfo() {
    return checkinTravelInfo;
  }

  public PassengerInfoBean getPassengerInfo() {
    return passengerInfo;
  }

  public List<CkiSeatInfo[][]> getSeatMapInfo() {
    return seatMapInfo;
  }

  public Map<String, String> getSeatTypeDes() {
    return seatTypeDes;
  }

  public int getIsAllowedChooseSeat() {
    return isAllowedChooseSeat;
  }

  public int getIsAllowedAddPeer() {
    return isAllowedAddPeer;
  }

  public String getFeedbackUrl() {
    return feedbackUrl;
  }

  public String getNoticelink1() {
    return noticelink1;
  }

  public void setNoticelink1(String noticelink1) {
    this.noticelink1 = noticelink1;
  }

  public String getNoticelink2() {
    return noticelink2;
  }

  public void setNoticelink2(String noticelink2) {
    this.noticelink2 = noticelink2;
  }

  public int getErrCode() {
    return errCode;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public boolean isShowOverLay() {
    return showOverLay;
  }

  public void setActivityInfo(ActivityInfoBean activityInfo) {
    this.activityInfo = activityInfo;
  }

  public void setCheckinTravelInfo(CheckinTravelInfoBean checkinTravelInfo) {
    this.checkinTravelInfo = checkinTravelInfo;
  }

  public void setPassengerInfo(PassengerInfoBean passengerInfo) {
    this.passengerInfo = passengerInfo;
  }

  public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
    this.seatMapInfo = seatMapInfo;
  }

  public void setSeatTypeDes(Map<String, String> seatTypeDes) {
    this.seatTypeDes = seatTypeDes;
  }

  public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
    this.isAllowedChooseSeat = isAllowedChooseSeat;
  }

  public void setIsAllowedAddPeer(int isAllowedAddPeer) {
    this.isAllowedAddPeer = isAllowedAddPeer;
  }

  public void setFeedbackUrl(String feedbackUrl) {
    this.feedbackUrl = feedbackUrl;
  }

  public void setErrCode(int errCode) {
    this.errCode = errCode;
  }

  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }

  public void setShowOverLay(boolean showOverLay) {
    this.showOverLay = showOverLay;
  }

  /**
   * Flight and activity details. Its three boolean flags use getters named isIsX with setters
   * named setIsX, so the bean property name matches the field name, for example isInterline.
   */
  public static class ActivityInfoBean {
    /**
     * airActivityId :
     * flightDate : 20161009
     * airline : MU
     * fltno : 2103
     * deptCode : PVG
     * deptTime : 2016/10/09 07:40
     * destCode : SYD
     * isInterline : false
     * isASR : false
     * isCheckedIn : false
     * chargeNum : 0
     * flightNo : MU2103
     */

    private String airActivityId;
    private String flightDate;
    private String airline;
    private String fltno;
    private String deptCode;
    private String deptTime;
    private String destCode;
    private boolean isInterline;
    private boolean isASR;
    private boolean isCheckedIn;
    private int chargeNum;
    private String flightNo;

    public String getAirActivityId() {
      return airActivityId;
    }

    public String getFlightDate() {
      return flightDate;
    }

    public String getAirline() {
      return airline;
    }

    public String getFltno() {
      return fltno;
    }

    public String getDeptCode() {
      return deptCode;
    }

    public String getDeptTime() {
      return deptTime;
    }

    public String getDestCode() {
      return destCode;
    }

    public boolean isIsInterline() {
      return isInterline;
    }

    public boolean isIsASR() {
      return isASR;
    }

    public boolean isIsCheckedIn() {
      return isCheckedIn;
    }

    public int getChargeNum() {
      return chargeNum;
    }

    public String getFlightNo() {
      return flightNo;
    }

    public void setAirActivityId(String airActivityId) {
      this.airActivityId = airActivityId;
    }

    public void setFlightDate(String flightDate) {
      this.flightDate = flightDate;
    }

    public void setAirline(String airline) {
      this.airline = airline;
    }

    public void setFltno(String fltno) {
      this.fltno = fltno;
    }

    public void setDeptCode(String deptCode) {
      this.deptCode = deptCode;
    }

    public void setDeptTime(String deptTime) {
      this.deptTime = deptTime;
    }

    public void setDestCode(String destCode) {
      this.destCode = destCode;
    }

    public void setIsInterline(boolean isInterline) {
      this.isInterline = isInterline;
    }

    public void setIsASR(boolean isASR) {
      this.isASR = isASR;
    }

    public void setIsCheckedIn(boolean isCheckedIn) {
      this.isCheckedIn = isCheckedIn;
    }

    public void setChargeNum(int chargeNum) {
      this.chargeNum = chargeNum;
    }

    public void setFlightNo(String flightNo) {
      this.flightNo = flightNo;
    }
  }

  /**
   * Repeats six fields that ActivityInfoBean also has (airline, flightNo, flightDate, chargeNum,
   * deptCode, destCode) as a separate object. The two are set independently, and nothing keeps
   * them in step.
   */
  public static class CheckinTravelInfoBean {
    /**
     * airline :
     * flightNo : 2103
     * flightDate : 20161009
     * chargeNum : 4
     * deptCode : PVG
     * destCode : SYD
     */

    private String airline;
    private String flightNo;
    private String flightDate;
    /**
     * Reads 0 until set, the same as the chargeNum field in ActivityInfoBean.
     */
    private int chargeNum;
    private String deptCode;
    private String destCode;

    public String getAirline() {
      return airline;
    }

    public String getFlightNo() {
      return flightNo;
    }

    public String getFlightDate() {
      return flightDate;
    }

    public int getChargeNum() {
      return chargeNum;
    }

    public String getDeptCode() {
      return deptCode;
    }

    public String getDestCode() {
      return destCode;
    }

    public void setAirline(String airline) {
      this.airline = airline;
    }

    public void setFlightNo(String flightNo) {
      this.flightNo = flightNo;
    }

    public void setFlightDate(String flightDate) {
      this.flightDate = flightDate;
    }

    public void setChargeNum(int chargeNum) {
      this.chargeNum = chargeNum;
    }

    public void setDeptCode(String deptCode) {
      this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
      this.destCode = destCode;
    }
  }

  /**
   * Passenger record that also implements C2sParamInf, so it can be passed wherever that type is
   * expected, even though the outer class implements no interface.
   */
  public static class PassengerInfoBean implements C2sParamInf{

    /**
     * A primitive long, so an unset ID reads 0 and cannot be told apart from a real zero.
     */
    private long apiId;
    private String coupon;
    private String gender;
    private String passengerName;
    private String familyName;
    private String givenName;
    private String passengerId;
    private String ffpNo;
    private String nationality;
    private String tktNum;
    private String paSeatNum;
    private String reservedSeatNum;
    private String ffpType;
    /**
     * class is a reserved word in Java, so the field cannot carry that exact name.
     */
    private String clazz;

    public long getApiId() {
      return apiId;
    }

    public String getCoupon() {
      return coupon;
    }

    public String getGender() {
      return gender;
    }

    public String getPassengerName() {
      return passengerName;
    }

    public String getFamilyName() {
      return familyName;
    }

    public String getGivenName() {
      return givenName;
    }

    public String getPassengerId() {
      return passengerId;
    }

    public String getFfpNo() {
      return ffpNo;
    }

    public String getNationality() {
      return nationality;
    }

    public String getTktNum() {
      return tktNum;
    }

    public String getPaSeatNum() {
      return paSeatNum;
    }

    public String getReservedSeatNum() {
      return reservedSeatNum;
    }

    public String getFfpType() {
      return ffpType;
    }

    public String getClazz() {
      return clazz;
    }

    public void setApiId(long apiId) {
      this.apiId = apiId;
    }

    public void setCoupon(String coupon) {
      this.coupon = coupon;
    }

    public void setGender(String gender) {
      this.gender = gender;
    }

    public void setPassengerName(String passengerName) {
      this.passengerName = passengerName;
    }

    public void setFamilyName(String familyName) {
      this.familyName = familyName;
    }

    public void setGivenName(String givenName) {
      this.givenName = givenName;
    }

    public void setPassengerId(String passengerId) {
      this.passengerId = passengerId;
    }

    public void setFfpNo(String ffpNo) {
      this.ffpNo = ffpNo;
    }

    public void setNationality(String nationality) {
      this.nationality = nationality;
    }

    public void setTktNum(String tktNum) {
      this.tktNum = tktNum;
    }

    public void setPaSeatNum(String paSeatNum) {
      this.paSeatNum = paSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
      this.reservedSeatNum = reservedSeatNum;
    }

    public void setFfpType(String ffpType) {
      this.ffpType = ffpType;
    }

    public void setClazz(String clazz) {
      this.clazz = clazz;
    }
  }



  /**
   * Holds exactly three description strings in fields named A, B and C, each with its own getter
   * and setter. Under JavaBeans naming, getA maps to a property named a, not A.
   */
  public static class SeatTypeDesBean {

    private String A;
    private String B;
    private String C;

    public String getA() {
      return A;
    }

    public String getB() {
      return B;
    }

    public String getC() {
      return C;
    }

    public void setA(String A) {
      this.A = A;
    }

    public void setB(String B) {
      this.B = B;
    }

    public void setC(String C) {
      this.C = C;
    }
  }
}
