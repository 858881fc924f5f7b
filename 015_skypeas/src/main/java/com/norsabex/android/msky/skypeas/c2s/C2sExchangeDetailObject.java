package com.norsabex.android.msky.skypeas.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * The receiver's name, mobile and address that the user confirms for one exchange order.
 */
public class C2sExchangeDetailObject implements C2sParamInf {

    private String name;
    private String mobile;
    private String address;
    private Long orderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
