/*
 * Shows check-in notes passed in the data extra as an S2cGetMobileCheckin, listing its airline
 * entries through CheckinNoticeAdapter under a titled bar; without that extra it shows a toast and
 * closes.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMobileCheckin;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CheckinNoticeAdapter;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.view.SystemTitle;

public class CheckinNotice extends AbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.checkin_notice);

		SystemTitle systemTitle = (SystemTitle) this
				.findViewById(R.id.checkin_notice_system_title);
		systemTitle.init();

		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();

		((TextView) findViewById(R.id.customTitle)).setText("值机说明");

		systemTitle.requestFocus();

		ListView ruleList = (ListView) findViewById(R.id.chekin_notice_listview);

		// A missing extra closes the screen at once instead of showing an empty list.
		if (getIntent().getSerializableExtra("data") != null) {

			S2cGetMobileCheckin result = (S2cGetMobileCheckin) getIntent()
					.getSerializableExtra("data");
			ruleList.setAdapter(new CheckinNoticeAdapter(this,
					result.getAirList()));
		} else {
			Toast.makeText(this, "很抱歉，暂时未查询到值机说明信息。",
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}
}
