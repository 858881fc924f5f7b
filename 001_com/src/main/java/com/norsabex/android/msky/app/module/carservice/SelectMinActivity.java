/*
 * Shows one wheel of delay minutes from 10 to 90 in steps of ten and preselects the option
 * containing the flightDelayTime extra. Confirm posts the chosen value as a TimeSelectedEvent and
 * closes the screen; cancel only closes it.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.braranor.android.lib.common.view.WheelViewNew;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

public class SelectMinActivity extends Activity implements View.OnClickListener{

	private String delayTime = "08月29日 周一 11:00";
	private static final String TAG = SelectMinActivity.class.getSimpleName();

	private static final String[] minuteOptions = new String[] { "10", "20", "30", "40", "50", "60",
		"70", "80", "90" };

	private int selectedIndex = 0;
	String delayMinute;
	@Bind(R.id.cancel_btn)
	TextView mCancelBtn;
	@Bind(R.id.confirm_btn)
	TextView mConfirmBtn;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_selectmin);
		ButterKnife.bind(this);
		delayTime = getIntent().getStringExtra("flightDelayTime");
		for (int i = 0; i < minuteOptions.length; i++) {
			// The option must contain the delay text; when nothing matches, index 0 ("10") is
			// kept.
			if(minuteOptions[i].contains(delayTime)){
				selectedIndex = i;
				break;
			}
		}
		delayMinute = minuteOptions[selectedIndex];
		WheelViewNew minuteWheel = (WheelViewNew) findViewById(R.id.main_wv2);
		// This screen uses an offset of 3, but the listener takes the item text rather than the
		// index, so no offset arithmetic depends on it.
		minuteWheel.setOffset(3);
		minuteWheel.setItems(Arrays.asList(minuteOptions));
		minuteWheel.setSeletion(selectedIndex);
		minuteWheel
				.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex,String item) {
						// delayMinute starts as the preselected option. If this never fires before
						// confirm, the event carries that option.
						delayMinute = item;
					}
				});
	}

	@OnClick({R.id.cancel_btn, R.id.confirm_btn})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cancel_btn:
				finish();
				break;
			case R.id.confirm_btn:
				// Only a minute count is chosen here, so the full-date text is empty.
				EventBus.getDefault().post(new CarServiceEvents.TimeSelectedEvent(delayMinute,false,""));
				finish();
				break;
		}
	}
}
