/*
 * Holds three String request parameters for C2sParamInf behind plain getters and setters, with no
 * checks on their content.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchFlyByArea implements C2sParamInf {
    /**
     * Fixed id for Java serialization that keeps the class id stable across edits; it only takes
     * effect if C2sParamInf extends Serializable.
     */
    private static final long serialVersionUID = 3932299307358221081L;
    private String rstartcity;
    private String rendcity;
    private String rdate;

    public String getRstartcity() {
        return rstartcity;
    }

    public void setRstartcity(String rstartcity) {
        this.rstartcity = rstartcity;
    }

    public String getRendcity() {
        return rendcity;
    }

    public void setRendcity(String rendcity) {
        this.rendcity = rendcity;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

}
