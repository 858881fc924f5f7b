/*
 * Collects a one-way flight search (departure and arrival city, date, departure-time range and
 * optional airline) and keeps the last choices for the next visit. Picker screens report back
 * through onActivityResult. It updates the fields and copies the cities into PreferenceData and
 * the date and airline into UserSession, and onCreate reads those same stores to prefill the form.
 * The click, time and message handlers are separate classes built with this activity, and they
 * share state through its package-level fields. When the launching intent carries "from", onCreate
 * fills in the route and starts the search itself.
 */
package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import cn.hx.msky.mob.p1.c2s.param.C2sSearchTk;
import cn.hx.msky.mob.p1.c2s.param.SeachHistoryC2SBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.AirCorpData;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.app.common.view.TimeSelectView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 单程订票
 */
public class TicketSearchOneWayActivity extends AbstractActivity {
	private SystemTitle systemTitle=null;
	int selectedIndex = 0;
	int maxHour = 24;
	TimeSelectView timeSelectView;
	TextView departTimeText;
	TextView arriveTimeText;
	
	TextView departCityText;
	TextView arriveCityText;
	
	CityData departCity = null;
	CityData arriveCity = null;
	String dateString = null;
	AirCorpData airCorp = null;
	private TextView dateText;
	TextView airCorpText;
	/**
	 * Stored in the history entry by saveSearchHistory when non-null.
	 */
	C2sSearchTk searchParam;
	Context appContext;
	private GsonBuilder gsonBuilder = null;
	Gson gson = null;
	/**
	 * Stored in the history entry by saveSearchHistory when non-null, like searchParam.
	 */
	C2sInternationalSchedule internationalSchedule;
	
	/**
	 * 读取保存的排序方式对应的排序参数
	 */
	static String getSavedSortOrder() {
		// The index is kept as a string under the same key that TicketSearchResultActivity reads
		// and writes back on destroy. With nothing saved it is 2, giving "time_up". An index
		// outside 0 to 4 yields an empty order string.
		int sortType = Integer.parseInt(PreferenceData.getMQCString("ticketSortHistory", "2"));
		String order = "";
		switch (sortType) {
		case 0:
			order = "price_up";
			break;
		case 1:
			order = "price_down";
			break;
		case 2:
			order = "time_up";
			break;
		case 3:
			order = "time_down";
			break;
		case 4:
			order = "airCorp";
			break;
		default:
			break;
		}
		return order;
	}
	
	/**
	 * 加载搜索历史记录
	 */
	final void loadSearchHistory() {
		// Cleared first, so a missing or empty stored value leaves no stale list from an earlier
		// load. historyType is set on every call because saveSearchHistory serializes with it.
		searchHistory = null;
		String json = PreferenceData.getMQCString("SEACHHISTORY", null);
		historyType = new TypeToken<List<SeachHistoryC2SBean>>() {
		}.getType();
		if (json != null && !"".equals(json)) {
			searchHistory = gson.fromJson(json, historyType);
		}
	}
	
