package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;

/**
 * Long press on a row of FlightAttentionListFragment: that flight alone becomes the selection
 * (its subId) and, once the user confirms, its subscription is cancelled.
 */
class AttentionItemDeleteListener implements FlightAttentionListFragment.AttentionFlightChangeListener {
    private final FlightAttentionListFragment fragment;

    AttentionItemDeleteListener(FlightAttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlightChanged(int type, AttentionFlightBean item) {
        fragment.selectedKeys = new java.util.ArrayList<String>();
        fragment.selectedSubIds = new java.util.ArrayList<String>();
        fragment.selectedKeys.add(item.getSubId() + "");
        fragment.selectedSubIds.add(item.getSubId() + "");
        DialogUtils.showDialog(fragment.getActivity(), fragment.getString(R.string.tip), "您确定要删除该航班吗？",
                fragment.getString(R.string.dialog_ok), fragment.getString(R.string.dialog_cancel),
                new AttentionDeleteConfirmListener(fragment), null);
    }
}
