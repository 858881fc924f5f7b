/*
 * Lists the ticket purchase types that apply to one monitored ticket, under an airline and
 * departure-date header. onCreate reads a serialized TktTypeDetail and the flight values from the
 * intent and builds the header. It then turns the detail's seven flag strings into TicketType
 * entries in ticketTypes. This happens before the adapter is created, so the list is already
 * complete when the adapter receives it. The operating flight number is passed to the adapter
 * after it is bound to the list view.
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
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketTypeAdapter;

import java.util.ArrayList;

/**
 * 购票种类查询类
 */
public class TicketTypeActivity extends AbstractActivity {

	private ListView lvTicketType;

	private TicketTypeAdapter adapter;

	/**
	 * Filled once, synchronously, by loadTicketTypes and then shared with the adapter as its data.
	 */
	private ArrayList<TicketType> ticketTypes = new ArrayList<TicketType>();

	private TicketMonitorListBean.TktTypeDetail tktTypeDetail;

	private String flightNo;

	private ImageView airlineIcon;

	private TextView airlineName,timeView;

	private String opFlightNo,deptFlightDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemLog.debug("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
		setContentView(R.layout.activity_ticket_monitor_history);

		Intent intent = getIntent();
		// The "tktTypeDetail" extra must be present, because loadTicketTypes dereferences it
		// without a null check.
		tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
		flightNo = intent.getStringExtra("flightNo");
		opFlightNo = intent.getStringExtra("opFlightNo");
		deptFlightDate = intent.getStringExtra("deptFlightDate");
		initViews();
		loadTicketTypes();
		adapter = new TicketTypeAdapter(this);
		adapter.setTicketTypes(ticketTypes);
		lvTicketType.setAdapter(adapter);
		// The adapter receives opFlightNo only after it is set on the list view. Because this
		// still runs inside onCreate, the value is in place before the first layout.
		adapter.setActualFlightNo(opFlightNo);
	}

	/**
	 * Adds one entry per flag whose value is exactly "1", looking the type up by the flag's own
	 * name. Empty, null or any other value skips that type. The fixed check order sets the display
	 * order. For example, isAdtTkt "1", isChdTkt "0" and isShareTkt "1" give two rows: the
	 * isAdtTkt type followed by the isShareTkt type.
	 */
	private void loadTicketTypes() {
		TicketType type = new TicketType();
		if (!TextUtils.isEmpty(tktTypeDetail.isAdtTkt) && tktTypeDetail.isAdtTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isAdtTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isChdTkt) && tktTypeDetail.isChdTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isChdTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isConnTkt) && tktTypeDetail.isConnTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isConnTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isGroupTkt) && tktTypeDetail.isGroupTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isGroupTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isInfTkt) && tktTypeDetail.isInfTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isInfTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isShareTkt) && tktTypeDetail.isShareTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isShareTkt");
			ticketTypes.add(type);
		}
		if (!TextUtils.isEmpty(tktTypeDetail.isStopOverTkt) && tktTypeDetail.isStopOverTkt.equals("1")) {
			type = StaticDataCitycodeAdapter.getTicketType("isStopOverTkt");
			ticketTypes.add(type);
		}

	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("购票种类");
		lvTicketType = (ListView) findViewById(R.id.lv_ticket_type);
		timeView = (TextView) findViewById(R.id.time);
		airlineIcon = (ImageView) findViewById(R.id.ic_left);
		airlineName = (TextView) findViewById(R.id.name);
		// Only null is guarded here, so a non-null flightNo shorter than two characters would make
		// substring throw. A null flightNo leaves the icon and name at their layout defaults.
		if (null != flightNo) {
			Airline.setAirCorpIcon(airlineIcon, flightNo.substring(0, 2));
			airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));
		}
		timeView.setText(deptFlightDate);
	}

    @Override
    public String getPageId() {
        return "101205";
    }
}
