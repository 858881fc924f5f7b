/*
 * Carries an opening description and a tips text as a small server-to-client message; each String
 * is stored under its protostuff @Tag and returned as set, or null when never set.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

public class S2cTravelProofGetTips implements S2cParamInf {

    @Tag(1)
    private String initDesc;
    @Tag(2)
    private String tipsDesc;

    public String getInitDesc() {
        return initDesc;
    }

    public void setInitDesc(String initDesc) {
        this.initDesc = initDesc;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public void setTipsDesc(String tipsDesc) {
        this.tipsDesc = tipsDesc;
    }

}
