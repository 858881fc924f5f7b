/*
 * One seat cell with its grid position (line, row), a type code, the RectF it occupies, left and
 * right way and window flags, and open-cabin booking details: ticket, coupon, frequent-flyer data,
 * seat numbers, mobile and an isSelf flag. Copies come from clone(), which is Object's shallow
 * field-by-field copy. Strings and primitives are therefore independent in the copy, while the
 * RectF object is shared.
 */
package com.braranor.android.lib.common.entity;

import android.graphics.RectF;

public class SeatBean implements Cloneable {
    /**
     * Public field with no accessor, read and written directly.
     */
    public String name;
    /**
     * Integer seat type code, stored without interpreting or validating any value.
     */
    private int type;
    private int line;
    private int row;
    /**
     * Set and returned by reference. A clone shares this same RectF, so calling offset or set on
     * one copy's rect moves the other's too, unless setRectF gives the clone its own rect.
     */
    private RectF rectf;
    private String reservedSeatNum;
    private boolean isLeftWay;
    private boolean isRightWay;
    private boolean isLeftWindows;
    private boolean isRightWindows;
    // 以下是开放舱的信息
    private String tktNo;
    private String seatNo;
    private String coupon;
    private String ffpType;
    private String ffpNum;
    /**
     * Kept separate from seatNo and reservedSeatNum; the class never copies one of these seat
     * numbers into another.
     */
    private String bookSeatNo;
    private String mobile;
    private boolean isSelf;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBookSeatNo() {
        return bookSeatNo;
    }

    public void setBookSeatNo(String bookSeatNo) {
        this.bookSeatNo = bookSeatNo;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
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

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RectF getRectF() {
        return rectf;
    }

    public void setRectF(RectF rectf) {
        this.rectf = rectf;
    }

    public boolean isRightWay() {
        return isRightWay;
    }

    public void setRightWay(boolean isRight) {
        this.isRightWay = isRight;
    }

    public boolean isLeftWay() {
        return isLeftWay;
    }

    public void setLeftWay(boolean isLeft) {
        this.isLeftWay = isLeft;
    }

    public boolean isRightWindows() {
        return isRightWindows;
    }

    public void setRightWindows(boolean isRightWindows) {
        this.isRightWindows = isRightWindows;
    }

    public boolean isLeftWindows() {
        return isLeftWindows;
    }

    public void setLeftWindows(boolean isLeftWindows) {
        this.isLeftWindows = isLeftWindows;
    }

    /**
     * Widened to public. Since the class implements Cloneable, super.clone() does not throw here,
     * yet callers must still catch the declared CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
