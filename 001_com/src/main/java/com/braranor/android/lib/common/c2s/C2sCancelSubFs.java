/*
 * Carries the ids of subscriptions to cancel as one list, which the setter stores by reference;
 * the list is null until set.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * 服务取消订阅
 */
public class C2sCancelSubFs implements C2sParamInf {
    private static final long serialVersionUID = -4212050016068334821L;
    private List<String> subidList;

    public List<String> getSubidList() {
        return subidList;
    }

    public void setSubidList(List<String> subidList) {
        this.subidList = subidList;
    }
}
