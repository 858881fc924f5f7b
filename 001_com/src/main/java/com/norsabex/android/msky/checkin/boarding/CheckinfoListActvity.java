/*
 * Shows the seat-selection trips of the passenger passed in the "passenger" extra. onCreate
 * registers with the default EventBus, and onDestroy unregisters it, so an event can close this
 * screen while it exists. The trip query sends the passenger's certificate number, mobile, flight
 * number and certificate type, and TravellerListCallback receives the reply. A successful return
 * from request 6025 is passed up as RESULT_OK and this screen closes.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.CommonEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.TravellerAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravels;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选座行程列表
 */
public class CheckinfoListActvity extends AbstractActivity{
	private ListView listView;
	private S2cFavoritePeople passenger;
	TravellerAdapter travellerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listlayout);
		EventBus.getDefault().register(this);
		initTitleBar();
		initViews();
		loadTravellers();
	}

	//加载乘客的选座行程列表
	private void loadTravellers(){
		passenger = (S2cFavoritePeople) getIntent().getSerializableExtra("passenger");
		// Without the extra, no request is made and the list stays at the empty array set in
		// initViews.
		if(null!=passenger){
			C2sTravellerInfo body =new C2sTravellerInfo();
			body.setCertNo(passenger.getCertNo());
			body.setUserMobile(passenger.getUserMobile());
			body.setFlightNo(passenger.getFlightNo());
			body.setCertType(passenger.getCertType());
			OkHttpWrapper myNetWrapper = new OkHttpWrapper(this);
			myNetWrapper.setCallBack(new TravellerListCallback(this));
			myNetWrapper.request(S2cCheckinTravels.class, "300002", true, body);
		}
	}
	
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
	    travellerAdapter = new TravellerAdapter(this);
		// An empty array rather than null lets the list show zero rows before the reply arrives.
		travellerAdapter.setData(new S2cCheckinTravelInfo[0]);
		listView.setAdapter(travellerAdapter);
	}
	
	private void initTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this.systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选座行程列表");
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == RESULT_OK) && (requestCode == 6025)) {
			// Only the result code is passed on; data from the child screen is not forwarded.
			setResult(RESULT_OK);
			finish();
		}
	}

   @Override
protected void onDestroy() {
	super.onDestroy();
	// Pairs with the register call in onCreate; the default EventBus holds each registered
	// subscriber until it is unregistered.
	EventBus.getDefault().unregister(this);
}
   
   @Subscribe
   public void onEventMainThread(CommonEvents.EventMessage event) {
   	if(event.type==1){
   		finish();
   	}
   }
}
