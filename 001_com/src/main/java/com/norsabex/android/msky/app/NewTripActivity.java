/*
 * Shows one newly received ticket on the watch: initView binds six text views from
 * activity_new_trip, and initData fills them from the WearTicket that MessageService puts under
 * the data extra for the ticket event.
 */
package com.norsabex.android.msky.app;

import android.os.Bundle;
import android.widget.TextView;

public class NewTripActivity extends BaseActivity {
    private TextView tvEtd;
    private TextView tvFlightNo;
    private TextView tvDeptCity;
    private TextView tvDeptTerminal;
    private TextView tvDestCity;
    private TextView tvDestTerminal;

    @Override
    int getContentViewId() {
        return R.layout.activity_new_trip;
    }

    @Override
    void initView() {
        tvEtd = (TextView) findViewById(R.id.tv_etd);
        tvFlightNo = (TextView) findViewById(R.id.tv_flight_no);
        tvDeptCity = (TextView) findViewById(R.id.tv_dept_city);
        tvDeptTerminal = (TextView) findViewById(R.id.tv_dept_terminal);
        tvDestCity = (TextView) findViewById(R.id.tv_dest_city);
        tvDestTerminal = (TextView) findViewById(R.id.tv_dest_terminal);
    }

    @Override
    void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no data extra, every field is set to empty text instead of being
        // filled.
        if(bundle != null && bundle.get("data") != null) {
            WearTicket bean = (WearTicket) bundle.get("data");
            // All six fields come from the ticket's nested params object; initView must already
            // have bound the views before this runs.
            WearTicket.IwatchParams param = bean.getPm().getIwatchParams();

            tvEtd.setText(param.getDeptFlightDate());
            tvFlightNo.setText(param.getFlightNo());
            tvDeptCity.setText(param.getDeptAirportName());
            tvDeptTerminal.setText(param.getDeptTerminal());
            tvDestCity.setText(param.getDestAirportName());
            tvDestTerminal.setText(param.getDestTerminal());
        } else {
            tvEtd.setText("");
            tvFlightNo.setText("");
            tvDeptCity.setText("");
            tvDeptTerminal.setText("");
            tvDestCity.setText("");
            tvDestTerminal.setText("");
        }
    }
}
