package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request cancelling the seat booking bookId (pid 1402034).
 */
public class C2sCancelBookSeat implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
