/*
 * Request naming one ticket number and one coupon, keyed by protostuff tags 1 and 2. The tag order
 * here is the reverse of the nested ticket type used when emailing proofs.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

public class C2sTravelProofType implements C2sParamInf {
    @Tag(1)
    private String tktNo;

    @Tag(2)
    private String coupon;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
