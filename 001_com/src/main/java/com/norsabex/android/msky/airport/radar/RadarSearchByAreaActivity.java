/*
 * Lets the user pick a departure city and an arrival city, then sends both city codes as a
 * flight-path query. Each city row starts SelectCityActivity with its own request code, 1 for
 * departure and 2 for arrival. onActivityResult uses that code to decide which code field and
 * label the returned CityData overwrites. searchFlightPath reads the two code fields when the
 * button is pressed, so the last picks, or the PEK/SHA defaults, go into the request.
 */
package com.norsabex.android.msky.airport.radar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathBySegRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.business.SelectCityActivity;

public class RadarSearchByAreaActivity extends AbstractActivity implements View.OnClickListener
{
    private CommonTitleBar titleBar;
    private TextView startCityText;
    private TextView endCityText;
    /**
     * These defaults are used when search is pressed before any city is picked. initViews does not
     * write them into the text views.
     */
    String startCityCode = "PEK";
    String endCityCode = "SHA";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_search_area_layout);
        initViews();
    }

    private void initViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);//隐藏logo
        titleBar.setTitle("机场雷达");

        findViewById(R.id.ll_startCity).setOnClickListener(this);
        findViewById(R.id.ll_endCity).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        startCityText = (TextView) findViewById(R.id.tv_startCityName);
        endCityText = (TextView) findViewById(R.id.tv_endCityName);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.ll_startCity)
        {
            Intent intent = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent, 1);
        }
        else if (id == R.id.ll_endCity)
        {
            Intent intent2 = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent2, 2);
        }
        else if (id == R.id.btn_search)
        {
            searchFlightPath();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker gives a non-OK result and leaves both codes and labels unchanged. On
        // RESULT_OK the Intent is read without a null check and must carry a CityData under the
        // key "city".
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                CityData city = (CityData) data.getSerializableExtra("city");
                startCityCode = city.getCityCode();
                startCityText.setText(city.getCityName());
            }
            else if (requestCode == 2)
            {
                CityData city = (CityData) data.getSerializableExtra("city");
                endCityCode = city.getCityCode();
                endCityText.setText(city.getCityName());
            }
        }
    }

    private void searchFlightPath()
    {
        // City codes go into the airport-code fields unchanged, e.g. the defaults send
        // deptAirportCode PEK and destAirportCode SHA. The reply is parsed as
        // S2cGetFlightPathByRegionRuler and passed to the callback built from this activity.
        C2sGetFlightPathBySegRuler ruler = new C2sGetFlightPathBySegRuler();
        ruler.setDeptAirportCode(startCityCode);
        ruler.setDestAirportCode(endCityCode);

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new f(this));
        okHttpWrapper.request(S2cGetFlightPathByRegionRuler.class, "1060027", true, ruler);
    }
}
