/*
 * Lists filter categories, painting the selected one white and the rest a light grey, and reports
 * a tapped row's position to the listener. Selection itself is not changed here, so the highlight
 * moves only after the entities are updated and rebound.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenKey;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<SearchTicketScreenKey, BaseViewHolder> {

    private OnCategoryClickListener listener;

    public CategoryAdapter(List<SearchTicketScreenKey> data) {
        super(R.layout.layout_item_filter_category, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SearchTicketScreenKey info) {

        holder.setText(R.id.tv_category, info.getName());

        // Both branches set the background, so a recycled row never keeps another category's
        // highlight.
        if (info.isSelected()) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onCategoryClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
