/*
 * Shows the details of one airport traffic line. The "cityCode" and "lineName" extras are sent
 * with request id "100051". showTrafficDetail fills up to two route segments, and setOptionalText
 * hides each price, route or time row whose text is empty. The second segment, including its
 * start-end line, is hidden completely when its price, route and time are all empty.
 */
package com.norsabex.android.msky.app.module.airport;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AirportTraficDetailActivity extends AbstractActivity {

    private CommonTitleBar mBar;
    private String cityCode;
    private String lineName;

    private TextView startEndText;
    private TextView firstPriceText;
    private TextView firstRouteText;
    private TextView firstTimeText;

    private TextView secondLineText;
    private TextView secondPriceText;
    private TextView secondRouteText;
    private TextView secondTimeText;

    private LinearLayout firstPriceLayout;
    private LinearLayout firstRouteLayout;
    private LinearLayout firstTimeLayout;

    private LinearLayout secondPriceLayout;
    private LinearLayout secondRouteLayout;
    private LinearLayout secondTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_traffic_detail);

        // Either extra may be null; both are passed to the request as they are.
        cityCode = getIntent().getStringExtra("cityCode");
        lineName = getIntent().getStringExtra("lineName");

        initViews();
        requestTrafficDetail(cityCode, lineName);
    }

    private void initViews() {
        mBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mBar.setReturnOrRefreshClick(systemBack);
        mBar.setReturn(true);
        mBar.setLogoVisible(false);
        mBar.setTitle("机场路线");

        startEndText = (TextView) findViewById(R.id.airport_traffic_line_start_end);
        firstPriceText = (TextView) findViewById(R.id.traffic_line_pexp1);
        firstRouteText = (TextView) findViewById(R.id.airport_traffic_road_detail1);
        firstTimeText = (TextView) findViewById(R.id.airport_traffic_time_detail1);

        secondLineText = (TextView) findViewById(R.id.traffic_line_pbeg2_pend2);
        secondPriceText = (TextView) findViewById(R.id.traffic_line_pexp2);
        secondRouteText = (TextView) findViewById(R.id.airport_traffic_road_detail2);
        secondTimeText = (TextView) findViewById(R.id.airport_traffic_time_detail2);

        firstPriceLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_price1);
        firstRouteLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_rout1);
        firstTimeLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_time1);

        secondPriceLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_price2);
        secondRouteLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_rout2);
        secondTimeLayout = (LinearLayout) findViewById(R.id.airport_tra_detail_time2);
    }

    private void requestTrafficDetail(String airportNo, String name) {
        C2sAirPortTrafficDetail parray = new C2sAirPortTrafficDetail();
        // The city code from the intent is sent as the request's rcode.
        parray.setRcode(airportNo);
        parray.setRlinename(name);
        TrafficDetailCallback trafficDetailCallback=new TrafficDetailCallback(this);
        OkHttpWrapper okHttpWrapper=new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(trafficDetailCallback);
        okHttpWrapper.request(S2cAirPortTrafficDetail.class, "100051", true, parray);
    }
    
    /**
     * result must be non-null; a null price hides its row.
     */
    final void showTrafficDetail(S2cAirPortTrafficDetail result) {
        // The generic title set in initViews is replaced by the line name from the response.
        mBar.setTitle(result.getPlinename());
        startEndText.setText(result.getPbeg1() + " - " + result.getPend1());
        // The null check comes before trim so that a missing price reaches setOptionalText as null
        // instead of throwing.
        setOptionalText(firstPriceLayout, firstPriceText, result.getPexp1() == null ? null : result.getPexp1().trim());
        setOptionalText(firstRouteLayout, firstRouteText, result.getPrunline1());
        setOptionalText(firstTimeLayout, firstTimeText, result.getPruntime1());

        // For example, with all three fields empty, the header line and all three rows are hidden.
        // With only a time present, the header and the time row show, while the price and route
        // rows are hidden.
        if (AppUtils.isEmpty(result.getPexp2()) && AppUtils.isEmpty(result.getPrunline2()) && AppUtils.isEmpty(result.getPruntime2())) {
            secondLineText.setVisibility(View.GONE);
            secondPriceLayout.setVisibility(View.GONE);
            secondRouteLayout.setVisibility(View.GONE);
            secondTimeLayout.setVisibility(View.GONE);
        }
        else {
            secondLineText.setText(result.getPbeg2() + " - " + result.getPend2());
            setOptionalText(secondPriceLayout, secondPriceText, result.getPexp2() == null ? null : result.getPexp2().trim());
            setOptionalText(secondRouteLayout, secondRouteText, result.getPrunline2());
            setOptionalText(secondTimeLayout, secondTimeText, result.getPruntime2());
        }
    }


    /**
     * This only ever hides a row; a row with content keeps the visibility its layout gave it.
     */
    private void setOptionalText(View layout, TextView text, String content) {
        if (AppUtils.isEmpty(content)) {
            layout.setVisibility(View.GONE);
        }
        else {
            text.setText(content);
        }
    }

}
