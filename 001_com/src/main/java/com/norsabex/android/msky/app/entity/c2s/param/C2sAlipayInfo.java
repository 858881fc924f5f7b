/*
 * Carries an app id, a user key, a period, an int certificate type and a user password. Every
 * value is stored and returned exactly as given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAlipayInfo implements C2sParamInf {

    private static final long serialVersionUID = -6093354438412779430L;

    private String rtwitterId; //应用id，alipay，徽信

    private String ruserkey;

    /**
     * period is a string, so its unit and format are whatever the caller puts in. Nothing here
     * parses or checks it.
     */
    private String period;

    /**
     * A primitive int, so a certificate type that is never set is carried as 0 rather than null.
     */
    private int rcerttype;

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