	/**
	 * 把本次查询条件存入搜索历史，与本次航线和航空公司相同的旧记录不再保存，最多保存5条
	 */
	static void saveSearchHistory(TicketSearchOneWayActivity activity) {
		// Reloads the stored list and sets historyType, which the toJson call below needs.
		activity.loadSearchHistory();
		// The new entry goes first, so the list runs newest to oldest and the limit of 5 counts
		// it.
		List<SeachHistoryC2SBean> list = new ArrayList<SeachHistoryC2SBean>();
		SeachHistoryC2SBean bean = new SeachHistoryC2SBean();
		// Without both cities nothing is written, and the stored history stays as it was.
		if (activity.departCity != null && activity.arriveCity != null) {
			bean.setCitystart(activity.departCity);
			bean.setCitydst(activity.arriveCity);
			if (activity.airCorp != null) {
				bean.setAircorp(activity.airCorp);
			}
			if (activity.searchParam != null) {
				bean.setC2sSearchTk(activity.searchParam);
			}
			if (activity.internationalSchedule != null) {
				bean.setC2sInternationalSchedule(activity.internationalSchedule);
			}
			list.add(bean);
			// Old entries are copied in stored order while room remains. An entry on another route
			// is kept. An entry on the same route is kept only if its airline differs: both are
			// set with different codes, or exactly one is set. Example: a new PEK-SHA search with
			// no airline against history [PEK-SHA none, PEK-SHA with airline, CAN-SHA] gives [new,
			// PEK-SHA with airline, CAN-SHA].
			if (activity.searchHistory != null && activity.searchHistory.size() > 0) {
				for (int i = 0; i < activity.searchHistory.size(); i++) {
					SeachHistoryC2SBean history = activity.searchHistory.get(i);
					if (activity.departCity.getCityCode().equals(history.getCitystart().getCityCode())
							&& activity.arriveCity.getCityCode().equals(history.getCitydst().getCityCode())) {
						if (activity.airCorp != null && history.getAircorp() != null) {
							if (!activity.airCorp.getAircorpCode().equals(history.getAircorp().getAircorpCode())) {
								list.add(history);
								// Each add checks the limit, so the stored list never grows past 5
								// and older entries fall off.
								if (list.size() >= 5) {
									break;
								}
							}
						} else if (activity.airCorp == null && history.getAircorp() != null) {
							list.add(history);
							if (list.size() >= 5) {
								break;
							}
						} else if (activity.airCorp != null && history.getAircorp() == null) {
							list.add(history);
							if (list.size() >= 5) {
								break;
							}
						}
					} else {
						list.add(history);
						if (list.size() >= 5) {
							break;
						}
					}
				}
			}
			// Replaces the whole stored list with the merged one.
			PreferenceData.putMQCString("SEACHHISTORY", activity.gson.toJson(list, activity.historyType));
		}
	}
	
	/**
	 * 选择出发或到达城市
	 */
	private View.OnClickListener departCityClickListener = new DepartCityClickListener(this);
	private View.OnClickListener arriveCityClickListener = new ArriveCityClickListener(this);
	/**
	 * 选择时间
	 */
	private View.OnClickListener  dateClickListener = new DateClickListener(this);
	/**
	 * 选择航空公司
	 */
	private View.OnClickListener  airCorpClickListener = new AirCorpClickListener(this);
	
	List<SeachHistoryC2SBean> searchHistory;
	Type historyType;
	
	/**
	 * 选择历史记录
	 */
	private View.OnClickListener historyClickListener = new HistoryClickListener(this);
	
