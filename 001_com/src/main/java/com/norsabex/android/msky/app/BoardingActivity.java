/*
 * Shows boarding details for one flight: getContentViewId names the layout, initView binds three
 * text views, and initData fills them from a WearBoarding object passed as the "data" intent
 * extra. initData writes to the fields that initView sets, so initView has to run first.
 */
package com.norsabex.android.msky.app;

import android.os.Bundle;
import android.widget.TextView;

public class BoardingActivity extends BaseActivity {
    private TextView tvFlightNo;
    private TextView tvTerminal;
    private TextView tvBoardingGate;

    @Override
    int getContentViewId() {
        return R.layout.activity_boarding;
    }

    @Override
    void initView() {
        this.tvFlightNo = (TextView) findViewById(R.id.tv_flight_no);
        this.tvTerminal = (TextView) findViewById(R.id.tv_terminal);
        this.tvBoardingGate = (TextView) findViewById(R.id.tv_boarding_gate);
    }

    @Override
    void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no "data" entry, all three views are set to empty text instead of
        // showing the layout's own text.
        if (null != extras && null != extras.get("data")) {
            // The "data" extra must be a WearBoarding, or this cast throws ClassCastException.
            WearBoarding bean = (WearBoarding) extras.get("data");
            WearBoarding.IwatchParams param = bean.getPm().getIwatchParams();
            this.tvFlightNo.setText(param.getFlightNo()); //航班号
            this.tvTerminal.setText(param.getDeptTerminal()); //航站楼
            this.tvBoardingGate.setText(param.getDeptGate()); //登机口
        } else {
            this.tvFlightNo.setText(""); //航班号
            this.tvTerminal.setText(""); //航站楼
            this.tvBoardingGate.setText(""); //登机口
        }
    }
}
