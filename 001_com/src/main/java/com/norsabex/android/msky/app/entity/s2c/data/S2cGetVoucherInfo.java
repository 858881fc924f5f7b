/*
 * Holds a list of VoucherInfo entries from the carservice package.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetVoucherInfo implements S2cParamInf {

    private static final long     serialVersionUID    = -4384314343629473929L;

    private List<VoucherInfo> vocherInfos;

    /**
     * The accessor name differs from the field name vocherInfos. getVoucherInfo and setVoucherInfo
     * both work on the same reference, and no copy is made.
     */
    public List<VoucherInfo> getVoucherInfo() {
        return vocherInfos;
    }

    public void setVoucherInfo(List<VoucherInfo> vocherInfos) {
        this.vocherInfos = vocherInfos;
    }

}
