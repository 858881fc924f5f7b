package com.norsabex.android.msky.app.module.carservice;

import android.widget.Toast;

import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;

/**
 * Load more of the car order list: a last page of fewer than 10 orders ends the loading with a
 * toast; a full page asks for the next one from the orders received so far.
 */
class OrderListLoadMoreListener implements RefreshablePinnedHeaderExpandableListView.OnLoadMoreListener {
    private final CarOrderMineListActivity activity;

    OrderListLoadMoreListener(CarOrderMineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.orderListResponse == null || activity.orderListResponse.getCarOrderListInfo() == null) {
            activity.listView.finishLoadMore();
            return;
        }
        if (activity.orderListResponse.getCarOrderListInfo().size() < 10) {
            activity.listView.finishLoadMore();
            Toast.makeText(activity.getApplicationContext(), "已加载全部数据", Toast.LENGTH_SHORT).show();
        } else {
            CarOrderMineListActivity.loadOrderList(activity, activity.loadedCount);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
