/*
 * Supplies a fixed-layout row for StopDashEntity items in a multi-type list: onCreateViewHolder
 * inflates layout_stop_dash and binding changes nothing, so the row's look comes entirely from
 * that layout.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.StopDashEntity;

public class StopDashBinder extends ItemViewBinder<StopDashEntity, StopDashBinder.StopDashHolder> {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((StopDashHolder) holder, (StopDashEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected StopDashHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_stop_dash, parent, false);
        return new StopDashHolder(view);
    }

    /**
     * Empty, so every StopDashEntity row looks the same and none of the item's fields are read.
     */
    protected void bindHolder(final StopDashHolder holder, StopDashEntity item) {
    }


    /**
     * Holds no view references because nothing in the row is updated after inflation.
     */
    static class StopDashHolder extends RecyclerView.ViewHolder {

        StopDashHolder(View itemView) {
            super(itemView);
        }
    }
}
