/*
 * Binds the trips of a home trip sheet into rows showing the airline image, flight, date, times,
 * airports with terminals and ticket status, and hides the divider under the last trip.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.norsabex.android.msky.homepage.R;

import java.util.List;

public class HomeTripListAdapter extends BaseQuickAdapter<S2cHomeTripList.SheetList.ActivityList, BaseViewHolder> {


    public HomeTripListAdapter(List<S2cHomeTripList.SheetList.ActivityList> activityLists) {
        super(R.layout.home_trip_list_item, activityLists);
    }

    @Override
    protected void convert(BaseViewHolder helper, final S2cHomeTripList.SheetList.ActivityList activityList) {
        bindTrip(helper, activityList);
    }

    protected void bindTrip(BaseViewHolder holder, S2cHomeTripList.SheetList.ActivityList activityList) {
        // A null entry leaves the row as the layout or a previous bind left it.
        if (activityList != null) {

            // The noairport drawable shows while the airline image loads, and the image is
            // center-cropped into the icon.
            Glide.with(UmeSystem.getApp()).load(activityList.getAirlineImg()).placeholder(R.drawable.noairport).centerCrop().into((ImageView) holder.getView(R.id.iv_airline_icon));
            // Airline name and flight number are joined with no separator, and so are airport and
            // terminal.
            holder.setText(R.id.tv_trip_info, activityList.getAirlineName() + activityList.getFlightNo());
            holder.setText(R.id.tv_flight_date, activityList.getFlightDateDesc());
            holder.setText(R.id.tv_dept_time, activityList.getDeptTime());
            holder.setText(R.id.tv_dept_airport, activityList.getDeptAirportName() + activityList.getDeptTerminal());
            holder.setText(R.id.tv_dest_time, activityList.getDestTime());
            holder.setText(R.id.tv_dspt_airport, activityList.getDestAirportName() + activityList.getDestTerminal());
            holder.setText(R.id.tv_tkt_Status, activityList.getTktStatusDesc());
            // The status color applies only when one is given; otherwise the text keeps its
            // current color.
            if (!TextUtils.isEmpty(activityList.getTktStatusColor())) {
                holder.setTextColor(R.id.tv_tkt_Status, Color.parseColor(activityList.getTktStatusColor()));
            }
            // Counts only data rows by removing header, footer and load-more rows from the item
            // count. With none of those and 3 trips, the row at position 2 hides its divider and
            // the others show it.
            if (holder.getAdapterPosition() == getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount() - getLoadMoreViewCount() - 1) {
                holder.getView(R.id.view_divider).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);
            }
        }
    }
}
