package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request to delete one trip from the user's trip list; pid is the trip's activity id.
 */
public class C2sDeleteTravel implements C2sParamInf {

    private long pid;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }
}
