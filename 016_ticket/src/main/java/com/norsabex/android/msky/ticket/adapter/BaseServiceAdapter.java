/*
 * Binds each service entry to one row: title, subtitle, a remotely loaded icon, and a container
 * tap that passes the entry and its live position to the home screen's view.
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

/**
 * Binds each ServiceItemInfo to a row with title, subtitle and icon. Taps on the row container go
 * to the View listener.
 */
public class BaseServiceAdapter extends BaseQuickAdapter<ServiceItemInfo, BaseViewHolder> {
    /**
     * Called on every container tap without a null check, so it must be set before rows can be
     * tapped.
     */
    private AirlineHomeContract.View listener;

    public BaseServiceAdapter(AirlineHomeContract.View listener, List data) {
        super(R.layout.activity_airline_home_base_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ServiceItemInfo item) {
        holder.setText(R.id.base_item_title, item.getTitle());
        holder.setText(R.id.base_item_subtitle, item.getDesc());
        holder.getView(R.id.base_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, not at bind time, so it follows later moves;
                // RecyclerView gives NO_POSITION (-1) for a row being removed.
                listener.onServiceItemClick(item, holder.getAdapterPosition());
            }
        });
        ImageLoaderUtil.loadeImage(item.getLogo(), (ImageView) holder.getView(R.id.base_item_icon));
    }

}
