/*
 * Shows a check-in opening notice: initView binds five text views, and initData fills them with
 * fixed literal values. Nothing is read from the intent, so every launch shows the same flight and
 * route.
 */
package com.norsabex.android.msky.app;

import android.widget.TextView;

public class CheckInOpenActivity extends BaseActivity{

    private TextView tvFlightNo;
    private TextView tvDeptCity;
    private TextView tvDestCity;
    private TextView tvDeptTerminal;
    private TextView tvDestTerminal;

    @Override
    int getContentViewId() {
        return R.layout.activity_check_in;
    }

    @Override
    void initView() {
        this.tvFlightNo = (TextView) findViewById(R.id.tv_flight_no);
        this.tvDeptCity = (TextView) findViewById(R.id.tv_dept_city);
        this.tvDeptTerminal = (TextView) findViewById(R.id.tv_dept_terminal);
        this.tvDestCity = (TextView) findViewById(R.id.tv_dest_city);
        this.tvDestTerminal = (TextView) findViewById(R.id.tv_dest_terminal);
    }

    @Override
    void initData() {
        // These values are constants rather than data from the phone, so changing what is
        // displayed means editing these literals.
        String flightNo = "CZ9249";
        String deptCity = "北京首都";
        String deptTerminal = "T3";
        String destCity = "上海虹桥";
        String destTerminal = "T2";

        this.tvFlightNo.setText(flightNo);
        this.tvDeptCity.setText(deptCity);
        this.tvDeptTerminal.setText(deptTerminal);
        this.tvDestCity.setText(destCity);
        this.tvDestTerminal.setText(destTerminal);
    }

}
