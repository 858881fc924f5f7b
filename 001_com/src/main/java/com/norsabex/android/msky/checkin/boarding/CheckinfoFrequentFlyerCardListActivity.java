/*
 * Lists the frequent flyer card types available for one airline and returns the one picked. The
 * airline code comes from the "airline" extra and is sent in a single request whose reply goes to
 * AvailFfpCallback. A click returns the picked entry's airline value under "frequentFlyerCard"
 * with RESULT_OK, which CheckinfoFrequentFlyerCardActivity reads for its request 199.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FfpAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetAvailFfp;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cAvailFfp;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cFfpBean;

/**
 * 常客卡列表
 */
public class CheckinfoFrequentFlyerCardListActivity extends AbstractActivity implements View.OnClickListener
{
	private ListView listView;
	FfpAdapter cardAdapter;
	/**
	 * The array that click indices point into; onClick reads from this array, not from the
	 * adapter.
	 */
	S2cFfpBean[] ffpBeans;
	private Handler handler = new FfpListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initViews();
		loadAvailableFfp();
	}

	private void loadAvailableFfp(){
		String airline = getIntent().getStringExtra("airline");
		C2sGetAvailFfp body=new C2sGetAvailFfp();
		body.setAirlinecode(airline);
		OkHttpWrapper myNetWrapper = new OkHttpWrapper(this);
		myNetWrapper.setCallBack(new AvailFfpCallback(this));
		myNetWrapper.request(S2cAvailFfp.class, "300602", true, body);
	}

	private void initViews() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this.systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡类型");
		listView = (ListView) findViewById(R.id.listview);
		cardAdapter = new FfpAdapter(this);
		// Starting with an empty array rather than null lets the list draw zero rows before the
		// reply arrives.
		cardAdapter.setData(new S2cFfpBean[0]);
		listView.setAdapter(cardAdapter);
		// Clicks come through the adapter rather than the ListView, so no item position is passed;
		// the index travels in the clicked view's tag.
		cardAdapter.setOnClickListener(this);
	}

	public void onClick(View paramView) {
		// The tag must be an Integer that is a valid index into ffpBeans.
		int index = ((Integer) paramView.getTag()).intValue();
		String cardType = this.ffpBeans[index].getAirline();
		Intent intent = new Intent();
		intent.putExtra("frequentFlyerCard", cardType);
		setResult(-1, intent);
		finish();
	}
}
