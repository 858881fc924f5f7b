package com.norsabex.android.msky.carservice.s2c;

import java.io.Serializable;

/**
 * One top-up choice: pay payAmount, get backAmount back, totalAmount in all.
 */
public class PayAmountList implements Serializable {
    private int payAmount;
    private int totalAmount;
    private int backAmount;

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(int backAmount) {
        this.backAmount = backAmount;
    }
}
