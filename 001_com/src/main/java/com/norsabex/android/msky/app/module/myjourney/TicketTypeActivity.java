/*
 * Shows the special ticket types that apply to one flight. onCreate reads a ticket-type flag
 * object and three flight strings from the launching intent. It then fills the header with the
 * airline logo, the name and the departure date. Next it builds a list with one TicketType per
 * flag set to "1", each fetched from CityDao, and hands that list to TicketTypeAdapter. The extras
 * must be read first, because both initViews and addTicketTypes read those fields.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketTypeAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.entity.TicketType;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;

/**
 * 特殊票种
 */
public class TicketTypeActivity extends AbstractActivity {
    private ListView ticketListView;
    private TicketTypeAdapter adapter;
    private ArrayList<TicketType> ticketTypes = new ArrayList<>();
    private TextView timeView;
    private TextView nameView;
    private ImageView leftIcon;
    /**
     * Flag object from the "tktTypeDetail" extra; each field holding "1" marks a ticket type that
     * applies. addTicketTypes dereferences it without a null check, so the extra must be present.
     */
    private TicketMonitorListBean.TktTypeDetail tktTypeDetail;
    private String flightNo;
    /**
     * Operating flight number, passed only to the adapter as its actual flight number.
     */
    private String opFlightNo;
    private String deptFlightDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
        setContentView(R.layout.activity_ticket_monitor_history);

        // Every extra is read before initViews and addTicketTypes, because both depend on these
        // fields.
        Intent intent = getIntent();
        tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
        flightNo = intent.getStringExtra("flightNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");
        initViews();

        addTicketTypes();

        // The adapter receives the list after addTicketTypes has filled it, so the list view shows
        // every matching type at first draw.
        adapter = new TicketTypeAdapter(this);
        adapter.setTicketTypes(ticketTypes);
        ticketListView.setAdapter(adapter);
        adapter.setActualFlightNo(opFlightNo);

    }

    /**
     * Checks the seven flags in a fixed order: adult, child, connecting, group, infant, share,
     * stopover. The list keeps that order. A flag counts only when it is exactly "1"; null, empty
     * or any other value is skipped. For example, isAdtTkt="1" and isInfTkt="1" with the rest "0"
     * give two entries, adult then infant. The TicketType created first is overwritten by each
     * lookup and is never added on its own.
     */
    private void addTicketTypes() {
        TicketType ticketType = new TicketType();
        if (!TextUtils.isEmpty(tktTypeDetail.isAdtTkt) && tktTypeDetail.isAdtTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isAdtTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isChdTkt) && tktTypeDetail.isChdTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isChdTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isConnTkt) && tktTypeDetail.isConnTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isConnTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isGroupTkt) && tktTypeDetail.isGroupTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isGroupTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isInfTkt) && tktTypeDetail.isInfTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isInfTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isShareTkt) && tktTypeDetail.isShareTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isShareTkt");
            ticketTypes.add(ticketType);
        }
        if (!TextUtils.isEmpty(tktTypeDetail.isStopOverTkt) && tktTypeDetail.isStopOverTkt.equals("1")) {
            ticketType = CityDao.getInstance(getApplicationContext())
                    .queryTicketType("isStopOverTkt");
            ticketTypes.add(ticketType);
        }

    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("购票种类");
        ticketListView = (ListView) findViewById(R.id.lv_ticket_type);
        timeView = (TextView) findViewById(R.id.time);
        leftIcon = (ImageView) findViewById(R.id.ic_left);
        nameView = (TextView) findViewById(R.id.name);
        // The first two characters of flightNo key both the logo and the name lookup. For example,
        // "CA1234" uses "CA". substring(0, 2) needs at least two characters. When flightNo is
        // null, the logo and name keep their layout defaults.
        if (flightNo != null) {
            AppUtils.setAirlineLogo(leftIcon, flightNo.substring(0, 2));
            nameView.setText(CityDao.getInstance(this).getCityName(
                    flightNo.substring(0, 2)));
        }
        timeView.setText(deptFlightDate);
    }

}
