/*
 * Carries five request values (period, rcerttype, rtwitterId, ruserkey and ruserpwd) as plain
 * get/set pairs with no validation.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAlipayInfo implements C2sParamInf {

    /**
     * Java serialization matches this value against stored forms, so changing it makes earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = -6093354438412779430L;
    private String period;
    /**
     * Defaults to 0 when setRcerttype is never called.
     */
    private int rcerttype;
    private String rtwitterId;
    private String ruserkey;
    private String ruserpwd;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getRcerttype() {
        return rcerttype;
    }

    public void setRcerttype(int rcerttype) {
        this.rcerttype = rcerttype;
    }

    public String getRtwitterId() {
        return rtwitterId;
    }

    public void setRtwitterId(String rtwitterId) {
        this.rtwitterId = rtwitterId;
    }

    public String getRuserkey() {
        return ruserkey;
    }

    public void setRuserkey(String ruserkey) {
        this.ruserkey = ruserkey;
    }

    public String getRuserpwd() {
        return ruserpwd;
    }

    public void setRuserpwd(String ruserpwd) {
        this.ruserpwd = ruserpwd;
    }
}
