/*
 * Carries only a long error code, readable but with no setter, defaulting to 0.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cShareStatistics implements S2cParamInf {
    private long errCode;

    public long getErrCode() {
        return errCode;
    }
}
