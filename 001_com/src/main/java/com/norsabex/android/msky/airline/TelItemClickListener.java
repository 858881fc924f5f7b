package com.norsabex.android.msky.airline;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the airline's phone list asks whether to call its number.
 */
class TelItemClickListener implements AdapterView.OnItemClickListener
{
    private final AirlineDetailTelephoneFragment fragment;

    TelItemClickListener(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.callPhone(fragment.telList.get(position).get("local_phone_num"));
    }
}
