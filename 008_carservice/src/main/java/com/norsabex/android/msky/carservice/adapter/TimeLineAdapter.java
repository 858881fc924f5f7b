/*
 * Feeds an order-progress timeline: each OrderResultPointBean becomes one row with a time, date,
 * title, status icon and connector lines above and below. getView fills the text fields first. It
 * then maps the point's integer statuses to drawables through FltAsistLineStatusEnum and
 * FltAsistIconStatusEnum, using setLineStatus, getLineBackgroundRes and setIconStatus. The row's
 * root is a TimeLineViewGroup, which receives the title and the sub-title content together with
 * the icon status. Rows are recycled through a tagged ViewHolder.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.common.FltAsistIconStatusEnum;
import com.norsabex.android.msky.carservice.common.FltAsistLineStatusEnum;
import com.norsabex.android.msky.carservice.common.TimeLineViewGroup;
import com.norsabex.android.msky.carservice.s2c.OrderResultPointBean;

import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible and kept by reference; getPoint and getCount read it directly.
     */
    List<OrderResultPointBean> points;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getPoint(position);
    }

    public TimeLineAdapter(Context context, List<OrderResultPointBean> notificationList) {
        super();
        this.points = notificationList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both produce no rows.
        if (points != null && points.size() != 0) {
            return points.size();
        } else {
            return 0;
        }
    }

    public OrderResultPointBean getPoint(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.car_time_line_item, null);
            holder.hrMinText = (TextView) convertView.findViewById(R.id.hr_min_tv);
            holder.monthDayText = (TextView) convertView.findViewById(R.id.month_day_tv);
            holder.topLine = convertView.findViewById(R.id.top_line_vw);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_iv);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line_vw);
            holder.mainTitleText = (TextView) convertView.findViewById(R.id.main_title_tv);
            holder.subTitleLayout = (LinearLayout) convertView.findViewById(R.id.sub_title_ll);
            // The inflated layout's root must be a TimeLineViewGroup, or this cast throws.
            holder.timeLineView = (TimeLineViewGroup) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderResultPointBean point = getPoint(position);

        //set time
        holder.hrMinText.setText(point.getTime());
        holder.monthDayText.setText(point.getDate());
        holder.mainTitleText.setText(point.getTitle());
        // The top line reads getFirstLine and the bottom line reads getSecondLine; the isTopLine
        // flag picks which rounded drawable variant is used.
        setLineStatus(holder.topLine, point.getFirstLine(), true);
        setLineStatus(holder.bottomLine, point.getSecondLine(), false);
        setIconStatus(holder.statusIcon, point.getIconStatus());
        holder.timeLineView.setMainTitle(point.getTitle());
        // The icon status is passed along with the sub-title content, so TimeLineViewGroup renders
        // those sub-titles itself.
        holder.timeLineView.setSubTitles(point.getContent(), point.getIconStatus());

        return convertView;
    }

    private void setIconStatus(ImageView statusIcon, int iconStatus) {
        if (statusIcon == null)
            return;
        // FltAsistIconStatusEnum.valueOf turns the integer status into an enum, and each case it
        // lists picks one drawable.
        switch (FltAsistIconStatusEnum.valueOf(iconStatus)) {
        case StartMark:
            statusIcon.setImageResource(R.drawable.flight_assistant_start_mark);
            break;
        case Plane:
            statusIcon.setImageResource(R.drawable.flight_assistant_plane);
            break;
        case Circle:
            statusIcon.setImageResource(R.drawable.flight_assistant_circle);
            break;
        case GreenPoint:
            statusIcon.setImageResource(R.drawable.flight_assistant_green_point);
            break;
        case GrayPoint:
            statusIcon.setImageResource(R.drawable.flight_assistant_gray_point);
            break;
        case Exclamation:
            statusIcon.setImageResource(R.drawable.car_service_exclamation);
            break;
        }
    }

    private void setLineStatus(View lineVw, int lineStatus, boolean isTopLine) {
        // Visibility is reset on each bind because LINE_GONE makes the line invisible, and a
        // recycled row would otherwise keep it hidden.
        lineVw.setVisibility(View.VISIBLE);
        if (lineVw == null)
            return;
        switch (FltAsistLineStatusEnum.valueOf(lineStatus)) {
        case LINE_GONE:
            // INVISIBLE keeps the line's space in the layout, unlike GONE.
            lineVw.setVisibility(View.INVISIBLE);
            break;
        case LINE_GRAY:
            lineVw.setBackgroundResource(getLineBackgroundRes(FltAsistLineStatusEnum.LINE_GRAY, isTopLine));
            break;
        case LINE_GREEN:
            lineVw.setBackgroundResource(getLineBackgroundRes(FltAsistLineStatusEnum.LINE_GREEN, isTopLine));
            break;
        }
    }

    /**
     * Picks the drawable for a coloured line: a top line gets the bottom-rounded variant and a
     * bottom line gets the top-rounded one. For example, LINE_GREEN with isTopLine true gives
     * bottom_round_green_conner. LINE_GONE yields 0, but setLineStatus never asks for it.
     */
    private int getLineBackgroundRes(FltAsistLineStatusEnum lineColor, boolean isTopLine) {
        int backgroundRes = 0;
        switch (lineColor) {
        case LINE_GONE:
            break;
        case LINE_GRAY:
            backgroundRes = (isTopLine ? R.drawable.bottom_round_gray_conner : R.drawable.top_round_gray_conner);
            break;
        case LINE_GREEN:
            backgroundRes = (isTopLine ? R.drawable.bottom_round_green_conner : R.drawable.top_round_green_conner);
            break;
        }
        return backgroundRes;
    }

    /**
     * Caches the row's child views; subTitleLayout is looked up here, but the sub-titles are set
     * through timeLineView.
     */
    class ViewHolder {
        public TextView hrMinText;
        public TextView monthDayText;
        public View topLine;
        public ImageView statusIcon;
        public View bottomLine;
        public TextView mainTitleText;
        public LinearLayout subTitleLayout;
        public TimeLineViewGroup timeLineView;
    }
}
