/*
 * Carries a list of subid strings, so several ids go in one cancel request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sCancelSubFs implements C2sParamInf {
    private static final long serialVersionUID = -4212050016068334821L;
    private List<String> subidList;


    public List<String> getSubidList() {
        return subidList;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * here.
     */
    public void setSubidList(List<String> subidList) {
        this.subidList = subidList;
    }
}
