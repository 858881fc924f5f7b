/*
 * Binds a city/time filter entry to a row holding a title and a nested vertical list of options.
 * The inner list's adapter gets a style code derived from the entry's type and isFirst flag, plus
 * the shared filterParams map. A tap on an inner option goes to the Listener with the row's layout
 * position and the option's index.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.FilterInnerAdapter;
import com.norsabex.android.msky.ticket.entity.SearchTicketScreenCityTime;

import java.util.HashMap;

public class CityTimeFilterBinder extends ItemViewBinder<SearchTicketScreenCityTime, CityTimeFilterBinder.ViewHolder> {

    /**
     * Handed unchanged to every FilterInnerAdapter; setFilterParams affects only rows bound after
     * the swap.
     */
    private HashMap<String, Object> filterParams;
    /**
     * Optional; taps are dropped while it is null.
     */
    private Listener listener;

    public CityTimeFilterBinder(HashMap<String, Object> filterParams) {
        this.filterParams = filterParams;
    }

    public void setFilterParams(HashMap<String, Object> filterParams) {
        this.filterParams = filterParams;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.layout_item_filter_two, group, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final SearchTicketScreenCityTime item) {
        holder.titleView.setText(item.getName());

        // Inner adapter style depends on the filter type and isFirst()
        int type;
        // Picks the inner adapter style. "2" always gives 13. "5" gives 14 when first, otherwise
        // 15. "3" and any other type give 11 when first, otherwise 12. For example, type "5" with
        // isFirst() false yields 15.
        switch (item.getType()) {
            case "2":
                type = 13;
                break;
            case "3":
                type = item.isFirst() ? 11 : 12;
                break;
            case "5":
                type = item.isFirst() ? 14 : 15;
                break;
            default:
                type = item.isFirst() ? 11 : 12;
        }

        // A new adapter is built on each bind, so a recycled row never keeps the previous entry's
        // options or click listener.
        FilterInnerAdapter filterInnerAdapter = new FilterInnerAdapter(item.getNameList(), type, filterParams);
        holder.innerList.setAdapter(filterInnerAdapter);
        filterInnerAdapter.setOnFilterInnerClickListener(new FilterInnerAdapter.OnFilterInnerClickListener() {
            @Override
            public void onFilterInnerClick(int position) {
                if (listener != null) {
                    // Position is read at tap time rather than captured at bind, so it reflects
                    // where the row sits now.
                    listener.onInnerItemSelected(holder.getLayoutPosition(), position);
                }
            }
        });

        holder.innerList.setLayoutManager(new LinearLayoutManagerWrapper(holder.innerList
                .getContext()));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onInnerItemSelected(int filterPosition, int innerPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView innerList;
        private TextView titleView;


        ViewHolder(View itemView) {
            super(itemView);

            innerList = itemView.findViewById(R.id.rv_inner);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

}
