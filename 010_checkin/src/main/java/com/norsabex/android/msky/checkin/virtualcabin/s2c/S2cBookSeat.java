package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of a seat booking (pid 1402033, and the exchange request): errCode 0 is success.
 */
public class S2cBookSeat implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    private String bookId;
    private String tip;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
