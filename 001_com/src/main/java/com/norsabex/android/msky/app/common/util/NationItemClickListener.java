package com.norsabex.android.msky.app.common.util;

import android.view.View;

import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.norsabex.android.msky.user.login.adapter.NationAndCodeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * A country tapped: its area code and name go to the screens that asked (CountryChangeEvent) and
 * the picker closes.
 */
class NationItemClickListener implements NationAndCodeAdapter.OnNationCodeClickListener {
    private final NationSelectToolActivity activity;

    NationItemClickListener(NationSelectToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, String country, String areaCode) {
        EventBus.getDefault().post(new CountryChangeEvent(areaCode, country));
        activity.finish();
    }
}
