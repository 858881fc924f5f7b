/*
 * Lets the user pick a departure date, hour and minute on three wheels, then posts the choice on
 * EventBus. onCreate reads the default departure text and the flight time from the intent. It
 * builds the date list with initDateOptions, which must run before the index search and wheel
 * setup, and preselects each wheel by matching parts of the default text. Wheel listeners keep the
 * selected date, hour and minute current. On confirm, a time not later than now shows a warning
 * toast; otherwise a TimeSelectedEvent is posted and the screen closes.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.braranor.android.lib.common.view.WheelViewNew;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SelectDateActivity extends Activity implements View.OnClickListener{

	/**
	 * Both defaults are replaced by intent extras in onCreate.
	 */
	private String defaultDepartureTime = "09月09日 星期五 11:00";
	String displayDate;
	static final String TAG = SelectDateActivity.class.getSimpleName();

	/**
	 * Short labels shown on the date wheel; fullDateOptions holds the same days with the year at
	 * matching indexes and is read on confirm.
	 */
	private String[] dateOptions;
	private String[] fullDateOptions;
	/**
	 * Runs 01 to 23 and then 00, so index i is hour i+1 except for the last entry.
	 */
	private static final String[] hours = new String[] { "01", "02", "03", "04", "05", "06",
		"07", "08", "09", "10", "11", "12",
		"13", "14", "15", "16", "17", "18",
		"19", "20", "21", "22", "23", "00" };
	/**
	 * A default minute not in this list leaves minuteIndex at 0.
	 */
	private static final String[] minutes = new String[] { "00", "10", "20", "30", "40","50" };
	private int dateIndex = 0;
	private int hourIndex = 0;
	private int minuteIndex = 0;
	String selectedDate, selectedHour,selectedMinute;

	/**
	 * Indexes both dateOptions and fullDateOptions; the date wheel listener sets it and confirm
	 * reads it.
	 */
	int selectedDateIndex = 0;
	@Bind(R.id.cancel_btn)
	TextView mCancelBtn;
	@Bind(R.id.confirm_btn)
	TextView mConfirmBtn;

	private String flightTime = "2016-09-09 07:40";	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_selectdate);
		ButterKnife.bind(this);
		Intent parseIntent = getIntent();
		defaultDepartureTime = parseIntent
				.getStringExtra("defaultDepartureTime");
		flightTime = parseIntent.getStringExtra("flightTime");
		initDateOptions();
		// Any failure here, such as a short or null default text, is only logged, and the wheels
		// keep whatever indexes were found so far.
		try {
			// Example: "09月09日 星期五 11:00" gives a date of "09月09日 星期五", an hour of "11" and a
			// minute of "00".
			selectedDate = defaultDepartureTime.substring(0, 10);
			selectedHour = defaultDepartureTime.substring(11, 13);
			selectedMinute = defaultDepartureTime.substring(14, 16);
			// If no option contains the date text, index 0 is kept.
			for (int i = 0; i < dateOptions.length; i++) {
				if (dateOptions[i].contains(selectedDate)) {
					dateIndex = i;
					selectedDateIndex = i;
					break;
				}
			}
			// Swaps the parsed text for the option's own label, so the event carries the wheel
			// text.
			selectedDate = dateOptions[selectedDateIndex];

			for (int i = 0; i < hours.length; i++) {
				if (hours[i].contains(selectedHour)) {
					hourIndex = i;
					break;
				}
			}
			for (int i = 0; i < minutes.length; i++) {
				if (minutes[i].contains(selectedMinute)) {
					minuteIndex = i;
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.error(TAG, e.toString());
		}

		WheelViewNew dateWheel = (WheelViewNew) findViewById(R.id.main_wv);
		WheelViewNew hourWheel = (WheelViewNew) findViewById(R.id.main_wv2);
		WheelViewNew minuteWheel = (WheelViewNew) findViewById(R.id.main_wv3);

		// The listeners below subtract this same offset of 2 from the reported index. For example,
		// a reported 3 maps to dateOptions[1]. Keep the two values in step.
		dateWheel.setOffset(2);
		dateWheel.setSeletion(dateIndex);
		dateWheel.setItems(Arrays.asList(dateOptions));

		dateWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex , String item) {
				// Both the label and its index are kept: the event's short text uses the label,
				// and confirm reads fullDateOptions by index.
				selectedDate = dateOptions[selectedIndex - 2];
				selectedDateIndex = selectedIndex - 2;
			}
		});

		hourWheel.setOffset(2);
		hourWheel.setItems(Arrays.asList(hours));
		hourWheel.setSeletion(hourIndex);

		hourWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex , String item) {
				selectedHour = hours[selectedIndex - 2];
			}
		});

		minuteWheel.setOffset(2);
		minuteWheel.setItems(Arrays.asList(minutes));
		minuteWheel.setSeletion(minuteIndex);
		minuteWheel
				.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex , String item) {
						selectedMinute = minutes[selectedIndex - 2];
					}
				});
	}

	/**
	 * Builds one or two days from flightTime ("yyyy-MM-dd HH:mm"). If the flight's month and day
	 * equal today's, only today is offered; otherwise it offers the day before the flight, then
	 * the flight day.
	 */
	private void initDateOptions(){

		// Example: "2016-09-09 07:40" gives "09月09日".
		String item_lv3 = flightTime.substring(5 , 7) + "月" + flightTime.substring(8 , 10) + "日";
		String[] weekDays =new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDays 0 to 6.
		int currentDay = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (currentDay < 0)
			currentDay = 0;
		String currentDate2 = weekDays[currentDay ];
		String currentDate = sdfTime.format(c.getTime());
		displayDate = currentDate.split("年")[1] + " " + currentDate2;

		// Only month and day are compared; the year is ignored.
		int length = item_lv3.equals(currentDate.split("年")[1]) ? 1 : 2 ;

		//判断是否今天
		if(length == 1){
			dateOptions = new String[length];
			fullDateOptions = new String[length];
			dateOptions[0] = displayDate;
			fullDateOptions[0] = currentDate + " " + currentDate2;
		}else if(length == 2){
			dateOptions = new String[length];
			fullDateOptions = new String[length];
			Calendar nowCal = Calendar.getInstance();

			Date date = null;
			try {
				// Seconds ":00" are appended to fit the pattern.
				date = new  SimpleDateFormat("yy-MM-dd HH:mm:ss").parse(flightTime + ":00");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			nowCal.setTime(date);
			int tDay = nowCal.get(Calendar.DATE);
			//航班日期
			String date2 = new SimpleDateFormat("MM月dd日").format(nowCal.getTime());
			String date2Full = new SimpleDateFormat("yyyy年MM月dd日").format(nowCal.getTime());
			int weekDay2 = nowCal.get(Calendar.DAY_OF_WEEK) - 1;
			//航班前一天
			nowCal.set(Calendar.DAY_OF_MONTH, tDay - 1);
			int weekDay1 = nowCal.get(Calendar.DAY_OF_WEEK) - 1;
			String date1 = new SimpleDateFormat("MM月dd日").format(nowCal.getTime());
			String date1Full = new SimpleDateFormat("yyyy年MM月dd日").format(nowCal.getTime());

			// Index 0 is the earlier day, so the wheel lists the day before the flight first.
			dateOptions[0] = date1 + " " + weekDays[weekDay1];
			fullDateOptions[0] = date1Full + " " + weekDays[weekDay1];
			dateOptions[1] = date2 + " " + weekDays[weekDay2];
			fullDateOptions[1] = date2Full + " " + weekDays[weekDay2];
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@OnClick({R.id.cancel_btn, R.id.confirm_btn})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cancel_btn:
				finish();
				break;
			case R.id.confirm_btn:
				// Example: "2016年09月09日 星期五" with 11 and 00 becomes "... 星期五 11:00". Splitting on
				// spaces gives date, weekday and time, so the next lines produce "2016-09-09
				// 11:00:00".
				final String fluentDate = fullDateOptions[selectedDateIndex]
						+ " " + selectedHour + ":" + selectedMinute;
				String[] strings = fluentDate.split(" ");
				String dateStringTemp = strings[0] + " " + strings[2] + ":00";
				dateStringTemp = dateStringTemp.replace("年", "-").replace("月", "-").replace("日", "");
				SimpleDateFormat sdfTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dateTemp = null;
				try {
					dateTemp = sdfTemp.parse(dateStringTemp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// If the text could not be parsed, time stays 0, which counts as past and shows
				// the warning.
				long time = 0;
				if (dateTemp != null) {
					time = dateTemp.getTime();
				}
				long currentTime = System.currentTimeMillis();
				// Seconds from the chosen time to now; zero or more means the choice is not in the
				// future.
				long time1 = (currentTime - time) / 1000;
				if (time1 >= 0) {
					Toast.makeText(this, "穿越啦！出发时间早于当前时间，请检查", Toast.LENGTH_LONG).show();
					Log.e("lxh","erro");
				}else {
					Log.e("lxh","Yes");
					// The event carries the short label text first and the year-bearing text last.
					EventBus.getDefault().post(new CarServiceEvents.TimeSelectedEvent(selectedDate + " " + selectedHour + ":" + selectedMinute,false,fullDateOptions[selectedDateIndex]
							+ " " + selectedHour + ":" + selectedMinute));
					finish();
				}

				break;
		}
	}
}
