/*
 * Supplies a list row for CityBottomBlankEntity items that is nothing but the inflated
 * bottom-block layout. The adapter calls onCreateViewHolder, which hands off to createHolder, then
 * onBindViewHolder, which casts and hands off to bindViewHolder. Binding writes nothing, so every
 * such row looks the same.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.CityBottomBlankEntity;

public class BottomBlankBinder extends ItemViewBinder<CityBottomBlankEntity, BottomBlankBinder.BottomBlankViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts assume the adapter routes only this binder's item type here; any other item
        // throws ClassCastException.
        bindViewHolder((BottomBlankViewHolder) viewHolder, (CityBottomBlankEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BottomBlankViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params can be resolved.
        View root = inflater.inflate(R.layout.layout_journey_bottom_block, parent, false);
        return new BottomBlankViewHolder(root);
    }

    protected void bindViewHolder(@NonNull BottomBlankViewHolder viewHolder, CityBottomBlankEntity entity) {

    }

    static class BottomBlankViewHolder extends RecyclerView.ViewHolder {

        BottomBlankViewHolder(View itemView) {
            super(itemView);
        }
    }


}
