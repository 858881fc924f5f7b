/*
 * Binds plane-type share entries into rows, each showing a colored dot, the plane type name and
 * its percentage text.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cStatistics;

import java.util.List;

/**
 * 机型占比
 */
public class ModelAdapter
    extends BaseQuickAdapter<S2cStatistics.PlaneTypeCountsBean, BaseViewHolder> {

    public ModelAdapter(List<S2cStatistics.PlaneTypeCountsBean> data) {
        super(R.layout.layout_model_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cStatistics.PlaneTypeCountsBean item) {
        convertModel(helper,item);
    }

    /**
     * getColorAnd must be a string that Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
     * because parseColor throws IllegalArgumentException otherwise. The dot is drawn as a solid
     * ColorDrawable of that color.
     */
    protected void convertModel(BaseViewHolder helper, S2cStatistics.PlaneTypeCountsBean item) {
        ((ImageView) helper.getView(R.id.iv_dot)).setImageDrawable(new ColorDrawable(Color.parseColor(item.getColorAnd())));
        helper.setText(R.id.tv_airline_name,item.getPlaneType());
        helper.setText(R.id.tv_percent,item.getPercentStr());
    }
}
