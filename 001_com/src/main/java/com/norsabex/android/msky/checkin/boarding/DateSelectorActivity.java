/*
 * Lets the user pick a year, month and day on three wheels and returns the choice. If the
 * "fieldName" extra is set, the date is posted as an EventBus DateFieldEvent; otherwise it becomes
 * the activity result under "dateSelectBean". onCreate must call initViews, then initData, then
 * initListener. initData fills the lists and calls updateDayItems on wheelDay, and initListener
 * then gives the wheels those lists and attaches listeners that receive this activity.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.DateSelectBean;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectorActivity extends AbstractActivity implements View.OnClickListener {

	WheelViewNew wheelYear;
	WheelViewNew wheelMonth;
	WheelViewNew wheelDay;
	TextView cancelBtn;
	TextView confirmBtn;
	private List<String> years;
	private List<String> months;
	private List<String> days;

	/**
	 * Selected values as plain numbers: month runs 1 to 12, and day returns to 1 each time the day
	 * list is rebuilt.
	 */
	int currentYear;
	int currentMonth;
	int currentDay;

	private String fieldName;
	private String tagName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_selector_activity);
		initViews();
		initData();
		initListener();
	}

	private void initViews() {

		wheelYear = (WheelViewNew) findViewById(R.id.wv_year);
		wheelMonth = (WheelViewNew) findViewById(R.id.wv_month);
		wheelDay = (WheelViewNew) findViewById(R.id.wv_day);

		cancelBtn = (TextView) findViewById(R.id.cancel_btn);
		confirmBtn = (TextView) findViewById(R.id.confirm_btn);

		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	private void initListener() {

		wheelYear.setOffset(2);
		// Index 100 is the current year, because initData lists years from the current year plus
		// 100 down to minus 300. For year Y, entry 0 is Y+100 and entry 100 is Y.
		wheelYear.setSeletion(100);
		wheelYear.setItems(years);

		wheelYear.setOnWheelViewListener(new YearWheelListener(this));

		wheelMonth.setOffset(2);
		wheelMonth.setItems(months);
		wheelMonth.setSeletion(0);
		wheelMonth.setOnWheelViewListener(new MonthWheelListener(this));
		wheelDay.setOnWheelViewListener(new DayWheelListener(this));
	}

	/**
	 * Rebuilds the day wheel from currentMonth and currentYear, for example 31 entries "1日" to
	 * "31日" for month 1. It resets the selection and currentDay to day 1, so callers must update
	 * the month or year fields before calling it.
	 */
	final void updateDayItems() {
		days.clear();
		int selectedDayCount = DateUtils.getDaysOfMonth(currentMonth, currentYear);
		for (int i = 1; i <= selectedDayCount; i++) {
			days.add(i + "日");
		}
		wheelDay.refreshItems(days);
		wheelDay.setSeletion(0);
		currentDay = 1;
	}

	private void initData() {
		if (getIntent() != null) {
			fieldName = getIntent().getStringExtra("fieldName");
			tagName = getIntent().getStringExtra("multipleTag");
		}
		Calendar calendar = Calendar.getInstance();
		years = new ArrayList<String>();
		months = new ArrayList<String>();
		days = new ArrayList<String>();
		int todayYear = calendar.get(Calendar.YEAR);
		// 401 entries in descending order, which matches the selection index used in initListener.
		for (int i = todayYear + 100; i >= todayYear - 300; i--) {
			years.add(i + "年");
		}
		for (int i = 1; i <= 12; i++) {
			months.add(i + "月");
		}
		currentYear = todayYear;
		// Starts on January 1 of the current year, in line with the wheel selections.
		currentMonth = 1;
		currentDay = 1;
		updateDayItems();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel_btn) {// 取消
			finish();
		} else if (id == R.id.confirm_btn) {// 确认
			DateSelectBean bean = new DateSelectBean();
			// Values are stored without zero padding, so March 5 becomes "3" and "5".
			bean.setYear(currentYear + "");
			bean.setMonth(currentMonth + "");
			bean.setDay(currentDay + "");
			if (!TextUtils.isEmpty(fieldName)) {
				// With a field name, the result is posted on the event bus together with the
				// multipleTag extra, and no activity result is set.
				EventBus.getDefault().post(new PeerDeletedEvent.DateFieldEvent(fieldName, bean, tagName));
			} else {

				Intent data = new Intent();
				data.putExtra("dateSelectBean", bean);
				setResult(Activity.RESULT_OK, data);
			}
			finish();
		}
	}

}
