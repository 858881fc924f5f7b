/*
 * Shows the frequent flyer card types available for one airline and returns the chosen one.
 * onCreate sends a "300602" request with the airline code from the "airline" extra, and FfpHandler
 * receives the reply. A row click reads the row's Integer tag as an index into ffpList and returns
 * that entry's airline value as "frequentFlyerCard".
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetAvailFfp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFfpBean;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.adapter.FrequentFlyerAdapter;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

public class CheckinfoFrequentFlyerCardListActivity extends
        AbstractActivity implements View.OnClickListener {
	private ListView ffpListView;
	FrequentFlyerAdapter ffpAdapter;

	/**
	 * onClick indexes this array by the clicked row's tag, so it must line up with the rows the
	 * adapter shows.
	 */
	S2cFfpBean[] ffpList;

	@Override
	public void onClick(View view) {
		// The clicked view's tag must be an Integer index: a tag of 2 returns
		// ffpList[2].getAirline().
		Integer indexInteger = (Integer) view.getTag();
		String ffpName = ffpList[indexInteger.intValue()].getAirline();
		Intent i = new Intent();
		i.putExtra("frequentFlyerCard", ffpName);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	private Handler businessHandler = new FfpHandler(
			CheckinfoFrequentFlyerCardListActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_contact);
		SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.showTitleText();
		title.requestFocus();
		((TextView) findViewById(R.id.tv_tag)).setText("常客卡类型");
		ffpListView = (ListView) findViewById(R.id.listview);
		ffpAdapter = new FrequentFlyerAdapter(this);
		// An empty array gives the adapter data to show before the reply arrives.
		ffpAdapter.setData(new S2cFfpBean[0]);
		ffpListView.setAdapter(ffpAdapter);
		ffpAdapter.setItemClickListener(this);
		C2sGetAvailFfp c2sServerInfo = new C2sGetAvailFfp();
		// The airline code may be null if the opener did not pass the "airline" extra.
		c2sServerInfo.setAirlinecode(getIntent().getStringExtra("airline"));
		doBusiness(
				new BusinessRequest("getavailffp", "300602",
						c2sServerInfo, 3),
				new BusinessCallback(602, "获取常旅客卡类型列表失败",
						"com.norsabex.android.msky.app.entity.s2c.data.S2cAvailFfp",
						businessHandler));
	}
}
