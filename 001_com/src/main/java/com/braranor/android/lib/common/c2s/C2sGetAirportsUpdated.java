/*
 * Carries one long ratimestamp as the only request value; it is 0 until set, and the class adds a
 * fixed serialVersionUID but no logic.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 机场更新状态
 */
public class C2sGetAirportsUpdated implements C2sParamInf{
    private static final long serialVersionUID = 3690136208584326242L;

    public long getRatimestamp() {
        return ratimestamp;
    }

    public void setRatimestamp(long ratimestamp) {
        this.ratimestamp = ratimestamp;
    }

    private long ratimestamp;
}
