package com.norsabex.android.msky.app.common.adapter;

import android.view.View;

/** A tap on an amount: that row becomes the selected one and the rows are redrawn (the selected row reports itself). */
class ChargeItemClickListener implements View.OnClickListener {
    private final CarserviceChargeListAdapter.ChargeItemViewHolder holder;
    private final CarserviceChargeListAdapter adapter;

    ChargeItemClickListener(CarserviceChargeListAdapter.ChargeItemViewHolder holder, CarserviceChargeListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != android.support.v7.widget.RecyclerView.NO_POSITION) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
