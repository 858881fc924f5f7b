package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the friend square: how many people a page holds.
 */
public class C2sGetSquareInfo implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
