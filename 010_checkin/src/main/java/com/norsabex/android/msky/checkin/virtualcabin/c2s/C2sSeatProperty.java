/*
 * Request parameters for asking about a seat's properties: the seat as a CkiSeatInfo plus a
 * context string. Both can only be written, through setters, because there are no getters.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

public class C2sSeatProperty implements C2sParamInf {

    /**
     * context : {}
     * seatInfo : {"seatNo":"7A","letter":"A","seatPropertyInfo":"string","status":true}
     */

    private String context;
    private CkiSeatInfo seatInfo;

    public void setContext(String context) {
        this.context = context;
    }

    public void setSeatInfo(CkiSeatInfo seatInfo) {
        this.seatInfo = seatInfo;
    }

}
