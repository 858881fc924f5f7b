/*
 * Shows the airline home screen's special service entries as tiles with an icon and a title;
 * ImageLoaderUtil loads each logo. A tap on a tile reports the ServiceItemInfo and its current
 * adapter position to AirlineHomeContract.View.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.contract.AirlineHomeContract;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;

import java.util.List;

public class SpecialServiceAdapter extends BaseQuickAdapter<ServiceItemInfo, BaseViewHolder> {

    private AirlineHomeContract.View listener;

    /**
     * Takes the listener first and the data second, the reverse of the search adapters' parameter
     * order.
     */
    public SpecialServiceAdapter(AirlineHomeContract.View listener, List data) {
        super(R.layout.activity_airline_home_special_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemInfo item) {
        bindService(helper, item);
    }

    protected void bindService(final BaseViewHolder helper, final ServiceItemInfo service) {
        helper.setText(R.id.special_item_title, service.getTitle());
        ImageLoaderUtil.loadeImage(service.getLogo(), (ImageView) helper.getView(R.id.special_item_icon));
        helper.getView(R.id.special_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used unchecked, so it must not be null.
                listener.onServiceItemClick(service, helper.getAdapterPosition());
            }
        });
    }
}
