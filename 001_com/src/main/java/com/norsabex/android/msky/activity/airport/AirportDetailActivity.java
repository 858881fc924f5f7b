/*
 * Shows an airport's phone numbers in a list. requestData sends a request only for a non-empty
 * city code. handleResponse reads the S2cCommonTel under the bundle key "data", then either builds
 * the list adapter on the first reply or swaps the adapter's data on later replies. showCallDialog
 * opens a dialog for one number through this activity's handler. The back action can open
 * MainActivity before the screen finishes.
 */
package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.adapter.TelListAdapter;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * 机场电话
 */
public class AirportDetailActivity extends BaseAirportActivity {
	Handler handler = new TelHandler(this);
	String cityCode;
	TelListAdapter adapter;
	private ListView listView;

	// 显示电话号码对话框
	static void showCallDialog(AirportDetailActivity activity, String phone) {
		// The dialog gets the activity's handler and the code 100, and uses the call and cancel
		// strings as its two buttons.
		DialogUtil.showDialog(UserSession.context, activity.handler, null,
				phone, activity.getResources().getString(R.string.call),
				activity.getResources().getString(R.string.cancel), 100);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.airporttel;
	}

	@Override
	protected final void handleResponse(final Bundle msgData) {
		S2cCommonTel tels = (S2cCommonTel) msgData
				.getSerializable("data");

		// listView must already be set by onCreate. Later replies reuse the adapter, so the click
		// listener is attached only on the first reply.
		if (adapter == null) {
			adapter = new TelListAdapter(this, tels.getParray());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickListener(this));
		} else {
			adapter.setData(tels.getParray());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void requestData(String cityCode, Handler handler) {
		// A null or empty city code sends nothing, and the list keeps what it already shows.
		if (!TextUtils.isEmpty(cityCode)) {

			C2sAirPortTrafficList c2sAirPortTrafficList = new C2sAirPortTrafficList();
			c2sAirPortTrafficList.setRcode(cityCode);
			doBusiness(
					new BusinessRequest("airporttel",
							"100044",
							c2sAirPortTrafficList,
							1),
					new BusinessCallback(44,
							getString(R.string.airport_nodata),
							S2cCommonTel.class.getName(), handler));
		}
	}

	@Override
	protected boolean onBack() {
		boolean isgoMainActivity = this.getIntent().getBooleanExtra(
				"isgoMainActivity", false);
		// The back action opens MainActivity only when the launching intent set isgoMainActivity;
		// in every case this screen then finishes.
		if (isgoMainActivity) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageTitle("机场信息");
		listView = (ListView) findViewById(R.id.lv_airport_traffic_and_gate);
	}

}
