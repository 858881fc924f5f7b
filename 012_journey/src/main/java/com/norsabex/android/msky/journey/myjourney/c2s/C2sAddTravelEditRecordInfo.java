/*
 * Holds the five text values of an edit-record add call: an id, cabin, seat number, currency and
 * price. It implements C2sParamInf and has only getters and setters, so any field never set stays
 * null.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTravelEditRecordInfo implements C2sParamInf {
    private String makeUpId;
    private String cabin;
    private String seatNo;
    private String currency;
    /**
     * Price is kept as text like the currency, so no parsing or rounding of the amount happens
     * here.
     */
    private String price;

    public String getMakeUpId() {
        return makeUpId;
    }

    public void setMakeUpId(String makeUpId) {
        this.makeUpId = makeUpId;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
