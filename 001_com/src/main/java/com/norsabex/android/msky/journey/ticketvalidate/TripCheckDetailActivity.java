/*
 * Shows the details of a verified itinerary passed as an S2cVerifyIntineryRuler under the "data"
 * extra. showDetail fills in the passenger, itinerary and ticket numbers, a combined price line
 * and the last action time. When the segment list is absent, empty or starts with a null entry,
 * the ticket info text takes the list's place if that text is present. Otherwise null segments are
 * removed, the price parts are merged across the remaining segments, and the list is shown through
 * ActivityInfoAdapter.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.ActivityInfoAdapter;

public class TripCheckDetailActivity extends AbstractActivity {
    TextView           passengerName;
    TextView           tripCode;
    TextView           ticketCode;
    TextView           ticketPrice;
    TextView           printTime;
    ListView           activityList;
    TextView           tktInfo;
    FrameLayout        tktInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_check_detail);
        findViewsById();
        initTitleBar();
        showDetail();
    }

    private void findViewsById() {
        passengerName = (TextView) findViewById(R.id.trip_passenger_name);
        tripCode = (TextView) findViewById(R.id.trip_code);
        ticketCode = (TextView) findViewById(R.id.trip_ticket_code);
        ticketPrice = (TextView) findViewById(R.id.trip_ticket_price);
        printTime = (TextView) findViewById(R.id.trip_print_time);
        activityList = (ListView) findViewById(R.id.trip_list);
        tktInfo = (TextView) findViewById(R.id.trip_tktinfo);
        tktInfoLayout = (FrameLayout) findViewById(R.id.trip_check_tktinfo_layout);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程单信息");
    }

    private void showDetail() {
        Bundle bundle = getIntent().getExtras();
        S2cVerifyIntineryRuler detail = (S2cVerifyIntineryRuler) bundle
                .get("data");
        // A missing detail leaves every field at its layout default.
        if (detail == null) {
            return;
        }
        passengerName.setText(detail.getRname());
        tripCode.setText(detail.getIrno());
        ticketCode.setText(detail.getEtno());

        // The price stays "--" when no segment list is usable.
        String price = "--";
        // 接口返回多航段时候，可能存在无数据航段
        if (detail.getActivityInfoList() == null
                || detail.getActivityInfoList().size() == 0
                || detail.getActivityInfoList().get(0) == null) {
            // In this branch the segment list is hidden only when ticket info text exists to show
            // in its place.
            if (detail.getTktInfo() != null) {
                activityList.setVisibility(View.GONE);
                tktInfo.setText(detail.getTktInfo());
                tktInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            String tktFare = "--";
            String acfee = "--";
            String fuelTax = "--";
            // Later segments overwrite earlier ones field by field. A value is kept only if it is
            // not null, "--" or empty, so each part holds the last usable value. For example,
            // fares "800" then "--" give "800". Null entries are dropped, for the list too.
            detail.getActivityInfoList().removeAll(Collections.singleton(null));
            for (int i = 0; detail.getActivityInfoList() != null
                    && i < detail.getActivityInfoList().size(); i++) {
                ActivityInfo activityInfo = detail.getActivityInfoList()
                        .get(i);
                if (activityInfo.getTktFare() != null
                        && !"--".equals(activityInfo.getTktFare())
                        && !"".equals(activityInfo.getTktFare())) {
                    tktFare = activityInfo.getTktFare();
                }
                if (activityInfo.getAcfee() != null
                        && !"--".equals(activityInfo.getAcfee())
                        && !"".equals(activityInfo.getAcfee())) {
                    acfee = activityInfo.getAcfee();
                }
                if (activityInfo.getFuelTax() != null
                        && !"--".equals(activityInfo.getFuelTax())
                        && !"".equals(activityInfo.getFuelTax())) {
                    fuelTax = activityInfo.getFuelTax();
                }
            }
            // The three parts are joined as tktFare/acfee/fuelTax. For example, "800/50/--"
            // results when no segment gave a usable fuelTax.
            price = tktFare + "/" + acfee + "/" + fuelTax;
        }
        ticketPrice.setText(price);
        printTime.setText(detail.getLastactiontime());

        // When the list is null or empty the method ends here, so the list stays hidden if ticket
        // info replaced it. A list whose first entry is null still reaches the adapter.
        if (detail.getActivityInfoList() == null
                || detail.getActivityInfoList().size() == 0) {
            return;
        }
        activityList.setVisibility(View.VISIBLE);
        ActivityInfoAdapter adapter = new ActivityInfoAdapter(
                detail.getActivityInfoList(), getApplicationContext());
        activityList.setAdapter(adapter);
    }

}
