/*
 * Binds flight data to a two-level expandable list. Each group row shows a flight status header
 * from an S2cGetActivityChain, and under it sits a timeline of FlightAssistantPointBean points.
 * Both lists come in once through the constructor and are read directly, so callers change rows by
 * changing those lists and notifying the adapter. Child rows are recycled through ChildHolder,
 * which caches the inflated views. Each child is painted by mapping its integer line and icon
 * codes through the status enums to drawables, and its text body is handed to the row's
 * TimeLineViewGroup.
 */
package com.norsabex.android.msky.service.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.FltAsistIconStatusEnum;
import com.norsabex.android.msky.service.homepage.activity.FltAsistLineStatusEnum;
import com.norsabex.android.msky.service.homepage.activity.TimeLineViewGroup;
import com.norsabex.android.msky.service.homepage.s2c.FlightAssistantPointBean;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetActivityChain;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Timeline points shared by every group; the child position indexes this list directly and the
     * group position is ignored.
     */
    List<FlightAssistantPointBean> pointBeans;

    private List<S2cGetActivityChain> groupList = new ArrayList();

    private LayoutInflater mInflater;

    public TimeLineAdapter(Context context, List<FlightAssistantPointBean> pointBeans, List<S2cGetActivityChain> groupList) {
        this.pointBeans = pointBeans;
        this.groupList = groupList;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Maps a line status to a rounded-corner drawable, for green and gray only. A true flag picks
     * the bottom_round variant and false picks the top_round one. Any other status yields 0, but
     * setLineColor only passes gray or green.
     */
    private int getLineBackground(FltAsistLineStatusEnum status, boolean topOrBottom) {
        int bg = 0;
        switch (status) {
            case LINE_GREEN:
                if (topOrBottom) {
                    bg = R.drawable.bottom_round_green_conner;
                } else {
                    bg = R.drawable.top_round_green_conner;
                }
                break;
            case LINE_GRAY:
                if (topOrBottom) {
                    bg = R.drawable.bottom_round_gray_conner;
                } else {
                    bg = R.drawable.top_round_gray_conner;
                }
                break;
            default:
                break;
        }

        return bg;
    }

    /**
     * Turns an integer line code into the look of one connector segment. The view is made visible
     * first so that a recycled row that hid this segment shows it again. LINE_GONE then hides it
     * with INVISIBLE, which keeps its layout space. An unmatched code leaves the view visible with
     * the background from its earlier row.
     */
    private void setLineColor(View lineVw, int status, boolean topOrBottom) {
        lineVw.setVisibility(View.VISIBLE);

        if (null == lineVw) {
            return;
        }

        FltAsistLineStatusEnum eStatus = FltAsistLineStatusEnum.valueOf(status);
        switch (eStatus) {
            case LINE_GONE:
                lineVw.setVisibility(View.INVISIBLE);
                break;
            case LINE_GRAY:
                lineVw.setBackgroundResource(getLineBackground(FltAsistLineStatusEnum.LINE_GRAY, topOrBottom));
                break;
            case LINE_GREEN:
                lineVw.setBackgroundResource(getLineBackground(FltAsistLineStatusEnum.LINE_GREEN, topOrBottom));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the point icon from the row's integer icon code. An unmatched code leaves whatever
     * image this recycled view last showed.
     */
    private void setStatusIv(ImageView statusIv, int iconType) {
        if (null == statusIv) {
            return;
        }

        FltAsistIconStatusEnum eStatus = FltAsistIconStatusEnum.valueOf(iconType);
        switch (eStatus) {
            case GrayPoint:
                statusIv.setImageResource(R.drawable.flight_assistant_gray_point);
                break;
            case GreenPoint:
                statusIv.setImageResource(R.drawable.flight_assistant_green_point);
                break;
            case Plane:
                statusIv.setImageResource(R.drawable.flight_assistant_plane);
                break;
            case Circle:
                statusIv.setImageResource(R.drawable.flight_assistant_circle);
                break;
            case StartMark:
                statusIv.setImageResource(R.drawable.flight_assistant_start_mark);
                break;
            default:
                break;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list is null or empty, or when childPosition is past its end.
        return pointBeans != null && pointBeans.size() > 0 && pointBeans.size() > childPosition ? pointBeans.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.time_line_item, null);
            holder.hrMinTv = (TextView) convertView.findViewById(R.id.hr_min_tv);
            holder.monthDayTv = (TextView) convertView.findViewById(R.id.month_day_tv);
            holder.topLineVw = convertView.findViewById(R.id.top_line_vw);
            holder.statusIv = (ImageView) convertView.findViewById(R.id.status_iv);
            holder.bottomLineVw = convertView.findViewById(R.id.bottom_line_vw);
            holder.mainTitleTv = (TextView) convertView.findViewById(R.id.main_title_tv);
            holder.subTitleLl = (LinearLayout) convertView.findViewById(R.id.sub_title_ll);
            // The root of time_line_item is itself the TimeLineViewGroup, so the inflated row is
            // cast directly rather than looked up by id.
            holder.timeLineViewGroup = (TimeLineViewGroup) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        FlightAssistantPointBean pointBean = (FlightAssistantPointBean) getChild(groupPosition, childPosition);
        holder.hrMinTv.setText(pointBean.getTime());
        holder.monthDayTv.setText(pointBean.getDate());
        holder.mainTitleTv.setText(pointBean.getTitle());
        // The top segment comes from the first line code and the bottom from the second. The true
        // and false flags select the bottom_round and top_round drawables respectively in
        // getLineBackground.
        setLineColor(holder.topLineVw, pointBean.getFirstLine(), true);
        setLineColor(holder.bottomLineVw, pointBean.getSecondLine(), false);
        setStatusIv(holder.statusIv, pointBean.getIconStatus());

        // The content view receives the same icon code as the status icon, together with the
        // point's content.
        holder.timeLineViewGroup.setContent(pointBean.getContent(), pointBean.getIconStatus());

        // Tags the row with its group and child position under two resource ids. Group rows store
        // -1 as the child position, so a reader of these tags can tell the two row kinds apart.
        convertView.setTag(R.id.status_view, groupPosition);
        convertView.setTag(R.id.time_line_view_group, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every existing group reports the full point list, so each expanded group shows the same
        // timeline. A group position past groupList gets no children.
        return pointBeans != null && pointBeans.size() > 0 && groupPosition < groupList.size() ? pointBeans.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList != null && groupList.size() > 0 && groupPosition < groupList.size() ? groupList
                .get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        // groupList is read here without a null check, so the constructor must receive a non-null
        // list.
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder vHolder = null;
        if (view == null) {
            vHolder = new GroupHolder();
            view = mInflater.inflate(R.layout.flight_status_view, null);
            vHolder.flightStatusTitleTv = (TextView) view.findViewById(R.id.flight_status_title_tv);
            vHolder.deptTerminalTv = (TextView) view.findViewById(R.id.dept_terminal_tv);
            vHolder.destTerminalTv = (TextView) view.findViewById(R.id.dest_terminal_tv);
            vHolder.deptTimeFlagTv = (TextView) view.findViewById(R.id.dept_time_flag_tv);
            vHolder.deptTimeTv = (TextView) view.findViewById(R.id.dept_time_tv);
            vHolder.flightStatusTv = (TextView) view.findViewById(R.id.flight_status_tv);
            vHolder.destTimeFlagTv = (TextView) view.findViewById(R.id.dest_time_flag_tv);
            vHolder.destTimeTv = (TextView) view.findViewById(R.id.dest_time_tv);
            view.setTag(vHolder);
        } else {
            vHolder = (GroupHolder) view.getTag();
        }
        S2cGetActivityChain bean = (S2cGetActivityChain) getGroup(groupPosition);

        // A null bean, as returned for an out-of-range position, leaves the recycled header
        // showing its earlier text.
        if (bean != null) {
            vHolder.flightStatusTitleTv.setText(bean.getFlightStatusTitle());
            vHolder.destTerminalTv.setText(bean.getDestTerminal());
            vHolder.deptTerminalTv.setText(bean.getDeptTerminal());
            vHolder.deptTimeFlagTv.setText(bean.getDeptTimeType());
            vHolder.deptTimeTv.setText(bean.getDeptTime());
            vHolder.flightStatusTv.setText(bean.getFlightStatus());
            vHolder.destTimeFlagTv.setText(bean.getDestTimeType());
            vHolder.destTimeTv.setText(bean.getDestTime());
        }

        view.setTag(R.id.status_view, groupPosition);
        view.setTag(R.id.time_line_view_group, -1);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay stable only while the lists keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header's text views so a recycled group view skips the findViewById lookups.
     */
    static class GroupHolder {
        TextView flightStatusTitleTv;
        TextView deptTerminalTv;
        TextView destTerminalTv;
        TextView deptTimeFlagTv;
        TextView deptTimeTv;
        TextView flightStatusTv;
        TextView destTimeFlagTv;
        TextView destTimeTv;
    }

    /**
     * Caches the child row's views, including the row root itself held as a TimeLineViewGroup.
     */
    class ChildHolder {
        public TextView hrMinTv;
        public TextView monthDayTv;
        public View topLineVw;
        public ImageView statusIv;
        public View bottomLineVw;
        public TextView mainTitleTv;
        public LinearLayout subTitleLl;
        public TimeLineViewGroup timeLineViewGroup;

    }

}
