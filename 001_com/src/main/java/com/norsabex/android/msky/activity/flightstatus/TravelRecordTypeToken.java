package com.norsabex.android.msky.activity.flightstatus;

import com.google.gson.reflect.TypeToken;

import cn.hx.msky.mob.p1.s2c.data.S2cGetIndex;

/** Gson type of the stored travel record ("TRAVELRECORDE"): the home index answer. */
class TravelRecordTypeToken extends TypeToken<S2cGetIndex>
{
    TravelRecordTypeToken(FlightDetailActivity activity)
    {
    }
}
