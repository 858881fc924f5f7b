/*
 * Plain data holder typed as S2cParamInf, pairing a message string with an integer status that
 * stays 0 until setStatus is called.
 */
package com.norsabex.android.msky.business.barcode.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMakeActivityByScanRuler implements S2cParamInf {
    private String Message;
    private int status;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
