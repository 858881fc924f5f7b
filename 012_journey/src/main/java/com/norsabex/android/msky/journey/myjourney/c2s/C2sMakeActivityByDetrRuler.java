/*
 * Pairs a ticket number string with a long certId for a C2sParamInf call. Only getters and
 * setters.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sMakeActivityByDetrRuler implements C2sParamInf {
    private String tktnum;
    /**
     * certId is primitive, so it reads 0 when never set.
     */
    private long certId;

    public long getCertId() {
        return certId;
    }

    public void setCertId(long certId) {
        this.certId = certId;
    }

    public String getTktnum() {
        return tktnum;
    }

    public void setTktnum(String tktnum) {
        this.tktnum = tktnum;
    }
}
