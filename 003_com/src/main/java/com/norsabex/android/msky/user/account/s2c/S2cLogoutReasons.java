/*
 * Response payload wrapping a list of S2cLogoutReason entries; the list is null until set and is
 * kept and returned by reference.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cLogoutReasons implements S2cParamInf {

    /**
     * 注销原因集合
     */
    private List<S2cLogoutReason> reason;

    public List<S2cLogoutReason> getReason() {
        return reason;
    }

    public void setReason(List<S2cLogoutReason> reason) {
        this.reason = reason;
    }
}
