/*
 * Shows the status history of one ticket on the shared history layout. onCreate reads the coupon,
 * ticket number and flight fields from the intent, fills the header, and then requests the status
 * history. The adapter is created and attached only inside the success callback, so the list has
 * no adapter until a response arrives.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.BaseMessage;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.StatusHistoryAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sGetTktStatusHisRuler;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktStatusHis;
import com.norsabex.android.msky.journey.myjourney.s2c.TicketMonitorListBean;

import java.util.ArrayList;

public class TicketStatusActivity extends AbstractActivity {


    ListView listView;
    StatusHistoryAdapter statusAdapter;//客票状态历史
    private ArrayList<S2cTktStatusHis.TktStatusDetail> statusItems = new ArrayList<>();
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;
    private String flightNo;
    private ImageView icon;
    private TextView airlineName;
    private TextView timeText;
    private String coupon;
    private String tktNo;
    private String opFlightNo;
    private String deptFlightDate;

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
        requestStatusHistory();
    }

    /**
     * 客票状态历史记录
     */
    private void requestStatusHistory() {
        // Only the coupon and ticket number identify the ticket in this request; no tid is set
        // here.
        C2sGetTktStatusHisRuler tktStatusHisRuler = new C2sGetTktStatusHisRuler();
        tktStatusHisRuler.setCoupon(coupon);
        tktStatusHisRuler.setTktNo(tktNo);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            protected void onSuccess(BaseMessage baseMessage) {
                S2cTktStatusHis response = (S2cTktStatusHis) baseMessage;
                // Each successful response builds a new adapter from response.tktStatusDetail and
                // replaces the list's current adapter.
                statusAdapter = new StatusHistoryAdapter(TicketStatusActivity.this);
                statusAdapter.setData(response.tktStatusDetail);
                listView.setAdapter(statusAdapter);//设置Adapter
            }
        });
        wrapper.request(S2cTktStatusHis.class, "1011017", true, tktStatusHisRuler);
    }


    private void initViews() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("客票状态");

        icon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);

        // The airline code is the first two characters of flightNo, so flightNo must be non-null
        // with at least two characters when initViews runs.
        AirlineLogoLoader.loadLogo(icon, flightNo.substring(0, 2));
        airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));
        // listView is assigned here, before requestStatusHistory runs, so the success callback can
        // attach its adapter.
        listView = (ListView) findViewById(R.id.lv_ticket_type);
        timeText = (TextView) findViewById(R.id.time);
        timeText.setText(deptFlightDate);
    }
}
