package com.norsabex.android.msky.airline;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the second phone list asks whether to call its number.
 */
class TelSecondItemClickListener implements AdapterView.OnItemClickListener
{
    private final AirlineDetailTelephoneFragment fragment;

    TelSecondItemClickListener(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.callPhone(fragment.secondTelList.get(position).get("local_phone_num"));
    }
}
