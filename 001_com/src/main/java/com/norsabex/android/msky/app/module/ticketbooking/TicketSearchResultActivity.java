/*
 * Shows the flight list for one search, passed in the intent as a request ("request_tk") and a
 * first page of results ("data"). Every fetched row goes into allResults; displayedResults holds
 * either all of them or only the rows whose stop value is "0", as chosen by the switch saved in
 * preferences. The sort index is read from "ticketSortHistory" when the title bar is built,
 * applied both locally and as the server order key, and saved back in onDestroy. More pages, and
 * moves to the previous or next day, go through requestFlights, which builds the request, signs it
 * and sends it with OkHttpWrapper. The pageIndex and pageSize counters decide whether load-more
 * stays enabled.
 */
package com.norsabex.android.msky.app.module.ticketbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TicketListAdapter;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchTk;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own XListView listener; only onLoadMore does any work.
 */
public class TicketSearchResultActivity extends AbstractActivity implements XListView.IXListViewListener{

	XListView resultListView;
	private TicketListAdapter resultAdapter;
	private TextView totalCountText;
	private TextView weekText;
	private TextView yearText;
	
	private C2sSearchTk searchRequest;
	String requestDate;
	
	/**
	 * 筛选，默认为起飞升序时间
	 */
	int sortType;
	
	/**
	 * Sort index used for the last request; onLoadMore compares it with sortType to decide whether
	 * paging must restart.
	 */
	private int lastSortType;
	
	/**
	 * 前一天、后一天的按钮
	 */
	private Button prevDayButton, nextDayButton;
	
	private SimpleDateFormat dateFormat;
	private Date currentDate;
	
	/**
	 * Compared with Calendar.YEAR in shiftDate: equal moves the date back one day, any other value
	 * moves it forward.
	 */
	int dateDirection;
	private String todayString;
	/**
	 * Page to request next; starts at 1, and onLoadFinished advances it or resets it.
	 */
	private int pageIndex = 1;
	/**
	 * 每次查询有多少页
	 */
	int pageSize;
	
	/**
	 * Guard flag that stops requestFlights from sending a second request while one is pending.
	 */
	boolean loading = false;
	CommonTitleBar titleBar;
	private TextView titleRightText;
	//过滤列表
	List<S2cSearchTkSub> displayedResults;//展示结果
	//全部列表
	List<S2cSearchTkSub> allResults;

