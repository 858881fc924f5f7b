/*
 * Shows the status history of one ticket coupon on the same layout as the monitor history screen.
 * onCreate reads the identifiers from the launching Intent, initViews fills a header with the
 * airline logo, airline name and departure date, and requestStatus sends request 1011017 with
 * MonitorListCallback's counterpart StatusCallback.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketStatusAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetTktStatusHisRuler;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktStatusHis;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;

public class TicketStatusActivity extends AbstractActivity {

    TicketStatusAdapter statusAdapter;
    private ImageView icon;
    private String flightNo;
    private TextView airlineName;
    private String coupon, tktNo;
    private ArrayList<S2cTktStatusHis.TktStatusDetail> statusItems = new ArrayList<S2cTktStatusHis.TktStatusDetail>();
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;
    ListView statusList;
    private String deptFlightDate, opFlightNo;
    private TextView timeText;

    /**
     * The extras must be read before initViews, which takes the airline code from flightNo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_monitor_history);
        Intent intent = getIntent();
        tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
        coupon = intent.getStringExtra("coupon");
        tktNo = intent.getStringExtra("tktNo");
        flightNo = intent.getStringExtra("flightNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");

        tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");

        initViews();
        requestStatus();
    }

    /**
     * Sends only coupon and ticket number, with no tid, and expects an S2cTktStatusHis response.
     */
    private void requestStatus() {
        C2sGetTktStatusHisRuler para = new C2sGetTktStatusHisRuler();
        para.setCoupon(coupon);
        para.setTktNo(tktNo);
        StatusCallback call = new StatusCallback(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(call);
        client.request(S2cTktStatusHis.class, "1011017", true, para);
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("客票状态");
        icon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);
        // flightNo must be non-null and at least two characters long, because its first two
        // characters select the logo and the airline name; for a flight number of the form XY123
        // the code used is XY.
        AppUtils.setAirlineLogo(icon, flightNo.substring(0, 2));
        airlineName.setText(CityDao.getInstance(this).getAirlineName(flightNo.substring(0, 2)));
        // The list view is looked up in the shared layout under the id lv_ticket_type.
        statusList = (ListView) findViewById(R.id.lv_ticket_type);
        timeText = (TextView) findViewById(R.id.time);
        timeText.setText(deptFlightDate);
    }

}
