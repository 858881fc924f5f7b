package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.util.DialogUtils;

/** OK of FlightSubscribeListFragment's delete question: edit mode closes and the selected subscriptions are cancelled. */
class SubscribeDeleteConfirmListener implements DialogUtils.OnConfirmListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeDeleteConfirmListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.exitEditMode();
        fragment.cancelSubscription();
    }
}
