package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to inviting a contact: pstatus "1" means the invitation went out.
 */
public class S2cInviteFriends implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String pstatus;

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }
}
