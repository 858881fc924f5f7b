/*
 * Describes one check-in passenger: ticket number and coupon, name, seat and contact details, the
 * chosen segment ids and the linked InterPassengerInfoBean. It also carries flags for selection,
 * focus and whether the passenger is the user. Most fields are public and also have getters and
 * setters, so both paths reach the same storage. Equality and hashing use only the ticket number
 * and coupon, so two beans for the same ticket and coupon count as one in sets and maps, whatever
 * their selection or seat state.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;

import java.util.List;

public class CheckInPersonBean implements C2sParamInf {

    /** 姓名 */
    public String name;
    /** 票号 */
    public String tktNo;
    /** 优惠券 */
    public String coupon;
    /** 预留的座位号 */
    public String reservedSeatNum;
    /** 常旅客类型 */
    public String ffpType;
    /** 常旅客编号 */
    public String ffpNum;
    /** 座位号， 后台返回给客户端的座位号 */
    public String seatNo;
    /** 联系电话 */
    public String mobile;
    /**
     * 值班机器号
     */
    private String initSeatNum;
    /** bookId 用于检票前判断哪个乘机人的状态已选中 */
    public String bookId;

    /** 该乘机人是否已经被选中 */
    public Boolean haveSelected = false;
    /** 该乘机人是否获取焦点 */
    public Boolean isFocused = false;
    /** 是否是自己 */
    public Boolean isSelf = false;

    public CheckInPersonBean() {
    }

    /**
     * Fills only the three identity fields; the flags keep their false defaults and every other
     * field stays null.
     */
    public CheckInPersonBean(String name, String tktNo, String coupon) {
        this.name = name;
        this.tktNo = tktNo;
        this.coupon = coupon;
    }

    /**
     * 值班机器号
     */
    public String getInitSeatNum() {
        return this.initSeatNum;
    }

    /**
     * 值班机器号
     * 
     * @param initSeatNum
     */
    public void setInitSeatNum(String initSeatNum) {
        this.initSeatNum = initSeatNum;
    }

    public Boolean getHaveSelected() {
        return haveSelected;
    }

    /**
     * Accepts a null Boolean, after which unboxing getHaveSelected into a boolean throws
     * NullPointerException. The focus and self setters behave the same way.
     */
    public void setHaveSelected(Boolean haveSelected) {
        this.haveSelected = haveSelected;
    }

    public Boolean getFocused() {
        return isFocused;
    }

    public void setFocused(Boolean focused) {
        isFocused = focused;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 选择的航班行程 */
    public List<String> segmentIds;

    public List<String> getSegmentIds() {
        return segmentIds;
    }

    public void setSegmentIds(List<String> segmentIds) {
        this.segmentIds = segmentIds;
    }

    /** 选择个人乘机登机信息表，根据这个判断页面乘机人，机票头部的显示 */
    public InterPassengerInfoBean passengerInfoBean;

    public InterPassengerInfoBean getPassengerInfoBean() {
        return passengerInfoBean;
    }

    public void setPassengerInfoBean(InterPassengerInfoBean passengerInfoBean) {
        this.passengerInfoBean = passengerInfoBean;
    }


    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public Boolean getSelf() {
        return isSelf;
    }

    public void setSelf(Boolean self) {
        isSelf = self;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a
        // CheckInPersonBean.
        if (o == null || getClass() != o.getClass()) return false;

        CheckInPersonBean that = (CheckInPersonBean) o;

        // This is a null-safe comparison: two null ticket numbers match, while a null and a
        // non-null do not. The coupon is compared the same way on the next line.
        if (tktNo != null ? !tktNo.equals(that.tktNo) : that.tktNo != null) return false;
        return coupon != null ? coupon.equals(that.coupon) : that.coupon == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals. For example, a tktNo hash of 10 and a coupon hash of 3 give 31 * 10 + 3
        // = 313, and both null give 0. Changing either field after the bean enters a HashSet or
        // HashMap leaves it stored under the old hash.
        int result = tktNo != null ? tktNo.hashCode() : 0;
        result = 31 * result + (coupon != null ? coupon.hashCode() : 0);
        return result;
    }
}
