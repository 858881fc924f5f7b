package com.norsabex.android.msky.app.module.airline;

import android.view.View;

/** A tab of the title (its tag: 100 introduction, 200 phones, 400 plane types) shows that tab. */
class TitleClickListener implements View.OnClickListener {
    private final AirlineDetailActivity activity;

    TitleClickListener(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.displayType = (Integer) v.getTag();
        activity.showTabByType(activity.displayType);
    }
}
