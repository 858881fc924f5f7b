/*
 * Shows a year of month calendars and returns the day the user taps to the caller. onCreate parses
 * an optional "date" extra into the static selected fields. initViews then sets the shared
 * CalendarListAdapter.year, fills months through buildMonths and scrolls to the selected or
 * current month. Pulling the list down or up changes that year by one and posts a delayed task,
 * and the title bar's right text jumps back to today. A day chosen in the adapter comes back
 * through callback and ends the activity.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.business.CalendarListAdapter;
import com.norsabex.android.msky.business.CalendarView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectActivity extends AbstractActivity implements
		View.OnClickListener, CalendarListAdapter.onDateSelectedCallback, XListView.IXListViewListener {
	
	/**
	 * Shared scratch calendar that buildMonths overwrites with year, month and day, so after that
	 * call it no longer holds the current date.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * After buildMonths this holds twelve entries, one list per month as built by
	 * CalendarUtil.getLunar, and initViews hands it to the adapter.
	 */
	private List<List<String>> months = new ArrayList<List<String>>();
	
	XListView listView;
	
	CalendarListAdapter adapter;

	private Handler handler = new Handler();

	int currentYear;
	
	boolean unusePreviousDate;
	
	/**
	 * These fields are static, so the parsed date outlives this instance; zero means no date was
	 * given.
	 */
	public static int selectedYear;
	
	public static int selectedMonth;
	
	public static int selectedDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.date_select_layout);
		
		readSelectedDate();

		initViews();
	}

	private void readSelectedDate() {
		// Expects three dash-separated integers: year, then month, then day. Any other shape
		// leaves the selected fields untouched, and a non-numeric part throws
		// NumberFormatException.
		String date = getIntent().getStringExtra("date");
		if(date != null){
			String[] datetime = date.split("-");
			if(datetime != null && datetime.length == 3){
				selectedYear = Integer.parseInt(datetime[0]);
				selectedMonth = Integer.parseInt(datetime[1]);
				selectedDay = Integer.parseInt(datetime[2]);
			}
		}
	}

	private void initViews() {
		initTitleBar();

		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(this);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setHeaderColor(Color.WHITE);
		listView.setFootColor(Color.WHITE);
		listView.setHeaderTextColor(0xFFbebebe);

		currentYear = calendar.get(Calendar.YEAR);

		adapter = new CalendarListAdapter(this);
		// When this flag is set, the adapter is told to disable earlier dates, and
		// pull-to-refresh, which moves to the previous year, is switched off.
		this.unusePreviousDate = getIntent().getBooleanExtra("UnusePreviousDate", false);
		if (unusePreviousDate){
			adapter.UnusePreviousDate();
			listView.setPullRefreshEnable(false);
		}
		adapter.setOnDateSelectedCallback(this);

		// Starts at the passed year if one was parsed, otherwise at the current year; the header
		// and footer hints below are built from that value.
		if(selectedYear != 0){
			CalendarListAdapter.year = selectedYear;
		}
		else{
			CalendarListAdapter.year = calendar.get(Calendar.YEAR);
		}
		listView.setHeaderShowTxt("下拉，查看" + (CalendarListAdapter.year - 1), "松开，加载"
				+ (CalendarListAdapter.year - 1));
		listView.setFootShowTxt("上拉，查看" + (CalendarListAdapter.year + 1), "松开，加载"
				+ (CalendarListAdapter.year + 1));

		buildMonths();
		adapter.setList(months);
		listView.setAdapter(adapter);
		// List positions run one ahead of the 0-based Calendar month, as the fallback shows, so a
		// 1-based selectedMonth lands on its own month: month 3 goes to position 3, the same as
		// Calendar.MARCH (2) plus one.
		if(selectedMonth != 0){
			listView.setSelection(selectedMonth);
		} else{
			// buildMonths() has moved calendar, so read the current month afresh
			listView.setSelection(Calendar.getInstance().get(Calendar.MONTH) + 1);
		}
	}

	private void initTitleBar() {
		final CommonTitleBar findViewById = (CommonTitleBar)findViewById(R.id.common_toolbar);
		findViewById.setReturn(true);
		findViewById.setLogoVisible(false);
		findViewById.setReturnOrRefreshClick(systemBack);
		findViewById.setTitle("日期选择");
		findViewById.setRightText("今天");
		findViewById.findViewById(R.id.titlebar_tv_right).setOnClickListener(this);
	}

	/**
	 * 构建每个月的天
	 */
	final void buildMonths() {

		this.months.clear();

		List<String> temp = null;
		// DAY_OF_MONTH is reset to 1 on each pass, so a leftover day such as 31 cannot push a
		// shorter month like February into March.
		for (int i = 0; i < 12; i++) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, i);
			calendar.set(Calendar.YEAR, CalendarListAdapter.year);

			// getDaysOfMonth takes a 1-based month while i is the 0-based Calendar month.
			int daysInMonth = AppUtils.getDaysOfMonth(i + 1, CalendarListAdapter.year);
			temp = CalendarUtil.getLunar(calendar,
					daysInMonth);
			months.add(temp);
		}
	}

	@Override
	public void onRefresh() {
		// Moves the shared year back by one and leaves the rebuild to a task posted one second
		// later.
		CalendarListAdapter.year--;
		this.handler.postDelayed(new ItemClickListener(this), 1000L);
	}

	@Override
	public void onLoadMore() {
		// 2050 is the last year reachable by pulling up; once there, load-more only stops the
		// footer.
		if (CalendarListAdapter.year < 2050) {
			CalendarListAdapter.year++;
			this.handler.postDelayed(new ViewClickListener(this), 1000L);
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void callback(String day) {
		Intent data = new Intent();
		data.putExtra("date", day);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 回到今天
	 */
	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.titlebar_tv_right) {
			selectToday();
		}
	}
	
	private void selectToday() {
		/* To Today */
		Calendar c = Calendar.getInstance();
		// Resets the shared year to now and rebuilds all twelve months, then notifies the adapter
		// and scrolls using the same month-plus-one position as initViews.
		CalendarListAdapter.year = c.get(Calendar.YEAR);
		buildMonths();
		adapter.notifyDataSetChanged();
		final int m = c.get(Calendar.MONTH);
		listView.setSelection(m + 1);
		CalendarView.drawToday = true;

	}
}
