package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.norsabex.android.msky.app.module.myjourney.TicketMonitorActivity;
import com.norsabex.android.msky.journey.myjourney.adapter.AbnormalMonitorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The abnormal list of app.module.myjourney.TicketMonitorActivity: its MonitorItem rows drawn by the program's
 * abnormal monitor list (journey AbnormalMonitorAdapter, with the "don't remind again" buttons handed to the child
 * listener with the item type "1"/"2"/"4").
 */
public class AbnormalAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final AbnormalMonitorAdapter rows;
    private List<TicketMonitorActivity.MonitorItem> items = new ArrayList<TicketMonitorActivity.MonitorItem>();

    public AbnormalAdapter(Context context) {
        rows = new AbnormalMonitorAdapter(context);
        rows.setItems(MonitorAdapter.toGroups(items));
    }

    public void setItems(List<TicketMonitorActivity.MonitorItem> items) {
        this.items = items;
        rows.setItems(MonitorAdapter.toGroups(items));
    }

    public void setLoaded(boolean loaded) {
        rows.setHighlighted(loaded);
    }

    public void setTicketInfo(String coupon, String tktNo, String flightNo, String opFlightNo, String deptFlightDate) {
        rows.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
    }

    public void setChildListener(AbnormalMonitorAdapter.OnRemindClickListener listener) {
        rows.setRemindListener(listener);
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
