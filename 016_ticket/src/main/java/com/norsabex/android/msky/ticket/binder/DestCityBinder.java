/*
 * Renders the arrival block of a journey row: the arrival time, plus the destination airport with
 * its terminal. createHolder inflates the layout, and the holder finds both text views once.
 * bindViewHolder overwrites both on every bind, so recycled holders need no clearing.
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
import com.norsabex.android.msky.ticket.entity.DestCityEntity;

public class DestCityBinder extends ItemViewBinder<DestCityEntity, DestCityBinder.DestCityViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts assume the adapter sends only DestCityEntity items to this binder; any other
        // type throws ClassCastException.
        bindViewHolder((DestCityViewHolder) viewHolder, (DestCityEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected DestCityViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_journey_item_dest_block, parent, false);
        return new DestCityViewHolder(root);
    }

    protected void bindViewHolder(@NonNull DestCityViewHolder viewHolder, DestCityEntity entity) {
        // CalendarUtil.parseDate3 reads the raw arrival string, and formatHourDate turns it into
        // the hour display shared with the other journey blocks.
        String destDate = CalendarUtil.formatHourDate(CalendarUtil.parseDate3(entity.getDestTime()));
        viewHolder.destTimeText.setText(destDate);
        // Name and terminal are joined with no separator. A null or empty terminal adds "" rather
        // than the text "null".
        viewHolder.destTerminalText.setText(String.format("%s%s", entity.getDestAirportName(), TextUtils.isEmpty(entity.getDestTerminal()) ? "" : entity.getDestTerminal()));
    }

    static class DestCityViewHolder extends RecyclerView.ViewHolder {
        TextView destTimeText;
        TextView destTerminalText;

        DestCityViewHolder(View itemView) {
            super(itemView);
            destTimeText = itemView.findViewById(R.id.item_dest_time);
            destTerminalText = itemView.findViewById(R.id.item_dest_terminal);
        }
    }

}
