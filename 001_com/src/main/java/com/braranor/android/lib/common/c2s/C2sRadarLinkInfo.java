package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request to support a friend through a shared radar link (pid 310001): the friend's id from the
 * link.
 */
public class C2sRadarLinkInfo implements C2sParamInf {

    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
