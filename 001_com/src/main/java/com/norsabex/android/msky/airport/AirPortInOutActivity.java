/*
 * Shows the arrivals or departures list for one airport city. Rows are fetched page by page and
 * can be narrowed with a filter popup, and tapping a flight looks up its status and opens a detail
 * screen. onResume reads the saved city code and, when it differs from the last one queried,
 * clears the list and requests page 0. Each list request first sets refreshMode, because the
 * response handlers (handleFlyStatus, updatePagingState, showNoDataDialog, updateListAdapter) read
 * it to decide whether rows are prepended or appended and which page numbers come next.
 * flightItems, the paging fields and dividerAdded are shared by all these methods and by the row
 * adapter, which holds flightItems itself.
 */
package com.norsabex.android.msky.airport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.braranor.android.lib.common.view.floatingbutton.AddFloatingActionButton;
import com.norsabex.android.msky.airport.adapter.ConditionDetailAdapter;
import com.norsabex.android.msky.airport.adapter.ConditionOptionAdapter;
import com.norsabex.android.msky.airport.adapter.ConditionTypeAdapter;
import com.norsabex.android.msky.airport.adapter.FlightListAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAirportInOut;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatusSub;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场进出港List页面
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class AirPortInOutActivity extends AbstractActivity implements View.OnClickListener, XListView.XListViewListener {
    
    // Its title is always the current cityName followed by "机场", and its right icon opens city
    // selection through onClick.
    private CommonTitleBar titleBar;

    // Sent as the request type. buildFlyStatusMap and updateListAdapter also use it to pick the
    // terminal field and to decide whether cityCode is the departure or the destination side.
    private final int typeArrival = -1;
    private final int typeDeparture = 1;

    // setRefreshMode maps its tags 0, 1 and 2 onto these values, and refreshAdapters compares its
    // argument with them directly, so the two numberings must stay equal.
    private final int modePullUp = 0;
    private final int modePullDown = 1;
    private final int modeConditionChange = 2;

    // Starts as arrivals, which matches the arrival tab border being visible at start.
    int flightType = typeArrival;

    // loadHomeCity fills these on every resume from the saved preference, falling back to "PEK".
    private String cityName, cityCode; // 当前城市
    // Null until the first resume. Whenever it differs from cityCode, onResume reloads the whole
    // list.
    private String lastCityCode; // 上次查询的城市

    // Only in supplies filter values to requests and popup adapters; out is only ever reset.
    FilterCondition in, out;
    //条件筛选的面板对象
    ConditionTypeAdapter adapterTab;
    // These adapters stay null until showPopupWindow runs, so refreshAdapters and saveStatusData
    // only touch them once isShowDialog is true.
    ConditionDetailAdapter adapterXiangxi;
    ConditionOptionAdapter inTerminalAdapter;
    ConditionOptionAdapter inStatusAdapter;
    ConditionOptionAdapter inTimeAdapter;

    TextView inBorder, outBorder;
    TextView planStartTimeView, planEndTimeView, realStartTimeView, realEndTimeView;
    // The right-hand column of the filter popup, which first shows adapterXiangxi.
    ListView i_j_list;
    XListView flightListView;
    
    // This exact list is handed to FlightListAdapter. Each element is either a row map keyed by
    // the key constants below, or a separator map holding only "divider" set to "1".
    final List<Map<String, Object>> flightItems = new ArrayList<Map<String, Object>>();

    // These keys name the entries of each row map. The first thirteen are also passed to the
    // adapter, in that order.
    private final String keyAirlineCode = "local_airline_code";
    private final String keyFlightNum = "local_flight_num";
    private final String keyPlanStartTime = "local_plan_start_time";
    private final String keyRealStartTime = "local_real_start_time";
    private final String keyTerminal = "local_terminal";
    private final String keyPlanEndTime = "local_plan_end_time";
    private final String keyRealEndTime = "local_real_end_time";
    private final String keyStatus = "local_status";
    private final String keySchedDate = "local_schdate";
    private final String keyIsSub = "is_sub";
    private final String keyCity = "local_city";
    private final String keyEta = "local_eta";
    private final String keyEtd = "local_etd";
    private final String keyDeptAirportCode = "dept_airport_code";
    private final String keyDestAirportCode = "dest_airport_code";

    // The application context, used for adapters, colors and flight detail navigation, so none of
    // them hold this activity.
    private Context appContext = null;

    TextView airportCityView;

    // Set by setRefreshMode just before each list request and read when its response arrives. If a
    // second request were started before the first response, the first would be merged using the
    // second one's mode.
    int refreshMode = modePullDown;
    // The row count seen at the previous adapter update. After a pull-down, the difference from
    // the new count is the number of rows that were prepended.
    private int lastItemCount = 0;
    // Keeps the current-versus-future separator to a single row per list. Only a condition change
    // clears it.
    private boolean dividerAdded = false;
    
    // Subscription keys for today, each built as flight number + departure code + destination
    // code. It keeps its previous value, possibly null, when the database query throws.
    private List subFlightKeys = null;
    // Stops the subscription-flag refresh on the first resume, when there are no rows yet.
    private boolean firstResume = true;

    // The page numbers that the next pull-down and pull-up will request. resetList sets both back
    // to 0.
    private int prevPage = 0, nextPage = 0;
    // Once true, the matching pull direction stays disabled until resetList or a condition change
    // clears the flag.
    private boolean atFirstPage = false, atLastPage = false;

    // updateListAdapter reads pendingFlightNo and otherCityCode to recompute one flight's
    // subscribed flag. detailParam is passed on when the detail screen is opened.
    String pendingFlightNo = "";
    String otherCityCode = "";
    String detailParam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTitleBar runs before any city is loaded, so the title it sets is replaced in
        // onResume once loadHomeCity has filled cityName.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiport_inout);
        appContext = this.getApplicationContext();

        initDataModels();
        initViews();
    }

    private void loadHomeCity() {
        // The code chosen in onActivityResult is stored under this same key, so this is how a new
        // selection reaches the list.
        cityCode = PreferenceStorage.getString("AirPortHomeCityCode", "PEK");
        cityName = AirportCityResolver.getCityName(cityCode);
    }

    private void initDataModels() {
        in = new FilterCondition();
        out = new FilterCondition();
    }

    private void initViews() {
        // Every view must be bound here, because onResume uses titleBar and flightListView right
        // after onCreate.
        initTitleBar();
        initTabs();
        initFlightList();
    }

    // Created once, on the first updateListAdapter call. After that only its data is refreshed.
    private FlightListAdapter asynAdapter = null;

    // The filter panel, built lazily by showPopupWindow.
    PopupWindow flightDetailWindow; // 航班动态弹出菜单

    // 筛选面板是否已创建
    private boolean isShowDialog = false;

    /***
     * 初始化popupWindow
     */
    private void showPopupWindow() {
        // Runs only once, from onClick, which then sets isShowDialog. Every adapter starts at
        // selection 0 and draws its options from the in condition model.
        View popupView = getLayoutInflater().inflate(R.layout.airport_in_out_popup_window, null);

        // 必须在popupwindow创建之前必须把adapter创建出来

        adapterTab = new ConditionTypeAdapter(in.getConditionTypes(), 0, appContext);
        adapterXiangxi = new ConditionDetailAdapter(in.getConditionDetails(), 0, appContext);
        inTimeAdapter = new ConditionOptionAdapter(in.getTimeOptions(), 0, appContext);
        inTerminalAdapter = new ConditionOptionAdapter(in.getTerminalOptions(), 0, appContext);
        inStatusAdapter = new ConditionOptionAdapter(in.getStatusOptions(), 0, appContext);

        // The left column lists the condition types. Its click listener receives this activity so
        // it can change the detail column.
        ListView tab = (ListView) popupView.findViewById(R.id.condition_type);
        tab.setAdapter(adapterTab);
        tab.setOnItemClickListener(new ConditionTypeClickListener(this));

        i_j_list = (ListView) popupView.findViewById(R.id.condition_item);
        i_j_list.setAdapter(adapterXiangxi);
        i_j_list.setOnItemClickListener(new ConditionItemClickListener(this));

        // Passing true as the last argument makes the window focusable, so it takes key events,
        // including back, while it is shown.
        flightDetailWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        flightDetailWindow.setTouchable(true);

        // The translucent gray fill darkens the list behind the panel. Giving a PopupWindow a
        // background drawable is also what lets outside touches dismiss it on older Android
        // releases.
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(appContext, R.color.gray_transparent));
        flightDetailWindow.setBackgroundDrawable(dw);
        flightDetailWindow.setOutsideTouchable(true);

        // 客人点击外部要消失的点
        View viewBottom = popupView.findViewById(R.id.popup_window_root);
        // The window covers the whole screen, so a tap "outside" the panel actually lands on this
        // root view, and its listener handles closing.
        viewBottom.setOnClickListener(new PopupRootClickListener(this));
    }

    /***
     * 初始化titleBar
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        ImageView rightImage = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);

        // The return click goes to systemBack, which this class does not define.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(cityName + "机场");
        // Only the right image gets a listener here. onClick recognises it by titlebar_iv_right.
        titleBar.setRightIcons(R.drawable.screen_icon_switch, R.drawable.airpot_inout_top_selector);
        // 右图标
        rightImage.setOnClickListener(this);
    }

    /***
     * 初始化选项卡
     */
    private void initTabs() {
        TextView tabIn = (TextView) findViewById(R.id.airport_in_new);
        TextView tabOut = (TextView) findViewById(R.id.airport_out_new);
        inBorder = (TextView) findViewById(R.id.airport_in_border);
        outBorder = (TextView) findViewById(R.id.airport_out_border);
        
        // The arrival border is shown first because flightType starts as typeArrival.
        inBorder.setVisibility(View.VISIBLE);
        outBorder.setVisibility(View.INVISIBLE);
        tabIn.setOnClickListener(new ArrivalTabClickListener(this));
        tabOut.setOnClickListener(new DepartureTabClickListener(this));

        ((AddFloatingActionButton) findViewById(R.id.floating_button)).setOnClickListener(this);
    }

    /**
     * 根据下拉还是下滚刷新条件 0: 下滚刷新，1：下拉刷新
     */
    private void setRefreshMode(int refreshModeTag) {
        // Tag 0 (load more) and tag 1 (pull-down) only switch the mode. Tag 2 also empties the
        // list and clears the divider and end-of-list flags.
        if (refreshModeTag == 0) {
            refreshMode = modePullUp;
            Logger.d("AirPortInOut-Condition", "PULL_UP_REFRESH");
        } else if (refreshModeTag == 1) {
            refreshMode = modePullDown;
            Logger.d("AirPortInOut-Condition", "PULL_DOWN_REFRESH");
        } else if (refreshModeTag == 2) {
            // prevPage and nextPage are left as they are here. resetList is what sets them back to
            // 0.
            flightItems.clear();
            if (asynAdapter != null) {
                asynAdapter.notifyDataSetChanged();
            }
            refreshMode = modeConditionChange;
            dividerAdded = false;
            atLastPage = false;
            atFirstPage = false;
            Logger.d("AirPortInOut-Condition", "CONDITION_CHANGE");
        }
    }

    // Does nothing until the popup exists. A condition change first resets both filter models, and
    // both a condition change and a pull-down move every popup selection back to the first entry.
    // A pull-up leaves them unchanged.
    private void refreshAdapters(int refreshModeTag) {
        if (isShowDialog) {
            if (refreshModeTag == modeConditionChange) {
                in.reset();
                out.reset();
            }
            if (refreshModeTag == modeConditionChange || refreshModeTag == modePullDown) {
                adapterTab.setSelectedPosition(0);
                adapterXiangxi.setSelectedPosition(0);
                inTimeAdapter.setSelectedPosition(0);
                inTerminalAdapter.setSelectedPosition(0);
                inStatusAdapter.setSelectedPosition(0);
                adapterTab.notifyDataSetChanged();
                inTimeAdapter.notifyDataSetChanged();
                inTerminalAdapter.notifyDataSetChanged();
                inStatusAdapter.notifyDataSetChanged();
                // The detail column is given adapterXiangxi again, so it matches the type column
                // that was just reset to position 0.
                i_j_list.setAdapter(adapterXiangxi);
                adapterXiangxi.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume. Because onActivityResult is delivered before onResume, a city
        // picked there is already saved and gets read here.
        loadHomeCity();
        titleBar.setTitle(cityName + "机场");
        
        try {
            // The keys are reloaded each time, since a flight may have been subscribed or
            // unsubscribed on another screen.
            subFlightKeys = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(DateUtils.getCurrentDate());
        } catch (Exception e) {
            Logger.error(this.getClass().toString(), e.getMessage());
        }

        // On returning to the screen, only the row matching pendingFlightNo has its subscribed
        // flag recomputed. No network request is made.
        if (!firstResume) {
            updateListAdapter(true);
        }

        // The list is reloaded only on the first resume or after a city change. The order matters:
        // resetList clears paging, refreshAdapters clears filters, and setRefreshMode(2) makes the
        // response append to the emptied list.
        if (lastCityCode == null || !cityCode.equals(lastCityCode)) {
            
            lastCityCode = cityCode;
            resetList();
            refreshAdapters(modeConditionChange);
            setRefreshMode(2);
            // Page 0 is requested because resetList has just set both page numbers back to 0.
            requestAirportInOut(flightType, 0, in.getTomorrowFlag());
        }
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBack() {
        // When started with the extra "isgoAirPortInOut", back opens a fresh instance of this
        // screen and then finishes this one.
        if (getIntent().getBooleanExtra("isgoAirPortInOut", false)) {
            Intent it = new Intent();
            it.setClass(this, AirPortInOutActivity.class);
            startActivity(it);
        }
        finish();
        return true;
    }

    private void initFlightList() {
        airportCityView = (TextView) findViewById(R.id.airport_flight_city);
        planStartTimeView = (TextView) findViewById(R.id.airport_flight_planstarttime);
        planEndTimeView = (TextView) findViewById(R.id.airport_flight_planendtime);
        realStartTimeView = (TextView) findViewById(R.id.airport_flight_realstarttime);
        realEndTimeView = (TextView) findViewById(R.id.airport_flight_realendtime);

        // Start columns are visible and end columns are hidden when the screen first opens.
        planStartTimeView.setVisibility(View.VISIBLE);
        planEndTimeView.setVisibility(View.GONE);
        realStartTimeView.setVisibility(View.VISIBLE);
        realEndTimeView.setVisibility(View.GONE);

        flightListView = (XListView) findViewById(R.id.aiport_flight_list);
        flightListView.setDividerHeight(1);
        flightListView.setXListViewListener(this);

        // Row taps go to FlightItemClickListener, which receives this activity.
        flightListView.setOnItemClickListener(new FlightItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 comes from the city selection started in onClick. This method only
        // records the city; the reload happens in onResume when cityCode no longer matches
        // lastCityCode.
        if (intent != null && requestCode == 1) {
            Serializable s = intent.getSerializableExtra("city");
            if (s != null) {
                CityData cityData = (CityData) s;
                cityName = cityData.getCityName();
                cityCode = cityData.getCityCode();
                titleBar.setTitle(cityName + "机场");
                PreferenceStorage.putString("AirPortHomeCityCode", cityCode);
            }
            
        }

    }

    /** 更新上一页 下一页 **/
    private void updatePagingState(S2cAirportFlyStatus response) {
         
        // A null response only stops the refresh and load-more indicators. The page numbers and
        // end flags stay unchanged.
        if (response == null) {
            flightListView.stopLoadMore();
            flightListView.stopRefresh();
        } else {
            // Counts the current and future flights in this page. For example, 60 + 30 = 90 is
            // below 100, so this page is treated as the last one.
            int left = 0;
            if (response.getFlyStatus() != null) {
                left += response.getFlyStatus().size();
            }
            if (response.getFutureFlyStatus() != null) {
                left += response.getFutureFlyStatus().size();
            }

            // The response also counts as the last page when its page number equals its
            // getPageSize value.
            if (response.getPageSize() == response.getPage() || left < 100) {
                atLastPage = true;
            }
            if (response.getPage() == 1) {
                atFirstPage = true;
            }
            // Trace: a condition-change response for page 3 sets nextPage to 4, and because
            // prevPage is still 0 it becomes 2. A later pull-down that gets page 2 sets prevPage
            // to 1, while a pull-up that gets page 4 sets nextPage to 5 unless that page was the
            // last.
            if (refreshMode == modePullUp && !atLastPage) {
                nextPage = response.getPage() + 1;
            }
            if (refreshMode == modePullDown && !atFirstPage) {
                prevPage = response.getPage() - 1;
            }
            if (refreshMode == modeConditionChange) {
                // 更新页数
                nextPage = response.getPage() + 1;
            }
            if (prevPage == 0) {
                prevPage = response.getPage() - 1;
            }

            flightListView.stopLoadMore();
            flightListView.stopRefresh();
            // Load more is enabled again only when the end of the list has not been reached.
            flightListView.setPullLoadEnable(!atLastPage);
            // When a time option other than the first is selected, pull-down stays off. Otherwise
            // it is allowed unless page 1 has already been shown.
            if (hasCachedData()) {
                flightListView.setPullRefreshEnable(false);
            } else {
                flightListView.setPullRefreshEnable(atFirstPage ? false : true);
            }
        }
    }
    
    // True when a time option other than the first is selected. In that case the separator row and
    // pull-down refresh are both suppressed.
    private boolean hasCachedData() {
        return in.getTimeIndex() > 0;
    }

    // Builds one block in order: current rows, an optional separator, then future rows. The whole
    // block is added at the end, or at index 0, so rows keep their order inside the page.
    private void appendFlyStatus(S2cAirportFlyStatus response, boolean isPullUp) {
        List<S2cAirportFlyStatusSub> rlist = response.getFlyStatus();
        List<S2cAirportFlyStatusSub> flist = response.getFutureFlyStatus();

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (int i = 0; rlist != null && i < rlist.size(); i++) {
            Map<String, Object> map = buildFlyStatusMap(rlist, i);
            list.add(map);
        }

        // The separator is added only once per list, only when the first time option is selected,
        // and only if this page has future flights. Current rows from later pages therefore land
        // after it.
        if (!dividerAdded && !hasCachedData() && flist != null && flist.size() > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("divider", "1");
            list.add(map);
            dividerAdded = true;
        }

        if (flist != null) {
            for (int i = 0; i < flist.size(); i++) {
                Map<String, Object> map = buildFlyStatusMap(flist, i);
                list.add(map);
            }
        }

        if (isPullUp) {
            flightItems.addAll(list);
        } else {
            // A pull-down inserts the block at the top, which is why updateListAdapter then shifts
            // the selection by the number of rows added.
            flightItems.addAll(0, list);
        }
    }

    private void handleFlyStatus(S2cAirportFlyStatus response) {
        if (refreshMode == modePullUp) {
            appendFlyStatus(response, true);
        } else if (refreshMode == modePullDown) {
            appendFlyStatus(response, false);
        } else if (refreshMode == modeConditionChange) {
            // A condition change appends to the list that setRefreshMode(2) has just emptied.
            appendFlyStatus(response, true);
        }
        
        updateListAdapter(false);
        ActivityUtil.hideLoading();
    }

    // The airline code is the first two characters of the flight number, so "CA1234" gives "CA".
    // An exception at any step is caught, and the partly filled map is still returned and added as
    // a row.
    private Map<String, Object> buildFlyStatusMap(List<S2cAirportFlyStatusSub> flightList, int index) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            S2cAirportFlyStatusSub airPortFlyStatusSub = flightList.get(index);
            if (airPortFlyStatusSub.getFlyNo() != null && airPortFlyStatusSub.getFlyNo().length() >= 2) {
                map.put(keyAirlineCode, airPortFlyStatusSub.getFlyNo().substring(0, 2));
            } else {
                map.put(keyAirlineCode, "");
            }
            map.put(keyFlightNum, airPortFlyStatusSub.getFlyNo());
            map.put(keyPlanStartTime, airPortFlyStatusSub.getPtd());
            map.put(keyRealStartTime, airPortFlyStatusSub.getAtd());
            // Arrivals show pterminal2 and departures show pterminal1.
            if (flightType == typeArrival) {
                map.put(keyTerminal, airPortFlyStatusSub.getPterminal2());
            } else {
                map.put(keyTerminal, airPortFlyStatusSub.getPterminal1());
            }
            map.put(keyPlanEndTime, airPortFlyStatusSub.getPta());
            map.put(keyRealEndTime, airPortFlyStatusSub.getAta());
            map.put(keyStatus, airPortFlyStatusSub.getStatus());
            map.put(keySchedDate, airPortFlyStatusSub.getSchDate());

            String otherCode = "";
            String deptCode = "";
            String destCode = "";
            try {
                // The other city's code comes from a lookup by city name. If the lookup fails it
                // stays "", so the subscription key below will not match.
                otherCode = StaticDataAircorpAdapter.getCodeByCityName(airPortFlyStatusSub.getCity());
            } catch (Exception e) {

            }

            // Example: a departure from cityCode "PEK" with otherCode "SHA" for flight "CA1234"
            // builds the key "CA1234PEKSHA". The row is marked subscribed only if subFlightKeys
            // contains that exact string.
            if (flightType == typeDeparture) {
                deptCode = cityCode;
                destCode = otherCode;
            } else {
                deptCode = otherCode;
                destCode = cityCode;
            }

            if (subFlightKeys != null && subFlightKeys.contains(airPortFlyStatusSub.getFlyNo().trim() + deptCode.trim() + destCode.trim())) {
                map.put(keyIsSub, true);
            } else {
                map.put(keyIsSub, false);
            }

            map.put(keyCity, airPortFlyStatusSub.getCity());
            map.put(keyEta, airPortFlyStatusSub.getEta());
            map.put(keyEtd, airPortFlyStatusSub.getEtd());
            map.put(keyDeptAirportCode, airPortFlyStatusSub.getDeptAirportCode());
            map.put(keyDestAirportCode, airPortFlyStatusSub.getDestAirportCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // The departure and destination airport codes are kept in each row map but are not in this key
    // array. They are only available through the map itself.
    private FlightListAdapter createFlightAdapter(List<Map<String, Object>> flightItems) {
        return new FlightListAdapter(appContext, flightItems, new String[] { keyAirlineCode, keyFlightNum, keyPlanStartTime, keyRealStartTime, keyTerminal, keyPlanEndTime, keyRealEndTime, keyStatus,
                        keySchedDate, keyIsSub, keyCity, keyEta, keyEtd });
    }

    // When updateAfterRefreshSub is true, every row whose flight number equals pendingFlightNo
    // gets its subscribed flag recomputed. It uses otherCityCode instead of a lookup, and the dept
    // and dest codes are not trimmed here.
    private void updateListAdapter(boolean updateAfterRefreshSub) {
       //航班详情页关注、取消状态刷新列表数据
        if (updateAfterRefreshSub) {
            String deptCode = "";
            String destCode = "";

            if (flightType == typeDeparture) {
                deptCode = cityCode;
                destCode = otherCityCode;
            } else {
                deptCode = otherCityCode;
                destCode = cityCode;
            }

            for (int i = 0; i < flightItems.size(); i++) {
                Map<String, Object> flightRefresh = flightItems.get(i);
                if (flightRefresh.get(keyFlightNum) != null && pendingFlightNo.equals(flightRefresh.get(keyFlightNum).toString())) {
                    // The row is removed and put back at the same index, so the list order is
                    // unchanged and the loop index stays valid.
                    flightItems.remove(i);
                    if (subFlightKeys != null && subFlightKeys.contains(pendingFlightNo.trim() + deptCode + destCode)) {
                        flightRefresh.put(keyIsSub, true);
                    } else {
                        flightRefresh.put(keyIsSub, false);
                    }
                    flightItems.add(i, flightRefresh);
                }
            }
        }
       // The adapter wraps flightItems itself, so changing that list and then calling
       // notifyDataSetChanged is enough to redraw.
       if (asynAdapter == null) {
           asynAdapter = createFlightAdapter(flightItems);
        }
       asynAdapter.setFlightType(flightType);
       flightListView.setClickable(false);
        
        // The first attach records the row count. Later updates push the data again and adjust the
        // scroll position according to refreshMode.
        if (flightListView.getAdapter() == null) {
            flightListView.setAdapter(asynAdapter);
            lastItemCount = flightItems.size();
        } else {
            asynAdapter.setData(flightItems);
            asynAdapter.notifyDataSetChanged();
            if (lastItemCount == 0) {
                lastItemCount = flightItems.size();
            } else {
                // Example: with 100 rows showing, a pull-down that prepends 100 gives n = 100 and
                // selection 101. The rows that were previously shown stay in view instead of
                // jumping to the new top. A pull-up leaves the scroll position alone.
                if (refreshMode == modePullDown) {
                    int n = flightItems.size() - lastItemCount;
                    lastItemCount = flightItems.size();
                    flightListView.setSelection(n + 1);
                } else if(refreshMode == modeConditionChange){
                    lastItemCount = flightItems.size();
                    flightListView.setSelection(0);
                }
            }
        }
    }

    // Only the direction that was just attempted is disabled, and a condition change disables
    // neither. The loading indicator is hidden before the dialog appears.
    final void showNoDataDialog() {
        ActivityUtil.hideLoading();
        DialogUtil2.showDialog(this, "提示", getResources().getString(R.string.no_data), "确定", "", null, null);
        if (refreshMode == modePullDown) {
            flightListView.setPullRefreshEnable(false);
        } else if (refreshMode == modePullUp) {
            flightListView.setPullLoadEnable(false);
        }
    }


    /**
     * 请求航班详情
     */
    final void requestFlightStatusByCode(String flightNum, String deptFlightDate, String deptAirportCode, String destAirportCode) {
        // The flight number, date and both airport codes are sent. The same codes are also handed
        // to the callback so that dealFlightDetailData can pick among several results.
        C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();
        request.setFlightNo(flightNum);
        request.setDeptFlightDate(deptFlightDate);
        request.setDeptAirportCode(deptAirportCode);
        request.setDestAirportCode(destAirportCode);
        
        final String clientData = AppContext.buildClientData(4, getApplicationContext(), new String[] { flightNum, "", "", deptFlightDate });
        // If client data is empty or "ERROR", a toast is shown and no request is sent.
        if (TextUtils.isEmpty(clientData) || clientData.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        FlightDetailCallback callBack = new FlightDetailCallback(this, deptAirportCode, destAirportCode);
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(callBack);
        http.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, request, 3, "2.0", clientData);
    }

    // A single result is used as it is. With several results, the last one whose departure and
    // destination city codes equal the given codes wins; for example, of two legs the one matching
    // "PEK" to "SHA" is opened. Any exception is logged and shows the no-data dialog.
    private void dealFlightDetailData(S2cGetFlightStatusOrFlightList response, String deptAirportCode, String destAirportCode) {
        try {
            S2cFlightStatusBean flightStatusBean = null;
            if (response == null || !response.isSuccess()){
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (response.getType() == 1) {
                List<S2cFlightStatusBean> list = response.getFlightStatusList();
                if (list != null && list.size() == 1) {
                    flightStatusBean = list.get(0);
                } else if (list != null && list.size() > 1) {
                    // 取最后一个出发、到达城市都匹配的航班
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getDeptCityCode().equals(deptAirportCode) && list.get(i).getDestCityCode().equals(destAirportCode)) {
                            flightStatusBean = list.get(i);
                        }
                    }
                }

                if (flightStatusBean != null) {
                    FlightStatusNavigator.startDetail(appContext, flightStatusBean, detailParam);
                    // The loading indicator is hidden only on this success path. The toast paths
                    // leave it as it is.
                    ActivityUtil.hideLoading();
                } else {
                    Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("AirPortInOutActivity.dealFlightDetailData", e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }

    // Clears the rows and all paging state, and turns off both pull directions. updatePagingState
    // turns them back on when the next response arrives.
    final void resetList() {
        flightItems.clear();
        if (asynAdapter != null) {
            asynAdapter.notifyDataSetChanged();
        }
        prevPage = 0;
        nextPage = 0;
        atLastPage = false;
        atFirstPage = false;
        flightListView.setPullLoadEnable(false);
        flightListView.setPullRefreshEnable(false);
    }

    // The flightType parameter shadows the field. All filter values come from in, and page 0 is
    // the page used for a fresh load.
    private void requestAirportInOut(int flightType, int page, int tomorrowFlag) {
        String startTime = in.getStartTime();
        String endTime = in.getEndTime();
        int international = in.getInternational();
        String terminal = in.getTerminal();
        String flightResult = in.getFlightStatus();

        C2sAirportInOut request = new C2sAirportInOut();
        request.setAirPort(cityCode);
        request.setEndTime(endTime);
        request.setFlightStatus(flightResult);
        request.setIsInternational(international);
        request.setIsTomorrow(tomorrowFlag);
        request.setPage(page);
        request.setStartTime(startTime);
        request.setTerminal(terminal);
        request.setType(flightType);
        Logger.d("AirPortInOut-Request", "page: " + request.getPage());
        
        // Client data is built from the city code, the type and the page. An empty value or
        // "ERROR" stops the request and shows a toast.
        final String clientData = AppContext.buildClientData(5, getApplicationContext(), new String[] { cityCode, String.valueOf(flightType), String.valueOf(page) });
        if (TextUtils.isEmpty(clientData) || clientData.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        AirportInOutCallback callBack = new AirportInOutCallback(this);

        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(callBack);
        http.request(S2cAirportFlyStatus.class, "300351", true, request, 3, "2.0", clientData);

    }

    // Because && binds tighter than ||, a null response returns true before any getter is called.
    // Otherwise the result is true only when both the current and the future lists are null or
    // empty.
    final boolean isEmptyResponse(S2cAirportFlyStatus response) {
        return response == null || (response.getFlyStatus() == null || response.getFlyStatus().size() == 0)
                && (response.getFutureFlyStatus() == null || response.getFutureFlyStatus().size() == 0);
    }

    // Stores the terminal and status options from a response into in, and also into the popup
    // adapters once they exist. Empty option lists are ignored, so the previous options remain.
    // The response must not be null.
    final void saveStatusData(S2cAirportFlyStatus response) {
        if (!isShowDialog) {

            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                in.setTerminals(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                in.setFlightStatuses(response.getFlightStatuses());
            }
        }

        else {

            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                in.setTerminals(response.getTerminals());
                inTerminalAdapter.setData(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                in.setFlightStatuses(response.getFlightStatuses());
                inStatusAdapter.setData(response.getFlightStatuses());
            }
            // The adapters are notified only while the popup is hidden, so an open panel does not
            // change its rows under the user's finger.
            if (!flightDetailWindow.isShowing()) {
                inTerminalAdapter.notifyDataSetChanged();
                inStatusAdapter.notifyDataSetChanged();
            }
        }
    }

    // Both pull directions are switched off while the request runs. updatePagingState enables them
    // again when the response arrives.
    @Override
    public void onRefresh() {
        flightListView.setPullLoadEnable(false);
        flightListView.setPullRefreshEnable(false);
        setRefreshMode(1);
        Logger.d("AirPortInOut-top", "Page: " + prevPage);
        requestAirportInOut(flightType, prevPage, in.getTomorrowFlag());
    }

    // Requests nextPage in pull-up mode, which appends the result to the end of the list.
    @Override
    public void onLoadMore() {
        flightListView.setPullRefreshEnable(false);
        flightListView.setPullLoadEnable(false);
        setRefreshMode(0);
        Logger.d("AirPortInOut-Bottom", "Page: " + nextPage);
        requestAirportInOut(flightType, nextPage, in.getTomorrowFlag());
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        // Request code 1 has to match the check in onActivityResult.
        if (viewID == R.id.titlebar_iv_right) { // home
            Intent intent = new Intent();
            intent.setClass(this, SelectAllCityActivity.class);
            startActivityForResult(intent, 1);
        } else if (viewID == R.id.floating_button) {
            if (!isShowDialog) {
                showPopupWindow();
                isShowDialog = true;
            }
            if (flightDetailWindow != null && !flightDetailWindow.isShowing()) {
                flightDetailWindow.showAtLocation(findViewById(R.id.aiport_inout_content), Gravity.BOTTOM, 0, 0);
            }
        }
    }

}
