/*
 * Shows the flights of one route and date as a swipeable list in pages of eight or nine rows, and
 * looks up the status of a chosen flight. The route data arrives in the launching intent.
 * parseIntent stores it, and handleAreaData turns each flight into a row map tagged with whether
 * its key is among the subscriptions stored for that date. showPage then copies one page slice
 * into the list shared by the adapter. Swipes reach onFling through dispatchTouchEvent, which
 * moves a two-child ViewFlipper and the page dots. queryFlightStatus sends a signed request, and
 * handleStatusResult opens the detail screen for the matching flight.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.MapListAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.db.FlightStatusDao;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FlightActivity 航线航班信息
 */
public class FlightActivity extends AbstractActivity implements
		GestureDetector.OnGestureListener {

	/**
	 * Created in initViews and fed every touch from dispatchTouchEvent, so flings are detected
	 * even over the list rows.
	 */
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private ListView listView1;
	private ListView listView2;
	private LinearLayout pointsLayout;

	/**
	 * Rows per page are 9, or 8 when the screen resolution string is "1080*1812". handleAreaData
	 * sets this before any paging.
	 */
	int pageSize; // 页面尺寸
	private int totalCount;//元素总数
	/**
	 * Ceiling of totalCount / pageSize. For example, 20 flights at 9 per page give 2 full pages
	 * plus 1 partial page, so 3.
	 */
	int pageCount;//页面总数
	/**
	 * Zero-based index of the page on screen; even pages use listView1 and odd pages use
	 * listView2.
	 */
	int currentPage = 0;
	MapListAdapter adapter = null;
	/**
	 * The single list the adapter displays; showPage refills it in place, so one adapter instance
	 * serves both list views.
	 */
	List<Map<String, Object>> pageItems = null;
	float downX, downY, upX, upY;
	/**
	 * Index-aligned with flightDataList, which showPage relies on when it reads flightCodes[start
	 * + i] for a row.
	 */
	S2cSearchFlyByCode[] flightCodes;// 航线列表

	boolean hasArgs = false;
	/**
	 * Subscription keys for the query date from FlightStatusDao. Each is compared against flight
	 * number + departure airport + arrival airport, all trimmed.
	 */
	List savedFlightKeys = null;
	/**
	 * Lets onResume skip its first call, since initViews has already loaded the subscriptions and
	 * drawn the first page.
	 */
	boolean firstResume = true;
	/**
	 * Starts empty, so a refresh with isSub true matches no real flight number until one is stored
	 * here.
	 */
	String lastSelectedFlightNo = ""; // 点亮关注的航班号
	String selectedDate = null;

	private Context appContext = null;

	// 查询日期
	String queryDate = null;
	private String depCityCode = null;
	private String destCityCode = null;
	private String depCityName = null;
	private String destCityName = null;

	/**
	 * One map per flight, keyed by the local_* keys below; it is cleared at the start of each
	 * handleAreaData run.
	 */
	List<Map<String, Object>> flightDataList = new ArrayList<Map<String, Object>>();	
	private S2cSearchFlyByArea areaData = null;

	/**
	 * These keys name the map entries and, in this order, the columns passed to MapListAdapter in
	 * createAdapter.
	 */
	private String airlineCodeKey = "local_airline_code";
	String flightNumKey = "local_flight_num";
	private String planStartTimeKey = "local_plan_start_time";
	private String realStartTimeKey = "local_real_start_time";
	private String terminalKey = "local_terminal";
	private String planEndTimeKey = "local_plan_end_time";
	private String realEndTimeKey = "local_real_end_time";
	private String statusKey = "local_status";
	private String isSubKey = "is_sub";

	int dialogType = 2;
	String errorMessage = null;
	ListView currentListView;

	// 航班动态查询结果
	private List<S2cFlightStatusBean> flightStatusList = null;
	private S2cFlightStatusBean selectedFlight = null;
	/**
	 * Copies of the departure and arrival city codes from the intent, which handleStatusResult
	 * uses to choose among several returned flights.
	 */
	private String searchDepCode = null;
	private String searchDestCode = null;
	
	// 对话框使用的Handler
	private Handler handler = new FlightActivityHandler(this);
	
	/**
	 * onCreate()初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_status_list);

		// initViews must run before initTitleBar, because parseIntent, called from initViews,
		// fills the city names used in the title; the reverse order would show "null - null".
		initViews();
		initTitleBar();
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle(depCityName + " - " + destCityName);
	}

	/**
	 * initViews初始化视图 
	 *
	 */
	private void initViews() {
		this.appContext = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.flightnews_listview);
		gestureDetector = new GestureDetector(this);
		listView1 = (ListView) findViewById(R.id.flight_viewflipper_listview1);
		listView2 = (ListView) findViewById(R.id.flight_viewflipper_listview2);
		pointsLayout = (LinearLayout) findViewById(R.id.flightnews_points);
		// Runs before the date label and the subscription load, since both read the queryDate it
		// sets.
		hasArgs = parseIntent();
		TextView bottom = (TextView) findViewById(R.id.fligtactivitybottom);
		bottom.setBackgroundColor(Color.parseColor("#f0f0f0"));
		if (!AppUtils.isEmpty(this.queryDate)) {
			try {
				// queryDate is read as yyyyMMdd for the weekday. A parse failure leaves the label
				// empty instead of stopping setup.
				bottom.setText(AppUtils.formatDate(AppUtils.parseDate(this.queryDate),"yyyy年MM月dd日")+" " + AppUtils.getWeekDay(queryDate, "yyyyMMdd"));
			} catch (Exception e) {
				// 日期无法解析时不显示
			}
		}
		// Without a date and both city codes nothing is loaded, and no dialog is shown.
		if (hasArgs) {
			try {
				// Subscriptions are looked up under the date formatted as yyyy-MM-dd. If this
				// throws, savedFlightKeys stays null and every row is marked unsubscribed.
				savedFlightKeys = FlightStatusDao.getInstance(
						getApplicationContext()).getSubscribedFlights(
						AppUtils.formatDate(AppUtils.parseDate(this.queryDate),
								"yyyy-MM-dd"));
			} catch (Exception e) {
				LogUtils.error(getClass().toString(), e.getMessage());
			}

			// reset true keeps the areaData taken from the intent and the flipper's layout
			// children, instead of reading a new bundle.
			handleAreaData(null, true);// 初始化航线及航班信息

		}

	}

	/**
	 * onResume()第二次进入时恢复UI状态
	 */
	@Override
	protected void onResume() {
		super.onResume();// 第二次进入时恢复UI状态
		// On later resumes the subscriptions are reloaded and the current page is redrawn with
		// isSub true, which re-marks the row for lastSelectedFlightNo.
		if (!firstResume) {
			try {
				this.savedFlightKeys = FlightStatusDao
						.getInstance(getApplicationContext()).getSubscribedFlights(
								AppUtils.formatDate(AppUtils.parseDate(queryDate),
										"yyyy-MM-dd"));
				this.showPage(currentPage, true);
			} catch (Exception e) {
				LogUtils.error(getClass().toString(), e.getMessage());
			}
		}
		firstResume = false;
	}

	private boolean parseIntent() {
		boolean hasArgs = false;
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Only an intent with a "data" extra is read; otherwise every route field stays null.
		if (bundle != null && bundle.containsKey("data")) {
			this.areaData = (S2cSearchFlyByArea) bundle.getSerializable("data");
			this.queryDate = bundle.getString("date");
			this.depCityCode = bundle.getString("city1_code");
			this.destCityCode = bundle.getString("city2_code");
			this.depCityName = bundle.getString("city1_name");
			this.destCityName = bundle.getString("city2_name");

			this.searchDepCode = this.depCityCode;
			this.searchDestCode = this.destCityCode;

			// hasArgs needs the date and both city codes; the city names and route data may still
			// be null.
			if (queryDate != null && depCityCode != null && destCityCode != null) {
				hasArgs = true;
			}
		}
		System.gc();
		return hasArgs;
	}

	/**
	 * handleAreaData 处理航线航班信息
	 */
	private void handleAreaData(Bundle rs, boolean reset) {
		// Stays 0 unless the query date is today.
		int targetPage = 0;

		if (flightDataList != null) {
			flightDataList.clear();
		}

		try {
			// With reset false the route comes from rs, and the flipper is rebuilt with exactly
			// the two list views that showNext and showPrevious alternate between.
			if (!reset) {
				viewFlipper.removeAllViews();// 清空
				viewFlipper.addView(listView1);
				viewFlipper.addView(listView2);
				areaData = (S2cSearchFlyByArea) rs.getSerializable("data");
			}
			if (areaData == null) {
				showNoData();
			} else {
				// 总航班条数
				flightCodes = areaData.getPcont();

				// 如果航班条数小于或等于0，提示用户没有您查询的航线
				if (flightCodes == null || flightCodes.length == 0) {
					showNoData();
				} else {
					totalCount = flightCodes.length;

					for (int i = 0; i < totalCount; i++) {
						S2cSearchFlyByCode flightCode = flightCodes[i];
						Map<String, Object> item = new HashMap<String, Object>();
						String pflycode=flightCode.getPflycode();
						// The first two characters of the flight number form the airline code
						// column; null or shorter numbers give an empty string.
						if(pflycode != null && pflycode.length() >= 2)
							item.put(airlineCodeKey, pflycode.substring(0, 2));
						else
							item.put(airlineCodeKey, "");
						//航班号
						item.put(flightNumKey, flightCode.getPflycode());
						//计划起飞时间
						item.put(planStartTimeKey,
								flightCode.getPplantime1());
						//真实起飞时间
						item.put(realStartTimeKey,
								flightCode.getPrealtime1());
						//起飞航站楼
						item.put(terminalKey,
								flightCode.getPterminal1());
						//计划降落时间
						item.put(planEndTimeKey,
								flightCode.getPplantime2());
						//真实降落时间
						item.put(realEndTimeKey,
								flightCode.getPrealtime2());
						//航班状态
						item.put(statusKey, flightCode.getPstatus());

						// A row is marked subscribed when its trimmed parts joined together are in
						// savedFlightKeys. For example, "XX123", "AAA" and "BBB" must appear as
						// "XX123AAABBB".
						if (savedFlightKeys != null && pflycode != null && flightCode.getPairport1() != null
								&& flightCode.getPairport2() != null && savedFlightKeys.contains(pflycode.trim()
										+ flightCode.getPairport1().trim()
										+ flightCode.getPairport2().trim())) {
							item.put(isSubKey, true);
						} else {
							item.put(isSubKey, false);
						}
						flightDataList.add(item);
					}

					getWindowManager().getDefaultDisplay().getHeight();

					pageSize = 9; // 默认每页显示9条记录

					if (AppUtils.getScreenResolution(this).equals("1080*1812")) { // 该分辨率下每页显示8条记录
						pageSize = 8;
					}

					pageCount = (totalCount % pageSize == 0 ? totalCount
							/ pageSize : totalCount / pageSize + 1);

					// 如果查询日期为当天
					if (AppUtils.getTodayDate().equals(queryDate)) {
						for (int i = 0; i < pageCount; i++) {
							currentPage = i;
							// 找到当前时间所在航班的页面
							int initIndex = i * pageSize;
							int initLastIndex = (i + 1) * pageSize > totalCount ? totalCount
									: (i + 1) * pageSize;
							// 获取该页第一班机的计划起飞时间
							String tempFlightTime = (String) flightDataList
									.get(initIndex).get(planStartTimeKey);

							Date curTime = new Date();
							// Builds the current time as zero-padded "HH:mm" (9:05 becomes
							// "09:05"), so plain string comparison orders times correctly.
							String curHour = curTime.getHours() + "";
							curHour = curTime.getHours() <= 9 ? "0"
									+ curTime.getHours() : curHour;
							String curMinute = curTime.getMinutes() + "";
							curMinute = curTime.getMinutes() <= 9 ? "0"
									+ curTime.getMinutes() : curMinute;
							curHour = curHour + ":" + curMinute;

							// 当前时间不早于该页首班起飞时间时，记下该页
							targetPage = curHour.compareTo(tempFlightTime) >= 0 ? i
									: targetPage;

						}

					}

					// The loop above left currentPage at the last page, so it is reset before
					// drawing page 0.
					currentPage = 0;
					updateIndicator();// 设置统计点
					showPage(currentPage, false);// 显示第一页
					// 翻到当前时间所在的页面
					while (currentPage < targetPage) {
						showNextPage();
						showPage(currentPage, false);
					}

					areaData = null;
					System.gc();
					SysProgress.closeProgress();
				}
			}
		} catch (Exception e) {
			// Any failure while building rows or pages ends in the no-data dialog with the
			// progress indicator closed.
			e.printStackTrace();
			LogUtils.error("FlightNewsListActivity.dealWithAreaSuccess",
					e.toString());
			showNoData();
			SysProgress.closeProgress();
		}
	}

	/**
	 * showPage 显示航线航班号
	 */
	private void showPage(int whichpage, boolean isSub) {
		// Slice bounds: page 2 with pageSize 9 and 20 flights gives indices 18 up to 20, which is
		// two rows.
		int start = whichpage * pageSize;
		int end = (whichpage + 1) * pageSize > totalCount ? totalCount
				: (whichpage + 1) * pageSize;
		// Refilling the existing list keeps the adapter bound to it. A new list is made only when
		// none exists yet or flightDataList is empty.
		if (pageItems != null && flightDataList.size() > 0) {
			pageItems.clear();
			pageItems.addAll(flightDataList.subList(start, end));
		} else {
			pageItems = new ArrayList<Map<String, Object>>();
			pageItems.addAll(flightDataList.subList(start, end));
		}
		// When isSub is true, only the row matching lastSelectedFlightNo is refreshed. Its key
		// here is flight number + departure airport + arrival airport.
		if (isSub) {
			for (int i = 0; i < pageItems.size(); i++) {
				Map<String, Object> remap = pageItems.get(i);
				String flightNum = remap.get(flightNumKey).toString();
				if (lastSelectedFlightNo.equals(flightNum)) {
					// The row is removed and then reinserted at the same index after its
					// subscribed flag is set.
					pageItems.remove(i);
					S2cSearchFlyByCode flightCode = flightCodes[start + i];
					if (savedFlightKeys != null && flightCode.getPairport1() != null
							&& flightCode.getPairport2() != null
							&& savedFlightKeys.contains(lastSelectedFlightNo
									.trim()
									+ flightCode.getPairport1().trim()
									+ flightCode.getPairport2().trim())) {
						remap.put(isSubKey, true);
					} else {
						remap.put(isSubKey, false);
					}
					pageItems.add(i, remap);
				}
			}
		}

		// One adapter is shared by both list views and is backed by pageItems.
		if (adapter == null) {
			adapter = createAdapter(pageItems);
		}
		if (whichpage % 2 == 0) { // 偶数页使用第一个ListView
			currentListView = listView1;
		} else {
			currentListView = listView2;
		}
		currentListView.setClickable(false);
		// A list view gets the adapter on first use. After that only a change notification is
		// needed, because the data lives in pageItems.
		if (currentListView.getAdapter() == null) {
			currentListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// A new listener is installed on every call and given the page index of this slice.
		currentListView.setOnItemClickListener(new FlightItemClickListener(this,whichpage));

	}

	/**
	 * Column keys in the order MapListAdapter binds them for each airport_flights_news_item row.
	 */
	private MapListAdapter createAdapter(List<Map<String, Object>> map) {
		return new MapListAdapter(this, map,
				R.layout.airport_flights_news_item, new String[] {
						airlineCodeKey, flightNumKey, planStartTimeKey, realStartTimeKey,
						terminalKey, planEndTimeKey, realEndTimeKey, statusKey, isSubKey });
	}

	/**
	 * onDestroy 对象销毁时回收内存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("flightDataList前为： =  "+flightDataList.size());
		flightDataList.clear();
		System.out.println("flightDataList后为： =  "+flightDataList.size());
		flightDataList = null;
		areaData = null;
		if (viewFlipper != null) {
			viewFlipper.removeAllViews();
		}
		gestureDetector = null;
		adapter = null;
		pageItems = null;
		flightCodes = null;
		System.gc();
	}

	/**
	 * Closes the progress indicator and shows the no-data message with an OK button, using
	 * AppState.currentContext as the dialog context.
	 */
	private void showNoData() {
		SysProgress.closeProgress();
		DialogHelper.showDialog(AppState.currentContext, handler, null,
				getResources().getString(R.string.no_data),
				appContext.getResources().getString(R.string.dialog_ok), null,
				this.dialogType);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Stays false if handling throws; the error is logged first.
		boolean result = false;

		try {
			// Every event goes to the gesture detector before normal dispatch, so a swipe that
			// starts on a list row still reaches onFling.
			gestureDetector.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				upX = event.getX();
				upY = event.getY();
			}
			result = super.dispatchTouchEvent(event);
		} catch (Exception e) {
			LogUtils.error("FlightActivity.dispatchTouchEvent", e.getMessage());
		}
		return result;
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A horizontal move of more than 80 px between down and up turns the page: leftward shows
		// the next page, rightward the previous one. Smaller moves change nothing but are still
		// reported as consumed.
		if (e1.getX() - e2.getX() > 80) { // 手势向左
			showNextPage();// 向左滑动显示下一页
			showPage(currentPage, false);
		} else if (e1.getX() - e2.getX() < -80) { // 向右
			showPreviousPage(); // 向右滑动显示上一页
			showPage(currentPage, false);
		}
		return true;
	}

	/**
	 * showNextPage 显示下一页
	 */
	private void showNextPage() {
		// Does nothing on the last page, so currentPage never reaches pageCount.
		if (currentPage != pageCount - 1) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
			viewFlipper.showNext();
			currentPage++;
			updateIndicator();
		}

	}

	/**
	 * showPreviousPage 显示上一页
	 */
	private void showPreviousPage() {
		// Does nothing on page 0, so currentPage never goes negative.
		if (currentPage != 0) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out));
			viewFlipper.showPrevious();
			currentPage--;
			updateIndicator();
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * updateIndicator
	 * 更新页码指示点
	 */
	private void updateIndicator() {
		// All dots are rebuilt on each call, so a new pageCount is reflected too.
		pointsLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView imgView = new ImageView(this);
			if (i == currentPage) {
				imgView.setImageResource(R.drawable.indicator_cur_point);
			} else {
				imgView.setImageResource(R.drawable.indicator_other_point);
			}
			imgView.setPadding(3, 3, 3, 3);
			pointsLayout.addView(imgView);
		}

	}

	// 根据航班号查询航班动态
	void queryFlightStatus(String flightCode,String date){
		C2sGetFlightStatusByCode paramFlightStatus = new C2sGetFlightStatusByCode();
		paramFlightStatus.setFlightNo(flightCode);
		paramFlightStatus.setDeptFlightDate(date);

		// The signature covers the flight number and date, with two empty positions. An empty
		// result or "ERROR" stops the query with a toast and no network call.
		String signData = AppUtils.getSign(4, this.getApplicationContext(),
				new String[] { flightCode, "", "", date });
		if (TextUtils.isEmpty(signData) || signData.equals("ERROR")) {
			Toast.makeText(this.getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The reply is handled by FlightListStatusCallback, which is given this activity.
		FlightListStatusCallback flightListStatusCallback = new FlightListStatusCallback(this);
		OkHttpWrapper okHttpWrapper2 = new OkHttpWrapper(appContext);
		okHttpWrapper2.setCallBack(flightListStatusCallback);
		okHttpWrapper2.request(S2cGetFlightStatusOrFlightList.class, "1060029",true, paramFlightStatus,
				   			   3,"1.0",signData);
	}



	/*
	 * 根据航班号查询返回结果的处理
	 */
    void handleStatusResult(S2cGetFlightStatusOrFlightList code) {
        try {
            // Type 1 carries a list of flights. With several, every entry whose departure and
            // arrival city codes equal the searched codes opens a detail screen. No match or an
            // empty list closes the progress with a failure toast.
            if (code != null && code.isSuccess() && code.getType() == 1) {// 航班号查询返回航班列表
                flightStatusList = code.getFlightStatusList();
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    boolean opened = false;
                    for (int i = 0; i < flightStatusList.size(); i++) {
                        if (flightStatusList.get(i).getDeptCityCode()
                                .equals(searchDepCode) && flightStatusList.get(i).getDestCityCode()
                                .equals(searchDestCode)) {
                            // 出发与到达城市匹配的航班，跳转至详情页面
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", selectedDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();
                            opened = true;
                        }
                    }
                    if (!opened) {
                        SysProgress.closeProgress();
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    // 当查询出的航班数目为1时，表示只有一个解，直接跳转至详情页面
                    selectedFlight = flightStatusList.get(0);
                    if (selectedFlight != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", selectedFlight);
                        bundle.putString("date", selectedDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SysProgress.closeProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SysProgress.closeProgress();
                    Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failed reply, or one whose type is not 1, only shows a toast.
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception while reading the reply is logged and ends in the no-data dialog.
            LogUtils.error("FlightActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoData();
        }
    }

}
