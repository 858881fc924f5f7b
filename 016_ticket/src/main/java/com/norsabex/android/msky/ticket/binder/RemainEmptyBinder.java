/*
 * Inflates a fixed layout for a RemainEmptyEntity item and reads nothing from the item, so every
 * instance looks the same.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.RemainEmptyEntity;

public class RemainEmptyBinder extends ItemViewBinder<RemainEmptyEntity, RemainEmptyBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        // The view is not attached to the parent here; RecyclerView attaches it when the holder is
        // shown.
        View view = inflater.inflate(R.layout.layout_ticket_remain_empty, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RemainEmptyEntity item) {
        // Static layout, nothing to bind
    }

    /**
     * Holds no view references because binding updates nothing.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
