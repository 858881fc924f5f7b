package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The server's answer to an offline flight route upload (pid 1060043): result 0 when the route was taken.
 */
public class S2cFlyRouteData implements S2cParamInf {

    private int result;

    public int getResult() {
        return result;
    }
}
