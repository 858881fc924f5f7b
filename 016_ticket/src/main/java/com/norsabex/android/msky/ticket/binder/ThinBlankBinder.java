/*
 * Provides a spacer row for TicketThinBlankEntity items: layout_item_thin_blank is inflated and
 * nothing is bound, so the spacing comes from that layout alone. It has the same structure as
 * ThickBlankBinder, differing only in entity type and layout.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.TicketThinBlankEntity;

public class ThinBlankBinder extends ItemViewBinder<TicketThinBlankEntity, ThinBlankBinder.ThinBlankHolder> {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((ThinBlankHolder) holder, (TicketThinBlankEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected ThinBlankHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_thin_blank, parent, false);
        return new ThinBlankHolder(view);
    }

    /**
     * Empty, so every thin blank row looks the same and the entity's fields are never read.
     */
    protected void bindHolder(final ThinBlankHolder holder, TicketThinBlankEntity item) {
    }


    /**
     * Needs no view references, because the row never changes after inflation.
     */
    static class ThinBlankHolder extends RecyclerView.ViewHolder {

        ThinBlankHolder(View itemView) {
            super(itemView);
        }
    }
}
