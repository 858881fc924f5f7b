/*
 * Renders the departure block of a journey and reports taps to a listener. The block shows the
 * departure time and airport, a row of flight tags, and an optional arrival-date label.
 * createHolder inflates the row and saves its Context in a field, which bindViewHolder uses to
 * build the tag views, so a holder must be created before any bind. Every bind rewrites the texts
 * and rebuilds the tag row, so recycled holders never show stale data.
 */
package com.norsabex.android.msky.ticket.binder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.braranor.android.lib.common.multitype.ItemViewBinder;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.DeptCityEntity;
import com.norsabex.android.msky.ticket.view.FlowDescView;
import com.norsabex.android.msky.ticket.view.TicketItemDescFlowLayout;

public class DeptCityBinder extends ItemViewBinder<DeptCityEntity, DeptCityBinder.DeptCityViewHolder> {
    /**
     * Overwritten by each createHolder call, so all holders share the context of the most recently
     * inflated row.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindViewHolder((DeptCityViewHolder) viewHolder, (DeptCityEntity) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected DeptCityViewHolder createHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_journey_item_dept_block, parent, false);
        context = root.getContext();
        return new DeptCityViewHolder(root);
    }

    protected void bindViewHolder(@NonNull DeptCityViewHolder viewHolder, final DeptCityEntity entity) {
        // Parses the raw departure string with parseDate3, then formats it for the hour display,
        // the same pair the arrival blocks use.
        String deptDate = CalendarUtil.formatHourDate(CalendarUtil.parseDate3(entity.getDeptTime()));
        viewHolder.deptTimeText.setText(deptDate);
        // The terminal follows the airport name directly. A null or empty terminal adds nothing,
        // instead of the text "null".
        viewHolder.terminalText.setText(String.format("%s%s", entity.getDeptAirportName(), TextUtils.isEmpty(entity.getDeptTerminal()) ? "" : entity.getDeptTerminal()));

        // The bottom margin is reset and the old tags removed before new ones are added, because a
        // recycled holder still carries the previous item's setup.
        viewHolder.flowLayout.setBottomMargin(0);
        viewHolder.flowLayout.removeAllViews();
        // The tag order is fixed. Company plus flight number always comes first, then plane type,
        // on-time rate and meal when non-empty, and last the shared-flight chip.
        FlowDescView company = new FlowDescView(context, String.format("%s%s", entity.getFlightCompany(), entity.getFlightNo()));
        viewHolder.flowLayout.addView(company);
        String planeDesc = entity.getPlaneTypeDesc();
        if (!TextUtils.isEmpty(planeDesc)) {
            FlowDescView plane = new FlowDescView(context, planeDesc);
            viewHolder.flowLayout.addView(plane);
        }

        if (!TextUtils.isEmpty(entity.getOntimeRate())) {
            FlowDescView ontime = new FlowDescView(context, entity.getOntimeRate());
            viewHolder.flowLayout.addView(ontime);
        }

        if (!TextUtils.isEmpty(entity.getMealDesc())) {
            FlowDescView meter = new FlowDescView(context, entity.getMealDesc());
            viewHolder.flowLayout.addView(meter);
        }

        // Any non-empty hasShare shows the operating carrier and its flight number in opaque blue.
        if (!TextUtils.isEmpty(entity.getHasShare())) {
            FlowDescView host = new FlowDescView(context, String.format("实际承运 %s%s", entity.getHostAirline(), entity.getHostNo()));
            host.setTextColor(Color.parseColor("#FF479DFC"));
            viewHolder.flowLayout.addView(host);
        }

        // The label needs both the isShowSpanDay flag and a day offset other than null, empty or
        // "0". It then shows the month and day of the arrival time, which is parsed here with
        // parseDate rather than parseDate3.
        if (entity.isShowSpanDay() && !(TextUtils.isEmpty(entity.getSpanDayNum()) || TextUtils.equals(entity.getSpanDayNum(), "0"))) {
            viewHolder.spanDayText.setVisibility(View.VISIBLE);
            viewHolder.spanDayText.setText(CalendarUtil.formatMonthDate(CalendarUtil.parseDate(entity.getDestTime())));
        } else {
            viewHolder.spanDayText.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so taps before setListener is called are
                // dropped.
                if (null != listener) {
                    listener.onDeptCityClick(entity);
                }
            }
        });
    }

    static class DeptCityViewHolder extends RecyclerView.ViewHolder {
        TextView deptTimeText;
        TextView terminalText;
        TextView spanDayText;
        FrameLayout deptLayout;
        TicketItemDescFlowLayout flowLayout;
        Space space;

        DeptCityViewHolder(View itemView) {
            super(itemView);
            deptTimeText = itemView.findViewById(R.id.item_dept_time);
            terminalText = itemView.findViewById(R.id.item_terminal);
            spanDayText = itemView.findViewById(R.id.tv_span_day);
            deptLayout = itemView.findViewById(R.id.fl_dept);
            flowLayout = itemView.findViewById(R.id.fl_ticket_desc);
            space = itemView.findViewById(R.id.space);
        }
    }

    private OnDeptCityClickListener listener;

    public void setListener(OnDeptCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeptCityClickListener {
        void onDeptCityClick(DeptCityEntity entity);
    }

}
