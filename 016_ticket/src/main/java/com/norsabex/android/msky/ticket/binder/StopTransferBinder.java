/*
 * Renders the stopover or transfer block of a journey list. For each StopTransferCityEntity,
 * bindHolder builds a list of KeepRemainCity rows, either the single transfer city or all stopover
 * cities, and shows them in a nested RecyclerView through a new StopTransferAdapter. A separate
 * text view shows the destination date when the journey spans days.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.StopTransferAdapter;
import com.norsabex.android.msky.ticket.entity.KeepRemainCity;
import com.norsabex.android.msky.ticket.entity.StopTransferCityEntity;

import java.util.ArrayList;
import java.util.List;

public class StopTransferBinder extends ItemViewBinder<StopTransferCityEntity, StopTransferBinder.StopTransferHolder> {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((StopTransferHolder) holder, (StopTransferCityEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected StopTransferHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_journey_stop_block, parent, false);
        return new StopTransferHolder(view);
    }

    protected void bindHolder(final StopTransferHolder holder, StopTransferCityEntity item) {
        // A fresh layout manager and adapter are attached on every bind, so a recycled holder
        // never keeps the previous item's cities.
        holder.stopList.setLayoutManager(new LinearLayoutManagerWrapper(holder.stopList.getContext()));
        List<KeepRemainCity> keepRemainCities = new ArrayList<>();
        // 1116 marks a transfer entry; anything else lists the stopover cities
        if (item.getType() == 1116) {
            // This sets the flag on the entity's own transfer city object, so it stays set on that
            // entity after binding.
            item.getTransferCity().setTransfer(true);
            keepRemainCities.add(item.getTransferCity());
        } else {
            // Needs getStopOverCity to be non-null for non-transfer entries, since addAll throws
            // on a null collection.
            keepRemainCities.addAll(item.getStopOverCity());
        }
        StopTransferAdapter adapter = new StopTransferAdapter(keepRemainCities);
        holder.stopList.setAdapter(adapter);
        // The date shows only when span days are enabled and spanDayNum is neither empty nor the
        // string "0"; e.g. "1" shows it, while "0" or "" hides it. destTime is parsed and
        // reformatted as month and day.
        if (item.isShowSpanDay() && !TextUtils.isEmpty(item.getSpanDayNum()) && !TextUtils.equals(item.getSpanDayNum(), "0")) {
            holder.spanDayText.setVisibility(View.VISIBLE);
            holder.spanDayText.setText(CalendarUtil.formatMonthDate(CalendarUtil.parseDate(item.getDestTime())));
        } else {
            holder.spanDayText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the nested stop list and the span-day text so each bind can reset them.
     */
    static class StopTransferHolder extends RecyclerView.ViewHolder {
        RecyclerView stopList;
        TextView spanDayText;

        StopTransferHolder(View itemView) {
            super(itemView);
            stopList = itemView.findViewById(R.id.rv_stop);
            spanDayText = itemView.findViewById(R.id.tv_span_day);
        }
    }
}
