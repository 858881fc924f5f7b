/*
 * Shows search matches for cities and airports, each row with the match text and a type tag chosen
 * by the match's place type code.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

import java.util.List;

public class CitySearchAdapter extends BaseQuickAdapter<S2cCitySelectMatch.CityInfo, BaseViewHolder> {


    public CitySearchAdapter(List<S2cCitySelectMatch.CityInfo> cityList) {
        super(R.layout.item_search_city, cityList);
    }

    @Override
    protected void convert(BaseViewHolder holder, S2cCitySelectMatch.CityInfo info) {
        // A null entry leaves the whole row as it was last bound.
        if (info != null) {
            // Code 1 shows a "城市" tag and code 2 a "机场" tag, each with its own background, and
            // code 3 hides the tag. Any other code leaves the tag as the recycled view last had
            // it.
            switch (info.getPlaceTypeCode()) {
                case 1:
                    // 城市
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.shape_search_city_type_bg);
                    holder.setText(R.id.tv_type, "城市");
                    break;

                case 2:
                    // 机场
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.shape_search_airport_type_bg);
                    holder.setText(R.id.tv_type, "机场");
                    break;

                case 3:
                    holder.getView(R.id.tv_type).setVisibility(View.GONE);
                    break;
            }
            holder.setText(R.id.tv_name, info.getSearchResult());
        }
    }
}
