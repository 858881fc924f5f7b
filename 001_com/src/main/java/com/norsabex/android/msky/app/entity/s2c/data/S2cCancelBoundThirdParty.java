/*
 * Extends S2cBase and names java.io.Serializable directly, holding only an array of
 * S2cUserinfoTwitterSub entries behind a getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

public class S2cCancelBoundThirdParty extends S2cBase implements S2cParamInf, java.io.Serializable {

    /**
     * Java serialization compares this value when reading stored instances back, so changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -714051832263087642L;

    private S2cUserinfoTwitterSub[] ptwitterdata;

    public S2cUserinfoTwitterSub[] getPtwitterdata() {
        return ptwitterdata;
    }

    public void setPtwitterdata(S2cUserinfoTwitterSub[] ptwitterdata) {
        this.ptwitterdata = ptwitterdata;
    }

}
