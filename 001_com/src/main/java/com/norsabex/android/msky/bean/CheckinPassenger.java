package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * A passenger of the seat map: ticket and coupon, frequent flyer card, the seat held for them
 * (reservedSeatNum) and the one chosen (selectedSeatNum), and where that seat is on the maps
 * (row and column of the map with mapIndex; 0 when it is on none).
 */
public class CheckinPassenger implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tktNum;
    private String coupon;
    private String ffpType;
    private String ffpNum;
    private String reservedSeatNum;
    private String selectedSeatNum;
    private int row;
    private int column;
    private int mapIndex;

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

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }
}
