/*
 * Holds two sets of credentials: ruserkey/ruserpwd with rcerttype and period, and a separate set
 * of rtwitterKey/rtwitterPwd with rtwitterType, rtwitterPeriod and rtwitterId. Only ruserkey and
 * ruserpwd run through InputSanitizer.sanitize in their setters, so their getters return the
 * sanitized form. Every other field is stored as given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sTwitterLogin implements C2sParamInf {
    private static final long serialVersionUID = 1078166672457292070L;

    public String getPeriod() {
        return period;
    }

    public void setPeriod( String period ) {
        this.period = period;
    }

    public int getRcerttype() {
        return rcerttype;
    }

    public void setRcerttype( int rcerttype ) {
        this.rcerttype = rcerttype;
    }

    public String getRuserkey() {
        return ruserkey;
    }

    public void setRuserkey( String ruserkey ) {
        this.ruserkey = InputSanitizer.sanitize( ruserkey );
    }

    public String getRuserpwd() {
        return ruserpwd;
    }

    public void setRuserpwd( String ruserpwd ) {
        this.ruserpwd = InputSanitizer.sanitize( ruserpwd );
    }

    private int rcerttype;

    /**
     * ruserkey and rtwitterKey are separate fields, so setting one leaves the other unchanged. The
     * same holds for ruserpwd and rtwitterPwd.
     */
    private String ruserkey;

    private String ruserpwd;

    private String period;

    /**
     * rtwitterType is a primitive int, so like rcerttype it reads 0 until set, and neither setter
     * enforces a range.
     */
    private int rtwitterType;

    private String rtwitterKey;

    private String rtwitterPwd;

    private String rtwitterPeriod;

    public int getRtwitterType() {
        return rtwitterType;
    }

    public void setRtwitterType( int rtwitterType ) {
        this.rtwitterType = rtwitterType;
    }

    public String getRtwitterKey() {
        return rtwitterKey;
    }

    public void setRtwitterKey( String rtwitterKey ) {
        this.rtwitterKey = rtwitterKey;
    }

    public String getRtwitterPwd() {
        return rtwitterPwd;
    }

    public void setRtwitterPwd( String rtwitterPwd ) {
        this.rtwitterPwd = rtwitterPwd;
    }

    public String getRtwitterPeriod() {
        return rtwitterPeriod;
    }

    public void setRtwitterPeriod( String rtwitterPeriod ) {
        this.rtwitterPeriod = rtwitterPeriod;
    }

    private String rtwitterId;

    public String getRtwitterId() {
        return rtwitterId;
    }

    public void setRtwitterId( String rtwitterId ) {
        this.rtwitterId = rtwitterId;
    }

}
