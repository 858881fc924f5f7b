/*
 * Response in two shapes. One is a flat supportFFPAirlines list of the common-library
 * S2cSupportFFPAirline, the element type that FfpCorpAdapter.setAirlines takes. The other is a
 * head/body pair whose Body lists a different S2cSupportFFPAirline class from the app module's
 * entity package. The two element types share a simple name, so one list cannot be assigned to the
 * other without converting. head and body have getters only.
 */
package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

import java.util.List;

public class S2cGetFFCCardAirlineList implements S2cParamInf{
    private static final long serialVersionUID = -7517283735970346727L;
    private List<S2cSupportFFPAirline> supportFFPAirlines;
    public List<S2cSupportFFPAirline> getSupportFFPAirlines() {
        return supportFFPAirlines;
    }
    public void setSupportFFPAirlines(
            List<S2cSupportFFPAirline> supportFFPAirlines) {
        this.supportFFPAirlines = supportFFPAirlines;
    }
    
    

    /**
     * The head/body form of the answer (FFPAirlineListActivity of app.module reads it): head.code
     * holds the result digits ({1,2,3,0,0,0} = success), body the airlines.
     */
    private Head head;
    private Body body;

    public Head getHead() {
        return head;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Head and Body are static nested classes that are each Serializable, so either can be
     * serialized without an outer instance.
     */
    public static class Head implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private int[] code;

        public int[] getCode() {
            return code;
        }
    }

    public static class Body implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private List<com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline> s2cSupportFFPAirline;

        public List<com.norsabex.android.msky.app.entity.s2c.data.S2cSupportFFPAirline> getS2cSupportFFPAirline() {
            return s2cSupportFFPAirline;
        }
    }
}
