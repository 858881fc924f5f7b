/*
 * Parameter object that names a certificate by a long id, plus an int rushFlag, both returned as
 * set.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sDeletCert implements C2sParamInf {

    private static final long serialVersionUID = -4826525241069499240L;

    /**
     * id is a long, so values beyond int range pass through. Both fields read 0 until set.
     */
    private long id;

    private int rushFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRushFlag() {
        return rushFlag;
    }

    public void setRushFlag(int rushFlag) {
        this.rushFlag = rushFlag;
    }

}
