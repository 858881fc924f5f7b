/*
 * Carries only the airport three-letter code of an airport traffic list request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sAirPortTrafficList implements C2sParamInf {
	
	private static final long serialVersionUID = 5539967879996270356L;
	private String rcode;  //Y机场三字码

    /**
     * Sanitized on read, as in C2sAirPortTrafficDetail, so the stored field keeps the raw value.
     */
    public String getRcode() {
        return InputSanitizer.sanitize(rcode);
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
    

}
