package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * The boarding card last shown (kept by AppContextHolder for the passbook shortcut): passenger,
 * ticket number and coupon, the prompt under the code and the code picture (JPEG/PNG bytes). The
 * older card screen names the same values name / ticketNo / codeBytes.
 */
public class BoardingCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String passengerName;
    private String tktNo;
    private String coupon;
    private String prompt;
    private byte[] barcode;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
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

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public byte[] getBarcode() {
        return barcode;
    }

    public void setBarcode(byte[] barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return passengerName;
    }

    public void setName(String name) {
        this.passengerName = name;
    }

    public String getTicketNo() {
        return tktNo;
    }

    public void setTicketNo(String ticketNo) {
        this.tktNo = ticketNo;
    }

    public byte[] getCodeBytes() {
        return barcode;
    }

    public void setCodeBytes(byte[] codeBytes) {
        this.barcode = codeBytes;
    }
}
