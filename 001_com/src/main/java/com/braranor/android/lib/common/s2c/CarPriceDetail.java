package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * The price of a car order: the total, what is still owed, the lines it is made of and the voucher
 * taken off.
 */
public class CarPriceDetail implements Serializable {
    private String totalPrice;
    private String arrearsPrice;
    private List<OriginPriceDetailBean> priceList;
    private VocherBean voucher;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getArrearsPrice() {
        return arrearsPrice;
    }

    public void setArrearsPrice(String arrearsPrice) {
        this.arrearsPrice = arrearsPrice;
    }

    public List<OriginPriceDetailBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<OriginPriceDetailBean> priceList) {
        this.priceList = priceList;
    }

    public VocherBean getVoucher() {
        return voucher;
    }

    public void setVoucher(VocherBean voucher) {
        this.voucher = voucher;
    }
}
