/*
 * Shows a paged list of flight statuses for one departure and arrival city pair and one date,
 * built from an area search result passed in the intent. onCreate parses the extras and turns each
 * flight into a key/value map in flightDataList. That list is split into pages of eight or nine
 * rows, which showPage copies into pageData, the single list behind the one FlightStatusAdapter. A
 * ViewFlipper alternates two ListViews, even pages on the first and odd pages on the second, while
 * horizontal flings move between pages and a row of dots marks the current one. Subscription flags
 * are read from SQLite and reloaded on every later onResume, and queryFlightStatus with
 * handleFlightStatusResult fetches one flight's status over the network and opens the detail
 * screen.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.FlightStatusAdapter;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: 航班动态列表Activity<br>
 */
public class FlightActivity extends AbstractActivity implements
        GestureDetector.OnGestureListener {

    /**
     * 根据区域查询的航班结果
     */
    private S2cSearchFlyByArea areaResult = null;

    /**
     * 单个航班信息实体
     */
    private S2cSearchFlyByCode[] flightCodes;

    /**
     * 记录共分多少页
     */
    int pageCount;

    /**
     * 当前页
     */
    int currentPage = 0;

    /**
     * 每页显示记录的条数
     */
    int pageSize;

    /**
     * 记录航班动态总数
     */
    private int totalCount;

    /**
     * 查询动态的adapter
     */
    FlightStatusAdapter adapter = null;

    /**
     * 分页数据
     */
    List<Map<String, Object>> pageData = null;

    /**
     * 要分页的list所在的viewFlipper
     */
    private ViewFlipper flipper;

    /**
     * viewFlipper中轮流显示的两个ListView
     */
    private ListView listView1;
    private ListView listView2;

    /**
     * 当前显示的ListView
     */
    ListView currentListView;

    /**
     * 分页选项卡布局
     */
    private LinearLayout pointsLayout;

    /**
     * 用于手势监听
     */
    private GestureDetector gestureDetector;

    /**
     * 是否含有效参数
     */
    boolean hasValidArgs = false;

    /**
     * Distinct subscription keys read from SQLite for the query date; a flight counts as
     * subscribed when this list contains its flight number, departure airport and arrival airport,
     * each trimmed and concatenated into one string.
     */
    List subFlightCodes = null;

    /**
     * 是否初次onResume
     */
    boolean firstResume = true;
    /**
     * Flight number whose subscription flag showPage re-evaluates when called with isRef true;
     * while it is an empty string it matches no row with a non-empty flight number.
     */
    String lastFlightNo = "";

    // 触摸按下与抬起时的坐标
    float downX, downY, upX, upY;

    /**
     * Passed to the detail screen as its "date" extra by handleFlightStatusResult.
     */
    String queryDate = null;

    private Context context = null;

    String date = null; //查询的日期

    /**
     * City codes and names from the intent: the names form the title, and the codes also seed
     * depAirportCode and destAirportCode and build the subscription key in showPage.
     */
    private String depCityCode = null;
    private String destCityCode = null;
    private String depCityName = null;
    private String destCityName = null;
    /**
     * 航班动态列表的数据源
     */
    List<Map<String, Object>> flightDataList = new ArrayList<Map<String, Object>>();

    /**
     * Returns the default display size as "width*height", for example "1080*1812", which
     * loadFlightData compares against when it picks the page size.
     */
    private static String getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        String hz = screenWidth + "*" + screenHeight;
        return hz;
    }

    /**
     * Map keys for each flight row; createAdapter passes them to FlightStatusAdapter in this
     * order, so a new field has to be put in loadFlightData and added to that array.
     */
    private String airlineCodeKey = "local_airline_code";
    String flightNumKey = "local_flight_num";
    private String planStartTimeKey = "local_plan_start_time";
    private String realStartTimeKey = "local_real_start_time";
    private String terminalKey = "local_terminal";
    private String planEndTimeKey = "local_plan_end_time";
    private String realEndTimeKey = "local_real_end_time";
    private String statusKey = "local_status";
    /**
     * Boolean subscription flag, set for every row in loadFlightData and refreshed for one flight
     * number in showPage.
     */
    private String isSubKey = "is_sub";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_list);
        // initViews must run before initTitleBar because it parses the intent that fills the city
        // names; in the other order the title would read "null - null".
        initViews();
        initTitleBar();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(depCityName + " - " + destCityName);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Kept for showNoDataDialog and OkHttpWrapper, which both need it after initialization.
        context = this;
        flipper = (ViewFlipper) findViewById(R.id.flightnews_listview);
        gestureDetector = new GestureDetector(this);
        listView1 = (ListView) findViewById(R.id.flight_viewflipper_listview1);
        listView2 = (ListView) findViewById(R.id.flight_viewflipper_listview2);
        pointsLayout = (LinearLayout) findViewById(R.id.flightnews_points);
        // Parsing happens after the views are found and before any loading, since loadFlightData
        // reads areaResult and the date set from these extras.
        hasValidArgs = parseIntentExtras();
        TextView fligtactivitybottom = (TextView) findViewById(R.id.fligtactivitybottom);
        fligtactivitybottom.setBackgroundColor(Color.parseColor("#f0f0f0"));
        // The bottom bar shows the date, expected as yyyyMMdd, with its weekday; a date that fails
        // to parse leaves the bar empty instead of stopping startup.
        if (!StringUtils.isEmpty(date)) {
            try {
                fligtactivitybottom.setText(DateUtils.formatDate(DateUtils.parseDate(date), "yyyy年MM月dd日") + " " + DateUtils.getWeekDay(date, "yyyyMMdd"));
            } catch (Exception e) {
            }
        }

        // Data is loaded only with a date and both city codes; otherwise the list stays empty and
        // no dialog is shown.
        if (hasValidArgs) {

            // The yyyyMMdd date is reformatted to yyyy-MM-dd for the subscription lookup; this
            // must come before loadFlightData, which flags each row from this list.
            subFlightCodes = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(DateUtils.formatDate(DateUtils.parseDate(date), "yyyy-MM-dd"));
            // isRef true makes loadFlightData use the areaResult already parsed instead of a saved
            // Bundle, so the null argument is never read.
            loadFlightData(null, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume directly follows onCreate, which already loaded data; later resumes,
        // for example after returning from the detail screen, reload subscriptions and redraw the
        // current page with isRef true so a changed subscription shows at once.
        if (!firstResume) {// 非第一次加载
            try {
                subFlightCodes = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(DateUtils.formatDate(DateUtils.parseDate(date), "yyyy-MM-dd"));
                showPage(currentPage, true);
            } catch (Exception e) {
                Logger.error(getClass().toString(), e.getMessage());
            }
        }
        firstResume = false;
    }

    /**
     * 解析传入的参数
     */
    private boolean parseIntentExtras() {
        // Returns true only when the extras hold "data" plus a date and both city codes; a missing
        // city name does not fail the check.
        boolean flag = false;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("data")) {
            areaResult = (S2cSearchFlyByArea) extras.getSerializable("data");

            date = extras.getString("date");
            depCityCode = extras.getString("city1_code");
            destCityCode = extras.getString("city2_code");
            depCityName = extras.getString("city1_name");
            destCityName = extras.getString("city2_name");

            // The city codes double as the route codes for the status query and for matching
            // results in handleFlightStatusResult.
            depAirportCode = depCityCode;
            destAirportCode = destCityCode;

            if (date != null && depCityCode != null && destCityCode != null) {
                flag = true;
            }
        }
        System.gc();

        return flag;
    }

    /**
     * 加载航班动态数据
     *
     */
    private void loadFlightData(Bundle savedInstanceState, boolean isRef) {
        if (flightDataList != null) {
            flightDataList.clear();
        }
        try {

            // With isRef false the flipper is rebuilt with its two ListViews and the result comes
            // from savedInstanceState, which must then be non-null; any exception in this block
            // lands in the catch and shows the no-data dialog.
            if (!isRef) {
                flipper.removeAllViews();
                flipper.addView(listView1);
                flipper.addView(listView2);
                areaResult = (S2cSearchFlyByArea) savedInstanceState.getSerializable("data");
            }

            // An absent result or an empty flight array shows the no-data dialog, and pageCount
            // and pageSize keep whatever values they had.
            if (areaResult == null) {
                showNoDataDialog();
            } else {
                flightCodes = areaResult.getPcont();
                if (flightCodes == null || flightCodes.length == 0) {
                    showNoDataDialog();
                } else {
                    totalCount = flightCodes.length;
                    for (int i = 0; i < totalCount; i++) {
                        S2cSearchFlyByCode flight = flightCodes[i];
                        Map<String, Object> map = new HashMap<String, Object>();

                        String flightNum = flight.getPflycode();
                        // The airline code is the first two characters of the flight number, for
                        // example "AB" from "AB1234"; a null or one-character number gives an
                        // empty code.
                        if (flightNum != null && flightNum.length() >= 2) {
                            map.put(airlineCodeKey, flightNum.substring(0, 2));
                        } else {
                            map.put(airlineCodeKey, "");
                        }

                        map.put(flightNumKey, flight.getPflycode());
                        map.put(planStartTimeKey, flight.getPplantime1());
                        map.put(realStartTimeKey, flight.getPrealtime1());
                        map.put(terminalKey, flight.getPterminal1());
                        map.put(planEndTimeKey, flight.getPplantime2());
                        map.put(realEndTimeKey, flight.getPrealtime2());
                        map.put(statusKey, flight.getPstatus());
                        // Any null part of the key leaves the flight unsubscribed rather than
                        // throwing.
                        if (subFlightCodes != null && flightNum != null && flight.getPairport1() != null && flight.getPairport2() != null
                                && subFlightCodes.contains(flightNum.trim() + flight.getPairport1().trim() + flight.getPairport2().trim())) {
                            map.put(isSubKey, true);
                        } else {
                            map.put(isSubKey, false);
                        }
                        flightDataList.add(map);
                    }

                    getWindowManager().getDefaultDisplay().getHeight();

                    // Nine rows per page, except on a display reporting exactly 1080*1812, which
                    // gets eight.
                    pageSize = 9;
                    String hz = getScreenSize(this);
                    if (hz.equals("1080*1812")) {
                        pageSize = 8;
                    }

                    // Ceiling division: 20 flights at 9 per page give 20 / 9 = 2 with remainder 2,
                    // so 3 pages; 18 flights give exactly 2.
                    pageCount = totalCount % pageSize == 0 ? totalCount
                            / pageSize : totalCount / pageSize + 1;

                    // For today's date the list opens on the last page whose first flight's
                    // planned departure is not after the current time; for any other date it opens
                    // on page 0.
                    int targetPage = 0;
                    // 判断进入时应该展开的页
                    if (DateUtils.getToday().equals(date)) {
                        for (int i = 0; i < pageCount; i++) {
                            currentPage = i;
                            int beginIndex = pageSize * i;
                            int endIndex = pageSize * (i + 1);
                            endIndex = endIndex > totalCount ? totalCount
                                    : endIndex;
                            // Only the first row of each page is checked, so a page qualifies as
                            // soon as its first planned departure has passed.
                            String str1 = (String) flightDataList.get(
                                    beginIndex).get(planStartTimeKey);
                            Date dt = new Date();
                            String h = dt.getHours() > 9 ? dt.getHours() + ""
                                    : "0" + dt.getHours();
                            String m = dt.getMinutes() > 9 ? dt.getMinutes()
                                    + "" : "0" + dt.getMinutes();
                            // Times compare as zero-padded HH:mm strings, so lexical order matches
                            // time order: at 09:05 a page starting at "08:40" qualifies and one
                            // starting at "10:15" does not, leaving targetPage on the earlier
                            // page.
                            String str2 = h + ":" + m;

                            if (str2.compareTo(str1) >= 0) {
                                targetPage = i;
                            }
                        }
                    }

                    // The loop above moved currentPage, so it is reset; starting from page 0 keeps
                    // the flipper's first child in step with even page parity before stepping
                    // forward.
                    currentPage = 0;
                    updatePageIndicator();
                    showPage(currentPage, false);

                    // 展开动态
                    while (currentPage < targetPage) {
                        // Stepping one page at a time through showNextPage keeps the flipper's
                        // shown child and the indicator in step with currentPage, and each step
                        // fills the newly shown ListView.
                        showNextPage();
                        showPage(currentPage, false);
                    }

                    // The raw result is dropped once converted; flightDataList is the only source
                    // from here on.
                    areaResult = null;
                    System.gc();
                    ActivityUtil.dismissProgress();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("FlightNewsListActivity.dealWithAreaSuccess",
                    e.toString());
            showNoDataDialog();
            ActivityUtil.dismissProgress();
        }
    }

    /**
     * 根据页面指示值显示数据
     *
     * @param index
     */
    private void showPage(int index, boolean isRef) {
        // Rows from index*pageSize up to min((index+1)*pageSize, totalCount), exclusive, are
        // copied: with 20 flights and pageSize 9, page 2 holds rows 18 and 19.
        int beginIndex = index * pageSize;
        int endIndex = (index + 1) * pageSize;
        endIndex = endIndex > totalCount ? totalCount : endIndex;
        // pageData is refilled in place so the adapter, built once around this same list, sees the
        // new rows.
        if (pageData != null && flightDataList.size() > 0) {
            pageData.clear();
            pageData.addAll(flightDataList.subList(beginIndex, endIndex));
        } else {
            pageData = new ArrayList<Map<String, Object>>();
            pageData.addAll(flightDataList.subList(beginIndex, endIndex));
        }

        // 刷新lastFlightNo对应航班的关注状态
        if (isRef) {
            // Each row whose flight number equals lastFlightNo gets its flag recomputed from the
            // reloaded subscriptions, keyed with the intent city codes instead of the flight's own
            // airports.
            for (int i = 0; i < pageData.size(); i++) {
                Map map = pageData.get(i);
                if (lastFlightNo.equals(map.get(flightNumKey).toString())) {
                    // The row is removed and reinserted at the same index, so the loop position
                    // stays valid and the row order is unchanged.
                    pageData.remove(i);
                    if (subFlightCodes != null && subFlightCodes.contains(lastFlightNo.trim() + depCityCode + destCityCode)) {
                        map.put(isSubKey, true);
                    } else {
                        map.put(isSubKey, false);
                    }
                    pageData.add(i, map);
                }
            }
        }

        // One adapter serves both ListViews; it is created on the first call and reused
        // afterwards.
        if (adapter == null) {
            adapter = createAdapter(pageData);
        }

        // Even pages go to listView1 and odd pages to listView2, matching the flipper, which
        // alternates its two children on each showNext or showPrevious.
        if (index % 2 == 0) {
            currentListView = listView1;
        } else {
            currentListView = listView2;
        }

        currentListView.setClickable(false);
        // Each ListView gets the adapter the first time it is shown; after that
        // notifyDataSetChanged redraws it from the refilled pageData.
        if (currentListView.getAdapter() == null) {
            currentListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The listener is replaced on every call so it carries the index of the page now shown.
        currentListView.setOnItemClickListener(new PageClickListener(
                FlightActivity.this, index));
    }

    /**
     * 构建adapter
     */
    private FlightStatusAdapter createAdapter(List<Map<String, Object>> data) {
        // The key array tells the adapter which map entries to bind to each row layout.
        FlightStatusAdapter adapter = new FlightStatusAdapter(FlightActivity.this, data,
                R.layout.airport_flights_news_item, new String[]{
                airlineCodeKey, flightNumKey, planStartTimeKey,
                realStartTimeKey, terminalKey, planEndTimeKey,
                realEndTimeKey, statusKey, isSubKey});
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("flightDataList前为： =  " + flightDataList.size());
        flightDataList.clear();
        System.out.println("flightDataList后为： =  " + flightDataList.size());
        // The list is cleared and then nulled, so showPage and loadFlightData must not run after
        // destruction.
        flightDataList = null;
        areaResult = null;
        if (flipper != null) {
            flipper.removeAllViews();
        }
        gestureDetector = null;
        adapter = null;
        pageData = null;
        flightCodes = null;

        System.gc();
    }

    /**
     * 更新切换页状态点
     */
    private void updatePageIndicator() {
        // The dots are rebuilt from scratch, one per page, with the current page's dot
        // highlighted; call it after currentPage changes.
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

    /**
     * 没有查询到动态信息,弹确认框
     */
    private void showNoDataDialog() {
        // Dismisses any progress first, then uses AppContext.currentContext as the dialog host and
        // handler for the result, with noDataDialogType identifying this dialog.
        ActivityUtil.dismissProgress();
        DialogUtil.showDialog(AppContext.currentContext, handler, null, getResources()
                        .getString(R.string.no_data),
                context.getResources().getString(R.string.dialog_ok), null,
                noDataDialogType);
    }

    /**
     * 提示框确认按钮标识
     */
    int noDataDialogType = 2;

    String searchKey = null;

    /**
     * 处理确认框回调
     */
    private Handler handler = new DialogResultHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Every event reaches the gesture detector before normal dispatch, so flings are seen
            // even when a ListView consumes the touch.
            gestureDetector.onTouchEvent(ev);// 让GestureDetector响应触碰事件
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                upX = ev.getX();
                upY = ev.getY();
            }
            // If dispatch throws, the error is logged and false reports the event as unhandled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger.error("FlightActivity.dispatchTouchEvent", e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);// 让GestureDetector响应触碰事件
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * 左右滑动时翻页
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Horizontal travel over 80 pixels turns the page: moving left by more than 80 shows the
        // next page and moving right by more than 80 the previous one; shorter flings and any
        // vertical travel are ignored, and true is returned either way.
        if (e1.getX() - e2.getX() > 80) {// 向左滑动
            showNextPage();
            // showPage runs after the flip so the newly visible ListView is filled for the new
            // currentPage; on the last or first page no flip happens and the same page is simply
            // redrawn.
            showPage(currentPage, false);
        } else if (e1.getX() - e2.getX() < -80) {
            showPreviousPage();
            showPage(currentPage, false);
        }
        return true;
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
     * 显示下一页
     */
    private void showNextPage() {
        // On the last page nothing moves, so a fling past the end does nothing.
        if (currentPage != pageCount - 1) {

            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_left_out));

            // The flipper advances together with currentPage so the shown child and page number
            // change as one, and updatePageIndicator must follow the increment.
            flipper.showNext();
            currentPage = currentPage + 1;
            updatePageIndicator();
        }

    }

    /**
     * 显示上一页
     */
    private void showPreviousPage() {
        if (currentPage != 0) {

            flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_right_out));

            flipper.showPrevious();

            currentPage = currentPage - 1;
            updatePageIndicator();
        }
    }

    /**
     * 查询航班动态时的出发、到达编码
     */
    private String depAirportCode;
    private String destAirportCode;

    /**
     * 查询航班动态状态
     *
     * @param flightNo
     */
    private void queryFlightStatus(String flightNo, String depDate) {

        // Builds the status request from the flight number, the date and the route codes set in
        // parseIntentExtras.
        C2sGetFlightStatusByCode c2s = new C2sGetFlightStatusByCode();
        c2s.setFlightNo(flightNo);
        c2s.setDeptFlightDate(depDate);
        c2s.setDeptAirportCode(depAirportCode);
        c2s.setDestAirportCode(destAirportCode);

        // The request is sent only when a check code was produced; an empty code or the literal
        // "ERROR" shows a client data error toast instead.
        String checkCode = AppContext.getCheckCode(4, getApplicationContext(),
                new String[]{flightNo, "", "", depDate});
        if (!TextUtils.isEmpty(checkCode) && !checkCode.equals("ERROR")) {
            // The response goes to FlightQueryCallback, built around this activity.
            FlightQueryCallback callBack = new FlightQueryCallback(this);

            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
            okHttpWrapper.setCallBack(callBack);
            okHttpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, c2s, 3, "2.0", checkCode);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 处理查询航班动态状态返回
     */
    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList data) {
        try {
            // Only a successful response of type 1 is treated as a status list; a null or failed
            // response shows a failure toast.
            if (data != null && data.isSuccess() && data.getType() == 1) {
                flightStatusList = data.getFlightStatusList();
                // With several statuses, each one whose departure and arrival codes equal the
                // queried route opens a detail screen; if none matches, a toast reports failure.
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    boolean opened = false;
                    for (int i = 0; i < flightStatusList.size(); i++) {
                        if (flightStatusList.get(i).getDeptCityCode().equals(depAirportCode) && flightStatusList.get(i).getDestCityCode().equals(destAirportCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", queryDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);

                            startActivity(intent);
                            ActivityUtil.dismissProgress();
                            opened = true;
                        }
                    }
                    if (!opened) {
                        ActivityUtil.dismissProgress();
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    // 展示航班状态
                    singleFlightStatus = flightStatusList.get(0);

                    // A single status opens the detail screen directly without checking its route.
                    if (singleFlightStatus != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", singleFlightStatus);
                        bundle.putString("date", queryDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);

                        startActivity(intent);
                        ActivityUtil.dismissProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    ActivityUtil.dismissProgress();
                    Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, for example a status with a null city code, falls back to the no-data
            // dialog.
            Logger.error("FlightActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }

    /**
     * 查询返回的航班动态列表
     */
    private List<S2cFlightStatusBean> flightStatusList = null;
    /**
     * The last response's status list and, when it held exactly one entry, that entry, kept as
     * fields after handling.
     */
    private S2cFlightStatusBean singleFlightStatus = null;

}
