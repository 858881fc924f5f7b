package com.norsabex.android.msky.airline;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * A city of the form opens the city list (UmeClass.SELECT_ALL_CITY). The request code says
 * which code the picked city replaces: 3 the start city, 4 the end city; after an odd number of
 * swaps the left view shows the end city.
 */
class CityClickListener implements View.OnClickListener
{
    private final QueryFlyBagActivity activity;

    CityClickListener(QueryFlyBagActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        boolean left = v == activity.leaveCityText;
        boolean swapped = activity.citySelector % 2 == 1;
        int requestCode = left != swapped ? 3 : 4;
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.SELECT_ALL_CITY);
        activity.startActivityForResult(intent, requestCode);
    }
}
