/*
 * Shows a boarding gate change: initView binds six text views, and initData fills them from a
 * WearGateChange object carried in the "data" intent extra. Departure airport, departure terminal,
 * destination airport and the old and new gates come from the nested params. When the extra is
 * absent, every view is cleared. initData writes to the fields that initView sets, so it depends
 * on initView having run first.
 */
package com.norsabex.android.msky.app;

import android.os.Bundle;
import android.widget.TextView;

public class BoardingGateChangeActivity extends BaseActivity {

    private TextView tvDeptCity;
    private TextView tvDestCity;
    private TextView tvDeptTerminal;
    private TextView tvDestTerminal;
    private TextView tvOldBoardingGate;
    private TextView tvNewBoardingGate;

    @Override
    int getContentViewId() {
        return R.layout.activity_boarding_gate_change;
    }

    @Override
    void initView() {
        this.tvDeptCity = (TextView) findViewById(R.id.tv_dept_city); //始发地
        this.tvDestCity = (TextView) findViewById(R.id.tv_dest_city); //目的地
        this.tvDeptTerminal = (TextView) findViewById(R.id.tv_dept_terminal); //始发地航站楼
        this.tvDestTerminal = (TextView) findViewById(R.id.tv_dest_terminal); //目的地航站楼
        this.tvOldBoardingGate = (TextView) findViewById(R.id.tv_old_boarding_gate); //原登机口
        this.tvNewBoardingGate = (TextView) findViewById(R.id.tv_new_boarding_gate); //新登机口
    }

    @Override
    void initData() {
        Bundle extras = getIntent().getExtras();
        if (null != extras && null != extras.get("data")) {
            // The "data" extra must be a WearGateChange, or this cast throws ClassCastException.
            WearGateChange bean = (WearGateChange) extras.get("data");
            WearGateChange.IwatchParams param = bean.getPm().getIwatchParams();
            this.tvDeptCity.setText(param.getDeptAirportName()); //始发地
            this.tvDeptTerminal.setText(param.getDeptTerminal()); //始发地航站楼
            this.tvDestCity.setText(param.getDestAirportName()); //目的地
            // The destination terminal is blank even when data is present, because no params field
            // is read for it.
            this.tvDestTerminal.setText(""); //目的地航站楼
            this.tvOldBoardingGate.setText(param.getOldGate()); //原登机口
            this.tvNewBoardingGate.setText(param.getNewGate()); //新登机口
        } else {
            this.tvDeptCity.setText(""); //始发地
            this.tvDeptTerminal.setText(""); //始发地航站楼
            this.tvDestCity.setText(""); //目的地
            this.tvDestTerminal.setText(""); //目的地航站楼
            this.tvOldBoardingGate.setText(""); //原登机口
            this.tvNewBoardingGate.setText(""); //新登机口
        }

    }

}
