/*
 * Shows one trip in full: initView binds ten text views from activity_trip_detail and joins the
 * EventBus, and initData fills them from the WearTripDetail passed under the detail extra by
 * TripAdapter. A logout event posted on the bus finishes the screen.
 */
package com.norsabex.android.msky.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TripDetailActivity extends BaseActivity {
    private static String TAG = "MainTripDetailActivity";

    private TextView tvFlightNo;
    private TextView tvFlightDate;
    private TextView tvDeptCity;
    private TextView tvDeptTerminal;
    private TextView tvDestCity;
    private TextView tvDestTerminal;
    private TextView tvStd;
    private TextView tvSta;
    private TextView tvMiles;
    private TextView tvTicketNo;

    @Override
    int getContentViewId() {
        return R.layout.activity_trip_detail;
    }

    @Override
    void initView() {
        tvFlightNo = (TextView) findViewById(R.id.tv_flight_no);
        tvFlightDate = (TextView) findViewById(R.id.tv_flight_date);
        tvDeptCity = (TextView) findViewById(R.id.tv_dept_city);
        tvDeptTerminal = (TextView) findViewById(R.id.tv_dept_terminal);
        tvDestCity = (TextView) findViewById(R.id.tv_dest_city);
        tvDestTerminal = (TextView) findViewById(R.id.tv_dest_terminal);
        tvStd = (TextView) findViewById(R.id.tv_std);
        tvSta = (TextView) findViewById(R.id.tv_sta);
        tvMiles = (TextView) findViewById(R.id.tv_miles);
        tvTicketNo = (TextView) findViewById(R.id.tv_ticket_no);
        // Registration happens in initView, so the subscriber method below only receives events
        // once initView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    void initData() {
        WearTripDetail wtd;
        try {
            // Missing extras throw a NullPointerException and a wrong type a ClassCastException;
            // both are caught and, like a null detail, leave the views as laid out.
            wtd = (WearTripDetail) getIntent().getExtras().get("detail");
            if (wtd == null)
                return;
        } catch (Exception e) {
            Log.e(TAG, "initData()", e);
            return;
        }
        // From here on, initView must already have bound every view, since each setText uses those
        // fields.
        tvFlightNo.setText(wtd.getFlightNo());
        tvFlightDate.setText(wtd.getDeptFlightDate());
        tvDeptCity.setText(wtd.getDeptAirportName());
        tvDeptTerminal.setText(wtd.getDeptTerminal());
        tvDestCity.setText(wtd.getDestAirportName());
        tvDestTerminal.setText(wtd.getDestTerminal());
        tvStd.setText(wtd.getEtd());
        tvSta.setText(wtd.getEta());
        tvMiles.setText(wtd.getTotalMilage());
        tvTicketNo.setText(wtd.getTktNo());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the logout path closes the screen; any other event posted on the bus is just logged.
     */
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
        super.onNewIntent(intent);
        initData();
    }
}
