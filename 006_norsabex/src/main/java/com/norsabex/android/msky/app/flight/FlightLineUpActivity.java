/*
 * Shows the queue data for one flight in an expandable list with a pinned header, loaded from a
 * server request that arrives as a sticky EventBus event. onCreate only sets the layout and
 * registers on the bus. Each C2sLineUpFlight event stores the request, sets up the views and title
 * bar, and sends the request. Each successful response is bound as the list's only group, and
 * pull-to-refresh posts the same request again through a Handler. The activity unregisters from
 * the bus in onDestroy.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.app.flight.adapter.FlightLineUpAdapter;
import com.norsabex.android.msky.app.flight.status.ui.LineUpPinnedHeader;
import com.norsabex.android.msky.app.flight.s2c.S2cLineUpFlight;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:展示排队
 */
public class FlightLineUpActivity extends AbstractActivity {

    private RefreshableView refreshableView;
    private RefreshablePinnedHeaderExpandableListView expandableListView;
    private LineUpPinnedHeader headerUpdater;
    private FlightLineUpAdapter adapter;
    /**
     * Backs the adapter; it is cleared and refilled in place, so the adapter built from it sees
     * each new response.
     */
    private ArrayList<S2cLineUpFlight> flightList;
    /**
     * Replaced by each delivered event and resent unchanged on every pull-to-refresh.
     */
    private C2sLineUpFlight lineUpRequest;
    private S2cLineUpFlight lineUpFlight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_line_up_layout);
        // Views are not set up here but in onIntentEvent, which EventBus calls on the main thread,
        // already during this call when a sticky request was posted earlier.
        EventBus.getDefault().register(this);
    }

    private void initTitleBar() {
        CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolbar.setReturn(true);
        toolbar.setReturnOrRefreshClick(systemBack);
        toolbar.setLogoVisible(false);
        toolbar.setTitle(getString(R.string.flightLineUpTitle));

    }

    private void initViews() {
        expandableListView = (RefreshablePinnedHeaderExpandableListView) findViewById(R.id.expandable_listview);
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        expandableListView.setOnGroupClickListener(groupClickListener);
        expandableListView.setOnHeaderUpdateListener(headerUpdater);
        headerUpdater = new LineUpPinnedHeader(this, expandableListView);
        refreshableView.setRefreshListener(refreshListener, 1);
    }

    private void initList() {
        flightList = new ArrayList<>();
    }

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes group taps, so tapping neither collapses nor expands a group
            // and group 0 stays as bindLineUp expanded it.
            return true;
        }
    };

    //请求排队航班
    private void requestLineUp() {
        UmeHttp.defaultRequest()
                .pid("1060039")
                .data(lineUpRequest)
                .request(new RequestCallback<S2cLineUpFlight>(this) {
                    @Override
                    public void onRequestSuccess(S2cLineUpFlight bean, boolean isFromCache) {
                        bindFlight(bean, isFromCache);
                    }

                    public void bindFlight(S2cLineUpFlight dataBean, boolean fromCache) {
                        // The refresh indicator stops as successful before binding, even when the
                        // response is null.
                        refreshableView.finishRefresh(true);
                        lineUpFlight = dataBean;
                        bindLineUp(lineUpFlight);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        // On failure the indicator stops as failed and the list keeps what it
                        // showed before.
                        refreshableView.finishRefresh(false);
                    }
                });
    }

    private void bindLineUp(S2cLineUpFlight lineUpFlight) {
        // A null response is ignored, leaving the previous data on screen.
        if (lineUpFlight != null && flightList != null) {
            flightList.clear();
            // The list holds exactly one element, the latest response, so it renders as a single
            // group.
            flightList.add(lineUpFlight);
            // The adapter is created once with this list instance; later calls only notify it of
            // the in-place change.
            if (adapter == null) {
                adapter = new FlightLineUpAdapter(this, flightList);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // By the time a response is bound, initViews has created headerUpdater, so this passes
            // the current instance to the list.
            expandableListView.setOnHeaderUpdateListener(headerUpdater);
            // Group 0 is that single response, expanded again after every bind.
            expandableListView.expandGroup(0);
        }
    }

    //下拉刷新请求排队航班
    private RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() {
        @Override
        public void onRefresh() {
            // Posts to the Handler instead of calling requestLineUp directly, so the request
            // starts in a later message on the Handler's looper.
            handler.post(requestRunnable);
        }
    };

    Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            requestLineUp();
        }
    };

    /**
     * Sticky, so a request posted before this activity registered is still delivered. Each
     * delivery replaces the request, keeps the list the adapter already holds, and rebuilds the
     * views and title bar before loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onIntentEvent(C2sLineUpFlight request) {
        lineUpRequest = request;
        // The adapter keeps a reference to this list instance, so the list is created only on the
        // first delivery and replacing it would leave the adapter on a list that no longer
        // changes.
        if (flightList == null) {
            initList();
        }
        // Each delivery looks up and wires the views again and creates a new pinned-header
        // updater.
        initViews();
        initTitleBar();
        requestLineUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created by the field initializers on the thread that constructs the activity, which for an
     * Android activity is the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public String getPageId() {
        return "106306";
    }
}
