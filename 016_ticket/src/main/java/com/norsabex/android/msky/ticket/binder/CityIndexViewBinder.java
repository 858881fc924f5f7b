package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.OpenCityEntity;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

/**
 * The block of the airline's open cities ("通航") as a three-column grid under its header; a tap
 * on a city hands it to the click listener.
 */
public class CityIndexViewBinder extends ItemViewBinder<OpenCityEntity, CityIndexViewBinder.ViewHolder> {

    private OnCityIndexClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_open_city_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, OpenCityEntity entity) {
        BaseQuickAdapter<S2cCitySelect.AirlineOpenCityListBean, BaseViewHolder> cityAdapter =
                new BaseQuickAdapter<S2cCitySelect.AirlineOpenCityListBean, BaseViewHolder>(R.layout.item_open_city, entity.getOpenCityList()) {
                    @Override
                    protected void convert(BaseViewHolder cityHolder, final S2cCitySelect.AirlineOpenCityListBean city) {
                        cityHolder.setText(R.id.tv_open, city.getCityName());
                        cityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onCityClick(holder.itemView, city);
                                }
                            }
                        });
                    }
                };
        View header = View.inflate(holder.itemView.getContext(), R.layout.item_open_city_header, null);
        ((TextView) header.findViewById(R.id.header_title)).setText("通航");
        cityAdapter.addHeaderView(header);
        holder.openCityList.setLayoutManager(new GridLayoutManagerWrapper(holder.itemView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        holder.openCityList.setAdapter(cityAdapter);
    }

    public void setOnCityClickListener(OnCityIndexClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityIndexClickListener {
        void onCityClick(View view, S2cCitySelect.AirlineOpenCityListBean citySelectBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView openCityList;

        ViewHolder(View itemView) {
            super(itemView);
            openCityList = (RecyclerView) itemView.findViewById(R.id.rv_open);
            openCityList.setNestedScrollingEnabled(false);
        }
    }
}
