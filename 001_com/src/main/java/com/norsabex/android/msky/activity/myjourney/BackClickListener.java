package com.norsabex.android.msky.activity.myjourney;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the trip screens: the airline list closes through its goBack, the others
 * (MyTravelFlightsActivity) close.
 */
class BackClickListener implements View.OnClickListener
{
    private final Activity activity;

    BackClickListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity instanceof OtherAirLineActivity) {
            ((OtherAirLineActivity) activity).goBack();
        } else {
            activity.finish();
        }
    }
}
