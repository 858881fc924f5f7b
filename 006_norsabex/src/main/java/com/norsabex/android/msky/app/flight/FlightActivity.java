/*
 * Shows a paged list of flights between two cities on one date, built from a search result passed
 * in the launching intent. readIntentExtras fills the query fields, loadFlightData turns each
 * flight into a row map and works out the page count, and showPage copies one page's slice into a
 * shared adapter bound to one of two list views that a ViewFlipper alternates. Horizontal flings
 * move between pages through nextPage and previousPage. A tap that is not a drag queries that
 * flight's status and opens FlightDetailActivity with the result. Touch coordinates recorded in
 * dispatchTouchEvent are shared with the item click listener, and every resume after the first
 * reloads subscriptions and refreshes the selected row.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.FlightAdapter;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the gesture listener so that the GestureDetector built in initViews reports flings
 * back here; of its callbacks only onFling changes the page.
 */
public class FlightActivity extends AbstractActivity implements GestureDetector.OnGestureListener
{
	/**
	 * Holds the two list views as children; pages alternate between them, so moving one page
	 * always means showing the other child.
	 */
	private ViewFlipper viewFlipper;
	/** 获取手势 */
	private GestureDetector gestureDetector;
	/** 当前第几页 */
	int currentPage = 0;
	/** 页数 */
	int pageCount;
	/** 每页显示的航班记录数 */
	int pageSize;
	/**
	 * Number of entries in flightArray; it bounds the last page's slice in showPage.
	 */
	private int totalFlights;
	/** 适配器 */
	FlightAdapter adapter = null;
	/**
	 * One list reused for every page and handed to the adapter; once it exists it is cleared and
	 * refilled rather than replaced.
	 */
	List<Map<String, Object>> currentPageData = null;
	/** 第一页listview */
	private ListView firstListView;
	/** 第二页listview */
	private ListView secondListView;
	/**
	 * The list view for the page being shown: firstListView for even pages and secondListView for
	 * odd ones.
	 */
	ListView currentListView;
	/**
	 * Coordinates of the last ACTION_DOWN and ACTION_UP, written by dispatchTouchEvent and read by
	 * the item click listener to tell a tap from a drag.
	 */
	float downX;
	float downY;
	float upX;
	float upY;
	/** 返回的航班数组 **/
	S2cSearchFlyByCode[] flightArray;
	/** 传入参数是否有效 **/
	boolean hasValidArgs = false;
	/** 用户关注的航班 **/
	List subFlightCodes = null;
	/** 页面显示指示器 */
	private LinearLayout pointsLayout;
	/**
	 * Lets onResume skip the refresh that would follow onCreate, since initViews has just loaded
	 * the data.
	 */
	boolean firstResume = true;
	/** 用户点击的航班号 */
	String selectedFlightNo = "";
	/** 航班日期 */
	String selectedDate = null;
	private Context context = null;
	/** 页面获取的参数####################################### */
	private String date = null;
	/**
	 * The city codes are also copied into deptAirportCode and destAirportCode, which the status
	 * query and the result matching use.
	 */
	private String departCityCode = null;
	private String arriveCityCode = null;
	private String departCityName = null;
	private String arriveCityName = null;
	/** 航班列表数据####################################### */
	private List<Map<String, Object>> flightDataList = new ArrayList<Map<String, Object>>();
	/** 收到查询结果####################################### */
	private S2cSearchFlyByArea searchResult = null;
	/** 列表行数据map的key */
	private String airlineCodeKey = "local_airline_code";
	/**
	 * Keys of each row map; createAdapter passes them to FlightAdapter in one fixed order.
	 */
	private String flightNumKey = "local_flight_num";
	private String planStartTimeKey = "local_plan_start_time";
	private String realStartTimeKey = "local_real_start_time";
	private String terminalKey = "local_terminal";
	private String planEndTimeKey = "local_plan_end_time";
	private String realEndTimeKey = "local_real_end_time";
	private String statusKey = "local_status";
	/**
	 * Row flag that is true when the trimmed flight number plus depart and arrive airport codes
	 * appears in subFlightCodes.
	 */
	private String isSubKey = "is_sub";
	private String diffColorKey = "local_diffColor";
	/** message 常量####################################### */
	private int noDataMessageWhat = 2;
	/** 用户选择的航班号####################################### */
	private String clickedFlightNo = null;
	/** 航班动态查询结果########################### */
	private List<S2cFlightStatusBean> flightStatusList = null;
	/** 航班动态查询结果########################### */
	private S2cFlightStatusBean singleFlightStatus = null;
	/** 出发城市三字码 */
	private String deptAirportCode = null;
	/** 到达城市三字码 */
	private String destAirportCode = null;
	/**
	 * Passed to the no-data dialog, which answers with message code noDataMessageWhat.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == noDataMessageWhat)
			{
			}
		}
	};

	/**
	 * 获得分辨率
	 */
	private static String getScreenSize(Context activity)
	{
		// Builds a "width*height" string such as "1080*1812"; loadFlightData compares it to pick
		// the page size.
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		return screenWidth + "*" + screenHeight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_status_list);
		// initViews must run first because it reads the extras, including the city names that
		// setupTitleBar puts in the title.
		initViews();
		setupTitleBar();
	}

	private void setupTitleBar()
	{
		CommonTitleBar ttb = (CommonTitleBar) findViewById(R.id.common_toolbar);
		ttb.setReturnOrRefreshClick(systemBack);
		ttb.setReturn(true);
		ttb.setLogoVisible(false);
		ttb.setTitle(departCityName + " - " + arriveCityName);
	}

	private void initViews()
	{
		context = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.flightnews_listview);
		gestureDetector = new GestureDetector(this);
		firstListView = (ListView) findViewById(R.id.flight_viewflipper_listview1);
		secondListView = (ListView) findViewById(R.id.flight_viewflipper_listview2);
		pointsLayout = (LinearLayout) findViewById(R.id.flightnews_points);
		// The extras must be read before the date below is formatted and before any data is
		// loaded.
		hasValidArgs = readIntentExtras();
		TextView fligtActivitybottom = (TextView) findViewById(R.id.fligtactivitybottom);
		fligtActivitybottom.setBackgroundColor(Color.parseColor("#f0f0f0"));
		// The bottom bar shows the date as year, month and day in Chinese plus the weekday; a date
		// that fails to parse leaves the bar empty because the exception is swallowed.
		if (!Tools.isEmptyString(date))
		{
			try
			{
				fligtActivitybottom.setText(UmeDateTime.getDateyyyyearmmonthdday(UmeDateTime.getDateFormat2(date), "yyyy年MM月dd日") + " "
						+ UmeDateTime.getWeek(date, "yyyyMMdd"));
			}
			catch (Exception e)
			{
			}
		}
		// Subscriptions are loaded first because every row's subscription flag is computed from
		// them; the date is converted to yyyy-MM-dd to look them up. Passing true makes
		// loadFlightData use searchResult from the extras and keep the flipper's existing
		// children.
		if (hasValidArgs)
		{
			/** 数据库中加载关注的航班数据############# */
			subFlightCodes = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(UmeDateTime.getDateyyyyearmmonthdday(
					UmeDateTime.getDateFormat2(date), "yyyy-MM-dd"));
			/** 加载航班数据################# */
			loadFlightData(null, true);
		}
	}

	/**
	 * onResume中查询数据库中所关注的航班并更新航班动态时间界面数据
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// On a later resume, such as returning from the detail page, the subscriptions are read
		// again and the current page is redrawn with reSet true, so the last selected row's flag
		// matches the database.
		if (!firstResume)
		{
			try
			{
				subFlightCodes = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(UmeDateTime.getDateyyyyearmmonthdday(
						UmeDateTime.getDateFormat2(date), "yyyy-MM-dd"));
				showPage(currentPage, true);
			}
			catch (Exception e)
			{
				SystemLog.error(this.getClass().toString(), e.getMessage());
			}
		}
		firstResume = false;
	}

	/**
	 * 读取页面传入参数
	 */
	private boolean readIntentExtras()
	{
		Bundle xbundle = this.getIntent().getExtras();
		// Requires the "data" key; it returns true only when the date and both city codes are
		// present. searchResult may still be null, and loadFlightData handles that case.
		if (xbundle != null && xbundle.containsKey("data"))
		{
			searchResult = (S2cSearchFlyByArea) xbundle.getSerializable("data");
			date = xbundle.getString("date");
			departCityCode = xbundle.getString("city1_code");
			arriveCityCode = xbundle.getString("city2_code");
			departCityName = xbundle.getString("city1_name");
			arriveCityName = xbundle.getString("city2_name");
			deptAirportCode = departCityCode;
			destAirportCode = arriveCityCode;
			if (date != null && departCityCode != null && arriveCityCode != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds flightDataList from searchResult. xbundle is read only when isResume is false; in
	 * that case the flipper's children are reset and the result is taken from the bundle.
	 */
	@SuppressWarnings("deprecation")
	private void loadFlightData(Bundle xbundle, boolean isResume)
	{
		// 当天航班时，需要翻到的页
		int targetPage = 0;
		if (flightDataList != null)
		{
			flightDataList.clear();
		}
		try
		{
			if (!isResume)
			{
				viewFlipper.removeAllViews();
				viewFlipper.addView(firstListView);
				viewFlipper.addView(secondListView);
				searchResult = (S2cSearchFlyByArea) xbundle.getSerializable("data");
			}
			if (null == searchResult)
			{
				showNoData();
			}
			else
			{
				flightArray = searchResult.getPcont();
				if (flightArray == null || flightArray.length == 0)
				{
					showNoData();
				}
				else
				{
					totalFlights = flightArray.length;
					for (int i = 0; i < totalFlights; i++)
					{
						S2cSearchFlyByCode flyByCodeBean = flightArray[i];
						Map<String, Object> map = new HashMap<String, Object>();
						String flightCode = flyByCodeBean.getPflycode();
						// The airline code is the first two characters of the flight code, so
						// "CA1234" gives "CA"; a null or shorter code gives "".
						if (flightCode != null && flightCode.length() >= 2)
						{
							map.put(airlineCodeKey, flightCode.substring(0, 2));
						}
						else
						{
							map.put(airlineCodeKey, "");
						}
						map.put(flightNumKey, flyByCodeBean.getPflycode());
						map.put(planStartTimeKey, flyByCodeBean.getPplantime1());
						map.put(realStartTimeKey, flyByCodeBean.getPrealtime1());
						map.put(terminalKey, flyByCodeBean.getPterminal1());
						map.put(planEndTimeKey, flyByCodeBean.getPplantime2());
						map.put(realEndTimeKey, flyByCodeBean.getPrealtime2());
						map.put(statusKey, flyByCodeBean.getPstatus());
						map.put(diffColorKey, flyByCodeBean.getDiffColor());
						// 如果当前存在对该航班的订阅，则将是否被关注标志设置为true
						if (subFlightCodes != null && flightCode != null && flyByCodeBean.getPairport1() != null
								&& flyByCodeBean.getPairport2() != null && subFlightCodes.contains(flightCode.trim() + flyByCodeBean.getPairport1().trim()
										+ flyByCodeBean.getPairport2().trim()))
						{
							// The subscription key is the flight code plus both airport codes, so
							// "CA1234", "PEK" and "SHA" give "CA1234PEKSHA".
							map.put(this.isSubKey, true);
						}
						else
						{
							map.put(this.isSubKey, false);
						}
						flightDataList.add(map);
					}
					// Nine rows fit on a page, or eight when the screen reports 1080*1812.
					pageSize = 9;
					if ("1080*1812".equals(getScreenSize(FlightActivity.this)))
					{
						pageSize = 8;
					}
					// Ceiling division: 20 flights at 9 per page give 2 with remainder 2, so 3
					// pages; 18 flights give exactly 2.
					pageCount = totalFlights % pageSize == 0 ? totalFlights / pageSize : totalFlights / pageSize + 1;
					// Only for today's date does the list open on the page whose first flight has
					// already departed on schedule.
					if (UmeDateTime.getSysDateYyyymmdd2().equals(date))
					{
						for (int i = 0; i < pageCount; i++)
						{
							currentPage = i;
							// Each page's first planned departure is compared to the current time
							// as zero-padded "HH:mm" strings, so the comparison follows time
							// order. The last page whose first time is not after now becomes the
							// target: at 09:05, with pages starting 06:30, 08:50 and 10:15, the
							// target is page 1.
							String time0 = (String) flightDataList.get(pageSize * i).get(planStartTimeKey);
							Date nowDate = new Date();
							// Zero-pads hour and minute, so 9:05 becomes "09:05"; these are the
							// deprecated Date getters behind the SuppressWarnings.
							String str = nowDate.getHours() + "";
							if (nowDate.getHours() <= 9)
							{
								str = "0" + nowDate.getHours();
							}
							if (nowDate.getMinutes() <= 9)
							{
								str = str + ":" + "0" + nowDate.getMinutes();
							}
							else
							{
								str = str + ":" + nowDate.getMinutes();
							}
							if (str.compareTo(time0) >= 0)
							{
								targetPage = i;
							}
						}
					}
					// The loop above left currentPage at the last page, so it is reset. The target
					// is then reached by stepping with nextPage, which keeps the flipper's shown
					// child, the indicator and currentPage in step.
					currentPage = 0;
					updateIndicator();
					showPage(currentPage, false);
					while (currentPage < targetPage)
					{
						nextPage();
						showPage(currentPage, false);
					}
					// 释放资源
					searchResult = null;
					// Once rows are built the search result is dropped; later redraws use only
					// flightDataList and flightArray.
					System.gc();
					SysProgress.closeProgress();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while building the rows shows the no-data dialog and closes the progress
			// indicator.
			e.printStackTrace();
			SystemLog.error("FlightNewsListActivity.dealWithAreaSuccess", e.toString());
			showNoData();
			SysProgress.closeProgress();
		}
	}

	private void showPage(int page, boolean reSet)
	{
		// Slices [page*pageSize, min((page+1)*pageSize, totalFlights)); page 2 with 9 per page and
		// 20 flights gives rows 18 and 19.
		int startIndex = page * pageSize;
		int endIndex = (page + 1) * pageSize;
		if (endIndex > totalFlights)
		{
			endIndex = totalFlights;
		}
		// Refilling the existing list keeps the same instance that the adapter was created with.
		if (currentPageData != null && flightDataList.size() > 0)
		{
			currentPageData.clear();
			currentPageData.addAll(flightDataList.subList(startIndex, endIndex));
		}
		else
		{
			currentPageData = new ArrayList<Map<String, Object>>();
			currentPageData.addAll(flightDataList.subList(startIndex, endIndex));
		}
		if (reSet)
		{
			// On resume, only the last selected flight's subscription flag is recomputed. Its key
			// is the flight number plus the depart and arrive airports, and the row is removed
			// and re-inserted at the same index so the order is kept.
			for (int i = 0; i < currentPageData.size(); i++)
			{
				Map<String, Object> data = currentPageData.get(i);
				if (selectedFlightNo.equals(data.get(flightNumKey).toString()))
				{
					currentPageData.remove(i);
					// flightArray[startIndex + i] lines up with the row because flightDataList was
					// built from flightArray in the same order.
					if (subFlightCodes != null && flightArray[startIndex + i].getPairport1() != null && flightArray[startIndex + i].getPairport2() != null
							&& subFlightCodes.contains(selectedFlightNo.trim() + flightArray[startIndex + i].getPairport1().trim()
							+ flightArray[startIndex + i].getPairport2().trim()))
					{
						data.put(isSubKey, true);
					}
					else
					{
						data.put(isSubKey, false);
					}
					currentPageData.add(i, data);
				}
			}
		}
		// The adapter is created once, from the first page shown; later pages reach it through
		// setData.
		if (adapter == null)
		{
			adapter = createAdapter(currentPageData);
		}
		if (page % 2 == 0)
		{
			currentListView = firstListView;
		}
		else
		{
			currentListView = secondListView;
		}
		currentListView.setClickable(false);
		// A list view gets the shared adapter on its first use; afterwards the adapter's data is
		// replaced and a change is announced.
		if (currentListView.getAdapter() == null)
		{
			currentListView.setAdapter(adapter);
		}
		else
		{
			adapter.setData(currentPageData);
			adapter.notifyDataSetChanged();
		}
		// The listener is set again on every showing so that it captures this page's number for
		// the index offset.
		currentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// A squared distance over 50 between down and up counts as a drag, so a move
					// of 8 pixels (64) opens nothing.
					if ((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY) > 50)
					{
						// 防触屏误触
					}
					else
					{
						// The position within the page plus the page offset gives the index in the
						// full list: position 3 on page 1 with 9 per page is row 12.
						int positionTemp = position + page * pageSize;
						if (flightDataList.size() > positionTemp && flightDataList.get(positionTemp) != null
								&& flightDataList.get(positionTemp).get(flightNumKey) != null)
						{
							clickedFlightNo = flightDataList.get(positionTemp).get(flightNumKey).toString();
							selectedFlightNo = clickedFlightNo;
							// Kept in a field because handleFlightStatus passes it to the detail
							// page.
							selectedDate = UmeDateTime.getDateyyyyearmmonthdday(UmeDateTime.getDateFormat2(date),
									"yyyy-MM-dd");
							queryFlightStatus(clickedFlightNo.toUpperCase(), selectedDate);
						}
					}
				}
				catch (Exception e)
				{
					SystemLog.error("FlightActivity", e.getMessage());
				}
			}
		});
	}

	private FlightAdapter createAdapter(List<Map<String, Object>> dataList)
	{
		// The key order tells FlightAdapter which map field goes to which column, so the keys are
		// listed in one fixed sequence.
		String[] mapKeys = new String[] { airlineCodeKey, flightNumKey, planStartTimeKey, realStartTimeKey, terminalKey, planEndTimeKey,
				realEndTimeKey, statusKey, isSubKey, diffColorKey };
		return new FlightAdapter(this, dataList, mapKeys);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.out.println("flightDataList前为： =  " + flightDataList.size());
		// Clears the rows and drops references to the list, the result, the adapter and the page
		// data when the activity ends.
		flightDataList.clear();
		System.out.println("flightDataList后为： =  " + flightDataList.size());
		flightDataList = null;
		searchResult = null;
		if (viewFlipper != null)
		{
			viewFlipper.removeAllViews();
		}
		gestureDetector = null;
		adapter = null;
		currentPageData = null;
		flightArray = null;
		System.gc();
	}

	/** 更新指示点图片 */
	private void updateIndicator()
	{
		// Draws one dot per page, with the dot for currentPage highlighted; it runs again after
		// each page change.
		pointsLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++)
		{
			ImageView imageView = new ImageView(this);
			if (i == currentPage)
			{
				imageView.setImageResource(R.drawable.indicator_cur_point);
			}
			else
			{
				imageView.setImageResource(R.drawable.indicator_other_point);
			}
			imageView.setPadding(3, 3, 3, 3);
			pointsLayout.addView(imageView);
		}
	}

	/** 查询结果为空时弹出对话框 */
	private void showNoData()
	{
		SysProgress.closeProgress();
		// The dialog is built with the application-wide UmeSystem.context and reports back through
		// handler with noDataMessageWhat.
		MessageDialog
				.showMessageDialog(UmeSystem.context, handler, null, getResources().getString(R.string.no_data), context.getResources()
						.getString(R.string.dialog_ok), null, noDataMessageWhat);
	}

	/** 获取Activity上的滑动事件 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		try
		{
			boolean toucheventBoolean = false;
			// Every event goes to the gesture detector before normal dispatch, so flings are seen
			// even when a list view takes the touch.
			gestureDetector.onTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
			{
				downX = ev.getX();
				downY = ev.getY();
			}
			if (ev.getAction() == MotionEvent.ACTION_UP)
			{
				upX = ev.getX();
				upY = ev.getY();
			}
			toucheventBoolean = super.dispatchTouchEvent(ev);
			return toucheventBoolean;
		}
		catch (Exception e)
		{
			SystemLog.error("FlightActivity.dispatchTouchEvent", e.getMessage());
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that no child view takes also reach the gesture detector.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A horizontal move of more than 80 pixels to the left goes forward and more than 80 to
		// the right goes back; the edges are enforced inside nextPage and previousPage.
		if (e1.getX() - e2.getX() > 80)
		{
			nextPage();
			showPage(currentPage, false);
		}
		else if (e1.getX() - e2.getX() < -80)
		{
			previousPage();
			showPage(currentPage, false);
		}
		return true;
	}

	private void nextPage()
	{
		// Does nothing on the last page; otherwise it slides the next child in from the right and
		// advances currentPage.
		if (currentPage != (pageCount - 1))
		{
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			viewFlipper.showNext();
			currentPage++;
			updateIndicator();
		}
	}

	private void previousPage()
	{
		// Does nothing on the first page; otherwise it slides the previous child in from the left
		// and moves currentPage back.
		if (currentPage != 0)
		{
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			viewFlipper.showPrevious();
			currentPage--;
			updateIndicator();
		}
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	/** 查询航班动态 */
	private void queryFlightStatus(String flightNum, String date)
	{
		// The request carries the flight number, the yyyy-MM-dd date and the city codes from the
		// extras as airports; a successful reply goes to handleFlightStatus.
		C2sGetFlightStatusByCode c2s = new C2sGetFlightStatusByCode();
		c2s.setFlightNo(flightNum);
		c2s.setDeptFlightDate(date);
		c2s.setDeptAirportCode(deptAirportCode);// 设置出发机场
		c2s.setDestAirportCode(destAirportCode);// 设置到达机场
		Flight.getFlightStatusData(this, c2s, new IFlightCallBack()
		{
			public void handleNetResult(S2cGetFlightStatusOrFlightList s2c)
			{
				handleFlightStatus(s2c);
			}

			public void handleNetFiled(int resultCode, String msg)
			{
			}
		});
	}

	/**
	 * 处理航班动态查询的结果
	 * 
	 * @param s2c
	 */
	private void handleFlightStatus(S2cGetFlightStatusOrFlightList s2c)
	{
		try
		{
			// Only a successful reply of type 1 is treated as a flight-status result; anything
			// else shows a short failure toast.
			if (s2c == null || !s2c.isSuccess() || s2c.getType() != 1)
			{
				// 查询失败
				Toast.makeText(this, "航班动态查询失败", 0).show();
			}
			else
			{
				// 航班动态查询
				flightStatusList = s2c.getFlightStatusList();
				// With several results, a detail page is opened for each one whose depart and
				// destination codes equal the queried ones. No match or an empty list shows a failure toast.
				if (flightStatusList != null && flightStatusList.size() > 1)
				{
					boolean opened = false;
					for (int i = 0; i < flightStatusList.size(); i++)
					{
						// Matches on the codes from the extras; a match starts the detail activity
						// with that entry and selectedDate.
						if (flightStatusList.get(i).getDeptCityCode().equals(deptAirportCode)
								&& flightStatusList.get(i).getDestCityCode().equals(destAirportCode))
						{
							Bundle bundle = new Bundle();
							bundle.putSerializable("data", flightStatusList.get(i));
							bundle.putString("date", selectedDate);
							Intent intent = new Intent();
							intent.setClass(FlightActivity.this, FlightDetailActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
							SysProgress.closeProgress();
							opened = true;
						}
					}
					if (!opened)
					{
						SysProgress.closeProgress();
						Toast.makeText(this, "查询失败，请稍后再试", 0).show();
					}
				}
				else if (flightStatusList != null && flightStatusList.size() == 1)
				{
					// A single result is opened without checking its airports against the query.
					singleFlightStatus = flightStatusList.get(0);
					if (singleFlightStatus != null)
					{
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", singleFlightStatus);
						bundle.putString("date", selectedDate);
						Intent intent = new Intent();
						intent.setClass(FlightActivity.this, FlightDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						SysProgress.closeProgress();
					}
					else
					{
						// 查询失败
						Toast.makeText(this, "查询失败，请稍后再试", 0).show();
					}
				}
				else
				{
					SysProgress.closeProgress();
					Toast.makeText(this, "查询失败，请稍后再试", 0).show();
				}
			}
		}
		catch (Exception e)
		{
			SystemLog.error("FlightActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			showNoData();
		}
	}

	public String getPageId()
	{
		// Returns a fixed page identifier.
		return "106315";
	}
}
