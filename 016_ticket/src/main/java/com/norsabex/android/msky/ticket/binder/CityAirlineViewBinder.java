package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

/**
 * One city row of the airline city list: its index letter (when it carries one) over its name and
 * code; a tap hands the city to the click listener.
 */
public class CityAirlineViewBinder extends ItemViewBinder<S2cCitySelect.AirlineOpenCityListBean, CityAirlineViewBinder.ViewHolder> {

    private OnAirlineCityClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_city_select, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final S2cCitySelect.AirlineOpenCityListBean city) {
        if (!TextUtils.isEmpty(city.getCityIndex())) {
            holder.indexText.setText(city.getCityIndex());
            holder.indexText.setVisibility(View.VISIBLE);
        } else {
            holder.indexText.setVisibility(View.GONE);
        }
        holder.nameText.setText(city.getCityName() + " " + city.getCityCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(v, city);
                }
            }
        });
    }

    public void setOnCityClickListener(OnAirlineCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnAirlineCityClickListener {
        void onCityClick(View view, S2cCitySelect.AirlineOpenCityListBean citySelectBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.catalog);
            nameText = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
