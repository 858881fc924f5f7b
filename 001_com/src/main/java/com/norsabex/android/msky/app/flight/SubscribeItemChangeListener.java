package com.norsabex.android.msky.app.flight;

import android.content.DialogInterface;

import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.util.DialogUtil2;

import java.util.ArrayList;

/**
 * Long press on a row of FlightSubscribeListFragment: that flight alone becomes the selection (its
 * key and subIds) and, once the user confirms, its subscriptions are cancelled.
 */
class SubscribeItemChangeListener implements FlightSubscribeListFragment.OnItemChangeListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeItemChangeListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int position, SubscribeFlightBean bean) {
        fragment.selectedKeys = new ArrayList<String>();
        fragment.subIdList = new ArrayList<Long>();
        fragment.selectedKeys.add(bean.getFlightNo() + bean.getDeptFlightDate() + bean.getDeptAirportCode()
                + bean.getDestAirportCode());
        if (bean.getSubIds() != null) {
            fragment.subIdList.addAll(bean.getSubIds());
        }
        DialogUtil2.showDialog(fragment.getActivity(), "提示", "您确定删除该记录吗?", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.deleteSubscriptions();
                    }
                }, null);
    }
}
