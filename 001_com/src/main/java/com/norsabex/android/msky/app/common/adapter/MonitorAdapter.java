package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.norsabex.android.msky.app.module.myjourney.TicketMonitorActivity;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketMonitorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The normal list of app.module.myjourney.TicketMonitorActivity: its MonitorItem rows drawn by the program's
 * ticket monitor list (journey TicketMonitorAdapter: group title/state, detail panel of the row's type, buttons to
 * the ticket status and type screens). A loaded list shows its states highlighted.
 */
public class MonitorAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final TicketMonitorAdapter rows;
    private List<TicketMonitorActivity.MonitorItem> items = new ArrayList<TicketMonitorActivity.MonitorItem>();

    public MonitorAdapter(Context context) {
        rows = new TicketMonitorAdapter(context);
        rows.setItems(toGroups(items));
    }

    public void setItems(List<TicketMonitorActivity.MonitorItem> items) {
        this.items = items;
        rows.setItems(toGroups(items));
    }

    public void setLoaded(boolean loaded) {
        rows.setHighlighted(loaded);
    }

    public void setTicketInfo(String coupon, String tktNo, String flightNo, String opFlightNo, String deptFlightDate) {
        rows.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
    }

    /** The rows as the journey monitor adapters hold them (same titles, states, types and details). */
    static List<com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorGroup> toGroups(
            List<TicketMonitorActivity.MonitorItem> items) {
        List<com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorGroup> groups =
                new ArrayList<com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorGroup>();
        for (TicketMonitorActivity.MonitorItem item : items) {
            com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorGroup group =
                    new com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorGroup();
            group.title = item.title;
            group.status = item.statusText;
            group.type = item.type;
            for (TicketMonitorActivity.DetailHolder holder : item.details) {
                com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorDetail detail =
                        new com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity.MonitorDetail();
                detail.tktStatus = holder.tktStatusDetail;
                detail.tktType = holder.tktTypeDetail;
                detail.tktPrice = holder.tktPriceDetail;
                detail.psgInfo = holder.psgInfoDetail;
                group.items.add(detail);
            }
            groups.add(group);
        }
        return groups;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return rows.getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return rows.getRealChildrenCount(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).details.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return rows.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
