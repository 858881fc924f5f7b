/*
 * Carries one long rctcid as request data. It is 0 until setRctcid runs, and its value is not
 * checked.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFriendsDetail implements C2sParamInf {
    private static final long serialVersionUID = 6036106652028589825L;
    private long rctcid;

    public long getRctcid() {
        return rctcid;
    }

    public void setRctcid(long rctcid) {
        this.rctcid = rctcid;
    }
}
