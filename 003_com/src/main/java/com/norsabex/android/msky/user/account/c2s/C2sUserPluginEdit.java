/*
 * Parameter object holding an element id and an add flag, both kept as strings and returned
 * exactly as set.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUserPluginEdit implements C2sParamInf{

    private String elementId;

    /**
     * isAdd is a String, not a boolean, so the flag text passes through with no check on its
     * value.
     */
    private String isAdd;

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }
}
