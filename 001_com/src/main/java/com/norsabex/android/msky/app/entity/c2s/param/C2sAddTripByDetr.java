/*
 * Carries the single electronic ticket number for adding a trip. It is kept as a string, so the
 * number stays exactly as the caller supplied it.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByDetr implements C2sParamInf {


    private static final long serialVersionUID = 6280377788440595922L;

    /**
     * 电子客票号
     */
    private String tktNo;

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
