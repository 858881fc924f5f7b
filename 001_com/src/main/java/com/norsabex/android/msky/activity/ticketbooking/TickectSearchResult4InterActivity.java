/*
 * Shows the international flight results for one search day and lets the user step the day back or
 * forward. onCreate reads the request parameters and the schedule data from the intent extras and
 * works out the departure date. It then wires the views and filters the routes by the stopover
 * switch before building the list. filterRoutes refills filteredRoutes in place, which is the same
 * list object the adapter holds, so refreshList only has to notify the adapter. requestShiftedDate
 * moves the shown date by one day using navDirection and sends a new schedule request whose
 * response is delivered to handler.
 */
package com.norsabex.android.msky.activity.ticketbooking;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.RouteResultAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.OnCheckChangedListener;
import com.norsabex.android.msky.view.SlidButton;
import com.braranor.android.lib.common.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TickectSearchResult4InterActivity extends AbstractActivity {
	TextView routeTitle;
	private TextView resultCount;
	/**
	 * Created once in onCreate and handed to RouteResultAdapter, so it must be cleared and
	 * refilled rather than replaced, or the adapter would keep showing the old list.
	 */
	List<S2cRouteInfoBean> filteredRoutes;
	private Button prevDayButton;
	private Button nextDayButton;
	private XListView listView;
	private RouteResultAdapter adapter;
	SimpleDateFormat dateFormat;
	private Date departureDate;
	private Date otherDate;
	boolean isDepartureMode;
	C2sInternationalSchedule requestParam;
	/**
	 * Read from the preference "ticketsearchresultinterstop", defaulting to true. When false,
	 * routes with any stopping leg are left out of filteredRoutes.
	 */
	boolean includeStopovers = true;
	LinearLayout stopNoticeLayout;
	boolean stopHeaderAdded = false;
	private TextView displayDate;
	private TextView isoDate;
	private boolean canChangeDate;
	private List<S2cSearchTkSub> searchSubs;
	private Button filterButton;
	private String todayDate;
	S2cInterScheduleInfo scheduleInfo;
	/**
	 * shiftDate reads this field: 1 moves the date back one day and any other value moves it
	 * forward one day.
	 */
	int navDirection;
	private AdapterView.OnItemClickListener itemClickListener = new RouteItemClickListener(
			this);
	String departureCityName = "";
	String arrivalCityName = "";
	private final OnCheckChangedListener slidListener = new SlidStateListener(
			this);

	/**
	 * Given to BusinessCallback in requestShiftedDate, so the schedule response for a shifted date
	 * arrives here.
	 */
	final Handler handler = new InterScheduleResultHandler(this);
	String requestDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_ticket_search_result_inter);
		includeStopovers = PreferenceData.getMQCBoolean(
				"ticketsearchresultinterstop", true);
		requestDate = getIntent().getExtras().getString("request_date");
		requestParam = (C2sInternationalSchedule) getIntent().getExtras()
				.getSerializable("request_tk");
		// Without a request object there is nothing to show, so the activity finishes before any
		// views or dates are set up.
		if (requestParam == null) {
			finish();
			return;
		}
		isDepartureMode = true;
		canChangeDate = true;
		filteredRoutes = new ArrayList<S2cRouteInfoBean>();
		searchSubs = new ArrayList<S2cSearchTkSub>();
		try {
			dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar calendar = Calendar.getInstance();
			todayDate = dateFormat.format(calendar.getTime());
			String date;
			// The departure date comes from the request if present. Otherwise it comes from the
			// flight info in the "data" extra, and if that is empty it falls back to today, all in
			// yyyyMMdd form.
			if (requestParam.getDepartureDate() != null) {
				date = requestParam.getDepartureDate();
			} else {
				S2cFlightInfoBean flightInfoBean = ((S2cInterScheduleInfo) getIntent()
						.getExtras().getSerializable("data"))
						.getS2cFlightInfoBean();
				date = (CommonUtil.isNotEmpty(flightInfoBean.getFlightDate())) ? flightInfoBean
						.getFlightDate() : todayDate;
			}
			departureDate = dateFormat.parse(date);
			calendar.setTime(new Date());
			// otherDate is always set to tomorrow, whatever the departure date is.
			calendar.add(Calendar.DATE, 1);
			otherDate = calendar.getTime();
			calendar.setTimeInMillis(System.currentTimeMillis());
		} catch (ParseException e) {
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 1);
			otherDate = calendar.getTime();
			departureDate = calendar.getTime();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		listView = (XListView) findViewById(R.id.xlv_route_result);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		resultCount = (TextView) findViewById(R.id.result_text);
		displayDate = (TextView) findViewById(R.id.date);
		isoDate = (TextView) findViewById(R.id.date2);
		filterButton = (Button) findViewById(R.id.search);
		filterButton.setVisibility(View.GONE);
		prevDayButton = (Button) findViewById(R.id.searchnextday);
		nextDayButton = (Button) findViewById(R.id.searchlastday);
		routeTitle = (TextView) findViewById(R.id.routedetail);
		SlidButton slidButton = (SlidButton) findViewById(R.id.slid);
		// The switch starts from the stored preference, and its listener handles later toggles.
		slidButton.setChecked(includeStopovers);
		slidButton.setOnCheckChangedListener(slidListener);

		prevDayButton.setOnClickListener(clickListener);
		nextDayButton.setOnClickListener(clickListener);

		// The title and the day buttons read requestParam, so they depend on the null check above.
		// filterRoutes must run before refreshList so the adapter is built with the filtered
		// routes.
		updateCityTitle();
		updateNavButtons();
		updateDateLabels();

		S2cInterScheduleInfo routeList = (S2cInterScheduleInfo) getIntent()
				.getExtras().getSerializable("data");
		scheduleInfo = routeList;
		filterRoutes();
		refreshList();
	}

	/**
	 * The first call builds the adapter, a non-selectable header row and the click listener. Later
	 * calls only refresh the date labels and the count and notify the adapter of the refilled
	 * list.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new RouteResultAdapter(this, filteredRoutes,
					includeStopovers);
			updateResultCount();
			stopNoticeLayout = new LinearLayout(this);
			stopNoticeLayout.setBackgroundDrawable(BitmapUtil.getDrawable(this,
					R.drawable.route_stop_notice_bg));
			stopNoticeLayout.setPadding(30, 0, 0, 0);
			ImageView imgView = new ImageView(this);
			Bitmap bitmap = BitmapUtil.getBitmap(this, R.drawable.route_stop_notice_icon);
			imgView.setImageBitmap(bitmap);
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One LayoutParams object is shared by both icons and both labels, so each is
			// vertically centred in the header row.
			imgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			imgView.setLayoutParams(imgLayoutParams);
			imgView.setPadding(0, 0, 10, 0);
			TextView stopText = new TextView(this);
			stopText.setLayoutParams(imgLayoutParams);
			stopText.setTextColor(getResources().getColor(
					R.color.route_stop_notice_text));
			stopText.getPaint().setFakeBoldText(true);
			stopText.setText("航班有经停");
			stopNoticeLayout.setVisibility(View.VISIBLE);
			stopNoticeLayout.addView(imgView);
			stopNoticeLayout.addView(stopText);

			imgView = new ImageView(this);
			bitmap = BitmapUtil.getBitmap(this, R.drawable.route_day_gap_icon);
			imgView.setImageBitmap(bitmap);
			imgView.setLayoutParams(imgLayoutParams);
			imgView.setPadding(30, 0, 10, 0);
			TextView stopText2 = new TextView(this);
			stopText2.setLayoutParams(imgLayoutParams);
			stopText2.setTextColor(getResources().getColor(
					R.color.route_stop_notice_text));
			stopText2.getPaint().setFakeBoldText(true);
			stopText2.setText("相隔天数");
			stopNoticeLayout.addView(imgView);
			stopNoticeLayout.addView(stopText2);

			// The header is added before setAdapter, which older Android list views require.
			// Passing false makes the row non-selectable.
			listView.addHeaderView(stopNoticeLayout, null, false);
			stopHeaderAdded = true;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			updateDateLabels();
			updateResultCount();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将日期设置为灰色
	 */
	private static void disableButton(Button button) {
		button.setEnabled(false);
		TextView textView = button;
		Object tag = textView.getTag();

		// A button tagged "3" gets the alternate disabled background; any other tag gets the plain
		// one.
		int drawableId = (tag.equals("3")) ? R.drawable.day_switch_prev_disabled_other_bg
				: R.drawable.day_switch_prev_disabled_bg;
		textView.setBackgroundResource(drawableId);
		textView.setTextColor(-10132123);
	}

	private void updateResultCount() {
		List<S2cRouteInfoBean> list = (isDepartureMode) ? filteredRoutes : null;
		resultCount.setText("共" + list.size() + "个结果");
	}

	final void filterRoutes() {
		List<S2cRouteInfoBean> routeInfos = scheduleInfo
				.getS2cFlightInfoBean().getRouteInfos();
		// Both lists are cleared in place so that the adapter's reference stays valid.
		searchSubs.clear();
		filteredRoutes.clear();
		// the flag carries over to a route without legs
		boolean hasStop = false;
		for (int i = 0; i < routeInfos.size(); i++) {
			if (includeStopovers) {
				filteredRoutes.add(routeInfos.get(i));
			} else if (!includeStopovers) {
				// A route is dropped as soon as any leg reports a stop count above zero. For
				// example, legs with stops 0 and 1 exclude the route, while legs with stops 0 and
				// 0 keep it.
				for (int j = 0; j < routeInfos.get(i).getLegInfos().size(); j++) {
					if (routeInfos.get(i).getLegInfos().get(j).getStop() > 0) {
						hasStop = true;
						break;
					}
					hasStop = false;
				}
				if (!hasStop) {
					filteredRoutes.add(routeInfos.get(i));
				}
			}
		}
	}

	final void updateCityTitle() {
		// The helper is initialised before each city lookup, and the title is built as "departure
		// -- arrival".
		AirlineNameHelper.init(getApplicationContext());
		departureCityName = AirlineNameHelper.getCity(requestParam.getDepartureCity())
				.getCityName();
		AirlineNameHelper.init(getApplicationContext());
		arrivalCityName = AirlineNameHelper.getCity(requestParam.getArrivalCity())
				.getCityName();
		routeTitle.setText(departureCityName.concat(" -- ".concat(arrivalCityName)));
	}

	private void updateDateLabels() {
		Date date = (isDepartureMode) ? departureDate : otherDate;
		// Two labels are set from the same date: a yyyy-MM-dd text and the CommonUtil display
		// form.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String isoText = dateFormat.format(date);
		String displayText = CommonUtil.formatDisplayDate(date);
		displayDate.setText(displayText);
		isoDate.setText(isoText);
	}

	/**
	 * Both buttons are first reset to enabled, white text and enabled backgrounds. The
	 * previous-day button is then disabled when CommonUtil.compareDate returns 1 for today against
	 * the requested departure date.
	 */
	final void updateNavButtons() {
		prevDayButton.setEnabled(true);
		nextDayButton.setEnabled(true);
		prevDayButton
				.setBackgroundResource(R.drawable.day_switch_prev_enabled_bg);
		nextDayButton
				.setBackgroundResource(R.drawable.day_switch_next_enabled_bg);
		// As an ARGB int, -1 is opaque white.
		prevDayButton.setTextColor(-1);
		nextDayButton.setTextColor(-1);
		if (canChangeDate
				&& CommonUtil.compareDate(todayDate,
						requestParam.getDepartureDate()) == 1) {
			disableButton(prevDayButton);
		}
		if (!canChangeDate
				&& isDepartureMode
				&& CommonUtil.compareDate(todayDate,
						requestParam.getDepartureDate()) == 1) {
			disableButton(prevDayButton);
		}
	}

	/**
	 * Steps the date for the current mode by one day in the direction given by navDirection.
	 */
	final Date shiftDate() {
		Date date = (isDepartureMode) ? departureDate : otherDate;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if (navDirection == 1) {
			calendar.add(Calendar.DATE, -1);
		} else {
			calendar.add(Calendar.DATE, 1);
		}
		// The stored Date object itself is changed, so departureDate or otherDate already holds
		// the new day when the labels are redrawn.
		date.setTime(calendar.getTime().getTime());
		return date;
	}

	/**
	 * Shifts the search date by one day and requests the schedule again.
	 */
	static void requestShiftedDate(TickectSearchResult4InterActivity activity) {
		Date date = activity.shiftDate();
		// Only in departure mode is the new day written back into the request as yyyyMMdd. In the
		// other mode, only otherDate moves.
		if (activity.isDepartureMode) {
			activity.requestParam.setDepartureDate(activity.dateFormat
					.format(date));
		}
		// The sign is built from arrival city, departure city, departure date, end time and start
		// time, in that order, so the shifted date must be set before this call.
		String sign = CommonUtil.buildRequestSign(7,
				activity.getApplicationContext(), new String[] {
						activity.requestParam.getArrivalCity(),
						activity.requestParam.getDepartureCity(),
						activity.requestParam.getDepartureDate(),
						activity.requestParam.getEndTime(),
						activity.requestParam.getStartTime() });
		// An empty sign or one equal to "ERROR" sends no request and instead shows a client data
		// error toast.
		if (!TextUtils.isEmpty(sign) && !sign.equals("ERROR")) {
			activity.doBusiness(new BusinessRequest("internationalSchedule",
					"300199", activity.requestParam, sign),
					new BusinessCallback(199, activity.getString(R.string.inter_schedule_query_failed),
							"cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo",
							activity.handler));
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View v) {
		onBack();
	}

	/**
	 * Both day buttons share this listener, which is built with a reference to the activity.
	 */
	private final View.OnClickListener clickListener = new DateButtonClickListener(
			this);
}
