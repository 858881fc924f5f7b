/*
 * Takes a flight number typed by the user and rejects an empty entry with a toast. Otherwise it
 * sends the number, upper-cased, as a position query whose reply is parsed as
 * S2cGetFlightPathByRegionRuler. Nothing is kept between searches: each button press reads the
 * field again and builds a new OkHttpWrapper.
 */
package com.norsabex.android.msky.airport.radar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

public class RadarSearchByCodeActivity extends AbstractActivity implements View.OnClickListener
{
    private CommonTitleBar titleBar;
    private EditText flightNoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_serch_code_layout);
        initViews();
    }

    private void initViews()
    {
        flightNoEdit = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_search).setOnClickListener(this);

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);//隐藏logo
        titleBar.setTitle("机场雷达");
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_search)
        {
            searchFlight();
        }
    }

    private void searchFlight()
    {
        String flightNo = flightNoEdit.getText().toString();
        // Returning here skips the request entirely, so the toast is the only feedback.
        if (!validateFlightNo(flightNo))
        {
            return;
        }

        C2sGetFlightPosByFlightNoRuler ruler = new C2sGetFlightPosByFlightNoRuler();
        // Upper-casing lets lower-case input match, e.g. "ca1234" is sent as "CA1234". Nothing is
        // trimmed, so surrounding spaces go out as typed.
        ruler.setFlightNo(flightNo.toUpperCase());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new g(this));
        okHttpWrapper.request(S2cGetFlightPathByRegionRuler.class, "1060026", true, ruler);
    }

    private boolean validateFlightNo(String flightNo)
    {
        boolean result = true;

        // TextUtils.isEmpty tests only for null or length zero, so an entry of only spaces passes
        // this check and reaches the request.
        if (TextUtils.isEmpty(flightNo))
        {
            result = false;
            Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
