/*
 * Parameter object implementing C2sParamInf that holds two password strings, each returned exactly
 * as set.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sChangePwd implements C2sParamInf{

    /**
     * A fixed serialVersionUID keeps the serialized form compatible when fields change.
     */
    private static final long serialVersionUID = 4122579896858702399L;

    private String rorgpwd;
    private String rnewpwd;

    public String getRorgpwd() {
        return rorgpwd;
    }

    public void setRorgpwd(String rorgpwd) {
        this.rorgpwd = rorgpwd;
    }

    public String getRnewpwd() {
        return rnewpwd;
    }

    public void setRnewpwd(String rnewpwd) {
        this.rnewpwd = rnewpwd;
    }
}
