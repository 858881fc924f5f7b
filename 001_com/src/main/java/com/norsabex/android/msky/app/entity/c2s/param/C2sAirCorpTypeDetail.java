/*
 * Carries an airline code and an optional aircraft type name for an airline type detail request.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sAirCorpTypeDetail implements C2sParamInf {

   
	private static final long serialVersionUID = 6683052992084320097L;


    private String rcode;  //Y航空公司三字码

    private String rtypename;//N飞机类型

    /**
     * Values are stored raw and passed through InputSanitizer.sanitize on every read. The field
     * keeps what the caller set, while callers of the getter see the sanitized form.
     */
    public String getRcode() {
        return InputSanitizer.sanitize(rcode);
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getRtypename() {
        return InputSanitizer.sanitize(rtypename);
    }

    public void setRtypename(String rtypename) {
        this.rtypename = rtypename;
    }
}
