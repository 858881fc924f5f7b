package com.norsabex.android.msky.checkin.passbook.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the boarding passes newer than the last one stored (pid 200357).
 */
public class C2sGetLatestBoardingPassInfo implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
