package com.norsabex.android.msky.airline;

import android.view.View;

import com.norsabex.android.msky.airline.s2c.S2cFlybags;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;
import com.braranor.android.lib.common.network.OkHttpWrapper;

/**
 * The search button: asks for the baggage allowance of the form's route, airline and cabin.
 * The departure is the city shown on the left: the start city, or the end city after an odd
 * number of swaps (citySelector).
 */
class SearchClickListener implements View.OnClickListener
{
    private final QueryFlyBagActivity activity;

    SearchClickListener(QueryFlyBagActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        boolean swapped = activity.citySelector % 2 == 1;
        C2sSearchFlybags c2s = new C2sSearchFlybags();
        c2s.setRdep(swapped ? activity.endCityCode : activity.startCityCode);
        c2s.setRdest(swapped ? activity.startCityCode : activity.endCityCode);
        c2s.setRairline(activity.aircorpCode);
        c2s.setRclazz(activity.cabinCode);

        OkHttpWrapper okhttp = new OkHttpWrapper(activity);
        okhttp.setCallBack(new SearchResultCallback(activity));
        okhttp.requestWithRname(S2cFlybags.class, "200116", true, c2s, 2, "searchflybags");
    }
}
