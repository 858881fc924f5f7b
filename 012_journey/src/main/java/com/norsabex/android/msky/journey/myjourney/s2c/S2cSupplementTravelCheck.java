/*
 * Holds a check result string and a list of flight entries. It reuses CheckListBean from
 * S2cSupplementInfoCheck, so the same list and row-type code handles entries from either class.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class S2cSupplementTravelCheck implements C2sParamInf {
    private String checkResult;
    private List<S2cSupplementInfoCheck.CheckListBean> checkList;

    public List<S2cSupplementInfoCheck.CheckListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<S2cSupplementInfoCheck.CheckListBean> checkList) {
        this.checkList = checkList;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
