package com.norsabex.android.msky.app.module.airport.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cCommonTelSub;

/** A tapped number of AirportPhoneFragment's list asks whether to call it; rows without a number do nothing. */
class TelItemClickListener implements AdapterView.OnItemClickListener {
    private final AirportPhoneFragment fragment;

    TelItemClickListener(AirportPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof S2cCommonTelSub && !TextUtils.isEmpty(((S2cCommonTelSub) item).getPtel())) {
            fragment.callPhone(((S2cCommonTelSub) item).getPtel());
        }
    }
}
