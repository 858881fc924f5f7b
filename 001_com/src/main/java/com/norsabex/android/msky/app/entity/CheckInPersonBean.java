/*
 * Holds one passenger in the check-in selection list: the name, segment ids, seat-map passenger
 * info, and flags for selected and focused.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;

import java.util.List;

public class CheckInPersonBean implements S2cParamInf {
    public String name;
    public List<String> segmentIds;
    public S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean;
    /**
     * These boxed flags start as false, not null, but they are public fields and can still be set
     * to null.
     */
    public Boolean haveSelected = false;
    public Boolean isFocused = false;
}
