package com.norsabex.android.msky.activity.fragment;

import android.content.Intent;
import android.view.View;

/**
 * The lead page's register button: opens the register screen (RegistActivityNew, the one the log-in
 * screen opens too) and closes the lead screen.
 */
class LeadSecSecondClickListener implements View.OnClickListener
{
    private final LeadSecFragment fragment;

    LeadSecSecondClickListener(LeadSecFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), "com.norsabex.android.msky.activity.account.RegistActivityNew");
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
