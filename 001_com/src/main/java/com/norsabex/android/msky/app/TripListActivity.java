/*
 * Lists the stored trips on the watch: initData reads the trip JSON saved by MessageService
 * through UmeUtil.getTrip, turns each WearTripDetail into a TripEntity row and hands them to a new
 * TripAdapter. A logout event on the EventBus closes the screen, and a new intent rebuilds the
 * list from the stored JSON.
 */
package com.norsabex.android.msky.app;

import android.content.Intent;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TripListActivity extends BaseActivity {
    private static String TAG = "MainTripListActivity";
    private WearableRecyclerView tripRv;
    public WearTripList tripList;

    @Override
    int getContentViewId() {
        return R.layout.activity_trip_list;
    }

    @Override
    void initView() {
        Log.d(TAG, "initView()");
        tripRv = (WearableRecyclerView) findViewById(R.id.rv_trip);
        // Lets the first and last rows scroll to the centre of a round screen.
        tripRv.setEdgeItemsCenteringEnabled(true);
        tripRv.setLayoutManager(new WearableLinearLayoutManager(this));
        EventBus.getDefault().register(this);
    }

    @Override
    void initData() {
        Log.d(TAG, "initData()");
        List<TripEntity> list = new ArrayList<TripEntity>();
        tripList = UmeUtil.getTrip();
        // When nothing is stored or the JSON fails to parse, getTrip returns null, the loop is
        // skipped and an empty adapter is set.
        if (tripList != null && tripList.getDetail() != null) {
            for (WearTripDetail wtd : tripList.getDetail()) {
                TripEntity entity = new TripEntity();
                entity.setAirline(wtd.getAirline());
                entity.setFlightNo(wtd.getFlightNo());
                entity.setDeptCity(wtd.getDeptAirportName());
                entity.setDeptTerminal(wtd.getDeptTerminal());
                entity.setDestCity(wtd.getDestAirportName());
                entity.setDestTerminal(wtd.getDestTerminal());
                entity.setTkNo(wtd.getTktNo());
                entity.setStatus("未使用");
                // The original detail travels with the entity so a tap can open TripDetailActivity
                // with it.
                entity.setDetail(wtd);
                list.add(entity);
            }
        }

        // A new adapter is built on every call, replacing any earlier one instead of updating it.
        TripAdapter adapter = new TripAdapter(context, list);
        tripRv.setAdapter(adapter);
    }

    @Subscribe
    public void onEventMainThread(W2PWearEvent msg) {
        Log.d(TAG, "onEventMainThread(" + msg.getEvent() + "," + msg.getData() + ")");
        String event = msg.getEvent();
        if (UmeUtil.W2P_EVENT_LOGOUT.equals(event)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent()");
        super.onNewIntent(intent);
        // Rebuilding here picks up a trip list that MessageService saved just before starting this
        // activity again.
        initData();
    }
}
