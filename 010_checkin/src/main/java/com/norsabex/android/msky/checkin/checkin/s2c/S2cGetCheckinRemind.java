/*
 * Response holding check-in timing and boarding-pass text as plain strings: cancelCheckinEnd,
 * checkinBegin, checkinEnd and boardingpassMemo, all null until set. It implements Serializable
 * directly as well as S2cParamInf. Because every field is a String, the whole object can be
 * serialized, for example into an Intent extra.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetCheckinRemind implements S2cParamInf, Serializable {

    private static final long serialVersionUID = -8728234888445613271L;
    private String cancelCheckinEnd;
    private String checkinBegin;
    private String checkinEnd;
    private String boardingpassMemo;
    /**
     * Unlike the other fields, error is initialised. getError therefore returns a non-null value
     * unless setError(null) has been called.
     */
    private String error = "";

    public String getCancelCheckinEnd() {
        return cancelCheckinEnd;
    }

    public void setCancelCheckinEnd(String cancelCheckinEnd) {
        this.cancelCheckinEnd = cancelCheckinEnd;
    }

    public String getCheckinBegin() {
        return checkinBegin;
    }

    public void setCheckinBegin(String checkinBegin) {
        this.checkinBegin = checkinBegin;
    }

    public String getCheckinEnd() {
        return checkinEnd;
    }

    public void setCheckinEnd(String checkinEnd) {
        this.checkinEnd = checkinEnd;
    }

    public String getBoardingpassMemo() {
        return boardingpassMemo;
    }

    public void setBoardingpassMemo(String boardingpassMemo) {
        this.boardingpassMemo = boardingpassMemo;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
