/*
 * Shows one ticket-check result passed in the intent extra "data" as an S2cVerifyEtkRuler.
 * onCreate binds the views, starts in list mode and then fills them. If the result has activity
 * entries, the page shows a price line, the use limit and a trip list through TripListAdapter.
 * Otherwise it shows the status frame and the result's info text, with dashes for price and limit.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.TripListAdapter;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cVerifyEtkRuler;

public class AirTicketValidateDetailActivity extends AbstractActivity {

	/**
	 * These are final ints set from constants, so they can serve as case labels in switchMode.
	 */
	private final int infoMode = 0;
	private final int listMode = 1;
	TextView priceView;
	TextView passengerNameView;
	TextView ticketCodeView;
	TextView usageLimitView;
	TextView infoView;
	FrameLayout statusFrame;
	ListView tripListView;
	private int displayMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_ticket_check_detail);
		initViews();
		displayMode = listMode;
		initTitleBar();
		// List mode hides infoView at first. The empty-list branch of fillTicketData turns it back
		// on.
		switchMode(displayMode);
		fillTicketData();

	}

	private void initViews() {
		passengerNameView = (TextView) findViewById(R.id.etk_passenger_name);
		ticketCodeView = (TextView) findViewById(R.id.etk_ticket_code);
		priceView = (TextView) findViewById(R.id.etk_ticket_price);
		usageLimitView = (TextView) findViewById(R.id.etk_useage_limit);
		infoView = (TextView) findViewById(R.id.etk_ticket_info);
		statusFrame = (FrameLayout) findViewById(R.id.etk_ticket_status);
		tripListView = (ListView) findViewById(R.id.etk_trip_list);
	}

	private void initTitleBar() {
	
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("电子客票信息");
	}

	private void switchMode(int mode) {
		// Any value other than the two modes leaves visibility unchanged.
		switch (mode) {
		case infoMode:
			infoView.setVisibility(View.VISIBLE);
			tripListView.setVisibility(View.GONE);
			break;
		case listMode:
			infoView.setVisibility(View.GONE);
			tripListView.setVisibility(View.VISIBLE);
			break;
		}

	}

	private void fillTicketData() {

		Bundle bundle = getIntent().getExtras();
		// If the extra is missing or is not this type, the branch below is skipped and the views
		// keep their layout text.
		S2cVerifyEtkRuler ticketInfo = (S2cVerifyEtkRuler) bundle.get("data");

		if (ticketInfo != null) {
			String passengerName = ticketInfo.getPname();
			String ticketCode = ticketInfo.getPetknum();
			String price = "--";
			String fuelTax = "--";
			String acfee = "--";
			String tktFare = "--";

			// The null check is repeated on each pass, so a null list means zero passes and every
			// fee stays "--".
			for (int i = 0; ticketInfo.getActivityInfoList() != null
					&& i < ticketInfo.getActivityInfoList().size(); i++) {
				ActivityInfo etInfo = ticketInfo.getActivityInfoList().get(i);
				// Each fee keeps its last usable value across the entries, where usable means not
				// null, not "--" and not empty. So an entry whose fare is "--" does not overwrite
				// an earlier real fare.
				if (etInfo.getTktFare() != null
						&& !"--".equals(etInfo.getTktFare())
						&& !"".equals(etInfo.getTktFare()))
					tktFare = etInfo.getTktFare();
				if (etInfo.getAcfee() != null
						&& !"--".equals(etInfo.getAcfee())
						&& !"".equals(etInfo.getAcfee()))
					acfee = etInfo.getAcfee();
				if (etInfo.getFuelTax() != null
						&& !"--".equals(etInfo.getFuelTax())
						&& !"".equals(etInfo.getFuelTax()))
					fuelTax = etInfo.getFuelTax();

			}

			// For example, fare "800", acfee "50" and fuel tax "--" give "800/50/--". The dash
			// placeholders stay visible in the slash-separated text.
			price = tktFare + "/" + acfee + "/" + fuelTax;

			// Only when all three fees are missing does the line collapse to a single "--".
			if ("--/--/--".equals(price)) {
				price="--";
			}

			String usageLimit = ticketInfo.getPuselimit();
			String tktInfo = ticketInfo.getTktInfo();

			passengerNameView.setText(passengerName);
			ticketCodeView.setText(ticketCode);
			priceView.setText(price);

			if (ticketInfo.getActivityInfoList() != null
					&& ticketInfo.getActivityInfoList().size() != 0) {
				statusFrame.setVisibility(View.GONE);
				// A null or empty limit shows a fixed placeholder text instead of a blank.
				if (usageLimit == null || "".equals(usageLimit)) {
					usageLimitView.setText("无");
				} else {
					usageLimitView.setText(usageLimit);
				}

				TripListAdapter tripAdapter = new TripListAdapter(
						ticketInfo.getActivityInfoList(), getApplicationContext());
				tripListView.setAdapter(tripAdapter);
				tripListView.setVisibility(View.VISIBLE);

			}
			else {
				// Price is set again here to "--", replacing the value set above, because no
				// entries means no fees apply.
				tripListView.setVisibility(View.GONE);
				statusFrame.setVisibility(View.VISIBLE);
				infoView.setText(tktInfo);
				infoView.setVisibility(View.VISIBLE);
				usageLimitView.setText("--");
				priceView.setText("--");
			}

		}
	}

}
