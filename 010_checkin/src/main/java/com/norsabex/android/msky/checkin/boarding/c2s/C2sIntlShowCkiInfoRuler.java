/*
 * Request parameter holding a single checkinId string, set through its only setter and null until
 * then.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sIntlShowCkiInfoRuler implements C2sParamInf {
    /**
     * {
     * "checkinId":""
     * }
     * **/

    private String checkinId;

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }
}
