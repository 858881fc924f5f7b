/*
 * Describes one passenger's online check-in: an auth code and its session id, a coupon, the
 * frequent flyer number and type, the reserved and selected seat numbers, and the ticket number.
 * Instances travel as elements of the array held by C2sPaCheckIns. Every field is a string, stored
 * and returned unchanged.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 网上值机message
 * 
 */
public class C2sPaCheckInMessage implements C2sParamInf {
    private static final long serialVersionUID = 4927850369843306954L;

    /**
     * authCode has no field comment. It and authCodeSessionId are plain strings with no link
     * enforced between them here.
     */
    private String authCode;

    private String authCodeSessionId;

    /**
     * coupon is an opaque string passed through unchanged, as in the Passbook and check-in query
     * requests.
     */
    private String coupon;
    /**
     * 常旅客号码
     */
    private String ffpNum;
    /**
     * 常旅客类型
     */
    private String ffpType;
    /**
     * 预定座位号
     */
    private String reservedSeatNum;
    /**
     * 选择座位号
     */
    private String selectedSeatNum;
    /**
     * 票号
     */
    private String tktNo;

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthCodeSessionId() {
        return authCodeSessionId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public String getFfpType() {
        return ffpType;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthCodeSessionId(String authCodeSessionId) {
        this.authCodeSessionId = authCodeSessionId;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    /**
     * The reserved and selected seat numbers are held separately, so one message can carry both
     * the booked seat and the newly chosen one, and nothing here compares them.
     */
    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

}
