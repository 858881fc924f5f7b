package com.braranor.android.lib.common.log;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request 200303 (crash feedback): the crash report text that CrashHandler puts together (device,
 * session, version, channel and the stack trace).
 */
public class C2sCrashFeedback implements C2sParamInf {
    private String errormsg;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
