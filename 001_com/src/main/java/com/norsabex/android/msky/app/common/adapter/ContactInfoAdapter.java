package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.norsabex.android.msky.app.flight.adapter.ContactInfoListAdapter;

import java.util.List;

/** The contacts a flight is subscribed for, as the older subscribe screens list them (the flight part's list). */
public class ContactInfoAdapter extends ContactInfoListAdapter {

    public ContactInfoAdapter(Context context, List<S2cContactInfo> contacts) {
        super(context, contacts);
    }
}
