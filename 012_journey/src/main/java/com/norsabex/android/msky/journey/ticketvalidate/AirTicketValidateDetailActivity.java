/*
 * Shows a ticket-check result passed in the "data" extra. onCreate finds the views, selects the
 * trip tab and sets up the title bar, then bindData fills the passenger, ticket number, price
 * summary, usage limit and trip list. When the response has trip entries, they are listed through
 * CheckTripAdapter. When it has none, the status frame and the ticket info text show instead, with
 * dashes for price and limit. bindData runs after switchTab, so its visibility settings are the
 * ones that stay.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.CheckTripAdapter;

public class AirTicketValidateDetailActivity extends AbstractActivity {

	TextView passengerNameView, ticketCodeView, ticketPriceView,
			usageLimitView, ticketInfoView;
	FrameLayout ticketStatusView;
	ListView tripListView;
	/**
	 * switchTab recognises only infoTab and tripTab; any other value changes nothing.
	 */
	private int currentTab;
	private final int infoTab = 0;
	private final int tripTab = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_ticket_check_detail);
		initViews();
		currentTab = tripTab;
		initTitleBar();
		switchTab(currentTab);
		bindData();
	}

	private void initViews() {
		passengerNameView = (TextView) findViewById(R.id.etk_passenger_name);
		ticketCodeView = (TextView) findViewById(R.id.etk_ticket_code);
		ticketPriceView = (TextView) findViewById(R.id.etk_ticket_price);
		usageLimitView = (TextView) findViewById(R.id.etk_useage_limit);
		ticketInfoView = (TextView) findViewById(R.id.etk_ticket_info);
		ticketStatusView = (FrameLayout) findViewById(R.id.etk_ticket_status);
		tripListView = (ListView) findViewById(R.id.etk_trip_list);
	}

	private void initTitleBar() {
		final CommonTitleBar headerBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		headerBar.setReturnOrRefreshClick(systemBack);
		headerBar.setReturn(true);
		headerBar.setLogoVisible(false);
		headerBar.setTitle("电子客票信息");
	}
	
	private void switchTab(int tabPage){
		if (tabPage == infoTab) {
			ticketInfoView.setVisibility(View.VISIBLE);
			tripListView.setVisibility(View.GONE);
			
		} else if (tabPage == tripTab) {
			ticketInfoView.setVisibility(View.GONE);
			tripListView.setVisibility(View.VISIBLE);
		}
	}

	private void bindData() {
		// getExtras() must be non-null, so this screen expects to be started with the "data"
		// extra, as AirTicketValidateActivity does.
		S2cVerifyEtkRuler s2cVerifyEtkRuler = (S2cVerifyEtkRuler) getIntent().getExtras().get("data");
		if (s2cVerifyEtkRuler != null) {
			String tktFare = "--";
			String acfee = "--";
			String fuel = "--";
			// For each of fare, airport fee and fuel tax, the last entry whose value is not null,
			// "" or "--" wins; the loop condition checks the list for null on every pass.
			for(int i=0; s2cVerifyEtkRuler.getActivityInfoList() != null && i<s2cVerifyEtkRuler.getActivityInfoList().size(); i++){
				ActivityInfo activityInfo = s2cVerifyEtkRuler.getActivityInfoList().get(i);
				if (activityInfo.getTktFare() != null 
						&& !"--".equals(activityInfo.getTktFare())
						&& !"".equals(activityInfo.getTktFare())) {
					tktFare = activityInfo.getTktFare();
				}
				
				if (activityInfo.getAcfee() != null
						&& !"--".equals(activityInfo.getAcfee())
						&& !"".equals(activityInfo.getAcfee())) {
					acfee = activityInfo.getAcfee();
				}
				
				fuel = (activityInfo.getFuelTax() != null 
						&& !"--".equals(activityInfo.getFuelTax())
						&& !"".equals(activityInfo.getFuelTax()))
						? activityInfo.getFuelTax() : fuel;
			}
			// A fare of "1200", a fee of "50" and no fuel value give "1200/50/--"; the summary
			// becomes "--" only when all three are missing.
			String priceFair = new StringBuffer(tktFare).append("/").append(acfee)
					.append("/").append(fuel).toString();
			if ("--/--/--".equals(priceFair)) {
				priceFair = "--";
			}
			
			String usageLimit = s2cVerifyEtkRuler.getPuselimit();
			String ticketInfo = s2cVerifyEtkRuler.getTktInfo();
			passengerNameView.setText(s2cVerifyEtkRuler.getPname());
			ticketCodeView.setText(s2cVerifyEtkRuler.getPetknum());
			ticketPriceView.setText(priceFair);
			if (s2cVerifyEtkRuler.getActivityInfoList() != null 
					&& s2cVerifyEtkRuler.getActivityInfoList().size() != 0) {
				ticketStatusView.setVisibility(View.GONE);
				// A null or empty usage limit shows as "无".
				if(usageLimit == null || "".equals(usageLimit)) {
					usageLimitView.setText("无");
				} else {
					usageLimitView.setText(usageLimit);
				}
				CheckTripAdapter checkTripAdapter = new CheckTripAdapter(s2cVerifyEtkRuler.getActivityInfoList(),getApplicationContext());
				tripListView.setAdapter(checkTripAdapter);
				tripListView.setVisibility(View.VISIBLE);
			} else {
				// With no trips, the price set above is overwritten by "--", and ticketInfoView,
				// hidden by switchTab, is shown again.
				tripListView.setVisibility(View.GONE);
				ticketStatusView.setVisibility(View.VISIBLE);
				ticketInfoView.setText(ticketInfo);
				ticketInfoView.setVisibility(View.VISIBLE);
				usageLimitView.setText("--");
				ticketPriceView.setText("--");
			}
		}
	}

	public String getPageId() {
		return "111206";
	}

}
