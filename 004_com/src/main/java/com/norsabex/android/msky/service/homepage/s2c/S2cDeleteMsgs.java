package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to deleting (pid 300267) or marking read (pid 300277) message summaries: whether the
 * server did it.
 */
public class S2cDeleteMsgs implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
