/*
 * Shows one itinerary record passed in the extra "s2cGetIntineryDetail" as an
 * S2cGetIntineryDetail. Three text views take their strings as they are. The last action time is
 * cut to at most 19 characters. A status image is chosen from the status string, and only "1" and
 * "2" pick a drawable. Any other status leaves the image as the layout sets it.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;

public class IntineryActivity extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.d("IntineryActivity", "onCreate");
		this.setContentView(R.layout.intinery);
		AppLog.d("IntineryActivity", "after setContentView()");

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("行程单");

		Intent it = this.getIntent();
		// The detail is read without a null check, and the getters below are called on it
		// directly.
		S2cGetIntineryDetail detail = (S2cGetIntineryDetail) (it
				.getSerializableExtra("s2cGetIntineryDetail"));

		TextView intineryNo = (TextView) findViewById(R.id.intinery_intinery_no);
		TextView ticketNo = (TextView) findViewById(R.id.intinery_ticket_no);
		TextView office = (TextView) findViewById(R.id.intinery_office);
		TextView printTime = (TextView) findViewById(R.id.intinery_print_time);

		intineryNo.setText(detail.getIrno());
		ticketNo.setText(detail.getEtno());
		office.setText(detail.getSysoffice());
		// Longer values keep characters 0 to 18. A 23-character value shows its first 19, and a
		// 12-character value shows in full.
		if (detail.getLastactiontime().length() >= 19) {
			printTime.setText(detail.getLastactiontime().subSequence(0, 19));
		} else {
			printTime.setText(detail.getLastactiontime());
		}

		ImageView ivPrint = (ImageView) findViewById(R.id.intinery_status);
		if ("1".equals(detail.getStatus())) {
			ivPrint.setImageBitmap(BitmapUtil.getBitmap(this,
					R.drawable.intinery_print));
			
		} else if ("2".equals(detail.getStatus())) {
			ivPrint.setImageBitmap(BitmapUtil.getBitmap(this,
					R.drawable.intinery_invalid));
		}

	}

	@Override
	protected int getActivityId() {
		
		return 0;
	}


}
