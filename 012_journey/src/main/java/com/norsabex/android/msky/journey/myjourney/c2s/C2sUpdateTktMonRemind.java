/*
 * Holds a tid and an item type for a C2sParamInf call; both fields can only be set, as the class
 * exposes no getters.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateTktMonRemind implements C2sParamInf {
    /**
     * tid is a boxed Long, so unlike the primitive tid in other classes it can be null.
     */
    private Long tid;
    private String itemType;

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
