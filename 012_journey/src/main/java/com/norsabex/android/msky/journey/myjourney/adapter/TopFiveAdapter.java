/*
 * Fills each row of the airline statistics list with an airline name, its count text and a
 * progress bar set from the bean's percent value.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import java.util.List;

/**
 * 乘机统计 TopFiveAdapter
 */

public class TopFiveAdapter extends BaseQuickAdapter<S2cStatistics.AirCompanyCountsBean, BaseViewHolder> {

    public TopFiveAdapter(List<S2cStatistics.AirCompanyCountsBean> data) {
        super(R.layout.layout_top_five_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cStatistics.AirCompanyCountsBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, S2cStatistics.AirCompanyCountsBean airCompanyCountsBean) {
        holder.setText(R.id.tv_air_company, airCompanyCountsBean.getAirCompanyName());
        holder.setText(R.id.tv_count, airCompanyCountsBean.getCountStr());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.item_progress_bar);
        // Passes the percent straight to setProgress, so the bar fills relative to whatever
        // maximum the layout gives it.
        progressBar.setProgress(airCompanyCountsBean.getPercent());
    }
}
