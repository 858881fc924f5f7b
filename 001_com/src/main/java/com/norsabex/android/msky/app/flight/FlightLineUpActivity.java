/*
 * Shows line-up information for one flight. The request is read from the "C2sLineUpFlight" intent
 * extra and sent once from onCreate. The single response becomes the only group of a pinned-header
 * expandable list, and that group is expanded. Pull-to-refresh waits one second, ends the refresh
 * animation and redraws the adapter without sending a new request.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.network.CallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.RefreshableView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.app.flight.adapter.LineUpAdapter;
import com.norsabex.android.msky.app.flight.s2c.S2cLineUpFlight;
import com.norsabex.android.msky.app.flight.widget.pinned.PinnedHeaderUpdater;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

/**
 * *航班排位信息
 *
 */
public class FlightLineUpActivity extends AbstractActivity {

    private RefreshablePinnedHeaderExpandableListView listView;
    RefreshableView refreshableView;
    private LineUpAdapter adapter;
    private PinnedHeaderUpdater headerListener;
    private C2sLineUpFlight request;
    /**
     * Backing list for the adapter; showLineUp keeps exactly one element in it, the latest
     * response.
     */
    private ArrayList<S2cLineUpFlight> flightList;
    S2cLineUpFlight lineUpFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_line_up_layout);

        // readRequest must run before requestLineUp, which sends the request it loads.
        readRequest();
        initListView();
        initTitleBar();
        requestLineUp();
    }

    private void initTitleBar() {
        CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titlebar.setReturn(true);
        titlebar.setReturnOrRefreshClick(systemBack);
        titlebar.setLogoVisible(false);
        titlebar.setTitle(getString(R.string.flightLineUpTitle));

    }

    private void initListView() {
        listView = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandable_listview);
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        listView.setGroupClickListener(groupClickListener, false);
        listView.setOnHeaderUpdateListener(headerListener);
        headerListener = new PinnedHeaderUpdater(this, listView);
        refreshableView.setRefreshListener(refreshListener, 1);
    }

    private void readRequest() {
        request = (C2sLineUpFlight) getIntent().getSerializableExtra("C2sLineUpFlight");
        flightList = new ArrayList<S2cLineUpFlight>();
    }

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView connectionAreaList, View v,
                                    int groupPosition, long id) {
            // Tapping a group toggles it, and an expanded group is scrolled into place with
            // setSelectedGroup.
            boolean isExpanded = connectionAreaList.isGroupExpanded(groupPosition);
            if (isExpanded) {
                connectionAreaList.collapseGroup(groupPosition);
            } else {
                connectionAreaList.expandGroup(groupPosition);
                connectionAreaList.setSelectedGroup(groupPosition);
            }
            // Returning true consumes the click so the list's own toggle does not also run and
            // undo this one.
            return true;
        }
    };

    private RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() {
        @Override
        public void onRefresh() {
            // A Handler made on the main thread runs refreshTask after 1000 ms; no network request
            // is made.
            new Handler().postDelayed(refreshTask, 1000);
        }
    };

    Runnable refreshTask = new Runnable() {
        public void run() {

            refreshableView.finishRefreshing();
            // The adapter is null until the first response arrives, so before that only the
            // refresh animation is stopped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                listView.setOnHeaderUpdateListener(headerListener);
            }
        }
    };
    Handler handler = new Handler();

    final void requestLineUp() {
        CallBack cb = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                showLineUp((S2cLineUpFlight) object);
            }

            @Override
            public void onError(S2cLineUpFlight s2cLineUpFlight) {

            }
        };
        OkHttpWrapper httpWrapper = new OkHttpWrapper(FlightLineUpActivity.this);
        httpWrapper.setCallBack(cb);
        // The reply arrives in onSuccess, is cast to S2cLineUpFlight and passed to showLineUp.
        httpWrapper.request(S2cLineUpFlight.class,"1060039",true, request);
    }

    final void showLineUp(S2cLineUpFlight lineUp) {
        // A null response is ignored and whatever is already shown stays.
        if (lineUp == null || flightList == null) {
            return;
        }

        // The list is cleared and refilled with only this response, so group 0 always exists for
        // the expandGroup call below.
        flightList.clear();
        flightList.add(lineUp);
        if (adapter == null) {
            adapter = new LineUpAdapter(FlightLineUpActivity.this, flightList);
            listView.setAdapter(adapter);
        } else {
            // Later responses reuse the same list object, so notifying the existing adapter is
            // enough to show the new data.
            adapter.notifyDataSetChanged();
        }
        listView.setOnHeaderUpdateListener(headerListener);
        listView.expandGroup(0);

    }
}
