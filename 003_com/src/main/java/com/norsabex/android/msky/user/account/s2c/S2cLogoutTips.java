/*
 * Response payload that adds a list of tip strings to the fields inherited from S2cBase; the list
 * stays null until setUnRegisterInfo supplies it.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

import java.util.List;

public class S2cLogoutTips extends S2cBase implements S2cParamInf{


    /**
     * 注销提示;
     */
    private List<String> unRegisterInfo;

    public List<String> getUnRegisterInfo() {
        return unRegisterInfo;
    }

    public void setUnRegisterInfo(List<String> unRegisterInfo) {
        this.unRegisterInfo = unRegisterInfo;
    }
}
