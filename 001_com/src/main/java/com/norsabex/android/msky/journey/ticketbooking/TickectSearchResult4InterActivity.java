/*
 * Shows the international flight results for one route and date, lets the user move the date a day
 * back or forward, and can hide routes that have stops. onCreate reads the request and the first
 * result set from the intent extras, builds views, filters the routes into routeList and hands
 * that list to the adapter. filterRouteList refills routeList in place, so the adapter keeps
 * showing the current content. querySchedule moves the stored date by one day according to
 * dayDirection, writes it into the request and sends it, with ScheduleCallback receiving the
 * reply.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.InternationalResultAdapter;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cFlightInfoBean;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cInterScheduleInfo;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cRouteInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TickectSearchResult4InterActivity extends AbstractActivity {

	// 数据
	S2cInterScheduleInfo scheduleInfo;
	// 航班列表
	List<S2cRouteInfoBean> routeList;// 去程航班列表
	private List<S2cSearchTkSub> searchSubList;
	// 数据

	private C2sInternationalSchedule scheduleRequest;

	// 控件
	private XListView listView;// 列表
	/**
	 * Created on the first updateListView call; it wraps routeList itself, so clearing and
	 * refilling that list followed by notifyDataSetChanged is enough to redraw.
	 */
	private InternationalResultAdapter resultAdapter;
	private SimpleDateFormat dateFormat;
	private CommonTitleBar titleBar;
	private Button beforeButton;
	private Button afterButton;

	/**
	 * Picks departureDate over tomorrowDate in updateDateText, shiftDate and updateDepartureDate;
	 * initRequest sets it to true.
	 */
	boolean useDepartureDate;// 是否使用出发时间 true：是 false：否

	// 标识符
	private boolean isInitial;
	String requestDate;

	private String todayString;
	private Date tomorrowDate;
	private Date departureDate;

	/**
	 * shiftDate subtracts a day when this is 1 and adds a day for any other value, so the default
	 * 0 moves forward.
	 */
	int dayDirection;// 1向前切换,其他向后切换
	boolean showStops = true;

	private TextView resultCountText;
	private TextView weekText;
	private TextView yearText;

	// 出发地
	String departureCityName = "";
	// 到达地
	String arrivalCityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_search_result_activity_new);
		// Read before initViews so the stop switch starts in the saved state; defaults to true
		// when nothing is stored.
		showStops = PreferenceStorage.getBoolean("ticketsearchresultinterstop", true);

		initRequest();
		// initRequest already called finish; returning here also skips initViews, whose title and
		// arrow code read scheduleRequest.
		if (scheduleRequest == null) {
			return;
		}

		initViews();

		// 页面数据加载
		scheduleInfo = (S2cInterScheduleInfo) getIntent().getExtras().getSerializable("data");
		// Filtering runs before updateListView so the adapter, built on this first call, starts
		// with the filtered routes.
		filterRouteList();
		updateListView();

	}

	private void initRequest() {
		Bundle extras = getIntent().getExtras();
		requestDate = extras.getString("request_date");
		scheduleRequest = (C2sInternationalSchedule) extras.getSerializable("request_tk");
		if (scheduleRequest == null) {
			finish();
		}

		useDepartureDate = true;// 默认使用出发日期

		isInitial = true;

		routeList = new ArrayList<S2cRouteInfoBean>();
		searchSubList = new ArrayList<S2cSearchTkSub>();

		// Must run after scheduleRequest is assigned, because the departure date is taken from it.
		initDates();

	}

	/**
	 * The first call builds and attaches the adapter and click listener; later calls refresh the
	 * date labels and count and notify the adapter.
	 */
	final void updateListView() {
		if (resultAdapter == null) {
			resultAdapter = new InternationalResultAdapter(this, R.layout.ticket_list_item_international, routeList, showStops);
			updateResultCount();
			listView.setAdapter(resultAdapter);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			updateDateText();
			updateResultCount();
			resultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the flight date of the intent's result data in its own format, or todayString
	 * (yyyyMMdd) when there is no data or its date is empty.
	 */
	public String getFlightDate() {
		S2cInterScheduleInfo source = (S2cInterScheduleInfo) getIntent().getExtras().getSerializable("data");

		String flightDate;
		if (source != null) {
			S2cFlightInfoBean flightInfoBean = source.getS2cFlightInfoBean();
			if (StringUtils.isEmpty(flightInfoBean.getFlightDate())) {
				flightDate = todayString;
			} else {
				flightDate = flightInfoBean.getFlightDate();
			}
		} else {
			flightDate = todayString;
		}

		return flightDate;
	}

	private void updateResultCount() {
		// The count shown is the size of the filtered routeList, not of all routes received.
		List<?> resultList = useDepartureDate ? routeList : null;
		resultCountText.setText("\u5171" + resultList.size() + "\u4e2a\u7ed3\u679c");
	}

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	/**
	 * Rebuilds routeList from scheduleInfo; with showStops every route is kept, otherwise a route
	 * is kept only when none of its legs reports getStop() above 0. Example: legs with stops 0 and
	 * 1 drop the route, legs 0 and 0 keep it.
	 */
	final void filterRouteList() {
		if (scheduleInfo == null) {
			return;
		}

		S2cFlightInfoBean s2cFlightInfoBean = scheduleInfo.getS2cFlightInfoBean();

		if (s2cFlightInfoBean == null) {
			return;
		}

		List<S2cRouteInfoBean> tmpList = s2cFlightInfoBean.getRouteInfos();

		searchSubList.clear();
		routeList.clear();

		// 该标记在各航线之间沿用，航段为空时保留上一航线的结果
		boolean havStops = false;
		for (int i = 0; i < tmpList.size(); i++) {

			if (showStops) {
				routeList.add(tmpList.get(i));
			} else {
				if (!showStops) {
					for (int j = 0; j < tmpList.get(i).getLegInfos().size(); j++) {
						if (tmpList.get(i).getLegInfos().get(j).getStop() > 0) {
							havStops = true;
							break;
						}
						// Reached only when this leg has no stop, so after the loop the flag is
						// true exactly when a leg with stops ended it.
						havStops = false;
					}
					if (!havStops) {
						routeList.add(tmpList.get(i));
					}
				}
			}
		}
	}

	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeHandler(this);

	private void initViews() {
		initTitleBar();
		
		// 隐藏勾选区域
		findViewById(R.id.ll_check).setVisibility(View.GONE);
		
		listView = (XListView) findViewById(R.id.searchreturn_list_table);
		// Pull refresh and load-more are off; the list only shows the result set already loaded.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		resultCountText = (TextView) findViewById(R.id.sumitemstext);
		weekText = (TextView) findViewById(R.id.weektext);
		yearText = (TextView) findViewById(R.id.yeartext);

		beforeButton = (Button) findViewById(R.id.button_before);
		afterButton = (Button) findViewById(R.id.button_after);

		SwitchButton checkbox = (SwitchButton) findViewById(R.id.sb_switch);
		checkbox.setChecked(this.showStops);
		checkbox.setOnCheckedChangeListener(this.checkedChangeListener);

		beforeButton.setOnClickListener(this.clickListener);
		afterButton.setOnClickListener(this.clickListener);

		// Runs last because updateArrowButtons needs both buttons found and the title needs
		// titleBar set.
		refreshViews();
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
	}

	private void refreshViews() {
		updateTitle();
		updateArrowButtons();
		updateDateText();
	}

	/**
	 * Sets dateFormat to yyyyMMdd, todayString to today, departureDate from the request's
	 * departure date or else getFlightDate, and tomorrowDate to now plus one day.
	 */
	private void initDates() {
		try {
			dateFormat = new SimpleDateFormat("yyyyMMdd");

			Calendar calendar = Calendar.getInstance();

			todayString = dateFormat.format(calendar.getTime());

			String dateString = scheduleRequest != null && scheduleRequest.getDepartureDate() != null ? scheduleRequest.getDepartureDate()
					: getFlightDate();

			// A date string that does not match yyyyMMdd throws here, and the catch then sets both
			// departureDate and tomorrowDate to the same moment one day from now.
			departureDate = dateFormat.parse(dateString);

			Date tomorrow = new Date();
			calendar.setTime(tomorrow);

			calendar.add(Calendar.DATE, 1);

			tomorrowDate = calendar.getTime();
			calendar.setTimeInMillis(System.currentTimeMillis());

		} catch (ParseException e) {
			Date tomorrow = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(tomorrow);
			calendar.add(Calendar.DATE, 1);
			tomorrowDate = calendar.getTime();
			departureDate = calendar.getTime();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
	}

	/**
	 * Resolves both city codes of the request to names and shows them as "departure -- arrival".
	 */
	final void updateTitle() {
		departureCityName = AirportCityResolver.findCity(scheduleRequest.getDepartureCity()).getCityName();
		arrivalCityName = AirportCityResolver.findCity(scheduleRequest.getArrivalCity()).getCityName();
		titleBar.setTitle(departureCityName.concat(" -- ".concat(arrivalCityName)));
	}

	private void updateDateText() {
		// Formats the active date as yyyy-MM-dd for yearText and its weekday from DateUtils for
		// weekText.
		Date date = useDepartureDate ? departureDate : tomorrowDate;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		String week = DateUtils.getWeekDay(date);
		weekText.setText(week);
		yearText.setText(dateString);
	}

	private final View.OnClickListener clickListener = new ArrowClickHandler(this);

	public void back(View v) {
		onBack();
	}

	final void querySchedule() {
		// Must come first: the new departure date has to be in scheduleRequest before it is
		// encrypted and sent.
		updateDepartureDate();

		OkHttpWrapper wrapper;
		String encryText = AppContext.encrypt(7, getApplicationContext(), new String[] { scheduleRequest.getArrivalCity(),
				scheduleRequest.getDepartureCity(), scheduleRequest.getDepartureDate(), scheduleRequest.getEndTime(),
				scheduleRequest.getStartTime() });
		// An empty result or the literal "ERROR" from encrypt means no request is sent and a toast
		// is shown instead.
		if (!TextUtils.isEmpty(encryText) && !encryText.equals("ERROR")) {
			wrapper = new OkHttpWrapper(this);
			wrapper.setCallBack(new ScheduleCallback(this));
			wrapper.request(S2cInterScheduleInfo.class, "300199", true, scheduleRequest, 3, "1.0", encryText);
		} else {
			Toast.makeText(getApplicationContext(), "\u5ba2\u6237\u7aef\u6570\u636e\u9519\u8bef", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Both arrows are first reset to enabled with normal images, so a button disabled earlier is
	 * re-enabled before the checks below run.
	 */
	final void updateArrowButtons() {
		beforeButton.setEnabled(true);
		afterButton.setEnabled(true);

		beforeButton.setBackgroundResource(R.drawable.backward_arrow_selector);
		afterButton.setBackgroundResource(R.drawable.forward_arrow_selector);
		beforeButton.setTextColor(Color.WHITE);
		afterButton.setTextColor(Color.WHITE);

		// On the first load the back arrow is disabled when DateUtils.compareDate returns 1 for
		// today against the request's departure date.
		if (isInitial && DateUtils.compareDate(todayString, scheduleRequest.getDepartureDate()) == 1) {
			setArrowDisabled(beforeButton);
		}

		// After the first load the same check applies only while the departure date is in use.
		if (isInitial == false && useDepartureDate == true) {
			if (DateUtils.compareDate(todayString, scheduleRequest.getDepartureDate()) == 1) {
				setArrowDisabled(beforeButton);
			}
		}
	}

	/**
	 * The button must carry a tag, since getTag().equals is called on it; the disabled image is
	 * chosen to match its direction.
	 */
	private void setArrowDisabled(Button button) {
		button.setEnabled(false);
		// the tag "3" marks the backward button
		button.setBackgroundResource(button.getTag().equals("3") ? R.drawable.flight_dynamics_backward : R.drawable.flight_dynamics_forward);
	}

	/**
	 * Only the departure-date mode writes the shifted date back into the request, as yyyyMMdd.
	 */
	private void updateDepartureDate() {
		Date date = shiftDate();

		if (useDepartureDate) {
			scheduleRequest.setDepartureDate(dateFormat.format(date));
		}
	}

	/**
	 * Moves the active Date by one day and returns that same object. Example: with dayDirection 1
	 * and a departure on the 10th, it becomes the 9th.
	 */
	final Date shiftDate() {
		Date currentDate = useDepartureDate ? departureDate : tomorrowDate;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);

		if (dayDirection == 1) {
			calendar.add(Calendar.DATE, -1);
		} else {
			calendar.add(Calendar.DATE, 1);
		}

		// The change is written into the existing Date object, so the departureDate or
		// tomorrowDate field moves too, and each call shifts it one more day.
		currentDate.setTime(calendar.getTime().getTime());

		return currentDate;
	}

}
