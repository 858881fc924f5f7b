/*
 * Request parameters for moving a booking from one seat to another. They carry the booking id, an
 * ffp number and type, the old seat as a plain number, and the new seat as a full CkiSeatInfo.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

public class C2sExchangeSeat implements C2sParamInf {

    /**
     * bookId : string
     * ffpNo : string
     * ffpType : string
     * newSeatInfo : {"seatNo":"7A","letter":"A","seatPropertyInfo":"string","status":true}
     * oldSeatNo : string
     */

    private String bookId;
    private String ffpNo;
    private String ffpType;
    /**
     * Unlike oldSeatNo, the new seat is a CkiSeatInfo object rather than a seat string. It stays
     * null until setNewSeatInfo is called.
     */
    private CkiSeatInfo newSeatInfo;
    private String oldSeatNo;

    public CkiSeatInfo getNewSeatInfo() {
        return newSeatInfo;
    }

    public void setNewSeatInfo(CkiSeatInfo newSeatInfo) {
        this.newSeatInfo = newSeatInfo;
    }

    public String getOldSeatNo() {
        return oldSeatNo;
    }

    public void setOldSeatNo(String oldSeatNo) {
        this.oldSeatNo = oldSeatNo;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }
}
