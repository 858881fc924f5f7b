/*
 * Drives the one-way flight search form: it restores the last departure and arrival cities from
 * preferences, falling back to fixed defaults, along with the airline and date kept in AppState,
 * and it shows a list of past searches. Results from the city, date and airline pickers arrive
 * through onActivityResult, which updates the fields and writes the cities back to preferences.
 * Search history is stored as one Gson JSON string under "SEACHHISTORY". saveHistory rebuilds that
 * list with the newest search first, at most five entries, and drops older entries that match it.
 * When launched with "from", "to" and "date" extras, it fills the route and runs the search at
 * once.
 */
package com.norsabex.android.msky.app.module.ticketbooking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TimeSelectView;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.dao.data.AirCorpData;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchTk;
import com.norsabex.android.msky.app.entity.c2s.param.SeachHistoryC2SBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.homepage.adapter.SearchHistoryAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TicketSearchOneWayActivity extends AbstractActivity {

	/**
	 * Start and end of the departure hour window, matching the 0 to 24 range given to
	 * timeSelectView in initViews.
	 */
	int timeRangeStart = 0;
	int timeRangeEnd = 24;

	/**
	 * Current route, date and airline; saveHistory reads these, and onActivityResult and
	 * restoreSavedCities replace them.
	 */
	CityData departCity = null;
	CityData arriveCity = null;
	String selectedDate = null;
	AirCorpData selectedAirCorp = null;
    
    /**
     * Request objects copied into each new history entry by saveHistory, but only when they are
     * non-null.
     */
    C2sSearchTk searchRequest;
    C2sInternationalSchedule internationalSchedule;
    
    /**
     * 搜索历史
     */
	private GsonBuilder gsonBuilder = null;
	private Gson gson = null;
    /**
     * Deserialized history shown by historyAdapter. It is filled in place so that the adapter,
     * built on this same list, sees each reload.
     */
    List<SeachHistoryC2SBean> historyList = new ArrayList<SeachHistoryC2SBean>();
	Type historyType;
	SearchHistoryAdapter historyAdapter;
	private ListView resultListView;
	
	TextView departCityText ;
	TextView arriveCityText ;
	TextView startTimeText ;
	TextView endTimeText ;
	TextView airCorpText ;
	Context appContext;

	/**
	 * Its parity decides which city TextView shows a newly picked city in onActivityResult.
	 */
	int editingSide;
	TimeSelectView timeSelectView;
	
	
	private CommonTitleBar titleBar;
	private TextView titleRightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_search_one_way);
		appContext = getApplicationContext();
        //设置标题栏
		initTitleBar();		
		// 初始化gson
		initGson();
		// initGson must run first, because initViews calls restoreSavedCities, which calls
		// loadHistory, and that parses JSON with gson.
		initViews();
		Bundle bundle = this.getIntent().getExtras();
		// A "from" key marks a launch that carries a ready route; the other extras are then read
		// without null checks, and the city codes are resolved through CityDao.
		if(bundle!=null && bundle.containsKey("from")){
			String from = bundle.getString("from");
			String to = bundle.getString("to");
			String date = bundle.getString("date");
			departCity = CityClickListener.toCity(CityDao.getInstance(appContext).getCityByCode(from));
			arriveCity = CityClickListener.toCity(CityDao.getInstance(appContext).getCityByCode(to));
			// The dates are compared as strings, so the incoming date replaces selectedDate (today
			// or the saved AppState date) only when it sorts later; an earlier date is ignored.
			if(date.compareTo(selectedDate) > 0){
				selectedDate = date;
			}
			// The search is run on the user's behalf by clicking the button in code, so it takes
			// the same path as a manual search.
			Button searchButton = (Button)findViewById(R.id.search_button);
			searchButton.setOnClickListener(searchClickListener);
			searchButton.performClick();

		}
        
	}
	
	private void initTitleBar(){
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("机票搜索");
	}

	/**
	 * Binds the form views and their listeners, seeds the date with today, then restores saved
	 * state, which may replace both the date and the cities.
	 */
	private void initViews() {
		resultListView = (ListView) findViewById(R.id.lv_tksearch);
        departCityText = (TextView) findViewById(R.id.flight_dynamics_leave);
        departCityText.setOnClickListener(cityClickListener);
        arriveCityText = (TextView) findViewById(R.id.flight_dynamics_arrival);
        arriveCityText.setOnClickListener(cityClickListener);
        
        ImageView exchange = (ImageView)findViewById(R.id.exchange);
        exchange.setOnClickListener(exchangeClickListener);
        dateText =(TextView) findViewById(R.id.tv_flightdate);
        dateText.setOnClickListener(dateClickListener);
        // Today's date is the default; restoreSavedCities overrides it when AppState.searchDate is
        // set.
        selectedDate = AppUtils.getTodayDate();
        String current = selectedDate + " " + AppUtils.getWeekDay(AppUtils.parseDate(selectedDate));
        dateText.setText(current);
        timeSelectView =(TimeSelectView) findViewById(R.id.tsv_timeselectview);
        startTimeText = (TextView)findViewById(R.id.tv_start_time);
        endTimeText =  (TextView)findViewById(R.id.tv_end_time);
        timeSelectView.setRange(0, 24);
        timeSelectView.setChangeListener(new TimeChangeListener(this));
        airCorpText = (TextView) findViewById(R.id.tv_flightaircorp);
        airCorpText.setOnClickListener(airCorpClickListener);
        
        Button searchButton = (Button)findViewById(R.id.search_button);
        searchButton.setOnClickListener(searchClickListener);
        
		// The adapter must exist before restoreSavedCities, because loadHistory calls
		// historyAdapter.notifyDataSetChanged.
		historyAdapter = new SearchHistoryAdapter(historyList, this);
        restoreSavedCities();
		resultListView.setAdapter(historyAdapter);
        resultListView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	private void initGson() {
		gsonBuilder = new GsonBuilder();
		
		gson = gsonBuilder.create();
	}

	/**
	 * Each side's name, code and civil flag are read as a group. If any one of the three is empty,
	 * that whole side falls back to the built-in default airport, so a half-saved city is never
	 * used.
	 */
	private void restoreSavedCities() {
		loadHistory();
		String departureCityName = PreferenceUtils.getString("SEACHBOOKINGBIGENCITYNAME", null);
		String departureCityCode = PreferenceUtils.getString("SEACHBOOKINGBIGENCITYCODE", null);
		String departureCityIsCivil = PreferenceUtils.getString("SEACHBOOKINGBIGENCITYCIVIL", null);

		String arrivalCityName = PreferenceUtils.getString("SEACHBOOKINGENDCITYNAME", null);
		String arrivalCityCode = PreferenceUtils.getString("SEACHBOOKINGENDCITYCODE", null);
		String arrivalCityIsCivil = PreferenceUtils.getString("SEACHBOOKINGENDCITYCIVIL", null);

		departCity = new CityData();
		arriveCity = new CityData();

		// A missing code alone still discards a saved name and flag, because the three values are
		// replaced together.
		if(AppUtils.isEmpty(departureCityCode)
		 || AppUtils.isEmpty(departureCityName)
		 || AppUtils.isEmpty(departureCityIsCivil)){

			departureCityName = "北京首都";
			departureCityCode ="PEK";
			departureCityIsCivil="1";
		}

		if(AppUtils.isEmpty(arrivalCityName)
		 || AppUtils.isEmpty(arrivalCityCode)
		 || AppUtils.isEmpty(arrivalCityIsCivil)){

			arrivalCityName="上海虹桥";
			arrivalCityCode="SHA";
			arrivalCityIsCivil="1";
		}

		departCityText.setText(departureCityName);
		departCity.setCityName(departureCityName);
		departCity.setCityCode(departureCityCode);
		departCity.setIscivil(departureCityIsCivil);

		arriveCityText.setText(arrivalCityName);
		arriveCity.setCityName(arrivalCityName);
		arriveCity.setCityCode(arrivalCityCode);
		arriveCity.setIscivil(arrivalCityIsCivil);
		
		
		// 记录航空公司和时间
		if (null != AppState.searchAirCorp
				&& !AppUtils.isEmpty(AppState.searchAirCorp.getAircorpName())
				&& !AppUtils.isEmpty(AppState.searchAirCorp.getAircorpCode())) {
			// The saved airline is restored only when both its name and its code are non-empty.
			airCorpText.setText(AppState.searchAirCorp.getAircorpName());
			selectedAirCorp = AppState.searchAirCorp;
		}
		// Two spaces separate the date and weekday here, as in onActivityResult, while initViews
		// uses one space.
		if (!AppUtils.isEmpty(AppState.searchDate)) {
			String current = AppState.searchDate + "  " + AppUtils.getWeekDay(AppUtils.parseDate(AppState.searchDate));
			dateText.setText(current);
			selectedDate = AppState.searchDate;
		}
		
	}
	
	private TextView dateText;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		// A cancelled picker returns null data, and every request code is then ignored.
		if (data == null) {
			return;
		}
		
		// Request codes: 1 is the departure city, 2 the arrival city, 3 the date, and 7 the
		// airline; any other code is ignored.
		switch (requestCode) {
		case 1:
			Serializable city = data.getSerializableExtra("city");
			if (city != null) {
				departCity = CityClickListener.toCity(city);
				
				// The display name is the airport prefixed by the city name, unless the airport
				// already starts with it. For example, city "A" with airport "B" gives "AB", while
				// airport "AB" stays "AB".
				String cityName = departCity.getAirport();
				String civilName = departCity.getCityName();
				if(!cityName.startsWith(civilName)){
					cityName = civilName.concat(cityName);
				}
				PreferenceUtils.putString("SEACHBOOKINGBIGENCITYNAME", cityName);
				PreferenceUtils.putString("SEACHBOOKINGBIGENCITYCODE", departCity.getCityCode());
				PreferenceUtils.putString("SEACHBOOKINGBIGENCITYCIVIL", departCity.getIscivil());
				// With odd editingSide the departure pick is written into the arrival TextView,
				// and with even editingSide into the departure TextView; the departCity field is
				// set either way.
				if (editingSide % 2 == 1) {
					arriveCityText.setText(cityName);
				} else if (editingSide % 2 == 0) {
					departCityText.setText(cityName);
				}
			}
			break;
		
		case 2:
			Serializable city2 = data.getSerializableExtra("city");
			if (city2 != null) {
				arriveCity = CityClickListener.toCity(city2);
				
				String cityName = arriveCity.getAirport();
				String civilName = arriveCity.getCityName();
				if(!cityName.startsWith(civilName)){
					cityName = civilName.concat(cityName);
				}
				PreferenceUtils.putString("SEACHBOOKINGENDCITYNAME", cityName);
				PreferenceUtils.putString("SEACHBOOKINGENDCITYCODE", arriveCity.getCityCode());
				PreferenceUtils.putString("SEACHBOOKINGENDCITYCIVIL", arriveCity.getIscivil());
				// Mirror of the departure case: the arrival pick goes into the departure TextView
				// when editingSide is odd.
				if (editingSide % 2 == 1) {
					departCityText.setText(cityName);
				} else if (editingSide % 2 == 0) {
					arriveCityText.setText(cityName);
				}
			}
			break;

		case 3: //date
			String date = data.getStringExtra("date");
			
			// Blank or whitespace-only dates are ignored, so the previous date stays.
			if (date != null && !"".equals(date.trim())){
				AppState.searchDate = date;
				String current = date + "  " + AppUtils.getWeekDay(AppUtils.parseDate(date));
				dateText.setText(current);
				selectedDate = date;
		    }
			break;

		case 7:
			Serializable aircorp = data.getSerializableExtra("aircorp");
			if (aircorp != null) {
				selectedAirCorp = (AirCorpData) aircorp;
				AppState.searchAirCorp = selectedAirCorp;
				// The 不限制 entry is still stored as the selected airline, but its name is shown as
				// empty text.
				airCorpText.setText("不限制".equals(selectedAirCorp.getAircorpName()) ? "" : selectedAirCorp.getAircorpName());
			}
			break;
		}
	}
	
	/**
	 * The listeners are created as fields while the activity is constructed, and each receives
	 * this activity so it can reach the package-level fields.
	 */
	private View.OnClickListener cityClickListener = new CityClickListener(this);

	private View.OnClickListener exchangeClickListener = new ExchangeClickListener(this);

	private View.OnClickListener airCorpClickListener = new AirCorpClickListener(this);

	private View.OnClickListener dateClickListener = new DateClickListener(this);

	private View.OnClickListener searchClickListener = new SearchClickListener(this);
	
    /**
     * Maps the sort index saved under "ticketSortHistory" (default "2") to a server order key: 0
     * to 4 give price_up, price_down, time_up, time_down and airCorp. Any other number gives "",
     * and a non-numeric value makes parseInt throw NumberFormatException.
     */
    final String getSortKey(){
    	int currentSort = Integer.parseInt(PreferenceUtils.getString("ticketSortHistory", "2"));
    	
    	String order = "";
    	switch (currentSort){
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
    	}
    	return order;
    }

	private Handler historyHandler = new HistoryHandler(this);

	/**保存搜索历史*/
	final void saveHistory(){

		// Reloads first, so the merge works on what is stored now; this also sets historyType,
		// which the final toJson call needs.
		loadHistory();
		List<SeachHistoryC2SBean> tempHistoryList = new ArrayList<SeachHistoryC2SBean>();
		SeachHistoryC2SBean bean = new SeachHistoryC2SBean();

		// Without both cities nothing is written, and the stored history is left as it was.
		if(departCity==null||arriveCity==null){
			return;
		}
		bean.setCitystart(departCity);
		bean.setCitydst(arriveCity);
		if(selectedAirCorp != null){
			bean.setAircorp(selectedAirCorp);
		}
		if(searchRequest != null){
			bean.setC2sSearchTk(searchRequest);
		}
		if(internationalSchedule !=null){
			bean.setC2sInternationalSchedule(internationalSchedule);
		}
		// The new search always goes first, and older entries are appended after it in their
		// stored order, up to five entries in all.
		tempHistoryList.add(bean);
		if(historyList!=null&&historyList.size()>0){
			for(int i=0,m=historyList.size();i<m;i++){
				SeachHistoryC2SBean beanTemp = historyList.get(i);
				
				
				// Entries on a different route are kept. Each later branch handles the same route,
				// where an old entry survives only if its airline differs: both airlines set with
				// different codes, or exactly one of them null. Same-route entries with matching
				// airline codes, or with both airlines null, are dropped as duplicates.
				if(		(!departCity.getCityCode().equals((beanTemp.getCitystart()).getCityCode()))
									||!arriveCity.getCityCode().equals((beanTemp.getCitydst()).getCityCode())){
					tempHistoryList.add(beanTemp);
					if(tempHistoryList.size()>=5){
						break;
					}
					continue;
				}else if(selectedAirCorp!=null&&beanTemp.getAircorp()!=null){
					if(!selectedAirCorp.getAircorpCode().equals(beanTemp.getAircorp().getAircorpCode())){
						tempHistoryList.add(beanTemp);
						if(tempHistoryList.size()>=5){
							break;
						}
					}
				}else if(selectedAirCorp==null&&beanTemp.getAircorp()!=null){
					// The same route with an airline set on the old entry but none selected now
					// counts as distinct and is kept.
					tempHistoryList.add(beanTemp);
					if(tempHistoryList.size()>=5){
						break;
					}
				}else if(selectedAirCorp!=null&&beanTemp.getAircorp()==null){
					tempHistoryList.add(beanTemp);
					if(tempHistoryList.size()>=5){
						break;
					}
				}
			}
		}
		
		// The trimmed list replaces the whole stored history string.
		PreferenceUtils.putString("SEACHHISTORY", gson.toJson(tempHistoryList, historyType)); 
	}
	/**载入搜索历史*/
	final void loadHistory(){
		// The list is cleared before reading, so a missing or empty preference leaves the history
		// empty.
		historyList.clear();
		String historyStr = PreferenceUtils.getString("SEACHHISTORY", null);
		Log.e("historyStr", "history:::" + historyStr);
		historyType = new HistoryListType(this).getType();
		if (historyStr != null && !"".equals(historyStr)) {
			// The adapter is only notified when data was parsed; after a clear with nothing
			// stored, the adapter is not told of the change.
			historyList.addAll((Collection<SeachHistoryC2SBean>) gson.fromJson(historyStr, historyType));
			historyAdapter.notifyDataSetChanged();
		}
		
	}

}
