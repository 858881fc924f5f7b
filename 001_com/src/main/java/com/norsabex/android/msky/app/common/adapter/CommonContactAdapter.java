package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.app.flight.adapter.FlightSubCommonContactAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;

import java.util.List;

/**
 * The subscriber's common contacts of the older subscribe screens: the flight part's contact list
 * (a tapped contact is posted as ContactEvents.ContactSelectedEvent, a deleted one reloads the list).
 */
public class CommonContactAdapter extends FlightSubCommonContactAdapter {

    public CommonContactAdapter(Context context, List<S2cSubCommonContact.ContactListBean> contacts) {
        super(context, contacts);
    }

    /** Shows these contacts instead of the ones held. */
    public void setContacts(List<S2cSubCommonContact.ContactListBean> contacts) {
        setNewData(contacts);
    }
}