	private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);

	private final View.OnClickListener pageButtonClickListener = new PageButtonClickListener(this);

	/**
	 * These helpers receive this activity and work on its package-level fields.
	 */
	Handler handler = new ResultHandler(this);

	private View.OnClickListener rightClickListener = new SortClickListener(this);

	/**
	 * Static entry point that lets the helper classes call the private refreshList.
	 */
	static void access$4500(TicketSearchResultActivity activity, boolean restore) {
		activity.refreshList(restore);
	}

	/**
	 * Static entry point that lets the helper classes call the private setStopFilter.
	 */
	static void access$4900(TicketSearchResultActivity activity, boolean showAll, boolean sort) {
		activity.setStopFilter(showAll, sort);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_search_result_activity_new);
		//初始化数据
		initData();
		// initData calls finish when the request extra is missing; returning here skips view setup
		// for that closing activity.
		if (searchRequest == null) {
			return;
		}
		//初始化界面
		initViews();
		//解析参数
		parseResponse(getIntent().getExtras());

		// 刷新数据
		refreshList(false);
		
		// The switch starts from the same preference and default as parseResponse, so its position
		// matches the filter already applied.
		SwitchButton stateBtn = (SwitchButton) findViewById(R.id.sb_switch);
		stateBtn.setChecked(PreferenceUtils.getBoolean("ticketsearchresultinterstop", true));
		stateBtn.setOnCheckedChangeListener(new StopSwitchListener(this));
	}

	@Override
	protected void onDestroy() {
		
		// The sort choice is saved as a decimal string, which getSortLabelRes and the search
		// screen read back with parseInt.
		PreferenceUtils.putString("ticketSortHistory", "" + sortType);
		super.onDestroy();
	}
	
	private void initData() {
		// getExtras is used without a null check, so the launching intent must carry extras.
		requestDate = getIntent().getExtras().getString("request_date");
		searchRequest = (C2sSearchTk)getIntent().getExtras().getSerializable("request_tk");
		if(searchRequest == null){
			finish();
			return;
		}
		displayedResults =  new ArrayList<S2cSearchTkSub>();
		allResults = new ArrayList<S2cSearchTkSub>();
		initDates();
	}

	private void refreshList(boolean restore) {

		// The first call builds the adapter over displayedResults and attaches the click listener.
		// Later calls also refresh the date labels, because requestFlights may have changed the
		// day.
		if (resultAdapter == null) {
			
			resultAdapter = new TicketListAdapter(this, R.layout.ticket_list_item_new, displayedResults);
			updateList(restore);
			//把展示结果传递给适配器
			resultListView.setAdapter(resultAdapter);
			resultListView.setOnItemClickListener(itemClickListener);
		} else {
			showDate();
			updateList(restore);
		}
	}

	private void updateList(boolean sort){
		// temp is the same list as displayedResults, so sorting reorders the displayed rows in
		// place before the adapter is notified.
		List<S2cSearchTkSub> temp = displayedResults;
		totalCountText.setText("共" + temp.size() + "个结果");
		if(sort){
			sortResults(temp,sortType);
		}
		resultAdapter.setData(temp);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * These sort indices match the preference values and the order keys in getSortKey.
	 */
	private static final int SORT_TYPE_PRICE_UP = 0;
	private static final int SORT_TYPE_PRICE_DOWN = 1;
	private static final int SORT_TYPE_TIME_UP = 2;
	private static final int SORT_TYPE_TIME_DOWN = 3;
	private static final int SORT_TYPE_AIRLINE = 4;
	
	/**
	 * 按价格升序
	 */
	private final Comparator<S2cSearchTkSub> priceUpComparator = new PriceUpComparator(this);
	
	/**
	 * 按价格降序
	 */
	private final Comparator<S2cSearchTkSub> priceDownComparator = new PriceDownComparator(this);
	/**
	 * 按时间升序
	 */
	private final Comparator<S2cSearchTkSub> timeUpComparator = new TimeUpComparator(this);
	
	/**
	 * 按航空公司排序
	 */
	private final Comparator<S2cSearchTkSub> airCorpComparator = new AirCorpComparator(this);
	
	
	/**
	 * Any index outside 0 to 4 leaves the list in its current order.
	 */
	private void sortResults(List<S2cSearchTkSub> results, int sortType){
		switch(sortType){
		case SORT_TYPE_PRICE_UP:
			Collections.sort(results,priceUpComparator);
			break;
		case SORT_TYPE_PRICE_DOWN:
			Collections.sort(results,priceDownComparator);
			break;
		case SORT_TYPE_TIME_UP:
			Collections.sort(results,timeUpComparator);
			break;
		case SORT_TYPE_TIME_DOWN:
			// Latest departure first: the time-ascending comparator is reversed, so no separate
			// comparator is needed.
			Collections.sort(results,Collections.reverseOrder(timeUpComparator));
			break;
		case SORT_TYPE_AIRLINE:
			Collections.sort(results,airCorpComparator);
			break;
		}
	}
	
	private void parseResponse(Bundle bundle) {
		// The first page comes through the intent; pageSize, the number of pages, controls paging
		// in onLoadFinished.
		S2cSearchTKFly data = (S2cSearchTKFly) bundle.getSerializable("data");
        pageSize = data.getPageSize();
     // 根据接口获取返回的票列表进行展示
		S2cSearchTkSub[] result = data.getParray();
		if(result != null){
			//增加数据
			displayedResults.clear();
			allResults.addAll(Arrays.asList(result));
			// True (the default) shows every row; false keeps only the rows whose getStop() equals
			// "0".
			if(PreferenceUtils.getBoolean("ticketsearchresultinterstop", true)){
				displayedResults.addAll(allResults);
			}else{
				for(int i=0;i<allResults.size();i++){
					if(allResults.get(i).getStop().equals("0")){
					displayedResults.add(allResults.get(i));
					}
				}
			}
		}
		
        onLoadFinished();

	}
	
	/**
	 * Saves the switch state, then rebuilds the displayed rows from allResults; sort decides
	 * whether the rebuilt list is sorted again.
	 */
	private void setStopFilter(boolean showAll,boolean sort){
		PreferenceUtils.putBoolean("ticketsearchresultinterstop", showAll);
		displayedResults.clear();
		if(showAll){
			displayedResults.addAll(allResults);
		}else{
			if(!allResults.isEmpty()){
				for(int i=0;i<allResults.size();i++){
					if(allResults.get(i).getStop().equals("0")){
					displayedResults.add(allResults.get(i));
					}
				}
			}
		}
		updateList(sort);
	}

	private void initViews() {
		
		initTitleBar();
		resultListView =(XListView) findViewById(R.id.searchreturn_list_table);
		
		// Only load-more is used; pulling down does nothing, and onRefresh is empty.
		resultListView.setPullRefreshEnable(false);
		resultListView.setPullLoadEnable(true);
		resultListView.setXListViewListener(this);
		
		totalCountText = (TextView) findViewById(R.id.sumitemstext);
		weekText = (TextView) findViewById(R.id.weektext);
		yearText = (TextView) findViewById(R.id.yeartext);
		// getSortLabelRes also sets sortType and lastSortType from preferences, so this must run
		// before any request or sort.
		titleBar.setRightText(getString(getSortLabelRes()));
        titleRightText.setOnClickListener(rightClickListener);

		prevDayButton = (Button) findViewById(R.id.button_before);
		nextDayButton = (Button) findViewById(R.id.button_after);
			
		prevDayButton.setOnClickListener(pageButtonClickListener);
		nextDayButton.setOnClickListener(pageButtonClickListener);
		refreshTitle();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
	}
	/**
	 * Builds the "departure-arrival" title from the request's codes, then sets the day buttons and
	 * date labels.
	 */
	private void refreshTitle(){
		String rbeg3code = normalizeCityName(CityDao.getInstance(getApplicationContext()).getCityName(searchRequest.getRbeg3code()));
		String rend3code=normalizeCityName(CityDao.getInstance(getApplicationContext()).getCityName(searchRequest.getRend3code()));
		titleBar.setTitle(rbeg3code.concat("-".concat(rend3code)));
		updateNavButtons();
		showDate();
	}
	/**
	 * Names starting with 北京 or 上海 collapse to that city name, and a null or empty name becomes
	 * "", so the title concat never sees null.
	 */
	private String normalizeCityName(String name){
		if(!TextUtils.isEmpty(name)){
			if(name.startsWith("北京")){
				name="北京";
			}else if(name.startsWith("上海")){
				name="上海";
			}
		}else{
			name="";
		}
		return name;
	}

	/**获取sort类型*/
	private int getSortLabelRes(){
		// Unknown indices fall through the switch and return 0 as the resource id.
		String lastSort = PreferenceUtils.getString("ticketSortHistory", "2");
		sortType = Integer.parseInt(lastSort);
		lastSortType = sortType;
		int titleId = 0;
		
		switch(sortType){
		case 0:
			titleId = R.string.ticket_sort_price_up;
			break;
		case 1:
			titleId = R.string.ticket_sort_price_down;
			break;
		case 2:
			titleId = R.string.ticket_sort_time_up;
			break;
		case 3:
			titleId = R.string.ticket_sort_time_down;
			break;
		case 4:
			titleId = R.string.ticket_sort_airline;
			break;
		}
		return titleId;
	}
	/**
	 * 初始化日期信息
	 */
	private void initDates() {
		try {
			// The yyyyMMdd format is kept in a field so buildRequest can write shifted dates back
			// into the request in the same form.
			dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar calendar = Calendar.getInstance();
			todayString = dateFormat.format(calendar.getTime());
			String date = searchRequest.getRbegdate();
			currentDate = dateFormat.parse(date);
		} catch (ParseException e) {
			// If the request date cannot be parsed, the displayed date falls back to tomorrow.
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 1);
			currentDate = calendar.getTime();

			calendar.setTimeInMillis(System.currentTimeMillis());

		}

	}

	/**
	 * Renders currentDate as yyyy-MM-dd plus its weekday.
	 */
	private void showDate() {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String y = format.format(currentDate);

		String w = AppUtils.getWeekDay(currentDate);
		weekText.setText(w);
		yearText.setText(y);

	}
	/**
	 * 重置
	 */
	final void resetList() {
		// Load-more is turned off and both lists are emptied, leaving a zero-count list until new
		// data arrives.
		resultListView.setPullLoadEnable(false);
		resultListView.stopLoadMore();
		displayedResults.clear();
		allResults.clear();
		refreshList(false);
	}
	final void onLoadFinished() {
		
		resultListView.stopLoadMore();
		lastSortType = sortType;
		// After each page: while more pages remain, load-more stays on and pageIndex moves
		// forward. With pageSize 3, loads 1 and 2 move pageIndex to 2 and then 3; the third load
		// finds 3 <= 3, so it disables load-more and resets pageIndex to 1.
		if (pageSize <= pageIndex) {// 说明已经到了结尾
			resultListView.setPullLoadEnable(false);
			pageIndex = 1;// 重置页码
		} else {
			resultListView.setPullLoadEnable(true);
			pageIndex++;// 正常情况 每加载完一页 pageIndex自增1
		}
	}
	
	/**
	 * 返回按钮
	 * @param view
	 */
   public void back(View view){	   
	   onBack();
   }

	@Override
	public void onRefresh() {
		// 下拉刷新
	}
	@Override
	public void onLoadMore() {
		// If the sort changed since the last load, paging restarts from page 1 with both lists
		// cleared, so rows in two orders are never mixed.
		if(lastSortType == sortType){
			requestFlights(false,false);
		}else{
			requestFlights(true,false);
		}
		
	}
	final void requestFlights(boolean reset, boolean date) {

		// While a request is pending, further calls return without sending anything.
		if (loading) return;

		loading = true;
		buildRequest(reset, date);

		// The signature covers the departure and arrival codes, the time window, the date and the
		// page, so buildRequest must run before it.
		String key = AppUtils.buildSignature(6, getApplicationContext(), 
				new String[] {searchRequest.getRbeg3code(), searchRequest.getRend3code(), searchRequest.getRbegtime(), searchRequest.getRendtime(), searchRequest.getRbegdate(), String.valueOf(searchRequest.getPage())} );
		if(!TextUtils.isEmpty(key) && !key.equals("ERROR"))
		{
			 OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			 okHttpWrapper.setCallBack(new SearchResultCallBack(this));
			okHttpWrapper.request(S2cSearchTKFly.class,"300053",reset, searchRequest,3, "1.0", key);
		}
		else
		{
			// loading is cleared here only on the failing-signature path, because no request was
			// sent.
			loading = false;
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	final void updateNavButtons() {

		prevDayButton.setEnabled(true);
		nextDayButton.setEnabled(true);
		prevDayButton.setBackgroundResource(R.drawable.backward_arrow_selector);
		nextDayButton.setBackgroundResource(R.drawable.forward_arrow_selector);
		prevDayButton.setTextColor(Color.WHITE);
		nextDayButton.setTextColor(Color.WHITE);

		// 确认 前 下一天是否可用
		int result = AppUtils.compareDate(todayString, searchRequest.getRbegdate());

		// The previous-day button is disabled when AppUtils.compareDate(today, request date)
		// returns 1; the next-day button is always left enabled.
		if (result == 1) {
			disableButton(prevDayButton);
		}
	}
	/**
	 * 禁用按钮
	 *
	 * @param förBtn
	 */
	private void disableButton(Button förBtn) {

		förBtn.setEnabled(false);
		int resId;
		// The tag decides the disabled image: "3" gets the backward arrow, and any other tag gets
		// the forward one. getTag is used without a null check, so the button needs a tag.
		if (förBtn.getTag().equals("3")) {
			resId = R.drawable.flight_dynamics_backward;
		} else {
			resId = R.drawable.flight_dynamics_forward;
		}
		förBtn.setBackgroundResource(resId);
	}
	private void buildRequest(boolean reset, boolean updateDate) {
		// A day move shifts currentDate and writes it back into the request as yyyyMMdd.
		if(updateDate) {
			Date shifted = shiftDate();
			searchRequest.setRbegdate(dateFormat.format(shifted));
		}
		searchRequest.setOrder(getSortKey());
		// A reset empties both lists and restarts from page 1 before the page number is set.
		if(reset) {
				displayedResults.clear();
				allResults.clear();
				pageIndex = 1;
		}
		searchRequest.setPage(pageIndex);
	}

	private String getSortKey(){
		String order = "";
		switch (sortType){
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

	/**
	 * 通过上一天按钮和下一天按钮移动当前日期
	 * @return 移动后的日期对象
	 */
	private Date shiftDate() {
		Date newDate = new Date();
		Calendar calendar = Calendar.getInstance();
		// newDate is the same object as currentDate, so setTime below also moves currentDate,
		// which showDate then displays.
		newDate = currentDate;
		calendar.setTime(newDate);
		
		// For example, a currentDate of 20240110 becomes 20240109 when dateDirection equals
		// Calendar.YEAR, and 20240111 otherwise.
		if (dateDirection == Calendar.YEAR) {
			calendar.add(Calendar.DATE, -1);
		} else {
			calendar.add(Calendar.DATE, 1);
		}
		long a = calendar.getTime().getTime();
		newDate.setTime(a);
		return newDate;

	}
	
}
