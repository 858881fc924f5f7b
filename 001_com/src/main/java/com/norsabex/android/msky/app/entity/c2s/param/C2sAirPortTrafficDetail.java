/*
 * Carries an airport code and an optional line name for an airport traffic detail request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sAirPortTrafficDetail implements C2sParamInf {

    private static final long serialVersionUID = 5349234120233016734L;

    private String rcode;  //Y机场三字码

    private String rlinename;//N线路名称

    /**
     * Both getters sanitize on read and both setters store as given, so the sanitizer runs each
     * time a value is fetched, not once when it is set.
     */
    public String getRcode() {
        return InputSanitizer.sanitize(rcode);
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getRlinename() {
        return InputSanitizer.sanitize(rlinename);
    }

    public void setRlinename(String rlinename) {
        this.rlinename = rlinename;
    }
}
