/*
 * Inflates a fixed layout for a RemainHeaderEntity item and reads nothing from the item, so every
 * instance looks the same.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.RemainHeaderEntity;

public class RemainHeaderBinder extends ItemViewBinder<RemainHeaderEntity, RemainHeaderBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        // The view is not attached to the parent here; RecyclerView attaches it when the holder is
        // shown.
        View view = inflater.inflate(R.layout.layout_remain_header, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RemainHeaderEntity item) {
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
