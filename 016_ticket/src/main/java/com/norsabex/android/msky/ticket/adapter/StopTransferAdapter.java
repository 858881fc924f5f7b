/*
 * Shows the stops and transfers of a journey, each with a one-character flag, the city name and
 * the length of stay; it handles no clicks.
 */
package com.norsabex.android.msky.ticket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.KeepRemainCity;

import java.util.List;

/**
 * 经停转机列表适配器
 */
public class StopTransferAdapter extends BaseQuickAdapter<KeepRemainCity, BaseViewHolder> {

    public StopTransferAdapter(List<KeepRemainCity> data) {
        super(R.layout.layout_journey_item_stop_block, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeepRemainCity item) {
        bindStop(helper, item);
    }

    protected void bindStop(BaseViewHolder helper, KeepRemainCity city) {
        // Transfers show 转 and plain stops show 停.
        if(city.isTransfer()) {
            helper.setText(R.id.item_stop_flag, "转");
        }else {
            helper.setText(R.id.item_stop_flag, "停");
        }
        helper.setText(R.id.item_stop_desc, city.getCityName());
        // For example, a remain time of "1h" displays as "停留1h".
        helper.setText(R.id.item_stop_time, String.format("停留%s", city.getRemainTime()));
    }

}
