/*
 * Supplies the pinned header for the line-up list and tells the sticky layout when to take over
 * touches. getPinnedHeader inflates a fresh header view. Each time the list reports a change,
 * updatePinnedHeader refills that view from the item at the first visible position, showing its
 * current-flight details or hiding the whole row. The adapter, item and flight-info fields are
 * overwritten on every update and hold only the latest values.
 */
package com.norsabex.android.msky.app.flight.status.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;
import com.norsabex.android.msky.app.flight.s2c.FlightInfoForLineUp;
import com.norsabex.android.msky.app.flight.s2c.S2cLineUpFlight;
import com.norsabex.android.msky.flight.R;

/**
 * 机型排班board固定表头.
 */
public class LineUpPinnedHeader implements RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener
{
    private RefreshablePinnedHeaderExpandableListView listView;
    private ListAdapter adapter;
    private S2cLineUpFlight lineUpFlight;
    private FlightInfoForLineUp currentFlightInfo;
    private Activity activity;

    public LineUpPinnedHeader(Activity activity,RefreshablePinnedHeaderExpandableListView listView)
    {
        this.listView = listView;
        this.activity = activity;
    }

    /**
     * @see StickyLayout.OnGiveUpTouchEventListener
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event)
    {
        // Touches are handed over only when the first item is the one visible and its top is not
        // above the list edge.
        if(listView != null && listView.getFirstVisiblePosition() == 0){
            final View view = listView.getChildAt(0);
            if(view != null && view.getTop() >= 0){ //列表已滚动到顶部.
                return true;
            }
        }
        return false;
    }

    /**
     * @see RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener#getPinnedHeader
     */
    @Override
    public View getPinnedHeader()
    {
        // Inflating with a null parent drops the root layout's params, so explicit full-width,
        // wrap-content list params are set.
        final View headerView = activity.getLayoutInflater().inflate(R.layout.flight_line_up_title_item, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * @see RefreshablePinnedHeaderExpandableListView.OnHeaderUpdateListener#updatePinnedHeader
     */
    @Override
    public void updatePinnedHeader(View headerView,int firstVisiblePosition)
    {
        if(headerView != null)
        { 
            // Without a list or adapter the header keeps whatever it last showed.
            if(!hasValidArgus())
            {
                return;
            }
            adapter = listView.getAdapter();
            // The item at firstVisiblePosition must be a non-null S2cLineUpFlight; another type
            // throws ClassCastException here, and null throws NullPointerException on the next
            // line.
            lineUpFlight = (S2cLineUpFlight) adapter.getItem(firstVisiblePosition);
            currentFlightInfo = lineUpFlight.getCurrentFlightInfo();
            if(currentFlightInfo !=null){
                headerView.findViewById(R.id.current_flight_info_ll).setVisibility(View.VISIBLE);
                ((TextView) headerView.findViewById(R.id.order)).setText(currentFlightInfo.getRank());
                ((TextView) headerView.findViewById(R.id.flight_no_tv)).setText(currentFlightInfo.getFlightNo());
                ((TextView) headerView.findViewById(R.id.dest_airport)).setText(currentFlightInfo.getDestAirportName());
                ((TextView) headerView.findViewById(R.id.flight_time)).setText(currentFlightInfo.getRelativeTime());
                // The plane marker moves into the pinned data row; INVISIBLE on the title marker
                // keeps its space, so the title layout does not shift.
                headerView.findViewById(R.id.airplane_mark_in_pinned_data).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.airplane_mark_in_title).setVisibility(View.INVISIBLE);
            }
            else{
                // With no current flight all three views are GONE, freeing their space.
                headerView.findViewById(R.id.current_flight_info_ll).setVisibility(View.GONE);
                headerView.findViewById(R.id.airplane_mark_in_pinned_data).setVisibility(View.GONE);
                headerView.findViewById(R.id.airplane_mark_in_title).setVisibility(View.GONE);
            }
            
        }
    }

    /**
     * 列表及其适配器是否可用.
     */
    private boolean hasValidArgus()
    {
        return listView != null && listView.getAdapter() != null;
    }

}
