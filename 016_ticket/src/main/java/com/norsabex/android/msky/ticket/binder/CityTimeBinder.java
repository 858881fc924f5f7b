/*
 * Fills a journey row with departure and arrival times, airports and a day-offset badge taken from
 * a CityTimeEntity. createHolder inflates the row, and the holder finds its five text views once.
 * bindViewHolder overwrites every one of them on each bind, so a recycled holder keeps nothing
 * from its previous item.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.CityTimeEntity;

public class CityTimeBinder extends ItemViewBinder<CityTimeEntity, CityTimeBinder.TimeViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((TimeViewHolder) viewHolder, (CityTimeEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TimeViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_journey_item_time_block, parent, false);
        return new TimeViewHolder(root);
    }

    protected void bindViewHolder(@NonNull TimeViewHolder viewHolder, CityTimeEntity entity) {
        // The raw departure string goes through CalendarUtil.parseDate3 and then formatHourDate.
        // The arrival time below uses the same pair, so both sides share one display format.
        String deptDate = CalendarUtil.formatHourDate(CalendarUtil.parseDate3(entity.getDeptTime()));
        viewHolder.deptTimeText.setText(deptDate);
        // The terminal follows the airport name directly, with no separator. A null or empty
        // terminal becomes "", so the text never ends in "null".
        viewHolder.deptAirportText.setText(String.format("%s%s", entity.getDeptAirportName(), TextUtils.isEmpty(entity.getDeptTerminal()) ? "" : entity.getDeptTerminal()));

        String destDate = CalendarUtil.formatHourDate(CalendarUtil.parseDate3(entity.getDestTime()));
        viewHolder.destTimeText.setText(destDate);
        viewHolder.destAirportText.setText(String.format("%s%s", entity.getDestAirportName(), TextUtils.isEmpty(entity.getDestTerminal()) ? "" : entity.getDestTerminal()));

        // Null, empty and "0" all hide the badge. Any other value, such as "1", shows "+1天",
        // meaning plus one day.
        if (TextUtils.isEmpty(entity.getSpanDayNum()) || TextUtils.equals(entity.getSpanDayNum(), "0")) {
            viewHolder.spanDayText.setVisibility(View.GONE);
        } else {
            viewHolder.spanDayText.setVisibility(View.VISIBLE);
            viewHolder.spanDayText.setText(String.format("+%s天", entity.getSpanDayNum()));
        }
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView deptTimeText;
        TextView deptAirportText;
        TextView destTimeText;
        TextView destAirportText;
        TextView spanDayText;

        TimeViewHolder(View itemView) {
            super(itemView);
            deptTimeText = itemView.findViewById(R.id.item_dept_time);
            deptAirportText = itemView.findViewById(R.id.item_dept);
            destTimeText = itemView.findViewById(R.id.item_dest_time);
            destAirportText = itemView.findViewById(R.id.item_dest);
            spanDayText = itemView.findViewById(R.id.tv_add_one_day);
        }
    }

}
