/*
 * Carries a booking id together with an ffp number and type. Unlike the other c2s classes here, it
 * does not implement C2sParamInf.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

public class C2sModifyBookedFfp {
    private String ffpNo;
    private String ffpType;
    private String bookId;

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
