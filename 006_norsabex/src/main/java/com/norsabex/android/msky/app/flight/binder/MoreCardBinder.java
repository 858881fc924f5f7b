/*
 * Shows an item's more-card entries in a nested four-column grid. Each holder builds its own
 * MoreCardInfoAdapter once, and every bind swaps in the item's card list and hands the item to the
 * adapter.
 */
package com.norsabex.android.msky.app.flight.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.MoreCardInfoAdapter;
import com.norsabex.android.msky.flight.R;

/**
 * <pre>
 *     desc   : 更多卡片
 * </pre>
 */
public class MoreCardBinder extends ItemViewBinder<S2cFlightStatusBean, MoreCardBinder.MoreCardHolder> {

    private Context context;

    public MoreCardBinder(Context context) {
        this.context =context;
    }

    @Override
    protected MoreCardHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_mode_card, parent, false);
        return new MoreCardHolder(rootView);

    }

    @Override
    protected void onBindViewHolder(MoreCardHolder holder, S2cFlightStatusBean item) {
        // The list is replaced, not appended to, so a recycled holder shows only the current
        // item's cards.
        holder.adapter.setNewData(item.getMoreCardInfos());
        holder.adapter.setFlightStatusBean(item);
    }

    class MoreCardHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private MoreCardInfoAdapter adapter;

        public MoreCardHolder(View itemView) {
            super(itemView);
            recyclerView =itemView.findViewById(R.id.rv_more_card);
            // Vertical scrolling is off for the grid and nested scrolling is disabled, so the
            // inner list never scrolls by itself inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManagerWrapper(context, 4){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            // Starts with null data; onBindViewHolder supplies the list through setNewData.
            adapter = new MoreCardInfoAdapter(context,null);
            recyclerView.setAdapter(adapter);
        }
    }
}
