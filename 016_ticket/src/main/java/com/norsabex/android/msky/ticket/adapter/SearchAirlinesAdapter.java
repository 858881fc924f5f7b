/*
 * Lists airlines found by a search. Each row shows a logo and the airline name with its code in
 * brackets. Taps go to the SearchAirlineContract.View given at construction, along with the row's
 * position.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.contract.SearchAirlineContract;

import java.util.List;

/**
 * 搜索航空公司列表适配器
 */
public class SearchAirlinesAdapter extends BaseQuickAdapter<SearchAirlineItem, BaseViewHolder> {

    /**
     * Called on every row tap without a null check, so it must be non-null.
     */
    private SearchAirlineContract.View listener;

    public SearchAirlinesAdapter(List data, SearchAirlineContract.View listener) {
        super(R.layout.activity_airlines_search_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAirlineItem item) {
        bindAirline(helper, item);
    }

    protected void bindAirline(final BaseViewHolder helper, final SearchAirlineItem airline) {
        // For example, the name "Sample Air" with the code "XX" shows as "Sample Air(XX)".
        helper.setText(R.id.airline_search_item_name, airline.getAirlineName() +
                "(" + airline.getAirlineCode() + ")");
        helper.getView(R.id.airline_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not when it is bound, so it
                // reflects the row's current place in the adapter.
                listener.onAirlineClick(airline, helper.getAdapterPosition());
            }
        });
        // ImageLoaderUtil loads the logo straight into the row's image view on every bind.
        ImageLoaderUtil.loadeImage(airline.getLogoUrl(), (ImageView) helper.getView(R.id.airline_search_item_img));
    }
}
