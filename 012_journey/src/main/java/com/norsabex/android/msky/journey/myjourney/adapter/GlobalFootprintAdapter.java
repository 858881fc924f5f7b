/*
 * Renders each footprint group as a titled block that holds a nested five-column grid of
 * countries, built from the group's country list with GlobalAdapter. Every bind creates a fresh
 * GlobalAdapter and layout manager for the row's inner RecyclerView. The bottom separator is
 * hidden only on the last row.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import java.util.List;

public class GlobalFootprintAdapter
    extends BaseQuickAdapter<S2cStatistics.StateSignInBean.DetailInfoBean.StateInfoBean, BaseViewHolder> {

    public GlobalFootprintAdapter(List<S2cStatistics.StateSignInBean.DetailInfoBean.StateInfoBean> data) {
        super(R.layout.layout_global_footprint_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cStatistics.StateSignInBean.DetailInfoBean.StateInfoBean item) {
        convertFootprint(helper,item);
    }

    protected void convertFootprint(BaseViewHolder helper, S2cStatistics.StateSignInBean.DetailInfoBean.StateInfoBean item) {
        GlobalAdapter adapter = new GlobalAdapter(item.getCountryList());
        ((RecyclerView) helper.getView(R.id.rv_item_global)).setAdapter(adapter);
        // With five columns, twelve countries fill three grid rows of 5, 5 and 2.
        GridLayoutManagerWrapper mLayoutManager = new GridLayoutManagerWrapper(helper.itemView.getContext(), 5);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        ((RecyclerView) helper.getView(R.id.rv_item_global)).setLayoutManager(mLayoutManager);
        ((RecyclerView) helper.getView(R.id.rv_item_global)).setHasFixedSize(true);
        ((RecyclerView) helper.getView(R.id.rv_item_global)).setNestedScrollingEnabled(false);
        helper.setText(R.id.tv_global_title,item.getTitle());

        // With three groups, the holder at position 2 equals size minus one and hides v_item_dec,
        // while positions 0 and 1 show it.
        if(helper.getAdapterPosition() == getData().size() -1){
            helper.getView(R.id.v_item_dec).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.v_item_dec).setVisibility(View.VISIBLE);
        }
    }
}
