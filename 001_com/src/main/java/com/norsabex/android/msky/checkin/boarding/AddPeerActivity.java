/*
 * Screen that requests the passengers who can be added as travel companions and lists them.
 * onCreate registers on the default EventBus, binds the views, sets up the title bar and only then
 * starts the request, because initTitleBar is where the passenger RecyclerView is looked up.
 * showPeople is package-visible and fills that list from a response. Any ActivityFinishEvent
 * posted while registered closes the screen, and onDestroy undoes the registration.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PeerListAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPeer;
import com.norsabex.android.msky.checkin.boarding.event.BoardingEvents;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPeerActivity extends AbstractActivity implements View.OnClickListener{

	private CommonTitleBar titleBar;
	private TextView titleRightText;
	RecyclerView peerList;
	LinearLayout noPeerLayout;
	private RecyclerView passengerList;
	S2cPeerPeople peopleInfo;
	/**
	 * loadPeers replaces this with the request that the caller put in the intent extra "addpeer".
	 */
	C2sGetPeer request = new C2sGetPeer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_peer_activity);
		EventBus.getDefault().register(this);
		initViews();
		initTitleBar();
		// Must run after initTitleBar, which assigns the list view that showPeople uses.
		loadPeers();
	}

	private void initViews() {
		peerList = (RecyclerView) findViewById(R.id.listview);
		noPeerLayout = (LinearLayout) findViewById(R.id.no_peer_ll);
	}

	private void loadPeers() {
		Intent intent = getIntent();
		// The caller's serialized request is used instead of the default instance; a missing extra
		// yields null here.
		request = (C2sGetPeer) intent.getSerializableExtra("addpeer");
		OkHttpWrapper okhttp = new OkHttpWrapper(this);
		okhttp.setCallBack(new HomeAccountSettingPresenterImpl(this));
		// S2cPeerPeople is the expected response type, and the result goes to the callback set on
		// the line above.
		okhttp.request(S2cPeerPeople.class, "1402005", true, request);
	}

	final void showPeople(S2cPeerPeople info) {
		// A new adapter and layout manager are set on every call, so a second response replaces
		// the list rather than adding to it.
		PeerListAdapter adapter = new PeerListAdapter(info.passengerInfoList, this);
		passengerList.setLayoutManager(new LinearLayoutManager(this));
		passengerList.setAdapter(adapter);
		adapter.d();
		passengerList.a(new PassengerClickListener(this,info));
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加同行人");
		titleRightText.setOnClickListener(this);

		// This uses the same view id as peerList in initViews, so both fields point to the same
		// RecyclerView.
		passengerList = (RecyclerView) findViewById(R.id.listview);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.titlebar_tv_right){
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Closes this screen whenever any code posts this event, as long as it happens between
	 * onCreate and onDestroy.
	 */
	@Subscribe
	public void onEventMainThread(BoardingEvents.ActivityFinishEvent event){
		finish();
	}

}
