/*
 * Supplies a list row for CityTopBlankEntity items that consists only of the inflated top-block
 * layout. onCreateViewHolder hands off to createHolder, and onBindViewHolder casts and hands off
 * to bindViewHolder. That method sets nothing, so every such row is identical.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.CityTopBlankEntity;

public class TopBlankBinder extends ItemViewBinder<CityTopBlankEntity, TopBlankBinder.TopBlankViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if the adapter routes any other item type here.
        bindViewHolder((TopBlankViewHolder) viewHolder, (CityTopBlankEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TopBlankViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout's params resolve while leaving
        // the attaching to RecyclerView.
        View root = inflater.inflate(R.layout.layout_journey_top_block, parent, false);
        return new TopBlankViewHolder(root);
    }

    protected void bindViewHolder(@NonNull TopBlankViewHolder viewHolder, CityTopBlankEntity entity) {

    }

    static class TopBlankViewHolder extends RecyclerView.ViewHolder {

        TopBlankViewHolder(View itemView) {
            super(itemView);
        }
    }


}
