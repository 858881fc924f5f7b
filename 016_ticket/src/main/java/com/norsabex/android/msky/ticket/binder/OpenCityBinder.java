/*
 * Renders a header-city entry as a three-column grid of cities, with a header showing the entry's
 * index. Each bind builds a new OpenCityAdapter, attaches a freshly inflated header and forwards
 * city taps to the Listener. The Context used for the grid and header is taken from the parent
 * group in onCreateViewHolder, so a holder must be created before any bind uses it.
 */
package com.norsabex.android.msky.ticket.binder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.OpenCityAdapter;
import com.norsabex.android.msky.ticket.entity.HeaderCityEntity;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelect;

import java.util.List;

public class OpenCityBinder extends ItemViewBinder<HeaderCityEntity, OpenCityBinder.ViewHolder> {

    /**
     * Shared by all rows; set in onCreateViewHolder and read in onBindViewHolder for the layout
     * manager and header inflation.
     */
    private Context context;

    private Listener listener;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.item_open_city_binder, group, false);
        context = group.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final HeaderCityEntity entity) {
        List<S2cCitySelect.CityListOrderBean.CityBean> cityList = entity.getHeaderCityList();
        // A null or empty list returns before any adapter or header is set, so no grid is built
        // for that entry.
        if (cityList == null || cityList.size() <= 0) {
            return;
        }

        final OpenCityAdapter openCityAdapter = new OpenCityAdapter(cityList);
        // Fixed three columns, laid out vertically and not reversed.
        GridLayoutManagerWrapper gridLayoutManagerWrapper = new GridLayoutManagerWrapper(context, 3, GridLayoutManager.VERTICAL, false);
        holder.openCityList.setLayoutManager(gridLayoutManagerWrapper);
        holder.openCityList.setAdapter(openCityAdapter);
        // With nested scrolling off, the enclosing scrolling view handles scroll gestures; not
        // focusable keeps the grid from taking focus.
        holder.openCityList.setNestedScrollingEnabled(false);
        holder.openCityList.setHasFixedSize(true);
        holder.openCityList.setFocusable(false);

        View headerView = View.inflate(context, R.layout.item_open_city_header, null);
        // Clears headers before adding, so the adapter ends up with exactly one header.
        openCityAdapter.removeAllHeaderView();
        ((TextView) headerView.findViewById(R.id.header_title)).setText(entity.getIndex());

        openCityAdapter.addHeaderView(headerView);
        openCityAdapter.setOnCityClickListener(new OpenCityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean) {
                if(listener!=null){
                    // Reports the whole row view, not the tapped cell passed into this callback.
                    listener.onCityClick(holder.itemView, cityBean);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onCityClick(View view, S2cCitySelect.CityListOrderBean.CityBean cityBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView openCityList;

        ViewHolder(View itemView) {
            super(itemView);
            openCityList = itemView.findViewById(R.id.rv_open);
            openCityList.setNestedScrollingEnabled(false);
        }
    }

}
