/*
 * Feeds an expandable list where each group is one S2cLineUpFlight and its children are the
 * entries of that flight's airport queue. The list asks getGroupView and getChildView for rows.
 * Both first call getGroup, which recomputes the shared needAirplaneMask flag from that group's
 * queue rank, so the flag always matches the group whose rows are being bound. Group rows show the
 * flight's current-flight info. Child rows show one queued flight each and highlight the entry
 * whose index equals the queue rank. Tapping a child row starts a flight status query through
 * FlightStatusLauncher.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.app.flight.status.ui.FlightStatusLauncher;
import com.norsabex.android.msky.app.flight.s2c.FlightInfoForLineUp;
import com.norsabex.android.msky.app.flight.s2c.S2cLineUpFlight;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

public class FlightLineUpAdapter extends BaseExpandableListAdapter {
    /**
     * Held as the reference passed to the constructor, with one entry per group; getGroupCount
     * reads its size directly, so it must be non-null before the list asks for groups.
     */
    private ArrayList<S2cLineUpFlight> s2cLineUpFlights;
    /**
     * Per-bind state written by getGroup and read right afterwards by getGroupView and
     * getChildView; its value only describes the group looked up most recently.
     */
    private boolean needAirplaneMask;
    private Activity activity;

    public FlightLineUpAdapter(Activity activity, ArrayList<S2cLineUpFlight> s2cLineUpFlights) {
        this.s2cLineUpFlights = s2cLineUpFlights;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return s2cLineUpFlights.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports 0 children when the list, the group entry or its airport queue is null, so such
        // a group shows as a header only.
        if (s2cLineUpFlights == null || s2cLineUpFlights.get(groupPosition) == null || s2cLineUpFlights.get(groupPosition).getAirportQueue() == null)
            return 0;

        return s2cLineUpFlights.get(groupPosition).getAirportQueue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Side effect: any caller of getGroup, including the list itself, overwrites
        // needAirplaneMask with this group's value.
        needAirplaneMask = isNeedAirplaneMask(s2cLineUpFlights.get(groupPosition));
        return s2cLineUpFlights.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Always null; getChildView reads the child straight from the group's airport queue
        // instead.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not use them
        // to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        View view;

        // A new header is inflated once and its views are cached in a GroupViewHolder stored as
        // the view's plain tag; recycled headers reuse that holder.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.flight_line_up_title_item, null);
            groupViewHolder.deptAirportTitle = (TextView) view.findViewById(R.id.flight_line_up_dept_title);
            groupViewHolder.destAirportTitle = (TextView) view.findViewById(R.id.flight_line_up_dest_title);
            groupViewHolder.currentFlightInfoLl = (LinearLayout) view.findViewById(R.id.current_flight_info_ll);
            groupViewHolder.airplaneMarkInTitle = (ImageView) view.findViewById(R.id.airplane_mark_in_title);
            groupViewHolder.airplaneMarkInPinnedData = (ImageView) view.findViewById(R.id.airplane_mark_in_pinned_data);
            groupViewHolder.order = (TextView) view.findViewById(R.id.order);
            groupViewHolder.flightNoTv = (TextView) view.findViewById(R.id.flight_no_tv);
            groupViewHolder.deptAirport = (TextView) view.findViewById(R.id.dept_airport);
            groupViewHolder.destAirport = (TextView) view.findViewById(R.id.dest_airport);
            groupViewHolder.flightTime = (TextView) view.findViewById(R.id.flight_time);

            view.setTag(groupViewHolder);
        } else {
            view = convertView;
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        // Calling getGroup here, rather than indexing the list, also refreshes needAirplaneMask
        // before it is read below.
        FlightInfoForLineUp currentLineUpFlight = ((S2cLineUpFlight) getGroup(groupPosition)).getCurrentFlightInfo();

        // With no current flight the whole current-flight block is removed, so a recycled header
        // never keeps an earlier group's values on screen.
        if (currentLineUpFlight != null) {
            //当前航班非空
            groupViewHolder.order.setText(currentLineUpFlight.getRank());
            groupViewHolder.flightNoTv.setText(currentLineUpFlight.getFlightNo());
            groupViewHolder.destAirport.setText(currentLineUpFlight.getDestAirportName());
            groupViewHolder.flightTime.setText(currentLineUpFlight.getRelativeTime());
            groupViewHolder.currentFlightInfoLl.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.currentFlightInfoLl.setVisibility(View.GONE);
        }

        // When the mask applies, the pinned-data mark is shown and the title mark is made
        // INVISIBLE, keeping its space without drawing it; otherwise both are GONE.
        if (needAirplaneMask) {
            groupViewHolder.airplaneMarkInPinnedData.setVisibility(View.VISIBLE);
            groupViewHolder.airplaneMarkInTitle.setVisibility(View.INVISIBLE);
        } else {
            groupViewHolder.airplaneMarkInPinnedData.setVisibility(View.GONE);
            groupViewHolder.airplaneMarkInTitle.setVisibility(View.GONE);
        }

        // Keyed tags record the group position and, for a header, -1 as the child position; keyed
        // tags are stored apart from the holder set with setTag(Object), so both stay readable.
        view.setTag(R.id.flight_line_up_title_ll, groupPosition);
        view.setTag(R.id.flight_line_up, -1);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        View view;

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.flight_line_up_item, null);
            childViewHolder.flightLineUpLl = (LinearLayout) view.findViewById(R.id.flight_line_up_ll);
            childViewHolder.airplaneMarkInData = (ImageView) view.findViewById(R.id.airplane_mark_in_data);
            childViewHolder.order = (TextView) view.findViewById(R.id.order);
            childViewHolder.flightNoTv = (TextView) view.findViewById(R.id.flight_no_tv);
            childViewHolder.deptAirport = (TextView) view.findViewById(R.id.dept_airport);
            childViewHolder.destAirport = (TextView) view.findViewById(R.id.dest_airport);
            childViewHolder.flightTime = (TextView) view.findViewById(R.id.flight_time);

            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // Also goes through getGroup for the flag refresh; the queue is indexed without a null
        // check, which holds because getChildrenCount reports 0 children for a null queue.
        FlightInfoForLineUp flightInfo = ((S2cLineUpFlight) getGroup(groupPosition)).getAirportQueue().get(childPosition);

        childViewHolder.order.setText(flightInfo.getRank());
        childViewHolder.flightNoTv.setText(flightInfo.getFlightNo());
        childViewHolder.destAirport.setText(flightInfo.getDestAirportName());
        childViewHolder.flightTime.setText(flightInfo.getRelativeTime());

        // INVISIBLE rather than GONE keeps the mark's space in every child row of a group that
        // shows the pinned mark.
        if (needAirplaneMask) {
            childViewHolder.airplaneMarkInData.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.airplaneMarkInData.setVisibility(View.GONE);
        }

        // Highlights the row whose zero-based position, as text, equals the group's queue rank:
        // with rank "2" the third child gets the tinted background and the others white, which
        // also resets recycled rows.
        if (isCurrent(childPosition, s2cLineUpFlights.get(groupPosition).getQueueRank())) {
            childViewHolder.flightLineUpLl.setBackgroundColor(Color.parseColor("#f8fff6"));
        } else {
            childViewHolder.flightLineUpLl.setBackgroundColor(Color.WHITE);
        }

        // A new listener bound to this row's flight replaces whatever listener a recycled row
        // carried.
        childViewHolder.flightLineUpLl.setOnClickListener(new ViewFlightDetailListener(flightInfo));

        view.setTag(R.id.flight_line_up_title_ll, groupPosition);
        view.setTag(R.id.flight_line_up, childPosition);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable; taps reach a row through the click listener set on its
        // layout in getChildView.
        return false;
    }

    private static class GroupViewHolder {
        LinearLayout currentFlightInfoLl;
        TextView deptAirportTitle;
        TextView destAirportTitle;
        ImageView airplaneMarkInTitle;
        ImageView airplaneMarkInPinnedData;
        TextView order;
        TextView flightNoTv;
        TextView deptAirport;
        TextView destAirport;
        TextView flightTime;
    }

    private static class ChildViewHolder {
        LinearLayout flightLineUpLl;
        ImageView airplaneMarkInData;
        TextView order;
        TextView flightNoTv;
        TextView deptAirport;
        TextView destAirport;
        TextView flightTime;
    }

    /**
     * True only when the queue is non-empty and the queue rank parses to a number below the queue
     * size. A null group, a null or empty queue, an empty rank, the literal "-1" and a rank that
     * fails to parse all give false.
     */
    private boolean isNeedAirplaneMask(S2cLineUpFlight s2cLineUpFlight) {
        if (s2cLineUpFlight == null || s2cLineUpFlight.getAirportQueue() == null
                || s2cLineUpFlight.getAirportQueue().isEmpty()
                || TextUtils.isEmpty(s2cLineUpFlight.getQueueRank())
                || "-1".equals(s2cLineUpFlight.getQueueRank()))
            return false;

        try {
            // For a queue of 5 entries, rank "3" gives 3 < 5, so true; rank "5" gives false; rank
            // "abc" throws, is caught, and falls through to false.
            return Integer.parseInt(s2cLineUpFlight.getQueueRank()) < s2cLineUpFlight.getAirportQueue().size();
        } catch (Exception e) {
        }

        return false;

    }

    private boolean isCurrent(int childPosition, String queueRank) {
        // Compares as strings, so the rank must be written exactly as the decimal position: "2"
        // matches child 2, but "02" or " 2" match nothing, and a null rank never matches.
        return (childPosition + "").equals(queueRank);
    }

    /**
     * Keeps the flight of the row it was created for. On tap it starts a status query with that
     * flight's number, schedule date, adept and adest, using the adapter's activity.
     */
    private class ViewFlightDetailListener implements View.OnClickListener {
        private FlightInfoForLineUp flightInfo;

        public ViewFlightDetailListener(FlightInfoForLineUp flightInfo) {
            this.flightInfo = flightInfo;
        }

        @Override
        public void onClick(View v) {
            new FlightStatusLauncher(activity).queryFlightStatus(flightInfo.getFlightNo(), flightInfo.getSchdate(),
                    flightInfo.getAdept(), flightInfo.getAdest());
        }
    }
}
