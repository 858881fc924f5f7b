package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** Title bar's right text "关注列表" of HomeFlightStatusFragment: opens the followed-flights list. */
class RightTextClickListener implements View.OnClickListener {
    private final HomeFlightStatusFragment fragment;

    RightTextClickListener(HomeFlightStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), UmeClass.FLIGHT_SUBLIST);
        fragment.startActivity(intent);
    }
}
