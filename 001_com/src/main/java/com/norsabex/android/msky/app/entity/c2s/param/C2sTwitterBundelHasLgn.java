/*
 * Holds rcerttype, rtwitterkey, rtwitterpwd, rtwitterId and period for a Twitter-related request.
 * Only rtwitterkey and rtwitterpwd pass through InputSanitizer.sanitize on the way in, so their
 * getters return the sanitized value. The other fields are stored as given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sTwitterBundelHasLgn implements C2sParamInf {
    private static final long serialVersionUID = -6583137087932239993L;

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

    public String getRtwitterkey() {
        return rtwitterkey;
    }

    /**
     * Sanitizing happens only at set time, so reading the field back does not sanitize it again.
     */
    public void setRtwitterkey( String rtwitterkey ) {
        this.rtwitterkey = InputSanitizer.sanitize( rtwitterkey );
    }

    public String getRtwitterpwd() {
        return rtwitterpwd;
    }

    public void setRtwitterpwd( String rtwitterpwd ) {
        this.rtwitterpwd = InputSanitizer.sanitize( rtwitterpwd );
    }

    private int rcerttype;

    private String rtwitterkey;

    private String rtwitterpwd;

    private String rtwitterId;

    private String period;

    public String getRtwitterId() {
        return rtwitterId;
    }

    public void setRtwitterId( String rtwitterId ) {
        this.rtwitterId = rtwitterId;
    }

}
