/*
 * Callback contract for getFlightStatusData: parsed response on success, error code and message on
 * failure.
 */
package com.norsabex.android.msky.business;

import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;

public interface IFlightCallBack {
    void handleNetResult(S2cGetFlightStatusOrFlightList flight);
    void handleNetFiled(int code, String msg);
}
