/*
 * Holds a QQ group number string and a list of S2cQuestionAnswer entries.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.S2cQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class S2cGetSuggest implements S2cParamInf, Serializable {
    private static final long        serialVersionUID = 2077970518430350682L;

    /**
     * qq群号码
     */
    private String                  qqNo;

    /**
     * Starts as an empty ArrayList, so callers can iterate or add without a null check. setQaList
     * replaces it with the caller's reference, including null.
     */
    private List<S2cQuestionAnswer> qaList           = new ArrayList<S2cQuestionAnswer>();

    public List<S2cQuestionAnswer> getQaList() {
        return qaList;
    }

    public void setQaList(List<S2cQuestionAnswer> qaList) {
        this.qaList = qaList;
    }

    public String getQqNo() {
        return qqNo;
    }

    public void setQqNo(String qqNo) {
        this.qqNo = qqNo;
    }

}
