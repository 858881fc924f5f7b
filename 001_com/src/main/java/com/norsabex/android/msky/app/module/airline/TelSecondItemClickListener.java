package com.norsabex.android.msky.app.module.airline;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the airline's phone list (telList2) keeps its number and asks whether to call it.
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
        fragment.pendingNumber = fragment.telList2.get(position).get("local_phone_num");
        fragment.callTelephone(fragment.pendingNumber);
    }
}
