/*
 * Fills the heading row of a trip segment: a trip icon, the flight date, the weekday, the route
 * and the fly-time text. bindViewHolder picks the icon from the shared TicketSearchState singleton
 * together with the bean's departure flag. It copies the other fields straight from the
 * TripHeadInfoBean. The holder finds all five views once, in its constructor.
 */
package com.norsabex.android.msky.ticket.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.TripHeadInfoBean;

public class TripHeadBinder extends ItemViewBinder<TripHeadInfoBean, TripHeadBinder.TripHeadViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((TripHeadViewHolder) viewHolder, (TripHeadInfoBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TripHeadViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_journey_item_title_block, parent, false);
        return new TripHeadViewHolder(root);
    }

    protected void bindViewHolder(@NonNull TripHeadViewHolder viewHolder, final TripHeadInfoBean bean) {
        // The icon depends on global search state read at bind time. In a round trip, a departure
        // bean shows the outbound icon and any other bean shows the return icon. A one-way search
        // always shows the single-trip icon, whatever isDeparture says.
        if (TicketSearchState.getInstance().isRoundTrip()) {
            if (bean.isDeparture()) {
                viewHolder.tripIcon.setImageResource(R.drawable.icon_trip_go);
            } else {
                viewHolder.tripIcon.setImageResource(R.drawable.icon_trip_back);
            }
        } else {
            viewHolder.tripIcon.setImageResource(R.drawable.icon_trip_single);
        }

        // The flight date string is parsed with CalendarUtil.parseDate and shown as month and day.
        viewHolder.dateText.setText(CalendarUtil.formatMonthDate(CalendarUtil.parseDate(bean.getFlightDate())));
        viewHolder.weekDayText.setText(bean.getDay());
        // The two cities are joined by a hyphen, so departure "A" and destination "B" display as
        // "A-B".
        viewHolder.deptDestText.setText(String.format("%s-%s", bean.getDeptCityName(), bean.getDestCityName()));
        viewHolder.distanceText.setText(bean.getFlyTime());
    }

    static class TripHeadViewHolder extends RecyclerView.ViewHolder {
        ImageView tripIcon;
        TextView dateText;
        TextView weekDayText;
        TextView deptDestText;
        TextView distanceText;

        TripHeadViewHolder(View itemView) {
            super(itemView);
            tripIcon = itemView.findViewById(R.id.item_trip);
            dateText = itemView.findViewById(R.id.item_date);
            weekDayText = itemView.findViewById(R.id.item_week_day);
            deptDestText = itemView.findViewById(R.id.item_dept_dest);
            distanceText = itemView.findViewById(R.id.item_distance);
        }
    }

}
