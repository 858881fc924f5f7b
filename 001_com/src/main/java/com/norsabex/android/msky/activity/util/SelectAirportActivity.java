/*
 * Fetches the airports of a home city from the server and returns the one the user taps. onCreate
 * sets up the title bar and sends a "query" request. Its city code comes from the
 * AirPortHomeCityCode preference and falls back to "PEK", and the callback is bound to handler.
 * showAirports reads the reply from a Bundle and, when the list is non-empty, stores it in
 * airports and binds the list view. onItemClick then returns the chosen entry under "city" with
 * RESULT_OK.
 */
package com.norsabex.android.msky.activity.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sGetAirport;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirport;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirportList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

public class SelectAirportActivity extends AbstractActivity implements AdapterView.OnItemClickListener
{
    ListView                airportList;
    /**
     * Reused for every tap; putExtra replaces any earlier "city" value.
     */
    Intent                  resultIntent = new Intent();

    /**
     * Stays null until showAirports receives a non-empty list. onItemClick indexes it by list
     * position.
     */
    List<S2cGetAirport>     airports;

    Handler                 handler      = new SelectAirportHandler(this);

    /**
     * 显示服务端返回的机场列表，列表为空时给出提示
     */
    static void showAirports(SelectAirportActivity activity, Bundle bundle)
    {
        // A null bundle does nothing. A null or empty list shows a long toast instead and leaves
        // the list view without an adapter.
        if (bundle != null)
        {
            S2cGetAirportList result = (S2cGetAirportList)bundle.getSerializable("data");
            if (result != null && result.getS2cAirportInfo() != null
                    && result.getS2cAirportInfo().size() > 0)
            {
                activity.airports = result.getS2cAirportInfo();
                activity.airportList.setAdapter(new AirportListAdapter(activity));
                // The click listener is attached only here, so taps cannot reach onItemClick
                // before airports has been set.
                activity.airportList.setOnItemClickListener(activity);
            }
            else
            {
                Toast.makeText(activity.getApplicationContext(),
                        "\u673a\u573a\u5217\u8868\u4e3a\u7a7a,\u8be5\u673a\u573a\u4e0d\u652f\u6301\u9001\u673a\u670d\u52a1",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_list);
        airportList = (ListView)findViewById(R.id.airportList);
        SystemTitle title = (SystemTitle)findViewById(R.id.view_sys_title);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        TextView titleText = (TextView)title.findViewById(R.id.titleBar);
        titleText.setText("选择机场");
        C2sGetAirport param = new C2sGetAirport();
        // The stored home city code selects which airports the server returns; "PEK" is used when
        // none is stored.
        param.setCityCode(PreferenceData.getMQCString("AirPortHomeCityCode", "PEK"));
        BusinessRequest request = new BusinessRequest("query", "300769", param, 3);
        BusinessCallback callback = new BusinessCallback(0, null,
                                                         S2cGetAirportList.class.getName(), handler);
        doBusiness(request, callback);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // Any exception, such as a position outside airports, is caught with no action, and the
        // screen stays open without a result.
        try
        {
            S2cGetAirport airport = airports.get(arg2);
            this.resultIntent = this.resultIntent.putExtra("city", airport);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        catch (Exception e)
        {
        }
    }
}
