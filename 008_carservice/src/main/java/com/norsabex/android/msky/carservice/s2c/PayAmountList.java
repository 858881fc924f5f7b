package com.norsabex.android.msky.carservice.s2c;

import java.io.Serializable;

/**
 * One top-up choice: pay payAmount, get backAmount back, totalAmount in all.
 */
public class PayAmountList implements Serializable {
    private String payAmount;
    private String totalAmount;
    private String backAmount;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }
}
