package com.norsabex.android.msky.activity.fragment;

import android.content.Intent;
import android.view.View;

/**
 * The lead page's log-in button: opens the log-in screen and closes the lead screen.
 */
class LeadSecFirstClickListener implements View.OnClickListener
{
    private final LeadSecFragment fragment;

    LeadSecFirstClickListener(LeadSecFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), "com.norsabex.android.msky.activity.account.LoginActivity");
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
