/*
 * Holds one international passenger's identity, ticket and seat fields as a Serializable bean,
 * with a getter and setter for every field and no logic between them. Every field is a String
 * except apiId, a long that is 0 when unset. The only constructor takes no arguments and just
 * calls super(), so a new instance has all strings null and must be filled through the setters.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class InterPassengerInfoBean implements Serializable {

    /**
     * intlReservedSeatNum, paSeatNum and reservedSeatNum are separate fields; no setter copies one
     * into another.
     */
    private String intlReservedSeatNum;
    private String gender;
    private String nationality;
    private String paSeatNum;
    /**
     * passengerName is stored on its own and is not built from familyName and givenName, so
     * changing either name part leaves it unchanged.
     */
    private String familyName;
    private String ffpType;
    private String givenName;
    private String passengerId;
    private String reservedSeatNum;
    /**
     * Named clazz because class is a reserved word in Java; its accessors are getClazz and
     * setClazz.
     */
    private String clazz;
    private String tktNum;
    private String coupon;
    private String passengerName;
    private String ffpNo;
    /**
     * A long, so it can hold ids beyond the int range; 0 is what an unset bean reports.
     */
    private long apiId;

    public InterPassengerInfoBean() {
        super();
    }

    public String getIntlReservedSeatNum() {
        return intlReservedSeatNum;
    }

    public void setIntlReservedSeatNum(String intlReservedSeatNum) {
        this.intlReservedSeatNum = intlReservedSeatNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPaSeatNum() {
        return paSeatNum;
    }

    public void setPaSeatNum(String paSeatNum) {
        this.paSeatNum = paSeatNum;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public String getClazz() {
        return clazz;
    }


    public void setClazz(String clazz) {
        this.clazz = clazz;
    }


    public String getTktNum() {
        return tktNum;
    }


    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public long getApiId() {
        return apiId;
    }

    public void setApiId(long apiId) {
        this.apiId = apiId;
    }

}
