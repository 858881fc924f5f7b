/*
 * Shows the screen for getting a U code. onCreate loads the layout, sets up the shared title bar
 * with a back button and no right button, sets the heading text, and registers this activity as
 * the click listener for button1. Clicking button1 opens the exchange centre screen.
 */
package com.norsabex.android.msky.activity.radar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.skypeas.SkypeasConvertCentreActivity;
import com.norsabex.android.msky.view.SystemTitle;

/**   
 * @Description: 获取U码界面
 * 类名：RadarGetUCodeActivity
 */
public class RadarGetUCodeActivity extends AbstractActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only button1 is registered in onCreate, so this is the only case that can arrive; taps
		// on any other view id fall through the switch and do nothing.
		case android.R.id.button1:
			// 跳转到兑换中心
			Intent intentResult = new Intent(RadarGetUCodeActivity.this,
					SkypeasConvertCentreActivity.class);
			startActivity(intentResult);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getucode_layout);
		SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.title);
		mSystemTile.showBackButton();
		mSystemTile.setBackListener(systemBack);
		mSystemTile.hideRightButton();
		mSystemTile.requestFocus();
		TextView mTitle = (TextView) findViewById(R.id.tv_notification);
		mTitle.setText("获取U码");
		findViewById(android.R.id.button1).setOnClickListener(this);
	}

}
