package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;

import java.util.ArrayList;

/**
 * Long press on a row of FlightSubscribeListFragment: that flight alone becomes the selection (its
 * key and subIds) and, once the user confirms, its subscriptions are cancelled.
 */
class SubscribeItemDeleteListener implements FlightSubscribeListFragment.SubscribeFlightChangeListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeItemDeleteListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeChanged(int type, SubscribeFlightBean item) {
        fragment.selectedKeys = new ArrayList<String>();
        fragment.subIds = new ArrayList<Long>();
        fragment.selectedKeys.add(item.getFlightNo() + item.getDeptFlightDate() + item.getDeptAirportCode()
                + item.getDestAirportCode());
        if (item.getSubIds() != null) {
            fragment.subIds.addAll(item.getSubIds());
        }
        DialogUtils.showDialog(fragment.getActivity(), fragment.getString(R.string.tip), "您确定要删除该航班吗？",
                fragment.getString(R.string.dialog_ok), fragment.getString(R.string.dialog_cancel),
                new SubscribeDeleteConfirmListener(fragment), null);
    }
}
