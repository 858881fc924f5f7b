/*
 * Shows the monitoring records for one ticket, with the airline and departure date in a header.
 * onCreate reads the ticket and flight values from the launching intent and fills the header from
 * them. It then sends request "1011019" and binds an adapter that starts on the empty historyItems
 * list. When the response arrives, the callback swaps the server's items into that adapter. The
 * callback uses both adapter and lvMonitorHistory, so both must be assigned by the time a response
 * is delivered.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketMonitorHistoryAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTicketMonitorListGet;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktMonitorHis;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;

/**
 * 监控详情查询类
 */
public class TicketMonitorHistoryActivity extends AbstractActivity {

	private ListView lvMonitorHistory;

	private TicketMonitorHistoryAdapter adapter;

	private ImageView airlineIcon;

	private TextView airlineName,timeView;

	private RelativeLayout emptyView;

	/**
	 * Initial, empty backing list handed to the adapter in onCreate; a successful response
	 * replaces it inside the adapter rather than adding to it.
	 */
	private ArrayList<S2cTktMonitorHis.TktMoniItem> historyItems = new ArrayList<S2cTktMonitorHis.TktMoniItem>();

	private String flightNo,deptFlightDate,coupon,tktNo;

	private String opFlightNo;

	private long activityId;

	private TicketMonitorListBean.TktTypeDetail tktTypeDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_monitor_history);

		Intent intent = getIntent();
		// A missing "activityid" extra gives 0, which is then sent as the request's tid.
		activityId = intent.getLongExtra("activityid", 0);
		flightNo = intent.getStringExtra("flightNo");
		opFlightNo = intent.getStringExtra("opFlightNo");
		deptFlightDate = intent.getStringExtra("deptFlightDate");
		coupon=intent.getStringExtra("coupon");
		tktNo=intent.getStringExtra("tktNo");
		tktTypeDetail = (TicketMonitorListBean.TktTypeDetail) intent.getSerializableExtra("tktTypeDetail");
		// initViews must run before the request and adapter setup, because both use views it looks
		// up.
		initViews();
		requestHistory();
		adapter = new TicketMonitorHistoryAdapter(this);
		adapter.setItems(historyItems);
		lvMonitorHistory.setAdapter(adapter);
	}

	/**
	 * 请求接口
	 */
	private void requestHistory() {
		// The request carries only the id, coupon and ticket number; the flight values are used
		// only for the header.
		C2sTicketMonitorListGet c2s = new C2sTicketMonitorListGet();
		c2s.setTid(activityId);
		c2s.setCoupon(coupon);
		c2s.setTktNo(tktNo);
		UmeHttp.requestFor(3).pid("1011019").data(c2s)
				.request(new RequestCallback<S2cTktMonitorHis>(this, true) {
					@Override
					public void onRequestSuccess(S2cTktMonitorHis res, boolean isHit) {
						showHistory(res,isHit);
					}
					public void showHistory(S2cTktMonitorHis res, boolean isHit) {
						// The empty view is attached before the null check, so a null response
						// still leaves the list showing emptyView over the initial empty items.
						lvMonitorHistory.setEmptyView(emptyView);
						if (res != null) {
							// Points the adapter at the response's list, replacing the initial
							// historyItems, and notifyDataSetChanged then redraws the rows.
							adapter.setItems(res.tktMonItems);
							if (res.tktMonItems.size() == 0) {
								lvMonitorHistory.setEmptyView(emptyView);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("监控记录");
		emptyView = (RelativeLayout) findViewById(R.id.empty);
		lvMonitorHistory = (ListView) findViewById(R.id.lv_ticket_type);
		airlineIcon = (ImageView) findViewById(R.id.ic_left);
		airlineName = (TextView) findViewById(R.id.name);
		// flightNo must be non-null and at least two characters long, since its first two
		// characters are used as the airline code for both the icon and the name lookup.
		Airline.setAirCorpIcon(airlineIcon, flightNo.substring(0, 2));
		airlineName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)));
		timeView = (TextView) findViewById(R.id.time);
		timeView.setText(deptFlightDate);
	}

    @Override
    public String getPageId() {
        return "101202";
    }

}
