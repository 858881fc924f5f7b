/*
 * Shows flight search results page by page, with a stop filter, sorting and day-by-day navigation.
 * The first page comes in the launching intent as "data", together with the request under
 * "request_tk". handleSearchResult appends each page to allResults and rebuilds filteredResults,
 * the list that refreshList sorts and hands to the adapter. Later pages and other days are fetched
 * by requestData, which signs searchParam and sends it with dataHandler as the callback target.
 * page holds the next page to ask for, and loading blocks overlapping requests. The chosen sort
 * index is saved under the key the search form reads.
 */
package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sSearchTk;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.OnCheckChangedListener;
import com.norsabex.android.msky.view.OnLoadMoreListener;
import com.norsabex.android.msky.view.SlidButton;
import com.norsabex.android.msky.activity.ticketbooking.TicketResultAdapter;
import com.braranor.android.lib.common.view.XListView;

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
 * 航班搜索结果列表
 */
public class TicketSearchResultActivity extends AbstractActivity implements
		OnLoadMoreListener {
	/**
	 * Holds the sort index 0 to 4 as a string. onCreate reads it and onDestroy writes it back.
	 */
	private static final String PREFKEY_SORTTYPE = "ticketSortHistory";
	/**
	 * True, the default, shows every result. False keeps only results whose stop value is "0".
	 */
	private static final String PREF_VALUE_FILTER_STOP = "ticketsearchresultinterstop";
	private static final String dateFormatStr = "yyyy-MM-dd";
	/**
	 * The 1-based page number for the next request. handleSearchResult advances it or resets it to
	 * 1.
	 */
	int page = 1;
	/**
	 * Read by shiftDate: 1 moves one day back, and any other value moves one day forward.
	 */
	int dayOffset;
	private int pageSize;
	boolean loading = false;
	private String todayString;
	/**
	 * 请求的日期
	 */
	String requestDate;
	Button sortButton;
	private TextView totalText;
	private TextView displayDateText;
	private TextView isoDateText;
	private Button prevDayButton;
	private Button nextDayButton;
	private SimpleDateFormat dateFormat;
	private Date currentDate;
	/**
	 * 搜索结果列表视图
	 */
	XListView listView;
	private C2sSearchTk searchParam;
	/**
	 * The subset of allResults that the list shows. It is refilled and sorted in place rather than
	 * replaced.
	 */
	List<S2cSearchTkSub> filteredResults;
	List<S2cSearchTkSub> allResults;
	private TicketResultAdapter resultAdapter;
	/**
	 * The sort index behind the pages already loaded. onLoadMore compares it with sortType to
	 * decide whether to restart from page 1.
	 */
	private int initialSortType;
	/** 航班信息搜索及排序类型 */
	int sortType;
	
	/**
	 * 北京、上海的机场名称只显示城市名
	 */
	private static String shortenCityName(String name) {
		// Example: "北京首都" becomes "北京". Other names pass through unchanged.
		if (name.startsWith("北京")) {
			name = "北京";
		} else if (name.startsWith("上海")) {
			name = "上海";
		}
		return name;
	}
	
	static void deliverSearchResult(TicketSearchResultActivity activity, Bundle bundle) {
		activity.handleSearchResult(bundle);
	}
	
	/**
	 * 保存停降过滤设置并重新过滤结果
	 */
	static void setShowStopFlights(TicketSearchResultActivity activity, boolean showStop) {
		PreferenceData.putMQCBoolean(PREF_VALUE_FILTER_STOP, showStop);
		// Rebuilt from allResults, so turning the filter back off restores entries it hid.
		// refreshList(false) shows them in allResults order without re-sorting.
		activity.filteredResults.clear();
		if (showStop) {
			activity.filteredResults.addAll(activity.allResults);
		} else if (!activity.allResults.isEmpty()) {
			for (int i = 0; i < activity.allResults.size(); i++) {
				if (activity.allResults.get(i).getStop().equals("0"))
					activity.filteredResults.add(activity.allResults.get(i));
			}
		}
		activity.refreshList(false);
	}
	
	static void rebindAdapter(TicketSearchResultActivity activity, boolean doSorting) {
		activity.bindAdapter(doSorting);
	}
	
	static boolean resetLoading(TicketSearchResultActivity activity) {
		// Clears the busy flag so that requestData accepts the next request.
		activity.loading = false;
		return false;
	}
	
	static int resetPage(TicketSearchResultActivity activity) {
		activity.page = 1;
		return 1;
	}
	
	static void clearResults(TicketSearchResultActivity activity) {
		// Load more is turned off and both lists are emptied, so the list shows a count of 0.
		activity.listView.setLoadMoreEnabled(false);
		activity.listView.stopLoadMore();
		activity.filteredResults.clear();
		activity.allResults.clear();
		activity.bindAdapter(false);
	}
	
	static void requestShiftedDay(TicketSearchResultActivity activity) {
		activity.requestData(true, true);
	}
	
	@Override
	public final void onRefresh() {
	}
	
	@Override
	public final void onLoadMore() {
		// If the sort changed since the last page, the search restarts at page 1 in the new order
		// with the progress dialog. Otherwise the next page is appended without it.
		if (initialSortType == sortType) {
			requestData(false, false);
		} else {
			requestData(true, false);
		}
	}

	public void back(View v) {
		onBack();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_search_result);
		
		requestDate = getIntent().getExtras().getString("request_date");
		searchParam = (C2sSearchTk) getIntent().getExtras().getSerializable("request_tk");

		// Without a "request_tk" request the screen closes at once.
		if (searchParam == null) {
			finish();
			return;
		}
		filteredResults = new ArrayList<S2cSearchTkSub>();
		allResults = new ArrayList<S2cSearchTkSub>();
		
		try{
			// yyyyMMdd is also the format shiftDate writes into rbegdate, so todayString and
			// rbegdate have the same form when updateDayButtons compares them.
			dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar cCurrentDay = Calendar.getInstance();
			todayString = dateFormat.format(cCurrentDay.getTime());
			
			String rbegdate = searchParam.getRbegdate();
			currentDate = dateFormat.parse(rbegdate);
		}catch(ParseException e){
			// If rbegdate does not parse, the shown date falls back to tomorrow.
			Date d = new Date();
			Calendar cd = Calendar.getInstance();
			cd.setTime(d);
			cd.add(Calendar.DATE, 1);
			currentDate = cd.getTime();
			cd.setTimeInMillis(System.currentTimeMillis());
		}
		
		listView = (XListView) findViewById(R.id.ticket_search_result);
		listView.setRefreshEnabled(false);
		listView.setLoadMoreEnabled(true);
		listView.setOnLoadMoreListener(this);
		
		totalText = (TextView) findViewById(R.id.ticket_search_result_count);
		displayDateText = (TextView) findViewById(R.id.ticket_search_result_date_display);
		isoDateText = (TextView) findViewById(R.id.ticket_search_result_date_iso);
		sortButton = (Button) findViewById(R.id.ticket_search_result_sort_btn);
		prevDayButton = (Button) findViewById(R.id.ticket_search_result_prev_day_btn);
		nextDayButton = (Button) findViewById(R.id.ticket_search_result_next_day_btn);
		TextView dateRouteText = (TextView) findViewById(R.id.ticket_search_result_date_route);
		
		prevDayButton.setOnClickListener(dayClickListener);
		nextDayButton.setOnClickListener(dayClickListener);
		
		// Uses the same index-to-label mapping as the order strings in requestData.
		sortType = Integer.parseInt(PreferenceData.getMQCString(PREFKEY_SORTTYPE, "2"));
		initialSortType = sortType;
		int sortTextRid = 0;
		switch (sortType) {
		case 0:
			sortTextRid = R.string.order_price_up;
			break;
		case 1:
			sortTextRid = R.string.order_price_down;
			break;
		case 2:
			sortTextRid = R.string.order_time_up;
			break;
		case 3:
			sortTextRid = R.string.order_time_down;
			break;
		case 4:
			sortTextRid = R.string.order_aircorp;
			break;
		default:
			break;
		}
		sortButton.setText(sortTextRid);
		sortButton.setOnClickListener(sortClickListener);
		
		SlidButton slidButton = (SlidButton) findViewById(R.id.ticket_search_result_stop_slid_button);
		slidButton.setOnCheckChangedListener(stopFilterCallback);
		slidButton.setChecked(PreferenceData.getMQCBoolean(PREF_VALUE_FILTER_STOP, true));
		
		AirlineNameHelper.init(getApplicationContext());
		String departCityName = shortenCityName(AirlineNameHelper.getCityName(searchParam.getRbeg3code()));
		AirlineNameHelper.init(getApplicationContext());
		dateRouteText.setText(departCityName.concat("-".concat(shortenCityName(AirlineNameHelper.getCityName(searchParam.getRend3code())))));
		
		updateDayButtons();
		updateDateDisplay();
		
		// The first page from the intent goes through the same path as later pages, then
		// bindAdapter creates the adapter.
		handleSearchResult(getIntent().getExtras());
		bindAdapter(false);
	}
	
	/**
	 * 航班信息搜索过滤间排序-停降过滤
	 */
	private final OnCheckChangedListener stopFilterCallback = new StopFilterListener(this);

	@Override
	protected void onDestroy() {
		// Saved so that this screen and the search form both start with the last chosen sort.
		PreferenceData.putMQCString(PREFKEY_SORTTYPE, "" + sortType);
		super.onDestroy();
	}

	private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);

	/**
	 * 处理搜索结果，按停降设置过滤
	 */
	private void handleSearchResult(Bundle bundle) {
		S2cSearchTKFly s2cTickets = (S2cSearchTKFly) bundle.getSerializable("data");
		
		// pageSize acts as the total page count. Example: with pageSize 3, page becomes 2 and then
		// 3 while load more stays on. When page 3 arrives, 3 <= 3 turns load more off and page
		// returns to 1.
		pageSize = s2cTickets.getPageSize();
		S2cSearchTkSub[] ts = s2cTickets.getParray();
		if (ts != null) {
			filteredResults.clear();
			// Each page is appended to allResults while filteredResults is rebuilt from all of
			// them, so the filter covers everything loaded. A null array leaves both lists
			// unchanged.
			allResults.addAll(Arrays.asList(ts));
			if (PreferenceData.getMQCBoolean(TicketSearchResultActivity.PREF_VALUE_FILTER_STOP, true)) {
				filteredResults.addAll(allResults);
			} else {
				for (int i = 0; i < allResults.size(); i++) {
					if (allResults.get(i).getStop().equals("0"))
						filteredResults.add(allResults.get(i));
				}
			}
		}

		listView.stopLoadMore();
		// The sort behind these results becomes the baseline that onLoadMore compares with.
		initialSortType = sortType;
		if (pageSize <= page) {
			listView.setLoadMoreEnabled(false);
			page = 1;
		} else {
			listView.setLoadMoreEnabled(true);
			page++;
		}
	}
	
	/**
	 * 准备绑定ListView到adapter
	 */
	private void bindAdapter(boolean doSorting) {
		// The adapter is created before refreshList, which uses it, and the header is added before
		// setAdapter.
		if (resultAdapter == null) {
			resultAdapter = new TicketResultAdapter(this, filteredResults);
			refreshList(doSorting);
			
			listView.addHeaderView(View.inflate(this, R.layout.ticket_serach_result_pack_desc_tips, null));
	        
			listView.setAdapter(resultAdapter);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			// Later calls keep the same adapter and header and only refresh the date labels and
			// the list.
			updateDateDisplay();
			refreshList(doSorting);
		}
	}
	
	/**
	 * 查询航班
	 * @param scrollTop 是否清空已有结果重新查询（并显示进度条）
	 * @param isDayBtn 是否切换到前一天或后一天
	 */
	final void requestData(boolean scrollTop, boolean isDayBtn) {
		// Only one request runs at a time; loading stays set until resetLoading clears it or no key is made.
		if (!loading) {
			loading = true;
		} else {
			return;
		}
		if (isDayBtn) { // 如果点击的是前后天按钮
			// 当isDayBtn为true时，重新设置日期
			Date date = shiftDate(); // 取出设置后的日期
			// shiftDate changes currentDate in place, and its yyyyMMdd text replaces the request
			// date before the rest of the request is built.
			C2sSearchTk param = searchParam;
			String str = dateFormat.format(date); // 日期格式化为日期字符串类型
			param.setRbegdate(str); // 设置新的日期
			
			
		}
		
		C2sSearchTk param = searchParam;
		String orderR = "";
		// Same index-to-order mapping as getSavedSortOrder on the search form. An unknown index
		// sends an empty order.
		switch (sortType) {
		case 0:
			orderR = "price_up";
			break;
		case 1:
			orderR = "price_down";
			break;
		case 2:
			orderR = "time_up";
			break;
		case 3:
			orderR = "time_down";
			break;
		case 4:
			orderR = "airCorp";
			break;
		default:
			break;
		}
		param.setOrder(orderR);
		
		// A restart empties both lists and asks for page 1 of the new day or sort.
		if (scrollTop) { // 重新查询
			filteredResults.clear(); // 删除上次请求后保存的结果集
			allResults.clear(); // 删除上次请求后保存的未经过滤的结果集（为了使过滤生效）
			page = 1;
		}
		searchParam.setPage(page); // 更新当前页码
		// The sign covers both codes, both times, the date and the page, so it is built only after
		// page and date are final.
		String reqSign = CommonUtil.buildSign(6, getApplicationContext(), new String[] {
				this.searchParam.getRbeg3code(),
				this.searchParam.getRend3code(),
				this.searchParam.getRbegtime(),
				this.searchParam.getRendtime(),
				this.searchParam.getRbegdate(),
				String.valueOf(this.searchParam.getPage()) });
		// An empty or "ERROR" sign sends nothing. loading is cleared so a later request can still
		// run, and a short toast appears (duration 0 is Toast.LENGTH_SHORT).
		if (!TextUtils.isEmpty(reqSign) && !reqSign.equals("ERROR")) {
			BusinessRequest bRequest = new BusinessRequest("searchtkpage", "300053",
					searchParam, reqSign);
			BusinessCallback cb = new BusinessCallback(53,
					getString(R.string.ticket_search_manager_progressdiag),
					"cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly", dataHandler);
			// 判断是否显示进度条
			if (scrollTop) {
				doBusiness(bRequest, cb);
			} else {
				doBusinessNoProgress(bRequest, cb);
			}
		} else {
			loading = false;
			Toast.makeText(getApplicationContext(), "客户端数据错误", 0).show();
		}
	}
	
	/**
	 * 带网络请求时用，消息处理。
	 */
	private final Handler dataHandler = new ResultDataHandler(this);

	/**
	 * 按选中的排序方式对结果进行排序并刷新列表视图
	 * @param doSorting 是否排序
	 */
	final void refreshList(boolean doSorting) {
		List<S2cSearchTkSub> result = filteredResults;
		int resultSize = result.size();
		totalText.setText("共" + resultSize + "个结果");
		// Without doSorting the list keeps its current order and only the count and adapter data
		// refresh.
		if (doSorting) {
			switch (sortType) {
			case 0:
				Collections.sort(result, priceAscComparator);
				break;
			case 1:
				Collections.sort(result, priceDescComparator);
				break;
			case 2:
				Collections.sort(result, timeAscComparator);
				break;
			case 3:
				// Descending time is the ascending comparator reversed. Collections.sort is
				// stable, so ties keep their current order.
				Collections.sort(result, Collections.reverseOrder(timeAscComparator));
				break;
			case 4:
				Collections.sort(result, airCorpComparator);
				break;
			default:
				break;
			}
		}
		resultAdapter.setData(result);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * 航班信息搜索过滤排序-升序-时间
	 */
	private final Comparator<S2cSearchTkSub> timeAscComparator = new TimeAscComparator(this);



	/**
	 * 航班信息搜索过滤排序-降序-价格
	 */
	private final Comparator<S2cSearchTkSub> priceDescComparator = new PriceDescComparator(this);



	/**
	 * 航班信息搜索过滤排序-升序-价格
	 */
	private final Comparator<S2cSearchTkSub> priceAscComparator = new PriceAscComparator(this);



	/**
	 * 航班信息搜索过滤排序-航空公司
	 */
	private final Comparator<S2cSearchTkSub> airCorpComparator = new AirCorpComparator(this);

	private void updateDateDisplay() {
		// currentDate is shown twice: as yyyy-MM-dd and as the weekday text from
		// CommonUtil.getWeekDay.
		String iso = new SimpleDateFormat(dateFormatStr).format(currentDate);

		String displayDate = CommonUtil.getWeekDay(currentDate);

		displayDateText.setText(displayDate);
		isoDateText.setText(iso);
	}
	
	final void updateDayButtons() {
		// Both buttons are reset to enabled first, so only the check below can disable the
		// previous-day button.
		prevDayButton.setEnabled(true);
		nextDayButton.setEnabled(true);
		prevDayButton.setBackgroundResource(R.drawable.day_button_close);
		nextDayButton.setBackgroundResource(R.drawable.day_button_open);
		prevDayButton.setTextColor(0xffffffff);
		nextDayButton.setTextColor(0xffffffff);
		// When compareDate returns 1 for today against the searched date, the previous-day button
		// is disabled. Its tag "3" picks which disabled background is drawn.
		if (CommonUtil.compareDate(todayString, searchParam.getRbegdate()) == 1) {
			prevDayButton.setEnabled(false);
			prevDayButton.setBackgroundResource(prevDayButton.getTag().equals("3") ? R.drawable.day_button_disable : R.drawable.day_button_close_disable);
			prevDayButton.setTextColor(0xff656565);
		}
	}

	final Date shiftDate() {
		// date refers to currentDate itself, so setTime moves the screen's current date and the
		// method returns that same object. Example: the 10th with dayOffset 1 becomes the 9th.
		Date date = currentDate;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		if (dayOffset == 1) { // 根据按钮标志，设置日期为前一天或后一天
			c.add(Calendar.DATE, -1);
		} else {
			c.add(Calendar.DATE, 1);
		}
		long offset = c.getTime().getTime(); // 取出调整后的时间
		date.setTime(offset);
		return date;
	}
	
	/**
	 * 处理天数修改
	 */
	private final View.OnClickListener dayClickListener = new DayClickListener(this);

	/**
	 * 选择排序方式
	 */
	private View.OnClickListener sortClickListener = new SortClickListener(this);

	Handler handler = new SearchResultHandler(this);

}
