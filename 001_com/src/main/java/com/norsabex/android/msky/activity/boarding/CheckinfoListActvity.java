/*
 * Loads the seat-selection trips for the passenger passed in the intent, and sends the user to one
 * of two seat-selection screens. onCreate builds the title bar, the list with an empty adapter and
 * the two-button popup view. It then sends the "checkinTravels" request, built from the
 * passenger's certificate and mobile, with callbackHandler as the receiver. onClick reads
 * travelInfo and passenger, so both must be set before either popup button is pressed. When the
 * live seat map returns RESULT_OK for request 6025, this screen passes RESULT_OK to its own caller
 * and closes.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CheckinTravelAdapter;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

public class CheckinfoListActvity extends AbstractActivity implements
		View.OnClickListener,
		AdapterView.OnItemClickListener {

    private ListView travelList;
	/**
	 * Read from the "passenger" extra in onCreate. Its certificate and mobile form the trip
	 * request, and its mobile is also forwarded to the boarding screen.
	 */
	private S2cFavoritePeople passenger;
	/**
	 * The trip whose fields fill the extras for both seat-selection screens in onClick.
	 */
	private S2cCheckinTravelInfo travelInfo;
	CheckinTravelAdapter travelAdapter;
	private PopupWindow seatPopup;
	private LinearLayout seatPopupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfolist_activity);
		SystemTitle titleView = (SystemTitle) findViewById(R.id.titlebar);
		titleView.showBackButton();
		titleView.setBackListener(systemBack);
		titleView.hideRightButton();
		titleView.requestFocus();
		TextView titleCenter = (TextView) findViewById(R.id.main_top_title_tv);
		titleCenter.setText("选座行程列表");
		travelList = (ListView) findViewById(R.id.list);
		travelAdapter = new CheckinTravelAdapter(this);
		// An empty array gives the adapter valid data before any trips are known.
		travelAdapter.setData(new S2cCheckinTravelInfo[0]);
		travelList.setAdapter(travelAdapter);
		travelList.setOnItemClickListener(this);
		// The passenger layout is reused as the seat popup. Its type and detail rows are hidden,
		// leaving the two buttons below as the choices it offers.
		seatPopupView = (LinearLayout) LinearLayout.inflate(this, R.layout.checkin_passenger_layout, null);
		seatPopupView.findViewById(R.id.passenger_type).setVisibility(View.GONE);
		seatPopupView.findViewById(R.id.passenger_detail).setVisibility(View.GONE);

		// The boarding and live_seat buttons are relabelled as single- and multi-person seat
		// selection. onClick tells them apart by these ids.
		Button singleCki = (Button) seatPopupView.findViewById(R.id.boarding);
		Button multiCki = (Button) seatPopupView.findViewById(R.id.live_seat);
		singleCki.setText("单人选座");
		multiCki.setText("多人选座");
		singleCki.setOnClickListener(this);
		multiCki.setOnClickListener(this);
		// The extra is required: the next lines dereference it without a check.
		passenger = (S2cFavoritePeople) getIntent().getSerializableExtra("passenger");
		C2sTravellerInfo c2s = new C2sTravellerInfo();
		c2s.setCertNo(passenger.getCertNo());
		c2s.setCertType(passenger.getCertType());
		c2s.setUserMobile(passenger.getUserMobile());
		BusinessRequest baseRequest = new BusinessRequest("checkinTravels", "300002", c2s, 3);
		// The callback names the response class by its full name and routes the result to
		// callbackHandler, which is declared at the end of the class.
		BusinessCallback baseCallback = new BusinessCallback(2, "获取值机列表失败", "com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravels", callbackHandler);
		doBusiness(baseRequest, baseCallback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

    /**
     * Clears the reference even when the popup is null, so calling this twice is harmless.
     */
    private void dismissSeatPopup(){
    	if(seatPopup != null){
    		seatPopup.dismiss();
    	}
    	seatPopup = null;
    }
	@Override
	public void onClick(View v) {
		// Single-person path: passes the flight, ticket and coupon, plus the session client, user
		// and session ids, as separate extras. The ticket and coupon are also passed inside a
		// C2sBoardingPass with source 2 under "request_data".
		if(v.getId() == R.id.boarding){
			dismissSeatPopup();
			Intent intent = new Intent(this, BoardingActivity.class);
			intent.putExtra("certType", "NI");
			intent.putExtra("airline", travelInfo.getAirline());
			intent.putExtra("mobile", passenger.getUserMobile());
			intent.putExtra("name", travelInfo.getPassengerName());
			intent.putExtra("deptCity", travelInfo.getDeptCode());
			intent.putExtra("flightNo", travelInfo.getFltno());
			intent.putExtra("flightDate", travelInfo.getFlightDate());
			intent.putExtra("destCity", travelInfo.getDestCode());
			intent.putExtra("tktNo", travelInfo.getTktNo());
			intent.putExtra("coupon", travelInfo.getCoupon());
			intent.putExtra("cid", UserSession.clientId);
			// UserSession.user must be non-null here or this click throws.
			intent.putExtra("uid", UserSession.user.getId());
			intent.putExtra("sid", UserSession.getSessionId());
			intent.putExtra("type", 2);
            C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
            c2sBoardingPass.setTktNo(travelInfo.getTktNo());
            c2sBoardingPass.setCoupon(travelInfo.getCoupon());
			c2sBoardingPass.setSource(2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("request_data", c2sBoardingPass);
            intent.putExtras(bundle);
			// Same flight date as the "flightDate" extra, under a second key.
			intent.putExtra("flydate", travelInfo.getFlightDate());
			startActivity(intent);
		}else if(v.getId() == R.id.live_seat){
			dismissSeatPopup();
			Intent intent = new Intent(this, CkiLiveSeatMap.class);
			intent.putExtra("CheckinTravelInfo", travelInfo);
			intent.putExtra("resource", 1);
			startActivityForResult(intent, 6025);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the seat map closes this list, passing OK upward so the caller
		// can react too. Any other result leaves the list open.
		if (resultCode == Activity.RESULT_OK && requestCode == 6025) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
    /**
     * Built with this activity so the response to the request sent in onCreate can reach it.
     */
    private Handler callbackHandler = new CheckinTravelsHandler(this);
}
