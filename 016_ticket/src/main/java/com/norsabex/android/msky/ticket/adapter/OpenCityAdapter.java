/*
 * Lists cities as plain name rows and hands a tapped row's view and city entry to an optional
 * listener.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

import java.util.List;

public class OpenCityAdapter extends BaseQuickAdapter<S2cCitySelect.CityListOrderBean.CityBean, BaseViewHolder> {

    private OnCityClickListener listener;

    public OpenCityAdapter(List<S2cCitySelect.CityListOrderBean.CityBean> data) {
        super(R.layout.item_open_city, data);
        // No listener at start, so taps do nothing until setOnCityClickListener is called.
        listener = null;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final S2cCitySelect.CityListOrderBean.CityBean city) {
        holder.setText(R.id.tv_open, city.getCityName());
        // Each bind installs a fresh click handler capturing that row's city, so a recycled row
        // always reports the city it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(v, city);
                }
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }


    public interface OnCityClickListener {
        void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean city);
    }
}
