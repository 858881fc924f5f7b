package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.OrderCarListInfo;

/**
 * A tapped car order opens the order detail (UmeClass.CAR_ORDER_DETAIL) with a CarServiceParam
 * holding just its agent id and order id.
 */
class OrderListChildClickListener implements ExpandableListView.OnChildClickListener {
    private final CarOrderMineListActivity activity;

    OrderListChildClickListener(CarOrderMineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (childPosition != -1) {
            OrderCarListInfo order = activity.groupedOrders.get(groupPosition).get(childPosition);
            CarServiceParam param = new CarServiceParam();
            param.setAgentId(order.getAgentId());
            param.setOrderId(order.getOrderId());
            Intent intent = new Intent();
            intent.setClassName(activity, UmeClass.CAR_ORDER_DETAIL);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CarServiceParam", param);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        return true;
    }
}
