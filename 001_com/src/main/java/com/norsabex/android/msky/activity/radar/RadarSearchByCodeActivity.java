/*
 * Looks up a flight's position from a flight number the user types. When button1 is pressed with
 * empty input, a toast is shown and nothing is sent. Otherwise the number is upper-cased, wrapped
 * in a position request and passed to doBusiness. The reply goes to a CodeSearchHandler bound to
 * this activity.
 */
package com.norsabex.android.msky.activity.radar;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPosByFlightNoRuler;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

/**   
 * @Description: 按航班号查找radar
 * 类名：RadarSearchByCodeActivity
 */
public class RadarSearchByCodeActivity extends AbstractActivity implements
		View.OnClickListener {
	//航班号输入
	private EditText flightNoInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.button1:
			// 按航班号查询位置
			boolean judgement = true;
			String inputString = flightNoInput.getText().toString();
			// TextUtils.isEmpty is true only for null or zero length, so input made only of spaces
			// passes the check and is sent.
			if (TextUtils.isEmpty(inputString)) {
				judgement = false;
				Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
			}
			if (judgement) {
				C2sGetFlightPosByFlightNoRuler c2sGetRadarCode = new C2sGetFlightPosByFlightNoRuler();
				// Upper-casing makes the request case-insensitive for the user; for example
				// "ca1234" is sent as "CA1234".
				c2sGetRadarCode.setFlightNo(inputString.toUpperCase());
				BusinessRequest resp = new BusinessRequest("query",
						"1060026", c2sGetRadarCode,
						3);
				// The same response class name is used here as in the search by area.
				BusinessCallback call = new BusinessCallback(0, null,
						"com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler",
						responseHandler);
				doBusiness(resp, call);
			}

			break;

		}

	}

	/**
	 * Created with this activity when the instance is constructed, ahead of onCreate.
	 */
	private Handler responseHandler = new CodeSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radar_search_by_code);
		SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.title);
		mSystemTile.showBackButton();
		mSystemTile.setBackListener(systemBack);
		mSystemTile.hideRightButton();
		mSystemTile.requestFocus();
		TextView mTitle = (TextView) findViewById(R.id.tv_notification);
		mTitle.setText("机场雷达");
		flightNoInput = (EditText) findViewById(R.id.et_flight_number);
		findViewById(android.R.id.button1).setOnClickListener(this);

	}

}
