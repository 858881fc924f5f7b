/*
 * Read-only email update result with no setters, so errCode stays 0 and errMsg null unless filled
 * reflectively.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUpdateEmail implements S2cParamInf {

    private String errMsg; //成功返回："邮箱设置成功"; 失败返回:"邮箱格式不对，请核对"

    private long errCode; //成功返回：0 ; 失败返回:1

    public String getErrMsg() {
        return errMsg;
    }

    public long getErrCode() {
        return errCode;
    }
}
