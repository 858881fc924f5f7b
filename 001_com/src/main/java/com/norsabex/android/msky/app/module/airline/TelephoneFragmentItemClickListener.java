package com.norsabex.android.msky.app.module.airline;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the airline's phone list (telList) keeps its number and asks whether to call it.
 */
class TelephoneFragmentItemClickListener implements AdapterView.OnItemClickListener
{
    private final AirlineDetailTelephoneFragment fragment;

    TelephoneFragmentItemClickListener(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.pendingNumber = fragment.telList.get(position).get("local_phone_num");
        fragment.callTelephone(fragment.pendingNumber);
    }
}
