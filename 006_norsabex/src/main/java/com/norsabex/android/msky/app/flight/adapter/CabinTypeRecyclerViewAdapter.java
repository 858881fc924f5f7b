/*
 * Binds seat class entries (SeatInfoBean) to rows of perform_plane_type_item, showing the cabin
 * rank text and styling it by the entry's status.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.app.flight.s2c.S2cPerformPlaneInfo;
import com.norsabex.android.msky.flight.R;

import java.util.List;

public class CabinTypeRecyclerViewAdapter extends BaseQuickAdapter<S2cPerformPlaneInfo.SeatInfoBean, BaseViewHolder> {

    public CabinTypeRecyclerViewAdapter(Context c, List<S2cPerformPlaneInfo.SeatInfoBean> data) {
        super(R.layout.perform_plane_type_item, data);
        // mContext is the field inherited from BaseQuickAdapter, since this class declares none;
        // convert needs it to resolve colour resources.
        this.mContext = c;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, S2cPerformPlaneInfo.SeatInfoBean item) {

        int status = item.getStatus();
        // Status 0 gets a transparent background with gray text. Any other value, for example 1 or
        // -1, gets the green hollow outline and title-coloured text.
        if (status == 0) {
            viewHolder.setBackgroundRes(R.id.tv_cabin_type, R.drawable.md_transparent);//透明背景色
            viewHolder.setTextColor(R.id.tv_cabin_type, ContextCompat.getColor(mContext, R.color.gray_85));
        } else {
            viewHolder.setBackgroundRes(R.id.tv_cabin_type, R.drawable.perform_green_hollow_shape);//绿色空心背景
            viewHolder.setTextColor(R.id.tv_cabin_type, ContextCompat.getColor(mContext, R.color.globle_title));
        }

        viewHolder.setText(R.id.tv_cabin_type, item.getCabinRank());
    }
}
