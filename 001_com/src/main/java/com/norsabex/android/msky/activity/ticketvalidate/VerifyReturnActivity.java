/*
 * Shows the result of an e-ticket verification passed in the launching intent. The S2cETkVerify
 * stored under "data" fills the name, ticket number, route, flight and cabin, departure time,
 * status and usage-limit fields. The title's right button ("搜索") is wired to a
 * SearchClickListener.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cETkVerify;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 类描述：验证信息显示界面
 * 
 */
public class VerifyReturnActivity extends AbstractActivity {
	
	private SystemTitle titleBar=null;
	Bundle bundle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("VerifyReturnActivity", "onCreate");
		bundle = getIntent().getExtras();
		// When the intent has no extras, no layout is set and the screen stays blank.
		if (bundle != null) {
			setContentView(R.layout.home_flightvalidate_verify_return);
			titleBar = (SystemTitle) findViewById(R.id.verifyTitleLayout);
			titleBar.init();
			titleBar.setBackListener(systemBack);
			titleBar.init();
			titleBar.requestFocus();
			((TextView) findViewById(R.id.titleContent)).setText(R.string.home_info_flight_validation);
			titleBar.rightButton.setVisibility(View.VISIBLE);
			titleBar.rightButton.setText("搜索");
			titleBar.rightButton.setOnClickListener(new SearchClickListener(this));

			S2cETkVerify data = (S2cETkVerify) bundle
					.getSerializable("data");
			// The route text joins the two place fields with "-", and the flight line appends the
			// cabin plus "舱". The image always shows the fixed uc drawable, not anything from
			// data.
			if (data != null) {
				((TextView) findViewById(R.id.pname)).setText(data
						.getPname());
				((TextView) findViewById(R.id.petknum)).setText(data
						.getPetknum());
				((TextView) findViewById(R.id.pflycont)).setText(data
						.getPflycont1()+"-"+data.getPflycont2());
				((TextView) findViewById(R.id.pflynum)).setText(data.getPflynum()+"  "+data.getPcabin()+"舱  ");
				((TextView) findViewById(R.id.pbegflytime)).setText(data.getPbegflytime());
				((TextView) findViewById(R.id.pstatus)).setText(data.getPstatus());
				((TextView) findViewById(R.id.puselimit)).setText(data
						.getPuselimit());
				((ImageView) findViewById(R.id.piucode)).setImageBitmap(BitmapUtil.getBitmap(VerifyReturnActivity.this, R.drawable.uc));
				
			}
		}
	}

}
