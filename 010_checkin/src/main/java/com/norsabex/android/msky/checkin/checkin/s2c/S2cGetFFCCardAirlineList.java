package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

import java.util.List;

/**
 * The airline list is null until set, and the getter returns the stored list itself rather than a
 * copy.
 */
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
    
    
}
