/*
 * Shows the change history of one monitored ticket. onCreate reads the ticket extras the monitor
 * page sends, fills the header with the airline and departure date, requests the history list, and
 * binds HistoryAdapter to an empty list. When the response arrives, a non-empty list is handed to
 * the adapter and made visible; an empty one swaps in the empty view instead.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.BaseMessage;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.HistoryAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTicketMonitorListGet;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktMonitorHis;
import com.norsabex.android.msky.journey.myjourney.s2c.TicketMonitorListBean;

import java.util.ArrayList;

/**
 * <pre>
 * 功能说明：历史变更信息页面
 * </pre>
 */

public class TicketMonitorHistoryActivity extends AbstractActivity {

    ListView listView;
    private ImageView icon;
    private TextView airlineName;
    RelativeLayout emptyView;
    private TextView timeText;

    HistoryAdapter historyAdapter;//历史记录Adapter
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;//由上个页面带过来
    private String flightNo;//航班号
    private String opFlightNo;
    private String coupon;
    private String tktNo;//票号
    private long activityId;//现在具体哪个活动的监控
    private String deptFlightDate;

    /**
     * The empty list the adapter starts with; responses replace the adapter's data rather than
     * filling this list.
     */
    private ArrayList<S2cTktMonitorHis.TktMoniItem> historyItems = new ArrayList<>();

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
        // The request starts before the adapter is created, so the success callback skips setData
        // while historyAdapter is still null.
        requestHistory();
        historyAdapter = new HistoryAdapter(TicketMonitorHistoryActivity.this);
        historyAdapter.setData(historyItems);
        listView.setAdapter(historyAdapter);//设置Adapter
    }

    /**
     * 查询历史记录
     */
    private void requestHistory() {
        C2sTicketMonitorListGet ruler = new C2sTicketMonitorListGet();
        ruler.setTid(activityId);
        ruler.setCoupon(coupon);
        ruler.setTktNo(tktNo);
        OkHttpWrapper.CallBack callBack = new OkHttpWrapper.CallBack() {
            @Override
            protected void onSuccess(BaseMessage baseMessage) {
                S2cTktMonitorHis response = (S2cTktMonitorHis) baseMessage;
                // Any item count above zero shows the list and hides the empty view; a count of
                // zero does the opposite.
                if (response.tktMoniItems.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if (historyAdapter != null) {
                        historyAdapter.setData(response.tktMoniItems);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        };

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cTktMonitorHis.class, "1011019", true, ruler, 3);
    }

    private void initViews() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("监控记录");
        emptyView = (RelativeLayout) findViewById(R.id.empty);
        listView = (ListView) findViewById(R.id.lv_ticket_type);

        icon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);

        // The first two characters of flightNo serve as the airline code for both the logo and the
        // carrier name, so flightNo must be non-null with at least two characters here.
        AirlineLogoLoader.loadLogo(icon, flightNo.substring(0, 2));
        airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));

        timeText = (TextView) findViewById(R.id.time);
        // deptFlightDate is shown as received, with no reformatting.
        timeText.setText(deptFlightDate);
    }
}
