package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.util.DialogUtils;

/** OK of FlightAttentionListFragment's delete question: edit mode closes and the selected subscriptions are cancelled. */
class AttentionDeleteConfirmListener implements DialogUtils.OnConfirmListener {
    private final FlightAttentionListFragment fragment;

    AttentionDeleteConfirmListener(FlightAttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.exitEditMode();
        fragment.cancelSubscription();
    }
}
