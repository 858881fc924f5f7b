/*
 * Holds a single int rtype, which is stored and returned unchanged by its accessors and reads 0
 * until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTwitterAppkey implements C2sParamInf {

    private static final long serialVersionUID = -7172530068782633867L;

    public int getRtype() {
        return rtype;
    }

    public void setRtype( int rtype ) {
        this.rtype = rtype;
    }

    private int rtype;

}
