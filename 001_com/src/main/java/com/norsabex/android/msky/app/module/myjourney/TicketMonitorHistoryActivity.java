/*
 * Shows the monitoring history of one ticket. onCreate reads the identifiers from the launching
 * Intent, fills a header with the airline logo, airline name and departure date, sends request
 * 1011019 through OkHttpWrapper with MonitorHistoryCallback, and binds a
 * TicketMonitorHistoryAdapter to the historyItems list.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketMonitorHistoryAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTicketMonitorListGet;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktMonitorHis;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;

public class TicketMonitorHistoryActivity extends AbstractActivity {
    TicketMonitorHistoryAdapter historyAdapter;
    private ImageView icon;
    private String flightNo;
    private TextView airlineName;
    private long activityId;
    private String coupon, tktNo;
    /**
     * The list handed to historyAdapter in onCreate.
     */
    private ArrayList<S2cTktMonitorHis.TktMoniItem> historyItems = new ArrayList<S2cTktMonitorHis.TktMoniItem>();
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;
    private String deptFlightDate, opFlightNo;
    private TextView timeText;
    /**
     * Layout shown for an empty history; only looked up here.
     */
    RelativeLayout emptyLayout;
    ListView historyList;

    /**
     * initViews must run after the extras are read because it takes the airline code from
     * flightNo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_monitor_history);
        Intent intent = getIntent();
        activityId = intent.getLongExtra("activityid", 0);
        flightNo = intent.getStringExtra("flightNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");
        coupon = intent.getStringExtra("coupon");
        tktNo = intent.getStringExtra("tktNo");
        tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
        initViews();
        requestHistory();
        historyAdapter = new TicketMonitorHistoryAdapter(this);
        historyAdapter.setItems(historyItems);
        historyList.setAdapter(historyAdapter);
    }

    private void requestHistory() {

        C2sTicketMonitorListGet para = new C2sTicketMonitorListGet();
        para.setTid(activityId);
        para.setCoupon(coupon);
        para.setTktNo(tktNo);

        MonitorHistoryCallback call = new MonitorHistoryCallback(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(call);
        // Request 1011019 uses the true flag and an extra argument 3, unlike the monitor list
        // request, and expects an S2cTktMonitorHis response.
        client.request(S2cTktMonitorHis.class, "1011019", true, para, 3);
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("监控记录");
        emptyLayout = (RelativeLayout) findViewById(R.id.empty);
        historyList = (ListView) findViewById(R.id.lv_ticket_type);
        icon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);
        // The first two characters of flightNo select both logo and airline name, so flightNo must
        // be non-null and at least two characters long: for a flight number of the form XY123 the
        // code used is XY.
        AppUtils.setAirlineLogo(icon, flightNo.substring(0, 2));
        airlineName.setText(CityDao.getInstance(this).getAirlineName(flightNo.substring(0, 2)));
        timeText = (TextView) findViewById(R.id.time);
        timeText.setText(deptFlightDate);
    }
}
