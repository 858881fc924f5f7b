/*
 * Request parameter object carrying a ticket number, an email address and an order number. Each
 * value is set and read through a plain getter and setter pair, with no validation and no default
 * beyond null.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSendItineraryByEmail implements C2sParamInf{

	/** 票号 */
    private String etno;

    /** 邮箱 */
    private String email;

    /** 订单号 */
    private String irno;

    public String getEtno() {
        return etno;
    }

    public void setEtno(String etno) {
        this.etno = etno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIrno() {
        return irno;
    }

    public void setIrno(String irno) {
        this.irno = irno;
    }
}
