/*
 * Shows the details of one airport traffic line. The city code and line name arrive as intent
 * extras, a request with pid "100051" fetches the detail, and the success callback fills up to two
 * route sections. Each section has price, route and time rows, and a row is hidden when its value
 * is empty. The whole second section, header included, is hidden when all three of its values are
 * empty.
 */
package com.norsabex.android.msky.airport;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.c2s.C2sAirPortTrafficDetail;
import com.norsabex.android.msky.airport.s2c.S2cAirPortTrafficDetail;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class AirportTraficDetailActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    private TextView lineStartEnd;
    private TextView priceText1;
    private TextView routeText1;
    private TextView timeText1;

    private TextView lineStartEnd2;
    private TextView priceText2;
    private TextView routeText2;
    private TextView timeText2;

    private LinearLayout priceLayout1;
    private LinearLayout routeLayout1;
    private LinearLayout timeLayout1;

    private LinearLayout priceLayout2;
    private LinearLayout routeLayout2;
    private LinearLayout timeLayout2;
    private String lineName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_traffic_detail);
        String cityCode = getIntent().getStringExtra("cityCode");
        lineName = getIntent().getStringExtra("lineName");

        initViews();
        // Views are bound first because the success callback writes into them.
        requestDetail(cityCode, lineName);
    }

    private void initViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        // Placeholder title; showDetail replaces it with the line name from the response.
        titleBar.setTitle("机场路线");
        lineStartEnd = (TextView)findViewById(R.id.airport_traffic_line_start_end);
        priceText1 = (TextView)findViewById(R.id.traffic_line_pexp1);
        routeText1 = (TextView)findViewById(R.id.airport_traffic_road_detail1);
        timeText1 = (TextView)findViewById(R.id.airport_traffic_time_detail1);

        lineStartEnd2 = (TextView)findViewById(R.id.traffic_line_pbeg2_pend2);
        priceText2 = (TextView)findViewById(R.id.traffic_line_pexp2);
        routeText2 = (TextView)findViewById(R.id.airport_traffic_road_detail2);
        timeText2 = (TextView)findViewById(R.id.airport_traffic_time_detail2);
        priceLayout1 = (LinearLayout)findViewById(R.id.airport_tra_detail_price1);
        routeLayout1 = (LinearLayout)findViewById(R.id.airport_tra_detail_rout1);
        timeLayout1 = (LinearLayout)findViewById(R.id.airport_tra_detail_time1);
        priceLayout2 = (LinearLayout)findViewById(R.id.airport_tra_detail_price2);
        routeLayout2 = (LinearLayout)findViewById(R.id.airport_tra_detail_rout2);
        timeLayout2 = (LinearLayout)findViewById(R.id.airport_tra_detail_time2);
    }

    private void requestDetail(String cityCode, String lineName) {
        C2sAirPortTrafficDetail c2s = new C2sAirPortTrafficDetail();
        c2s.setRcode(cityCode);
        c2s.setRlinename(lineName);
        // Only the success path is handled here; the flag saying whether the data came from a
        // local source is passed along but not used.
        UmeHttp.defaultRequest().pid("100051")
                .data(c2s).request(new RequestCallback<S2cAirPortTrafficDetail>(this) {
            @Override
            public void onRequestSuccess(S2cAirPortTrafficDetail s2c, boolean isLocalData) {
                handleDetail(s2c, isLocalData);
            }

            public void handleDetail(S2cAirPortTrafficDetail s2c, boolean isLocal) {
                showDetail(s2c);
            }
        });
    }

    private void showDetail(S2cAirPortTrafficDetail s2c) {
        titleBar.setTitle(s2c.getPlinename());
        lineStartEnd.setText(s2c.getPbeg1() + " - " + s2c.getPend1());
        // The price is trimmed; null stays null so bindRow hides the row instead of trim failing.
        bindRow(priceLayout1, priceText1, s2c.getPexp1() == null ? null : s2c.getPexp1().trim());
        bindRow(routeLayout1, routeText1, s2c.getPrunline1());
        bindRow(timeLayout1, timeText1, s2c.getPruntime1());

        // The second header (pbeg2/pend2) is not part of this test; it is hidden only when price,
        // route and time are all empty.
        if (Tools.isEmptyString(s2c.getPexp2()) && Tools.isEmptyString(s2c.getPrunline2())
                && Tools.isEmptyString(s2c.getPruntime2())) {
            lineStartEnd2.setVisibility(View.GONE);
            priceLayout2.setVisibility(View.GONE);
            routeLayout2.setVisibility(View.GONE);
            timeLayout2.setVisibility(View.GONE);
        } else {
            // Example: pbeg2 "A" and pend2 "B" give the header "A - B"; the values are
            // concatenated directly, so a null one prints as "null".
            lineStartEnd2.setText(s2c.getPbeg2() + " - " + s2c.getPend2());
            bindRow(priceLayout2, priceText2, s2c.getPexp2() == null ? null : s2c.getPexp2().trim());
            bindRow(routeLayout2, routeText2, s2c.getPrunline2());
            bindRow(timeLayout2, timeText2, s2c.getPruntime2());
        }
    }

    /**
     * Fills a row or hides its container; it never sets a row visible again, so a row hidden by
     * one call stays hidden after later calls.
     */
    private void bindRow(View layout, TextView text, String data) {
        if (Tools.isEmptyString(data)) {
            layout.setVisibility(View.GONE);
        } else {
            text.setText(data);
        }
    }

    @Override
    public String getPageId() {
        return "103006";
    }
}
