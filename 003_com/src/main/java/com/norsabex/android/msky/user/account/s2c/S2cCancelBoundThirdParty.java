/*
 * Response payload implementing S2cParamInf that holds an array of S2cUserinfoTwitterSub entries.
 * The array reference is stored and returned as given, with no copying, so changes to its elements
 * are shared.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;

public class S2cCancelBoundThirdParty implements S2cParamInf {



    private static final long serialVersionUID = -714051832263087642L;

    public S2cUserinfoTwitterSub[] getPtwitterdata() {
        return ptwitterdata;
    }

    public void setPtwitterdata(S2cUserinfoTwitterSub[] ptwitterdata) {
        this.ptwitterdata = ptwitterdata;
    }

    private S2cUserinfoTwitterSub[] ptwitterdata;

}
