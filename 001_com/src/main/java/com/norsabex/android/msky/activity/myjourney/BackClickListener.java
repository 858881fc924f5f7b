package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/**
 * The title bar's back button of the airline list: closes it (goBack).
 */
class BackClickListener implements View.OnClickListener
{
    private final OtherAirLineActivity activity;

    BackClickListener(OtherAirLineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.goBack();
    }
}
