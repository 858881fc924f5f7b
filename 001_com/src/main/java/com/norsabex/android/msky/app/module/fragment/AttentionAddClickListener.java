package com.norsabex.android.msky.app.module.fragment;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.module.flightsubscribe.FasterSubSearchActivity;

/** Add button of FlightAttentionListFragment's empty page: opens the flight search to follow one, as the host's title add button does. */
class AttentionAddClickListener implements View.OnClickListener {
    private final FlightAttentionListFragment fragment;

    AttentionAddClickListener(FlightAttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), FasterSubSearchActivity.class);
        fragment.startActivity(intent);
    }
}
