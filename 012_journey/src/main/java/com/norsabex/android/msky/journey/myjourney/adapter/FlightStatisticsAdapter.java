/*
 * Binds a list of statistic entries into rows of layout_flight_statistics_item, one row per entry,
 * with each entry's label in tv_name and its value in tv_data. The row binding is done in
 * convertStatistic, which convert forwards to.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import java.util.List;

public class FlightStatisticsAdapter
    extends BaseQuickAdapter<S2cStatistics.StatisticalInfoBean, BaseViewHolder> {

    public FlightStatisticsAdapter(List<S2cStatistics.StatisticalInfoBean> data) {
        super(R.layout.layout_flight_statistics_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cStatistics.StatisticalInfoBean item) {
        convertStatistic(helper,item);
    }

    /**
     * Overriding this in a subclass replaces the binding used for every row.
     */
    protected void convertStatistic(BaseViewHolder helper, S2cStatistics.StatisticalInfoBean item) {
        helper.setText(R.id.tv_name,item.getLabel());
        helper.setText(R.id.tv_data,item.getValue());
    }

}
