/*
 * Request bean carrying two independent string id lists, ids and idList; each setter stores the
 * reference it is given, and neither list is derived from the other.
 */
package com.norsabex.android.msky.service.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sDeleteMsgs implements C2sParamInf {

    private List<String> ids;

    private List<String> idList;

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public List<String> getIdList() {
        return idList;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

}
