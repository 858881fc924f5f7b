/*
 * Lets the user pick one minute value on a single wheel and posts it with the service id on the
 * EventBus. onCreate fills the list from the CarTimeList extra and preselects the value in the
 * flightDelayTime extra; the wheel listener keeps selectedMinute current for onClick.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.CarTime;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMinActivity extends Activity implements View.OnClickListener
{
	private static final String TAG = SelectMinActivity.class.getSimpleName();
	private String selectedMinute;
	private List<String> minuteItems = new ArrayList<String>();
	private TextView confirmButton;
	private TextView cancelButton;
	private String flightDelayTime = "60";
	private int selectedIndex = 0;
	private CarTime.CarTimeList timeList;
	private int serviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectmin);
		Intent intent = getIntent();
		// This overwrites the "60" default with the extra, which is null when the extra is absent.
		flightDelayTime = intent.getStringExtra("flightDelayTime");
		serviceId = intent.getIntExtra("serviceId", 0);
		timeList = (CarTime.CarTimeList) intent.getSerializableExtra("carTimeList");
		populateMinutes();
		// The lookup needs an exact match with the unpadded labels, such as "60"; with no match
		// the index is -1 and selectedMinute stays null until the wheel turns.
		selectedIndex = minuteItems.indexOf(flightDelayTime);
		// The preselected minute is what confirm sends until the wheel is turned.
		if (selectedIndex >= 0)
		{
			selectedMinute = minuteItems.get(selectedIndex);
		}
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		WheelViewNew wvn = (WheelViewNew) findViewById(R.id.main_wv2);
		wvn.setGreenTheme();
		wvn.setOffset(3);
		wvn.setItems(minuteItems);
		wvn.setSeletion(selectedIndex);
		wvn.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener()
		{
			@Override
			public void onSelected(int selectedIndex, String item)
			{
				selectedMinute = item;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.cancel_btn)
		{
			finish();
		}
		else if (id == R.id.confirm_btn)
		{
			EventBus.getDefault().post(new CarServiceEvent.SelectMinNew(selectedMinute, serviceId));
			finish();
		}
	}

	/**
	 * Lists values from 10 up to the maximum, inclusive, in steps of the interval; with no
	 * CarTimeList the defaults give "10" to "90", nine items.
	 */
	private void populateMinutes()
	{
		minuteItems.clear();
		int step = 10;
		int end = 90;
		if (timeList != null)
		{
			step = timeList.getTimeInterval();
			end = timeList.getMaxTime();
		}
		// A step of 0 would never advance the loop, so it leaves the list empty.
		if (step != 0)
		{
			for (int i = 10; i <= end; i = i + step)
			{
				minuteItems.add(String.valueOf(i));
			}
		}
	}
}
