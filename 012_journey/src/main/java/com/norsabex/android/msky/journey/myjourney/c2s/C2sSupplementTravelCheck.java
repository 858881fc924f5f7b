/*
 * Carries a list of S2cSupplementInfoCheck.CheckListBean items for a C2sParamInf call, reusing the
 * element type nested in that s2c class.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;

import java.util.List;

public class C2sSupplementTravelCheck implements C2sParamInf {
    private List<S2cSupplementInfoCheck.CheckListBean> makeUpList;

    public List<S2cSupplementInfoCheck.CheckListBean> getMakeUpList() {
        return makeUpList;
    }

    /**
     * The given list reference is stored as is, not copied, so later changes by the caller show
     * through this object.
     */
    public void setMakeUpList(List<S2cSupplementInfoCheck.CheckListBean> makeUpList) {
        this.makeUpList = makeUpList;
    }
}
