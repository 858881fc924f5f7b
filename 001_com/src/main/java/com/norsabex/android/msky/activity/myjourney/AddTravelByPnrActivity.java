/*
 * Adds a trip by PNR after a flight has already been chosen. onCreate reads the flight status,
 * number, date and ticket number from the intent, hides the ticket row, and wires three links.
 * queryByPnr sends those values with the order ID to the server, and the reply comes back on
 * queryHandler. The two openDetails helpers then forward to AddTravelDetailsActivity, either with
 * or without a flight record.
 */
package com.norsabex.android.msky.activity.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTripByWeb;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;
import com.norsabex.android.msky.view.SystemTitle;

public class AddTravelByPnrActivity extends AbstractActivity {
	private TextView inputView;
	private TextView labelView;
	EditText pnrInput;
	private Button submitButton;
	private TextView helpLink;

	/**
	 * Second help link. It is hidden in the shared layout and made visible only on this screen.
	 */
	private TextView secondLink;

	Context context;

	String tktNum;
	/**
	 * orderId is not set in onCreate, so it must be assigned before queryByPnr is called.
	 */
	String orderId;
	S2cSearchFlyByCode flightStatus;
	String flightNo;
	String flightDate;

	private View.OnClickListener submitListener = new PnrSubmitClickListener(this);
	private View.OnClickListener helpListener = new PnrHelpClickListener(this);
	private View.OnClickListener secondLinkListener = new PnrLinkClickListener(this);

	Handler queryHandler = new PnrQueryHandler(this);

	Handler altHandler = new PnrErrorHandler(this);

	// 带航班信息打开行程详情
	static void openDetails(AddTravelByPnrActivity activity,
			S2cSearchFlyByCode flightInfo) {
		// The activity's own intent is retargeted instead of a new one being built. Every incoming
		// extra (ticket number, flight number, date and flightStatus) is forwarded along with the
		// new "data" record. This also changes what getIntent returns afterwards.
		Intent intent = activity.getIntent();
		intent.setClass(activity, AddTravelDetailsActivity.class);
		intent.putExtra("data", flightInfo);
		intent.putExtra("checkflag", 0);
		activity.startActivity(intent);
	}

	// 按电子客票号、订单号和航班信息查询行程
	static void queryByPnr(AddTravelByPnrActivity activity) {
		// Service "1011013" extends the order-number query with the flight date and number taken
		// from the intent, exactly as received.
		C2sAddTripByWeb param = new C2sAddTripByWeb();
		param.setTktnum(activity.tktNum);
		param.setOrderid(activity.orderId);
		param.setFlightdate(activity.flightDate);
		param.setFlightno(activity.flightNo);
		activity.doBusiness(new BusinessRequest("query", "1011013", param, 3),
				new BusinessCallback(0, "网络异常，请稍后再试",
						"com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb",
						activity.queryHandler));
	}

	// 不带航班信息打开行程详情
	static void openDetailsWithoutFlight(AddTravelByPnrActivity activity) {
		// Same retargeting as openDetails, but checkflag 1 tells the details screen that no flight
		// record is attached. Any earlier "data" extra on this intent stays in place.
		Intent intent = activity.getIntent();
		intent.setClass(activity, AddTravelDetailsActivity.class);
		intent.putExtra("checkflag", 1);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the same layout as the order-number screen. The ticket row is hidden below because
		// the ticket number arrives by intent here.
		setContentView(R.layout.add_travel_pnr);

		context = this;

		flightStatus = (S2cSearchFlyByCode) getIntent().getSerializableExtra(
				"flightStatus");
		flightNo = getIntent().getStringExtra("flightnum");
		flightDate = getIntent().getStringExtra("flightdate");
		tktNum = getIntent().getStringExtra("tktnum");

		SystemTitle title = (SystemTitle) findViewById(R.id.info_navigation);
		title.showBackButton();
		title.setBackListener(new PnrTitleListener(this));
		title.hideRightButton();
		title.requestFocus();
		TextView titletv = (TextView) findViewById(R.id.infotext_title);
		titletv.setText("添加行程");

		inputView = (TextView) findViewById(R.id.ticketnum);
		labelView = (TextView) findViewById(R.id.ticket_num_label);

		inputView.setVisibility(View.GONE);
		labelView.setVisibility(View.GONE);

		pnrInput = (EditText) findViewById(R.id.add_travel_number_input);

		submitButton = (Button) findViewById(R.id.btn_query);
		submitButton.setOnClickListener(submitListener);

		helpLink = (TextView) findViewById(R.id.unknown_order_number);
		helpLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		helpLink.setOnClickListener(helpListener);

		secondLink = (TextView) findViewById(R.id.unknown_ticket_number);
		secondLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		secondLink.setVisibility(View.VISIBLE);
		secondLink.setOnClickListener(secondLinkListener);
	}
}
