/*
 * Shows the status history of one ticket coupon under an airline and date header. The ticket
 * number, coupon, flight number and date come either from the unified page-jump JSON held in
 * jsonStr, which getTemplateParam parses, or from intent extras when jsonStr is null. onCreate
 * builds the views from those values and then sends request "1011017" with the coupon and ticket
 * number. A successful response with a status list gets a new adapter bound to the list view. A
 * null response or list leaves the list without an adapter.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketStatusAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sGetTktStatusHisRuler;
import com.norsabex.android.msky.journey.myjourney.c2s.TicketStatusPatameters;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktStatusHis;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umelog.UmeLog;

public class TicketStatusActivity extends AbstractActivity {

    private ListView lvTicketStatus;

    private TicketStatusAdapter adapter;

    private ImageView airlineIcon;

    private TextView airlineName;

    private String tktNo;

    private String coupon;

    private String flightNo;

    private String deptFlightDate;

    private TextView timeView;

    // 统一页面跳转传参
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // An empty or null jsonStr skips parsing, so the four fields keep whatever values they
            // already hold.
            if (!TextUtils.isEmpty(jsonStr)) {
                TicketStatusPatameters ticketStatusPatameters =
                        new GsonBuilder().create().fromJson(jsonStr, TicketStatusPatameters.class);
                if (null != ticketStatusPatameters) {
                    tktNo = ticketStatusPatameters.getTktNo();
                    coupon = ticketStatusPatameters.getCoupon();
                    flightNo = ticketStatusPatameters.getFlightNo();
                    deptFlightDate = ticketStatusPatameters.getDeptFlightDate();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UmeLog.log("参数初始化解析异常");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ticket_monitor_history);

        // Intent extras are the fallback only when no JSON string was supplied. A non-null
        // jsonStr, even one that failed to parse, keeps them from being read.
        if (jsonStr == null) {
            Intent intent = getIntent();
            coupon = intent.getStringExtra("coupon");
            tktNo = intent.getStringExtra("tktNo");
            flightNo = intent.getStringExtra("flightNo");
            deptFlightDate = intent.getStringExtra("deptFlightDate");
        }

        initViews();
        requestStatus();
    }

    private void requestStatus() {
        C2sGetTktStatusHisRuler c2s = new C2sGetTktStatusHisRuler();
        c2s.setCoupon(coupon);
        c2s.setTktNo(tktNo);
        UmeHttp.defaultRequest().pid("1011017").data(c2s)
                .request(new RequestCallback<S2cTktStatusHis>(this, true) {

                    @Override
                    public void onRequestSuccess(S2cTktStatusHis res, boolean isHit) {

                        showStatus(res, isHit);
                    }


                    public void showStatus(S2cTktStatusHis res, boolean isHit) {
                        // Returning here leaves the list with no adapter at all, so nothing is
                        // shown for a failed or empty-bodied response.
                        if (res == null || res.tktStatusList == null)
                            return;

                        // A fresh adapter is created on each success and bound before its statuses
                        // are set. notifyDataSetChanged then draws the rows.
                        adapter = new TicketStatusAdapter(TicketStatusActivity.this);
                        lvTicketStatus.setAdapter(adapter);
                        adapter.setStatuses(res.tktStatusList);
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("客票状态");
        airlineIcon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);
        // The length check needs more than two characters: "AB123" yields code "AB", while a bare
        // "AB" is skipped and leaves the airline icon and name untouched.
        if (!TextUtils.isEmpty(flightNo) && flightNo.length() > 2) {
            Airline.setAirCorpIcon(airlineIcon, flightNo.substring(0, 2));
            airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));
        }
        lvTicketStatus = (ListView) findViewById(R.id.lv_ticket_type);
        timeView = (TextView) findViewById(R.id.time);
        // deptFlightDate is shown as given; a null value shows as empty text.
        timeView.setText(deptFlightDate);
    }

    @Override
    public String getPageId() {
        return "101204";
    }

}
