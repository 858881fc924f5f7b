package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of a frequent-flyer card's airline: the airline and the card number.
 */
public class C2sAirlineCode implements C2sParamInf {
    private String airlineCode;
    private String cardNo;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
