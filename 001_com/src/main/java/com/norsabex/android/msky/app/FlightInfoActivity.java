/*
 * Shows flight information: initView binds eight text views, and initData fills them all with
 * fixed literals, so every launch shows the same flight. Nothing is read from the intent.
 */
package com.norsabex.android.msky.app;

import android.widget.TextView;

public class FlightInfoActivity extends BaseActivity {

    private TextView tvFlightNo;
    private TextView tvTimeBeforeDept;
    private TextView tvDeptCity;
    private TextView tvDestCity;
    private TextView tvDeptTerminal;
    private TextView tvDestTerminal;
    private TextView tvStd; //出发时间
    private TextView tvSta; //到达时间

    @Override
    int getContentViewId() {
        return R.layout.activity_flight_info;
    }

    @Override
    void initView() {
        this.tvFlightNo = (TextView) findViewById(R.id.tv_flight_no);
        this.tvTimeBeforeDept = (TextView) findViewById(R.id.tv_time_before_dept);
        this.tvDeptCity = (TextView) findViewById(R.id.tv_dept_city);
        this.tvDeptTerminal = (TextView) findViewById(R.id.tv_dept_terminal);
        this.tvDestCity = (TextView) findViewById(R.id.tv_dest_city);
        this.tvDestTerminal = (TextView) findViewById(R.id.tv_dest_terminal);
        this.tvStd = (TextView) findViewById(R.id.tv_std);
        this.tvSta = (TextView) findViewById(R.id.tv_sta);
    }

    @Override
    void initData() {
        // The lead-in text after the flight number is part of this literal, so tvFlightNo shows
        // the flight number plus the prefix, and tvTimeBeforeDept shows "180" next to it.
        String flightNo = "CZ9249距离起飞还有";
        String timeBeforeDept = "180";
        String deptCity = "北京首都";
        String deptTerminal = "T3";
        String destCity = "上海虹桥";
        String destTerminal = "T2";
        // sta and std hold the same literal; tvSta receives sta and tvStd receives std, as the
        // field comments show.
        String sta = "15:25";
        String std = "15:25";

        this.tvFlightNo.setText(flightNo);
        this.tvTimeBeforeDept.setText(timeBeforeDept);
        this.tvDeptCity.setText(deptCity);
        this.tvDeptTerminal.setText(deptTerminal);
        this.tvDestCity.setText(destCity);
        this.tvDestTerminal.setText(destTerminal);
        this.tvSta.setText(sta);
        this.tvStd.setText(std);
    }

}
