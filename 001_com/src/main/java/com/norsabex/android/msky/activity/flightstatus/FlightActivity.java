/*
 * Shows flights found between two cities on one date as swipeable pages of rows, split across two
 * list views held in a flipper. onCreate reads the search result, date and city codes from the
 * launching intent, loads the subscribed flights for that date and calls handleAreaResult.
 * handleAreaResult turns each flight into a keyed map row, sizes pages from the screen height and,
 * for today, flips ahead to the page matching the current time. showPage copies one page of rows
 * into the shared adapter's list, and onFling and showNextPage move currentPage and the page dots.
 * Static helpers send flight-number or area queries and open the detail screen from a
 * flight-number result.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByArea;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own gesture listener, so swipes reach onFling through gestureDetector rather than
 * through a separate listener object.
 */
public class FlightActivity extends AbstractActivity implements
		OnGestureListener {

	/**
	 * Set to this activity in onCreate; showLoadError reads resources through it, so that method
	 * needs onCreate to have run first.
	 */
	private Context context = null;
	
    /** 主页按钮 */
	private Button backButton = null,actionButton= null;
	/**
	 * Filled from the launching intent's extras; date must parse with CommonUtil.parseDate,
	 * because both subscription lookups reformat it to yyyy-MM-dd.
	 */
	private String date = null, city1Code = null, city2Code = null,city1Name = null, city2Name = null;

	private ViewFlipper viewFlipper;
	private GestureDetector gestureDetector;
	private ListView listViewFirst, listViewSecond;
	private LinearLayout indicatorLayout;

	 /**
	  * Rows per page, set in handleAreaResult to 9, 10 or 11 from the display height; it stays 0
	  * until that runs.
	  */
	 int pageSize = 0; // 每页要显示的数据
	
	/**
	 * Pages needed for flightCount rows, rounded up; updateIndicator draws one dot per page.
	 */
	int pageCount = 0; // 总的页数
	/**
	 * Equals flyCodes.length, so the row slices in showPage never run past the data.
	 */
	private int flightCount = 0; // 总的航班数
	// 滑屏连接
	float downX = 0, downY = 0, upX = 0, upY = 0;

	/**
	 * Whichever of the two list views showPage bound for the current page.
	 */
	ListView currentListView;
	/**
	 * Kept in the same order as flightDataList, so showPage can map a page row back to its source
	 * flight with the page offset plus row index.
	 */
	S2cSearchFlyByCode[] flyCodes;
	/**
	 * One map per flight, keyed by the key fields below; showPage copies slices of it into
	 * pageData.
	 */
	List<Map<String, Object>> flightDataList = new ArrayList<Map<String, Object>>();
	// 查询结果

	private S2cSearchFlyByArea areaResult = null;

	/**
	 * The key fields below are handed to the adapter in one fixed order as its column keys, so
	 * reordering that array changes how rows are read.
	 */
	private String keyAirlineIcon = "local_airline_icon";
	String keyFlightNum = "local_flight_num";
	private String keyPlanStart = "local_plan_start_time";
	private String keyRealStart = "local_real_start_time";
	private String keyTerminal = "local_terminal";
	private String keyPlanEnd = "local_plan_end_time";
	private String keyRealEnd = "local_real_end_time";
	private String keyStatus = "local_status";

	/**
	 * Boolean flag per row, true when the flight appears in subscribedFlights.
	 */
	private String keyIsSub = "is_sub";
	
	
	/**
	 * Style code passed straight to DialogUtil.showDialog by showLoadError.
	 */
	int dialogStyle = 2;
	String queryKey = null;

	
	/**
	 * Zero-based page shown; even values display listViewFirst and odd values listViewSecond.
	 */
	int currentPage=0;
	
	/**
	 * Built once, on the first showPage call, over pageData. After that showPage refills pageData
	 * in place and calls notifyDataSetChanged to show a new page.
	 */
	com.norsabex.android.msky.adapter.FlightStatusAdapter flightAdapter = null;
	
	/**
	 * Rows of the visible page only; cleared and refilled on every showPage call.
	 */
	List<Map<String, Object>> pageData = null;
	
	/**
	 * True only when the intent carried "data" plus a date and both city codes; handleAreaResult
	 * runs from onCreate only in that case.
	 */
	boolean hasQueryArgs = false;
	
	/**
	 * Strings made of flight number, departure airport and arrival airport with no separator, read
	 * from FlightStatusDao for the shown date.
	 */
	List subscribedFlights = null;
	/**
	 * Lets onResume skip the first call, since onCreate has just loaded subscriptions and built
	 * the rows.
	 */
	boolean firstResume = true;
	
	/**
	 * Flight number whose subscribed flag onResume recomputes through showPage(currentPage, true).
	 */
	String currentFlightNo ="";

	// 单个航班查询
	List<S2cFlightStatusBean> flightStatusList = null;
	/**
	 * Set from a single-leg flight-number result before it is passed to the detail screen.
	 */
	S2cFlightStatusBean flightStatusBean = null;
	/**
	 * 提交参数
	 */
	String flightDate = null;
	/**
	 * deptCityCode and destCityCode copy the intent's city codes; dealWithCodeSuccess uses them to
	 * pick the matching leg when a flight has several.
	 */
	String deptCityCode = null;
	String destCityCode = null;

	/**
	 * Passed to ProgressHelper.show in onCreate.
	 */
	private Handler lifecycleHandler = new LifecycleHandler(this);
	/**
	 * Receives the replies of both query helpers below, told apart by the codes 27 and 28 given to
	 * BusinessCallback.
	 */
	Handler businessHandler = new BusinessHandler(this);

	/**
	 * Called after every change to currentPage. It rebuilds the dots from scratch so their count
	 * stays equal to pageCount.
	 */
	private void updateIndicator() {

		// Without this, each page change would append another full row of dots.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(this);

			if ( i == currentPage ) {
				iv
						.setImageResource(com.norsabex.android.msky.app.R.drawable.screen_current);
			} else {
				iv
						.setImageResource(com.norsabex.android.msky.app.R.drawable.screen_other);
			}
			iv.setPadding(3, 3, 3, 3);
			indicatorLayout.addView(iv);
		}
	}

	/**
	 * With isRefresh false it only swaps in page curPage. With true it also rechecks the
	 * subscription of the rows matching currentFlightNo. currentPage is not changed here.
	 */
	private void showPage( int curPage, boolean isRefresh) {

		// Rows [i, n) form the page. Example: pageSize 10, curPage 2, flightCount 23 gives i = 20
		// and n = 30, clamped to 23, so rows 20 to 22 are shown.
		int i = curPage * pageSize;
		int n = (curPage + 1) * pageSize;
		if (n > flightCount) {
			n = flightCount;
		}

		if (pageData != null && flightDataList.size() > 0) {
			pageData.clear();
			pageData.addAll(flightDataList.subList(i, n));

		} else {
			pageData = new ArrayList<Map<String, Object>>();
			pageData.addAll(flightDataList.subList(i, n));
		}

		// On refresh, only the row for currentFlightNo gets its subscribed flag recomputed. The
		// lookup key is flight number + departure airport + arrival airport joined with no separator,
		// e.g. "CA1234" + "PEK" + "SHA" gives "CA1234PEKSHA".
		if (isRefresh) {
			for (int k = 0; k < pageData.size(); k++) {
				Map map = (Map) pageData.get(k);
				if (currentFlightNo.equals(map.get(keyFlightNum).toString())) {

					pageData.remove(k);

					// i is the page's first row and k the row within the page, so i + k is the
					// row's index in flyCodes.
					S2cSearchFlyByCode rowData = flyCodes[i + k];
					if (subscribedFlights != null && rowData.getPairport1() != null && rowData.getPairport2() != null
							&& subscribedFlights.contains(currentFlightNo.trim()+ rowData.getPairport1().trim()+ rowData.getPairport2().trim())) {
						map.put(keyIsSub, true);
					} else
						map.put(keyIsSub, false);
					// Re-inserting at index k keeps the row in its place on the page.
					pageData.add(k, map);
				}
			}

		}

		if (flightAdapter == null) {

			flightAdapter = new com.norsabex.android.msky.adapter.FlightStatusAdapter(this, pageData,
					 new String[] {keyAirlineIcon, keyFlightNum,
							keyPlanStart, keyRealStart, keyTerminal,
							keyPlanEnd, keyRealEnd, keyStatus, keyIsSub });

		}

		// The flipper holds listViewFirst then listViewSecond, and each page step calls showNext
		// or showPrevious once, so parity tells which view is on screen.
		if ((curPage % 2) == 0) {
			currentListView = listViewFirst;
		} else {
			currentListView = listViewSecond;
		}

		// Only the first use of each list view attaches the adapter; later calls just notify the
		// shared adapter that its rows changed.
		currentListView.setClickable(false);

		// 如果适配器为NULL，则需要重新为它设置好适配器
		if (currentListView.getAdapter() == null)

			currentListView.setAdapter(flightAdapter);

		else
			flightAdapter.notifyDataSetChanged();

		// 重设选项单击事件
		currentListView
				.setOnItemClickListener(new FlightListItemClickListener(this, curPage));

		// 单击查看详情调到航班就详情。
	}

    /**
     * fromOnResum true reuses areaResult as set in onCreate and leaves data unread, so null is
     * allowed there. False takes the result from data and resets the flipper to its two list
     * views.
     */
    private void handleAreaResult(Bundle data, boolean fromOnResum) {
		
		int targetPage = 0;

		// Rows are rebuilt from scratch on each call, so a new result never mixes with old rows.
		if (flightDataList != null) {
			flightDataList.clear();
		}

		try {
			// The two list views are re-added in this order, which is the order showPage's parity
			// rule relies on.
			if (!fromOnResum) {
				viewFlipper.removeAllViews();
				viewFlipper.addView(listViewFirst);
				viewFlipper.addView(listViewSecond);
				areaResult = (S2cSearchFlyByArea) data
						.getSerializable("data");

			}

			// 判断是否结果为null
			if (areaResult == null) {
				showLoadError();
				return;
			} else {

				// A null or empty flight array ends in the error dialog, just like a null result.
				flyCodes = this.areaResult.getPcont();

				if (flyCodes == null || flyCodes.length == 0) {
					showLoadError();
					return;
				}

				flightCount = flyCodes.length;

				for (int i = 0; i < flightCount; i++) {
					S2cSearchFlyByCode currentFlyData = flyCodes[i];

					HashMap<String, Object> map = new HashMap<String, Object>();

					String flyCode = currentFlyData.getPflycode();

                    // The airline logo is looked up from the first two characters of the flight
                    // number; shorter or null numbers get no logo.
                    if(flyCode != null && flyCode.length() >= 2)
					    map.put(keyAirlineIcon,CommonUtil.getAirlineLogo(flyCode.substring(0, 2)));
                    else
                        map.put(keyAirlineIcon, null);

					map.put(keyFlightNum, currentFlyData.getPflycode());
					map.put(keyPlanStart, currentFlyData.getPplantime1());
					map.put(keyRealStart, currentFlyData.getPrealtime1());
					map.put(keyTerminal, currentFlyData.getPterminal1());
					map.put(keyPlanEnd, currentFlyData.getPplantime2());
					map.put(keyRealEnd, currentFlyData.getPrealtime2());
					map.put(keyStatus, currentFlyData.getPstatus());

					// Built the same way as the key in showPage. Example: flight "CA1234" from
					// "PEK" to "SHA" matches the entry "CA1234PEKSHA".
					if (subscribedFlights != null && flyCode != null && currentFlyData.getPairport1() != null
							&& currentFlyData.getPairport2() != null && subscribedFlights.contains(
								(flyCode.trim())+
								(currentFlyData.getPairport1().trim()) +
								(currentFlyData.getPairport2().trim()))) {
							
						map.put(keyIsSub, true);
					} else
						map.put(keyIsSub, false);

					// Rows are added in flyCodes order, which keeps the flyCodes[i + k] lookup in
					// showPage valid.
					flightDataList.add(map);

				}

				// 设置每屏的条目数
				int height = getWindowManager().getDefaultDisplay().getHeight();

				// 设置每屏的可容纳的默认条目
				pageSize = 9;
				// 设置每屏的可容纳10个条目
				if (height > 500) {
					// Taller screens get more rows: above 500 gives 10, above 700 gives 11.
					// Example: height 800 passes both tests and ends at 11.
					pageSize = 10;
				}
				// 设置每屏的可容纳11个条目
				if (height > 700) {
					// With pageSize 11 and 23 flights, pageCount comes to 2 full pages plus 1
					// partial, so 3.
					pageSize = 11;
				}
				// 5. 根据数据量以及每屏容纳的条目数计算总的页数

				pageCount = (flightCount % pageSize == 0) ? (flightCount / pageSize)
						: (flightCount / pageSize + 1);
				// 根据航班的时刻确定默认显示的页
				if(CommonUtil.getTodayDate().equals(date)){
					// Only for today: targetPage ends as the last page whose first flight's
					// planned departure is not later than now. Times are compared as zero-padded
					// "HH:mm" text, so string order matches clock order. Example: pages starting
					// "08:00", "12:30" and "17:45" at 13:05 give targetPage 1.
					for( int k = 0 ; k < pageCount; k++){
						// This loop moves currentPage while it scans, which is why it is reset to
						// 0 below.
						currentPage = k;
						int timeStart = currentPage * pageSize;
						int timeStop = (currentPage + 1) * pageSize;
						if (timeStop > flightCount) {
							timeStop = flightCount;
						}
						String timeOfFirstFlight = (String)flightDataList.get(timeStart).get(keyPlanStart);
	
						Date now = new Date();
						String nowHour = "";
						nowHour += now.getHours();
						// Pads one-digit hours and minutes so that 9:05 becomes "09:05" and sorts
						// correctly against the row times.
						nowHour = now.getHours() <= 9 ? "0" + now.getHours() : nowHour;
						
						String nowMinute = "";
						nowMinute += now.getMinutes();
						nowMinute = now.getMinutes() <= 9 ? "0" + now.getMinutes() : nowMinute;
									
						String formatNow = nowHour + ":" + nowMinute;
						//当前时间不早于当前屏第一条航班时，以当前屏为默认显示的页
						if(formatNow.compareTo(timeOfFirstFlight) >= 0){
							targetPage = k;
						}
	
					}
				}
	
	
				// The flipper still shows page 0 after the reset, so currentPage must start from 0
				// to match it before flipping forward.
				currentPage = 0;

				// 8. 初始化导航点显示条
				updateIndicator();

				// 9. 显示页面
				showPage(currentPage, false);
				// Steps forward one page at a time through showNextPage, so the flipper,
				// currentPage and the dots stay in step; showPage then fills each page it reaches.
				int i = 0;
				while(i < targetPage){
					showNextPage();
					showPage(currentPage, false);
					i++;
				}

				
				// The result is dropped once turned into rows; the rows stay in flightDataList and
				// flyCodes.
				areaResult = null;
				System.gc();
				// The dialog is closed on success here, and on the error paths by showLoadError.
				ProgressUtil.dismissProgress();
				return;

			}

		} catch (Exception e) {
			// Any exception while building rows or pages ends in the same error dialog as an empty
			// result.
			e.printStackTrace();
			Logger.error("FlightNewsListActivity.dealWithAreaSuccess", e.toString());

			showLoadError();

		}

		ProgressUtil.dismissProgress();

	}

	/**
	 * Feeds a fresh area-search result bundle through handleAreaResult with the flipper reset.
	 */
	static void dealWithAreaSuccess(FlightActivity activity, Bundle data) {
		activity.handleAreaResult(data, false);
	}

	/**
	 * Sends a flight-number status query for one date. The request key is built from the flight
	 * number, two empty fields and the date. An empty key or "ERROR" shows a toast and sends
	 * nothing.
	 */
	static void queryFlightByCode(FlightActivity activity, String flightNo, String flightDate) {
		C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
		param.setFlightNo(flightNo);
		param.setDeptFlightDate(flightDate);
		String requestKey = CommonUtil.buildRequestKey(4, activity.getApplicationContext(),
				new String[] { flightNo, "", "", flightDate });
		if (!TextUtils.isEmpty(requestKey) && !requestKey.equals("ERROR")) {
			// The reply is read as S2cGetFlightStatusOrFlightList and goes to businessHandler
			// tagged 27, with the given text as the failure message.
			activity.doBusiness(new BusinessRequest("query", "1060029", param, requestKey),
					new BusinessCallback(27, "网络异常，请稍后再试",
							"cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", activity.businessHandler));
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern as queryFlightByCode for a city-to-city search: key type 3 from start city, end
	 * city and date, with the reply tagged 28 and read as S2cSearchFlyByArea.
	 */
	static void queryFlightByArea(FlightActivity activity, String startCity, String endCity, String queryDate) {
		C2sSearchFlyByArea param = new C2sSearchFlyByArea();
		param.setRstartcity(startCity);
		param.setRendcity(endCity);
		param.setRdate(queryDate);
		String requestKey = CommonUtil.buildRequestKey(3, activity.getApplicationContext(),
				new String[] { startCity, endCity, queryDate });
		if (!TextUtils.isEmpty(requestKey) && !requestKey.equals("ERROR")) {
			activity.doBusiness(new BusinessRequest("searchflybyarea", "300028", param, requestKey),
					new BusinessCallback(28, activity.getString(R.string.flight_search_failed),
							"com.braranor.android.lib.common.s2c.S2cSearchFlyByArea", activity.businessHandler));
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only a successful result of type 1 opens the detail screen. A null or empty flight list, or
	 * several legs of which none matches, closes the progress dialog with a failure toast.
	 */
	static void dealWithCodeSuccess(FlightActivity activity, Bundle data) {
		try {
			S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) data.getSerializable("data");
			if (result != null && result.isSuccess() && result.getType() == 1) {
				activity.flightStatusList = result.getFlightStatusList();
				// Several legs: every leg whose departure and destination city codes both equal
				// the ones this screen was opened with starts a detail screen. A leg with a null
				// city code throws, and the catch shows the load error.
				if (activity.flightStatusList != null && activity.flightStatusList.size() > 1) {
					// 多个航段时，按出发和到达城市匹配
					boolean opened = false;
					for (int i = 0; i < activity.flightStatusList.size(); i++) {
						if (activity.flightStatusList.get(i).getDeptCityCode().equals(activity.deptCityCode)
								&& activity.flightStatusList.get(i).getDestCityCode().equals(activity.destCityCode)) {
							Bundle detailData = new Bundle();
							// The detail screen gets the chosen leg under "data" and this screen's
							// date under "date".
							detailData.putSerializable("data", activity.flightStatusList.get(i));
							detailData.putString("date", activity.flightDate);
							Intent intent = new Intent();
							intent.setClass(activity, FlightDetailActivityNew.class);
							intent.putExtras(detailData);
							activity.startActivity(intent);
							ProgressUtil.dismissProgress();
							opened = true;
						}
					}
					if (!opened) {
						ProgressUtil.dismissProgress();
						Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				} else if (activity.flightStatusList != null && activity.flightStatusList.size() == 1) {
					// A single leg opens the detail screen without the city match used for several
					// legs.
					activity.flightStatusBean = activity.flightStatusList.get(0);
					if (activity.flightStatusBean != null) {
						Bundle detailData = new Bundle();
						detailData.putSerializable("data", activity.flightStatusBean);
						detailData.putString("date", activity.flightDate);
						Intent intent = new Intent();
						intent.setClass(activity, FlightDetailActivityNew.class);
						intent.putExtras(detailData);
						activity.startActivity(intent);
						ProgressUtil.dismissProgress();
					} else {
						Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				} else {
					ProgressUtil.dismissProgress();
					Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			} else {
				// A failed result, or any type other than 1, only shows a toast.
				Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.error("FlightActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			activity.showLoadError();
		}
	}
    
    
    /**
     * Closes any progress dialog, then shows the warning dialog over UserSession.currentActivity,
     * whose buttons are handled by dialogHandler.
     */
    final void showLoadError(){
	 
        // 页面没有对应的航班信息返回结果
    	ProgressUtil.dismissProgress();
        
       // dialogHandler is set by its field initializer when the activity is built, so it is
       // already set before any call here.
       Handler backHandler = dialogHandler; 
                  
       DialogUtil.showDialog(UserSession.currentActivity,
    		                backHandler,
    		                null,
    		                 getResources().getString(R.string.warning),
    					    context.getResources().getString(
    										    R.string.fs_flight_has_error_info),
    					    null,
    					    dialogStyle);
       
		
	}
	 
	 /**
	  * Does nothing on the last page. Otherwise it animates to the left, advances currentPage and
	  * redraws the dots; the caller must still call showPage to fill the new page.
	  */
	 private void showNextPage(){
			
			if( currentPage != pageCount - 1 ){
			
				
				// 动画效果设置--往左
				viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
						com.norsabex.android.msky.app.R.anim.push_left_in));
				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						com.norsabex.android.msky.app.R.anim.push_left_out));
				viewFlipper.showNext();
				currentPage++;
				updateIndicator();
			} else {
				return;
			}
		}

	/**
	 * Touches that reach the activity itself go only to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Feeds every event to the gesture detector before the child views get it, so swipes over the
	 * list views still reach onFling.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
    		gestureDetector.onTouchEvent(ev);
    		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    			downX = ev.getX();
    			downY = ev.getY();

    		}
    		if (ev.getAction() == MotionEvent.ACTION_UP) {
    			upX = ev.getX();
    			upY = ev.getY();
    		}

    		return super.dispatchTouchEvent(ev);
    	}catch(Exception e){
    		Logger.error("FlightActivity.dispatchTouchEvent",e.getMessage());
        	
        	// An exception while dispatching is logged and the event reported as not handled.
        	return false;
    	}
	}
	
	/**
	 * The layout and views must be looked up before handleAreaResult runs, because it uses the
	 * flipper, list views and indicator.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Logger.debug("FlightNewsListActivity", "onCreate()");
		// 设置这个Activity界面		 
		setContentView(R.layout.flight_new);

		context = this;
		
		// Shows the progress indicator, which the end of this method closes.
		ProgressHelper.show(context,lifecycleHandler);

		
		/** 设置界面按钮 */
		backButton = (Button) findViewById(R.id.ZB_back);
	    backButton.setOnClickListener(systemBack);
	    
	    actionButton = (Button) findViewById(R.id.AB_other_but);
	    actionButton.setOnClickListener(retryClickListener);
	    

		/** 初始化航班动态查询控件 */
		viewFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		
		// The activity is both the detector's context and its listener.
		gestureDetector = new GestureDetector(this);

		listViewFirst = (ListView) this.findViewById(R.id.listViewFirst);
		listViewSecond = (ListView) this.findViewById(R.id.listViewSecond);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorpic);

		// 获取发送过来的参数
		Intent intent = getIntent();
		Bundle data = intent.getExtras();

		boolean success = true;

		// Missing extras or any missing field among date and both city codes leaves success false,
		// and no rows are built.
		if (data != null && data.containsKey("data")) {
			areaResult = (S2cSearchFlyByArea) data
					.getSerializable("data");

			date = data.getString("date");
			city1Code = data.getString("city1_code");
			city2Code = data.getString("city2_code");
			city1Name = data.getString("city1_name");
			city2Name = data.getString("city2_name");

			// These copies are what the flight-number result handler matches legs against.
			flightDate = date;
			deptCityCode = city1Code;
			destCityCode = city2Code;
				
			if (date == null || city1Code == null || city2Code == null) {

			   success = false;
			}
		} else {
			success = false;
		}
        
		System.gc();

		hasQueryArgs = success;
		
		TextView tv = (TextView)findViewById(R.id.areaTitle);
		// The title bar gets a fixed dark background whether or not a date is present.
		tv.setBackgroundColor(Color.parseColor("#282c36"));
		
		// The title shows the date reformatted with its weekday; a parse failure just leaves the
		// title unset.
		if(!CommonUtil.isEmpty(date))
			  try{
			    tv.setText(CommonUtil.formatDate(CommonUtil.parseDate(date),"yyyy年MM月dd日")
					+" "
					+CommonUtil.getWeekDay(date,"yyyyMMdd"));
			  }catch(Exception ex){}

		if (success) {

			try {
				// Subscriptions are loaded before the rows are built so each row's subscribed flag
				// is right on first display; a failed lookup leaves the list null, and every row
				// is then unsubscribed.
				subscribedFlights = FlightStatusDao.getInstance(
						getApplicationContext()).getSubscribedFlights(CommonUtil.formatDate(CommonUtil.parseDate(date),"yyyy-MM-dd"));
			} catch (Exception e) {
                Logger.error(getClass().toString(),e.getMessage());
			}
			// Passes null data because fromOnResum true makes handleAreaResult use the areaResult
			// set above.
			handleAreaResult(null, true);
		}
        
        TextView tv2 = (TextView)findViewById(R.id.FS_areaTarget);
        tv2.setText(city1Name+" "+"-"+" "+city2Name);
		// Closes the progress indicator again, covering the case where no rows were built.
		ProgressUtil.dismissProgress();
	}

	/**
	 * Clears and drops the row data, adapter and flipper children once the screen goes away.
	 */
	@Override
    protected void onDestroy()
	{
	
		super.onDestroy();
		System.out.println("flightDataList前为： =  "+flightDataList.size());

		flightDataList.clear();
		System.out.println("flightDataList后为： =  "+flightDataList.size());
		
		flightDataList = null;

		areaResult = null;

		viewFlipper.removeAllViews();

		gestureDetector = null;
		flightAdapter = null;
		pageData = null;
		
		flyCodes = null;
		System.gc();

	}

	/** 下面是过了监听得到的方法 */

	@Override
    public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A swipe must cover more than 80 pixels sideways; the left direction goes to the next
		// page.
		if ((e1.getX() - e2.getX()) > 80) // 向左手势
		{
			showNextPage();

		} else if ((e1.getX() - e2.getX()) < -80) // 向右手势
		{
			// Going back past page 0 is ignored; otherwise it animates to the right, steps
			// currentPage back and redraws the dots.
			if( currentPage != 0 ){
			
					// 动画效果设置--往右
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
							com.norsabex.android.msky.app.R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							com.norsabex.android.msky.app.R.anim.push_right_out));
					viewFlipper.showPrevious();
					currentPage--;
					updateIndicator();
				}

		} else {
			// Swipes shorter than 80 pixels are consumed without changing or refilling the page.
			return true;
		}

        // Refills the page after either swipe, including an ignored swipe at the first or last
        // page, which just reloads the same rows.
        showPage(currentPage, false);
		
		return true;
	}

	/**
	 * Every later resume reloads subscriptions and refreshes only the currentFlightNo row, so a
	 * subscription changed elsewhere shows on return.
	 */
	@Override
    protected void onResume() {
		super.onResume();

		
		if(!firstResume){
			try {
				subscribedFlights = FlightStatusDao
						.getInstance(getApplicationContext()).getSubscribedFlights(CommonUtil.formatDate(CommonUtil.parseDate(date),"yyyy-MM-dd"));
				
				// Runs the refresh path in showPage, which looks up flyCodes for the matching row.
				showPage(currentPage,true);
	
			} catch (Exception e) {
                Logger.error(getClass().toString(),e.getMessage());
			}
		}
		
		firstResume = false;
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
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
    public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	
	/**
	 * Declared after the methods but set when the activity is built, so showLoadError can rely on
	 * it.
	 */
	private Handler dialogHandler = new ErrorDialogHandler(this);

	/**
	 * Attached to actionButton in onCreate.
	 */
	private OnClickListener retryClickListener = new RetryClickListener(this);

}
