package com.norsabex.android.msky.app.flight;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.flight.R;

/**
 * Handler of FlightSubscribeListFragment. Message 0 (the adapter's, sent on each check change in edit
 * mode): counts the checked rows; the select-all icon shows checked only when every row is, and
 * delete is enabled while at least one is.
 */
class SubscribeListHandler extends Handler {
    private final FlightSubscribeListFragment fragment;

    SubscribeListHandler(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || fragment.adapter == null || fragment.flightList == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < fragment.adapter.selectStates.size() && i < fragment.flightList.size(); i++) {
            if (fragment.adapter.selectStates.get(i)) {
                count++;
            }
        }
        fragment.selectCount = count;
        boolean all = count > 0 && count == fragment.flightList.size();
        fragment.chooseIcon.setImageResource(all ? R.drawable.item_checked : R.drawable.item_unchecked);
        fragment.chooseLayout.setTag(all ? 1 : 0);
        fragment.setDeleteEnabled(fragment.deleteLayout, count > 0);
    }
}