	/**
	 * 查询
	 */
	private View.OnClickListener  searchClickListener = new SearchClickListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no intent changes nothing.
		if (data == null) {
			return;
		}
		String str;
		// Request codes are 1 for the departure city, 2 for the arrival city, 3 for the date and 7
		// for the airline. Any other code is ignored.
		switch (requestCode) {
		case 1:
			//出发城市
			CityData c = (CityData) data.getSerializableExtra("city");
			if (c != null) {
				departCity = c;
				str = c.getAirport();
				String cityName = departCity.getCityName();
				// The label is the airport name with the city name in front, unless it already
				// starts with it. An airport "A" in city "C" shows "CA".
				if(!str.startsWith(cityName)){
					str = cityName.concat(str);
				}
				// onCreate reads these three keys back. If any of them is blank there, the default
				// departure city is used instead.
				PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYNAME", str);//保存选择的出发城市
				PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYCODE", departCity.getCityCode());
				PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYCIVIL", departCity.getIscivil());
				this.departCityText.setText(str);
			}
			break;
		case 2:
			//到达城市
			CityData zc = (CityData) data.getSerializableExtra("city");
			if (zc != null) {
				arriveCity = zc;
				str = arriveCity.getAirport();
				String cityName = arriveCity.getCityName();
				if(!str.startsWith(cityName)){
					str = cityName.concat(str);
				}
				PreferenceData.putMQCString("SEACHBOOKINGENDCITYNAME", str);//保存选择的到达城市
				PreferenceData.putMQCString("SEACHBOOKINGENDCITYCODE", arriveCity.getCityCode());
				PreferenceData.putMQCString("SEACHBOOKINGENDCITYCIVIL", arriveCity.getIscivil());
				this.arriveCityText.setText(str);
			}
			break;
		case 3:
			String date = data.getStringExtra("date");
			if (date != null && !"".equals(date.trim())) {
				// Kept in UserSession so that onCreate restores this date when the screen opens
				// again.
				UserSession.searchDate = date;
				String xingQi = CommonUtil.getWeekDay(CommonUtil.parseDate(date));
				dateText.setText(date + "  " + xingQi);
				dateString = date;
			}
			break;
		// 航空公司
		case 7:
			AirCorpData air = (AirCorpData) data.getSerializableExtra("aircorp");
			if (air != null) {
				airCorp = air;
				UserSession.airCorp = airCorp;
				// The "不限制" choice clears the label, but it is still stored as airCorp and in
				// UserSession.
				if ("不限制".equals(air.getAircorpName())) {
					this.airCorpText.setText("");
				} else {
					this.airCorpText.setText(air.getAircorpName());
				}
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_single_activity_layout);
		appContext = getApplicationContext();
		
		// gson must exist before loadSearchHistory runs further down.
		gsonBuilder = new GsonBuilder();
		gson = gsonBuilder.create();
		systemTitle = (SystemTitle) findViewById(R.id.syestemtitleid);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.showRightButton();
		systemTitle.requestFocus();
		
		TextView titleText = (TextView) findViewById(R.id.titlebarcempty);
		titleText.setText(R.string.hangpanyuding);
		
		Button historyButton = systemTitle.rightButton;
		historyButton.setVisibility(View.VISIBLE);
		historyButton.setText("查询历史");
		historyButton.setOnClickListener(historyClickListener);
		systemTitle.leftButton.setText("首页");
		RelativeLayout rl = (RelativeLayout) (findViewById(R.id.yx_single_departcity_layout));
		rl.setOnClickListener(departCityClickListener);
		departCityText = (TextView) findViewById(R.id.yx_single_departcity);
		rl = (RelativeLayout) (findViewById(R.id.yx_single_arrivecity_layout));
		rl.setOnClickListener(departCityClickListener);
		arriveCityText = (TextView) findViewById(R.id.yx_single_arrivecity);
		ImageView iv = (ImageView) (findViewById(R.id.yx_single_departcity_reverseimg2));
		iv.setOnClickListener(arriveCityClickListener);
		
		rl = (RelativeLayout) (findViewById(R.id.yx_single_dateline_layout));
		rl.setOnClickListener(dateClickListener);
		dateText = (TextView) findViewById(R.id.yx_single_dateline);//日期	
		// Today is the first date shown. A non-blank UserSession.searchDate replaces it below.
		dateString = CommonUtil.getTodayDate();
		String dateLine = dateString + " " + CommonUtil.getWeekDay(CommonUtil.parseDate(dateString));
		dateText.setText(dateLine);
		
		timeSelectView = (TimeSelectView) (findViewById(R.id.ticketsearchtimeview));
		departTimeText = (TextView)findViewById(R.id.yx_single_departcitytime);
		arriveTimeText = (TextView)findViewById(R.id.yx_single_arrivecitytime);
		// The selector covers hours 0 to 24, and TimeSelectListener receives its changes.
		timeSelectView.setRange(0, 24);
		timeSelectView.setChangeListener(new TimeSelectListener(this));
		rl = (RelativeLayout) (findViewById(R.id.yx_single_reaaircorp));
		rl.setOnClickListener(airCorpClickListener);
		airCorpText = (TextView) findViewById(R.id.yx_single_aircorp);
		
		Button bt = (Button) (findViewById(R.id.yx_single_search_button));
		bt.setOnClickListener(searchClickListener);
		// searchHistory stays null when nothing is stored.
		loadSearchHistory();
		
		String departName = PreferenceData.getMQCString("SEACHBOOKINGBIGENCITYNAME", null);
		String departCode = PreferenceData.getMQCString("SEACHBOOKINGBIGENCITYCODE", null);
		String departCivil = PreferenceData.getMQCString("SEACHBOOKINGBIGENCITYCIVIL", null);
		String arriveName = PreferenceData.getMQCString("SEACHBOOKINGENDCITYNAME", null);
		String arriveCode = PreferenceData.getMQCString("SEACHBOOKINGENDCITYCODE", null);
		String arriveCivil = PreferenceData.getMQCString("SEACHBOOKINGENDCITYCIVIL", null);
		departCity = new CityData();
		arriveCity = new CityData();
		// If any of name, code and flag is blank, the city falls back to "北京首都" (PEK) with iscivil
		// "1", so a partly saved city is never used.
		if(CommonUtil.isBlank(departCode) || CommonUtil.isBlank(departName) || CommonUtil.isBlank(departCivil)){
			departCityText.setText("北京首都");
			departCity.setCityName("北京首都");
			departCity.setCityCode("PEK");
			departCity.setIscivil("1");
		}else{
			departCityText.setText(departName);
			departCity.setCityName(departName);
			departCity.setCityCode(departCode);
			departCity.setIscivil(departCivil);
		}
		
		if(CommonUtil.isBlank(arriveName) || CommonUtil.isBlank(arriveCode) || CommonUtil.isBlank(arriveCivil)){
			arriveCityText.setText("上海虹桥");
			arriveCity.setCityName("上海虹桥");
			arriveCity.setCityCode("SHA");
			arriveCity.setIscivil("1");
		}else{
			arriveCityText.setText(arriveName);
			arriveCity.setCityName(arriveName);
			arriveCity.setCityCode(arriveCode);
			arriveCity.setIscivil(arriveCivil);
		}
		
		// The airline is restored only when both its name and its code are non-blank.
		if (UserSession.airCorp != null && !CommonUtil.isBlank(UserSession.airCorp.getAircorpName()) && !CommonUtil.isBlank(UserSession.airCorp.getAircorpCode())) {
			airCorpText.setText(UserSession.airCorp.getAircorpName());
			airCorp = UserSession.airCorp;
		}
		
		if(!CommonUtil.isBlank(UserSession.searchDate)){
			// dateString briefly holds the display text with the weekday, then goes back to the
			// bare date that is compared with the intent date below.
			dateString = UserSession.searchDate + "  " + CommonUtil.getWeekDay(CommonUtil.parseDate(UserSession.searchDate));
			dateText.setText(dateString);
			dateString = UserSession.searchDate;
		}
		//传入了出发、到达城市和日期时直接查询
		final Bundle bundle = getIntent().getExtras();
		// Cities from the intent replace the restored ones and are looked up by code.
		if (bundle != null && bundle.containsKey("from")) {
			final String from = bundle.getString("from");
			final String to = bundle.getString("to");
			final String date = bundle.getString("date");
			AirlineNameHelper.init(appContext);
			departCity = AirlineNameHelper.getCityByCode(from);
			AirlineNameHelper.init(appContext);
			arriveCity = AirlineNameHelper.getCityByCode(to);
			// String.compareTo is lexicographic, so the passed date is taken only when it sorts
			// after the current one. Otherwise today or the session date stays.
			if (date.compareTo(dateString) > 0) {
				dateString = date;
			}
			bt = (Button) (findViewById(R.id.yx_single_search_button));
			bt.setOnClickListener(searchClickListener);
			// performClick runs searchClickListener at once with the values set above, before the
			// user does anything.
			bt.performClick();
		}
	}
	
	Handler handler = new OneWayHandler(this);
}
