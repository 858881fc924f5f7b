/*
 * Shows the contacts already subscribed to a flight and offers a button to add another. initData
 * reads the contact list from the list extra and the flight from the data extra. initViews then
 * wraps that list in a ContactInfoAdapter on a NoScrollListView. Pressing add more opens
 * SubscribeAddContactsActivityNew with the same flight and subFlag 1, then closes this screen.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.ContactInfoAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看订阅信息列表的Activity
 */
public class SubscribeContactInfoActivity extends AbstractActivity implements View.OnClickListener {
	private NoScrollListView contactListView;
	private CommonTitleBar titleBar;
	private Button addMoreButton;

	/**
	 * This empty list is replaced in initData by the list extra, and becomes null if that extra is
	 * absent.
	 */
	private List<S2cContactInfo> contactInfos = new ArrayList<>();
	private ContactInfoAdapter adapter;
	private SubscribeFlightBean flightBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_contact_info);
		// Must run before initViews; otherwise the adapter would be built on the initial empty
		// list instead of the intent's list.
		initData();
		initViews();
	}

	private void initViews(){
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.flightsub_sub_for_friend));
		addMoreButton = (Button) findViewById(R.id.btn_add_more);
		addMoreButton.setOnClickListener(this);
		contactListView = (NoScrollListView) findViewById(R.id.lv_contact_info);
		adapter = new ContactInfoAdapter(this,contactInfos);
		contactListView.setAdapter(adapter);
		// Keeps the list view itself from taking focus.
		contactListView.setFocusable(false);
	}

	private void initData(){
	    Intent intent = getIntent();
		contactInfos = (List<S2cContactInfo>) intent.getSerializableExtra("list");
		flightBean = (SubscribeFlightBean) intent.getSerializableExtra("data");
    }
	@Override
	public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_more:
                Intent intent = new Intent();
                // Passes the same flight on, and subFlag 1 tells the add screen it was opened from
                // this list.
                intent.putExtra("data",flightBean);
                intent.putExtra("subFlag",1);
                intent.setClass(this,SubscribeAddContactsActivityNew.class);
                startActivity(intent);
                // finish follows startActivity, so going back from the add screen skips this list.
                finish();
                break;

            default:

                break;


        }
    }
}
