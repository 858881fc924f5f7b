/*
 * Shows which ticket types apply to a ticket, built entirely from the TktTypeDetail passed in the
 * intent with no network request. onCreate fills the header, turns each flag equal to "1" into a
 * TicketType looked up through AirportCityResolver, and then binds the finished list to
 * TicketTypeAdapter together with the operating flight number.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.TicketType;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketTypeAdapter;
import com.norsabex.android.msky.journey.myjourney.s2c.TicketMonitorListBean;

import java.util.ArrayList;

/**
 * <pre>
 * 功能说明：购票种类页面
 * </pre>
 */

public class TicketTypeActivity extends AbstractActivity {

    private ListView listView;
    private TicketTypeAdapter typeAdapter;//票种Adapter
    private ArrayList<TicketType> ticketTypes = new ArrayList<>();//票种列表
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;
    private String flightNo;
    private ImageView icon;
    private TextView airlineName;
    private TextView timeText;
    private String opFlightNo;
    private String deptFlightDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
        setContentView(R.layout.activity_ticket_monitor_history);
        Intent intent = getIntent();
        // The extra is required, because loadTicketTypes reads the fields of tktTypeDetail
        // directly.
        tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
        flightNo = intent.getStringExtra("flightNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");
        initViews();
        // Runs before the adapter is created, so the adapter receives the complete list at once.
        loadTicketTypes();

        typeAdapter = new TicketTypeAdapter(this);
        typeAdapter.setData(ticketTypes);
        listView.setAdapter(typeAdapter);//设置Adapter
        typeAdapter.setOpFlightNo(opFlightNo);
    }

    private void loadTicketTypes() {
        new TicketType();
        // Each flag adds one entry only when it is non-empty and exactly "1"; null or any other
        // value adds nothing, and the flag's own name is the key passed to getTicketType. Entries
        // follow the order adult, child, connecting, group, infant, shared, stop-over, so isAdtTkt
        // "1" and isConnTkt "1" with the rest "0" yields [adult, connecting].
        if (!TextUtils.isEmpty(tktTypeDetail.isAdtTkt) && tktTypeDetail.isAdtTkt.equals("1")) {//成人普通客票
            TicketType adult = AirportCityResolver.getTicketType("isAdtTkt");
            ticketTypes.add(adult);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isChdTkt) && tktTypeDetail.isChdTkt.equals("1")) {//儿童票
            TicketType child = AirportCityResolver.getTicketType("isChdTkt");
            ticketTypes.add(child);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isConnTkt) && tktTypeDetail.isConnTkt.equals("1")) {//联程客票
            TicketType conn = AirportCityResolver.getTicketType("isConnTkt");
            ticketTypes.add(conn);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isGroupTkt) && tktTypeDetail.isGroupTkt.equals("1")) {//团队客票
            TicketType group = AirportCityResolver.getTicketType("isGroupTkt");
            ticketTypes.add(group);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isInfTkt) && tktTypeDetail.isInfTkt.equals("1")) {//婴儿票
            TicketType inf = AirportCityResolver.getTicketType("isInfTkt");
            ticketTypes.add(inf);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isShareTkt) && tktTypeDetail.isShareTkt.equals("1")) {//共享客票
            TicketType share = AirportCityResolver.getTicketType("isShareTkt");
            ticketTypes.add(share);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isStopOverTkt) && tktTypeDetail.isStopOverTkt.equals("1")) {//经停客票
            TicketType stop = AirportCityResolver.getTicketType("isStopOverTkt");
            ticketTypes.add(stop);
        }
    }

    private void initViews() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("购票种类");
        listView = (ListView) findViewById(R.id.lv_ticket_type);
        timeText = (TextView) findViewById(R.id.time);
        icon = (ImageView) findViewById(R.id.ic_left);
        airlineName = (TextView) findViewById(R.id.name);

        // A null flightNo leaves the logo and carrier name unset; a non-null one must hold at
        // least two characters for the airline code.
        if (flightNo != null) {
            AirlineLogoLoader.loadLogo(icon, flightNo.substring(0, 2));
            airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));
        }
        timeText.setText(deptFlightDate);
    }

}
