/*
 * Lists popular airlines by name only, without logo or code. Taps go to the same
 * SearchAirlineContract.View callback that SearchAirlinesAdapter uses, so one handler serves both
 * lists.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.contract.SearchAirlineContract;

import java.util.List;

/**
 * 热门航空公司列表适配器
 */
public class SearchAirlinesHotAdapter extends BaseQuickAdapter<SearchAirlineItem, BaseViewHolder> {

    private SearchAirlineContract.View listener;

    public SearchAirlinesHotAdapter(List data, SearchAirlineContract.View listener) {
        super(R.layout.activity_airlines_search_hot_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAirlineItem item) {
        bindHotAirline(helper, item);
    }

    protected void bindHotAirline(final BaseViewHolder helper, final SearchAirlineItem airline) {
        helper.setText(R.id.airline_search_hot_item_name, airline.getAirlineName());
        helper.getView(R.id.airline_search_hot_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position at the time of the tap. The listener is used unchecked, so
                // it must not be null.
                listener.onAirlineClick(airline, helper.getAdapterPosition());
            }
        });
    }
}
