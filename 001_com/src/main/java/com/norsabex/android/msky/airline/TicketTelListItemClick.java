package com.norsabex.android.msky.airline;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the ticket phone list: its number is kept for the dial dialog and asked about.
 */
class TicketTelListItemClick implements AdapterView.OnItemClickListener
{
    private final AirlineDetailActivity activity;

    TicketTelListItemClick(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String phone = activity.telData1.get(position).get("local_phone_num");
        activity.placeholder = phone;
        activity.dialPhone(phone);
    }
}
