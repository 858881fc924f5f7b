/*
 * Holds a single int rcerttype, stored and returned unchanged and 0 until set; it is the only
 * parameter this request type carries.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTwitterCancelBound implements C2sParamInf {
    private static final long serialVersionUID = -6219427368444752810L;

    public int getRcerttype() {
        return rcerttype;
    }

    public void setRcerttype( int rcerttype ) {
        this.rcerttype = rcerttype;
    }

    private int rcerttype;

}
