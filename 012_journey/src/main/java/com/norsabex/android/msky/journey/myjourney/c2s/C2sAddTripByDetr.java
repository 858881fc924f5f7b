/*
 * Carries a single ticket number for an add-trip call, with a fixed serialVersionUID for Java
 * serialization.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByDetr implements C2sParamInf {
    private static final long serialVersionUID = 6280377788440595922L;
    private String tktNo;

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
