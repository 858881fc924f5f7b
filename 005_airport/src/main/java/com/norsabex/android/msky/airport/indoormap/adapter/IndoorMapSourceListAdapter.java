/*
 * Binds each indoor map source entry to one row of the indoormap_source_list_item layout, showing
 * its name and source description; BaseQuickAdapter calls convert once per row, and convert hands
 * the work to fillItemViews.
 */
package com.norsabex.android.msky.airport.indoormap.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;

import java.util.List;

public class IndoorMapSourceListAdapter extends BaseQuickAdapter<S2cGateIndoorMap.MapInfoBean, BaseViewHolder> {

    public IndoorMapSourceListAdapter(Context context, List<S2cGateIndoorMap.MapInfoBean> mapInfoList) {
        super(R.layout.indoormap_source_list_item, mapInfoList);
    }

    protected void fillItemViews(BaseViewHolder baseViewHolder, S2cGateIndoorMap.MapInfoBean mapInfoBean) {
        // A null entry leaves the row's two text views untouched, so a reused row keeps whatever
        // text it last showed.
        if (mapInfoBean != null) {
            baseViewHolder.setText(R.id.tv_name, mapInfoBean.getName());
            baseViewHolder.setText(R.id.tv_desc, mapInfoBean.getSourceDesc());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cGateIndoorMap.MapInfoBean item) {
        fillItemViews(helper, item);
    }
}
