package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/**
 * The user's trips in two groups: the planned trips (未出行) and the completed ones (已出行). A row
 * shows the airline and flight number, the date, the two cities and the times. The adapter holds
 * the two lists themselves, so their owner refills them in place and calls notifyDataSetChanged.
 */
public class TravelListAdapter extends BaseExpandableListAdapter {

    /** What a row needs from the screen: the airline name of a trip and display names of city codes. */
    public interface TravelCallback {
        void fillAirline(S2cTravelSub travel);

        String getDisplayName(String code);
    }

    public static final int GROUP_PLANNED = 0;
    public static final int GROUP_COMPLETED = 1;

    private final List<? extends S2cTravelSub> completed;
    private final List<? extends S2cTravelSub> planned;
    private final Context context;
    private final TravelCallback callback;

    public TravelListAdapter(List<? extends S2cTravelSub> completed, List<? extends S2cTravelSub> planned,
            Context context, TravelCallback callback) {
        this.completed = completed;
        this.planned = planned;
        this.context = context;
        this.callback = callback;
    }

    private List<? extends S2cTravelSub> group(int groupPosition) {
        return groupPosition == GROUP_PLANNED ? planned : completed;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public S2cTravelSub getChild(int groupPosition, int childPosition) {
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getPid();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.classic_travel_group, null);
        }
        ((TextView) view.findViewById(R.id.travel_group_title)).setText(
                (groupPosition == GROUP_PLANNED ? "未出行" : "已出行") + "(" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.classic_travel_item, null);
        }
        S2cTravelSub travel = getChild(groupPosition, childPosition);
        if (TextUtils.isEmpty(travel.getAirline()) && callback != null) {
            callback.fillAirline(travel);
        }
        ((TextView) view.findViewById(R.id.travel_item_flight)).setText(nn(travel.getAirline()) + " " + nn(travel.getPflynum()));
        ((TextView) view.findViewById(R.id.travel_item_date)).setText(nn(travel.getPflydate()));
        ((TextView) view.findViewById(R.id.travel_item_route)).setText(name(travel.getPbegaddress()) + " - "
                + name(travel.getPendaddress()));
        ((TextView) view.findViewById(R.id.travel_item_time)).setText(nn(travel.getPflybegtime()) + " - "
                + nn(travel.getPflyendtime()));
        return view;
    }

    private String name(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return callback == null ? code : callback.getDisplayName(code);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
