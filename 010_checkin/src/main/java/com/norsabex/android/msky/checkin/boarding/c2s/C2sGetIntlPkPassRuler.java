/*
 * Request parameter with airline, checkinId and source strings, written through setters only.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetIntlPkPassRuler implements C2sParamInf{
    /**
     *
     * "airline":"",
     * "checkinId":"",
     * "source":""
     *
     * **/

    private String airline;
    /**
     * Field names mirror the keys listed in the doc comment; each stays null until its setter
     * runs.
     */
    private String checkinId;
    private String source;


    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
