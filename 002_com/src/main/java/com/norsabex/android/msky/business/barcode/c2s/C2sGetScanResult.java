package com.norsabex.android.msky.business.barcode.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Generic scan request: the scanned text as the caller sets it.
 */
public class C2sGetScanResult implements C2sParamInf {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
