package com.norsabex.android.msky.app.module.fragment;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.R;

/**
 * Handler of FlightSubscribeListFragment. Message 0 (the adapter's, sent on each check change in edit
 * mode): counts the checked rows; the select-all icon shows checked only when every row is, and
 * delete is enabled while at least one is.
 */
class SubscribeHandler extends Handler {
    private final FlightSubscribeListFragment fragment;

    SubscribeHandler(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || fragment.adapter == null || fragment.subscribeList == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < fragment.adapter.selectedStates.size() && i < fragment.subscribeList.size(); i++) {
            if (fragment.adapter.selectedStates.get(i)) {
                count++;
            }
        }
        fragment.selectedCount = count;
        boolean all = count > 0 && count == fragment.subscribeList.size();
        fragment.chooseIcon.setImageResource(all ? R.drawable.item_checked : R.drawable.item_unchecked);
        fragment.chooseLayout.setTag(all ? 1 : 0);
        fragment.setDeleteEnabled(fragment.deleteLayout, count > 0);
    }
}
