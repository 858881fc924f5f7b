/*
 * Searches for a flight's position by flight number. The search button reads the input and rejects
 * empty text with a toast. Otherwise it upper-cases the text and sends it to the server, and
 * FlightPosCallback handles the response.
 */
package com.norsabex.android.msky.app.module.radar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 机场雷达--按照航班号搜索
 */
public class RadarSearchByCodeActivity extends AbstractActivity implements
        View.OnClickListener {

    private EditText flightNoInput;
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_serch_code_layout);
        initViews();
    }

    private void initViews() {
        flightNoInput = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_search).setOnClickListener(this);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机场雷达");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search)
            searchFlight();
    }

    // 航班查询
    private void searchFlight() {
        String flightNo = flightNoInput.getText().toString();
        // Nothing is sent when validation fails; the toast is the only feedback.
        if (validateFlightNo(flightNo)) {
            C2sGetFlightPosByFlightNoRuler c2s = new C2sGetFlightPosByFlightNoRuler();
            // Upper-casing lets lower-case input match, so "ca1234" is sent as "CA1234"; spaces
            // are kept as typed.
            c2s.setFlightNo(flightNo.toUpperCase());
            OkHttpWrapper httpRequest = new OkHttpWrapper(this);
            httpRequest.setCallBack(new FlightPosCallback(this));
            httpRequest.request(S2cGetFlightPathByRegionRuler.class, "1060026", true, c2s);
        }
    }

    // 校验航班号
    private boolean validateFlightNo(String flightNo) {
        boolean validated = false;
        // Only null or zero-length text fails here; a string of spaces counts as valid and is
        // sent.
        if (TextUtils.isEmpty(flightNo)) {
            Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
        } else {
            validated = true;
        }
        return validated;
    }
}
