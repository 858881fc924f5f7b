/*
 * Provides a spacer row for TicketThickBlankEntity items: layout_item_thick_blank is inflated and
 * nothing is bound, so the spacing comes from that layout alone. ThinBlankBinder follows the same
 * pattern with its own entity type and layout.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.TicketThickBlankEntity;

public class ThickBlankBinder extends ItemViewBinder<TicketThickBlankEntity, ThickBlankBinder.ThickBlankHolder> {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((ThickBlankHolder) holder, (TicketThickBlankEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected ThickBlankHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_thick_blank, parent, false);
        return new ThickBlankHolder(view);
    }

    /**
     * Empty, so every thick blank row looks the same and the entity's fields are never read.
     */
    protected void bindHolder(final ThickBlankHolder holder, TicketThickBlankEntity item) {
    }


    /**
     * Needs no view references, because the row never changes after inflation.
     */
    static class ThickBlankHolder extends RecyclerView.ViewHolder {

        ThickBlankHolder(View itemView) {
            super(itemView);
        }
    }
}
