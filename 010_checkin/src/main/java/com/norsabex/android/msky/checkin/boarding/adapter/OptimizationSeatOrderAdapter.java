/*
 * Binds each seat-improvement order to a row showing airline and flight number, the
 * departure-to-arrival airport pair, date and time, amount and order status. BaseQuickAdapter
 * calls convert for each item, which forwards to bindOrderItem.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;

import java.util.List;

public class OptimizationSeatOrderAdapter extends BaseQuickAdapter<S2cOptimizationSeatOrderList.OrderListBean, BaseViewHolder> {
    public OptimizationSeatOrderAdapter(List<S2cOptimizationSeatOrderList.OrderListBean> dataList) {
        super(R.layout.optimization_seat_order_list_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cOptimizationSeatOrderList.OrderListBean item) {
        bindOrderItem(helper, item);
    }

    protected void bindOrderItem(BaseViewHolder helper, S2cOptimizationSeatOrderList.OrderListBean item) {
        // A null item leaves the row's views untouched; otherwise the texts are joined, e.g.
        // airline "X" and flight "123" give "X 123", airports "A" and "B" give "A-B".
        if (item != null) {
            helper.setText(R.id.tv_flightinfo, item.getAirName() + " " + item.getFlightNo());
            helper.setText(R.id.tv_flightaddress, item.getDeptAirportName() + "-" + item.getDestAirportName());
            helper.setText(R.id.tv_flighttime, item.getDateTime());
            helper.setText(R.id.tv_price, item.getAmount());
            helper.setText(R.id.tv_status, item.getOrderStatus());
        }
    }
}
