/*
 * Plain data holder typed as C2sParamInf, carrying the single code103 string through its getter
 * and setter.
 */
package com.norsabex.android.msky.business.barcode.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sMakeActivityByScanRuler implements C2sParamInf {
    private String code103;

    public String getCode103() {
        return code103;
    }

    public void setCode103(String code103) {
        this.code103 = code103;
    }
}
