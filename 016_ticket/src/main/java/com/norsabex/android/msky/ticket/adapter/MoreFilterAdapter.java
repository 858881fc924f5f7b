/*
 * Shows the "more" sort options and writes the tapped one into a TicketSearchState filter map as
 * "more_filter", marking the matching row green with a check.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchState;

import java.util.HashMap;
import java.util.List;

public class MoreFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Fetched once in the constructor from the overseas flag, which has no setter, so an adapter
     * stays tied to one map for its life.
     */
    private HashMap<String, Object> filterMap;
    private boolean overseas;
    private OnMoreFilterChangeListener listener;

    public MoreFilterAdapter(List<String> data, boolean overseas) {
        super(R.layout.layout_item_more, data);
        this.overseas = overseas;
        this.filterMap = getFilterMap();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String more) {
        holder.setText(R.id.tv_item_name, more);
        updateSelectedState(holder, more);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterMap == null) {
                    filterMap = getFilterMap();
                }
                // Choosing a "more" option clears the direct-flight and overseas price flags that
                // BottomFilterAdapter sets, so only one of these sorts is active.
                filterMap.put("non_stop_filter", 0);
                filterMap.put("price_oversea_filter", 0);
                filterMap.put("more_filter", more);
                // Only the tapped row is repainted here; a previously chosen row keeps its check
                // until it is bound again.
                updateSelectedState(holder, more);
                if (listener != null) {
                    listener.onMoreFilterChanged();
                }
            }
        });
    }

    private HashMap<String, Object> getFilterMap() {
        if (overseas) {
            return TicketSearchState.getInstance().getFilterMap();
        } else {
            return TicketSearchState.getInstance().getDefaultFilterMap();
        }
    }

    private void updateSelectedState(final BaseViewHolder holder, String more) {
        int color;
        // Requires "more_filter" to be set in the map before any row is bound; a missing key
        // throws NullPointerException here.
        if (filterMap.get("more_filter").equals(more)) {
            color = Color.parseColor("#FF41B24E");
            holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        } else {
            color = Color.parseColor("#FF333333");
            holder.getView(R.id.iv_selected).setVisibility(View.GONE);
        }
        holder.setTextColor(R.id.tv_item_name, color);
    }

    public void setOnMoreFilterChangeListener(OnMoreFilterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnMoreFilterChangeListener {
        void onMoreFilterChanged();
    }
}
