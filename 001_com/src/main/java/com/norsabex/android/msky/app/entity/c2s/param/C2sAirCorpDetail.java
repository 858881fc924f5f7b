/*
 * Carries the airline three-letter code of an airline detail request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sAirCorpDetail implements C2sParamInf {

    private static final long serialVersionUID = 493688269456447472L;

    private String rcode;  //Y航空公司三字码

    public String getRcode() {
        return rcode;
    }

    /**
     * Sanitizing happens on write here, so getRcode returns the value already sanitized. The
     * neighbouring detail classes sanitize on read instead.
     */
    public void setRcode(String rcode) {
        this.rcode = InputSanitizer.sanitize(rcode);
    }


}
