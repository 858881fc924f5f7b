package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.norsabex.android.msky.airport.adapter.AirportPhoneAdapter;

/** An airport's phone numbers, as the older airport screens list them (the airport part's phone list). */
public class TelAdapter extends AirportPhoneAdapter {

    public TelAdapter(Context context, S2cCommonTelSub[] tels) {
        super(context, tels);
    }

    /** Shows these numbers instead of the ones held (notifyDataSetChanged follows). */
    public void setData(S2cCommonTelSub[] tels) {
        setTelList(tels);
    }
}
