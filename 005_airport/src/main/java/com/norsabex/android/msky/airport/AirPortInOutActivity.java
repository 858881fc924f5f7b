/*
 * Shows the flight board of one airport city, with one tab per direction, as a paged list loaded
 * from a server request and narrowed by a filter popup. onCreate builds the filter objects and
 * views. Each onResume reads the home city from preferences and reloads today's subscriptions, and
 * when the city differs from the last loaded one it clears the list, resets filters and requests
 * again. requestFlyStatus builds a C2sAirportInOut from cityCode and the current FlightFilter; its
 * callback refreshes the filter options, merges rows into flyStatusList and moves the page cursors
 * in finishLoading. refreshMode must be set before every request, because it decides whether rows
 * are appended, prepended or replace the list, and how the view scrolls. Tapping a row queries
 * that flight's status and opens its detail page.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteSubFlightStatusAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.norsabex.android.msky.airport.adapter.ConditionItemAdapter;
import com.norsabex.android.msky.airport.adapter.ConditionTimeItemAdapter;
import com.norsabex.android.msky.airport.adapter.FlightAdapter2;
import com.norsabex.android.msky.airport.adapter.InOutPopupLeftAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAirportInOut;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatusSub;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场进出港列表
 */
@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class AirPortInOutActivity extends AbstractActivity implements OnClickListener, XListView.IXListViewListener {

    // Set to this activity in onCreate; used for adapters, colors and detail navigation.
    private Context context = null;

    /**
     * 查询状态
     */
    private final int NO_FLIGHT = -1;
    private final int TYPE_ARRIVAL =1; //1:到达
    // Sent as the request type, and also picks the terminal field in buildFlyStatusMap and the
    // adapter's time mode. It starts at NO_FLIGHT, which matches the in tab that initTabs
    // highlights first.
    private int flyType = NO_FLIGHT;

    /**
     * 航班起降列表
     */
    private final List<Map<String, Object>> flyStatusList = new ArrayList<Map<String, Object>>();

    /**
     * 机场城市code UI显示名称
     */
    private String aircorpCode = "";//机场航司code
    // cityCode is reloaded from preferences on every onResume, with "PEK" as the default;
    // onActivityResult writes the picked city there first, so the pick survives that reload.
    private String cityName;
    private String cityCode;
    // The code of the city whose flights were last requested. It is null until the first onResume,
    // which therefore always triggers the first load.
    private String lastCityCode;
    private TextView cityText;
    // Header column labels; the in tab shows the two start-time labels and the out tab shows the
    // two end-time labels.
    private TextView planStartTimeText,planEndTimeText,realStartTimeText,realEndTimeText;
    private CommonTitleBar titleBar;

    /**
     * 出发/到达Tab
     */
    private TextView inBorder;
    // The underline views under each tab; the selected tab's underline is visible and the other's
    // is invisible.
    private TextView outBorder;
    TextView inTab;
    TextView outTab;

    /**
     * 筛选
     */
    private PopupWindow filterPopup;
    // The right-hand list inside the popup; the left-hand type list swaps its adapter between the
    // four option adapters.
    private ListView conditionItemList;
    // filterCondition holds the current picks and lastFilterCondition holds the indexes last sent.
    // The option click handler compares the two with FlightFilter.equals, so picking the same
    // option again does not send another request.
    private FlightFilter filterCondition;
    private FlightFilter lastFilterCondition;

    /**
     * 筛选类型
     */
    private InOutPopupLeftAdapter typeAdapter;
    // All five adapters are created only in showFilterPopup and stay null until filterShown is
    // true, which is why resetFilters and updateFilterOptions check filterShown first.
    private ConditionTimeItemAdapter statusAdapter;
    private ConditionItemAdapter terminalAdapter;
    private ConditionItemAdapter inTerminalAdapter;
    private ConditionItemAdapter outTerminalAdapter;

    /**
     * 刷新
     */
    private int prevPage;
    // Page numbers for the next top refresh (prevPage) and load-more (nextPage). finishLoading
    // sets them from each response, and clearList zeroes them.
    private int nextPage;
    // Starts at 1, which is REFRESH_PULL_UP. Every load path calls setRefreshMode before
    // requesting, so this start value is replaced before any response arrives.
    private int refreshMode = 1;
    // onLoadMore (bottom) uses REFRESH_PULL_DOWN with nextPage, and onRefresh (top) uses
    // REFRESH_PULL_UP with prevPage; REFRESH_CONDITION is a fresh load after a tab, city or filter
    // change.
    private final int REFRESH_PULL_DOWN = 0;
    private final int REFRESH_PULL_UP = 1;
    private final int REFRESH_CONDITION = 2;
    // Rows per page from the last response; a page with fewer flights than this marks the bottom
    // as reached.
    private int countPerPage;
    private boolean reachedTop;
    private boolean reachedBottom;

    /**
     * 航班信息
     */
    private XListView flightListView;
    // Row count after the last refresh, used to work out how many rows a top refresh prepended.
    private int lastItemCount;
    // Ensures a single divider row between current and future flights per fresh load;
    // setRefreshMode(REFRESH_CONDITION) clears it.
    private boolean dividerAdded;
    // Keys of each row map in flyStatusList; createListAdapter hands the first fifteen of these to
    // the adapter.
    private final String KEY_AIRLINE_CODE = "local_airline_code";
    private final String KEY_FLIGHT_NUM = "local_flight_num";
    private final String KEY_PLAN_START_TIME = "local_plan_start_time";
    private final String KEY_REAL_START_TIME = "local_real_start_time";
    private final String KEY_TERMINAL = "local_terminal";
    private final String KEY_PLAN_END_TIME = "local_plan_end_time";
    private final String KEY_REAL_END_TIME = "local_real_end_time";
    private final String KEY_STATUS = "local_status";
    private final String KEY_SCHEDULE_DATE = "local_schdate";
    // Set only by refreshList(true), and only on rows whose flight number equals the last tapped
    // one.
    private final String KEY_IS_SUB = "is_sub";
    private final String KEY_CITY = "local_city"; //城市名称
    private final String KEY_ETA = "local_eta";  //估计到达时间
    private final String KEY_ETD = "local_etd";  //估计起飞时间
    private final String KEY_IS_HOST = "is_host"; //是否有主飞航班的标志
    private final String KEY_GROUP_TAG = "group_tag"; // 主飞航班号
    // The two airport codes are not passed to the adapter; the row click handler reads them to
    // query the flight's status.
    private final String KEY_DEPT_AIRPORT_CODE = "dept_airport_code"; // 起飞机场三字码
    private final String KEY_DEST_AIRPORT_CODE = "dest_airport_code"; // 落地机场三字码

    /**
     * 订阅
     */
    private List subFlightStatusList;
    // The first resume skips refreshList(true); later resumes, such as a return from the detail
    // page, re-mark the subscription flag of the last tapped flight.
    private boolean firstResume = true;
    // flightNo is the number of the last tapped row and flightDate its schedule date, which is
    // passed to the detail page.
    private String flightNo = "";
    private String flightDate;

    /**
     * 筛选菜单已初始化标识位
     */
    private boolean filterShown;

    /**
     * 数据适配器
     */
    private FlightAdapter2 flyStatusAdapter;

    // cityName is still unset when initViews sets the title; onResume sets the title again after
    // loadHomeCity.
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aiport_inout);
        context = this;
        initAdapters();
        initViews();
    }


    /**
     * 加载基础数据
     */
    private void loadHomeCity() {
        // Falls back to "PEK" when no city has been stored, then looks up the display name from
        // static data.
        cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        cityName = StaticDataCitycodeAdapter.getCityNameByCode(cityCode);
    }

    /**
     * 初始化筛选条件
     */
    private void initAdapters() {
        // Both filters must exist before any tab click or onResume request reads them.
        filterCondition = new FlightFilter();
        lastFilterCondition = new FlightFilter();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        initTitleBar();
        initTabs();
        initListView();
    }

    /**
     * 创建筛选菜单
     */
    private void showFilterPopup() {
        // Built only once, because onClick sets filterShown after the first call. Every option
        // adapter starts with index 0 selected, which matches a new FlightFilter.
        LayoutInflater inflater = getLayoutInflater();
        View popupLayout = inflater.inflate(R.layout.airport_in_out_popup_window, null);

        //设置左侧列表(选择类型)适配器
        typeAdapter = new InOutPopupLeftAdapter(filterCondition.getLabels(), 0, context);
        //设置时间状态适配器
        statusAdapter = new ConditionTimeItemAdapter(filterCondition.getTimeSlots(), 0, context);
        //设置国际 국내
        terminalAdapter = new ConditionItemAdapter(filterCondition.getRegionList(), 0, context);
        //航站楼设置
        inTerminalAdapter = new ConditionItemAdapter(filterCondition.getTerminalList(), 0, context);
        //航班状态设置
        outTerminalAdapter = new ConditionItemAdapter(filterCondition.getAirlineList(), 0, context);


        //選択類型
        ListView conditiontype = (ListView) popupLayout.findViewById(R.id.condition_type);
        // Toggling this box stores the flag that requestFlyStatus callers pass as the host flag,
        // then reloads. setRefreshMode(REFRESH_CONDITION) already empties the rows, so clearList
        // is not called here.
        CheckBox cb_share_flight = (CheckBox) popupLayout.findViewById(R.id.cb_share_flight);
        cb_share_flight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRefreshMode(REFRESH_CONDITION);
                filterCondition.setEnabled(isChecked);
                // The second argument becomes the page sent to the server: 0 for the default time
                // slot, otherwise the filter's time mode.
                if (filterCondition.isDefaultTime()) {
                    requestFlyStatus(flyType, 0, filterCondition.getTimeCategory(), filterCondition.isEnabled());
                } else {
                    requestFlyStatus(flyType, filterCondition.getTimeMode(), filterCondition.getTimeCategory(), filterCondition.isEnabled());
                }
            }
        });
        conditiontype.setAdapter(typeAdapter);
        // 监听类型
        conditiontype.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The left index 0 to 3 selects which option list the right side shows: time
                // slots, region, terminals, then the airline list (which updateFilterOptions fills
                // from the response's flight statuses). Any other index leaves the right list
                // unchanged.
                filterCondition.setSortOrder(position);
                typeAdapter.setSelectedIndex(position);
                typeAdapter.notifyDataSetChanged();
                if(filterCondition.getSortOrder() == 0) {
                    conditionItemList.setAdapter(statusAdapter);
                } else if(filterCondition.getSortOrder() == 1) {
                    conditionItemList.setAdapter(terminalAdapter);
                }else if (filterCondition.getSortOrder() == 2){   //航站楼
                    conditionItemList.setAdapter(inTerminalAdapter);
                }else if (filterCondition.getSortOrder() == 3){  //航班状态
                    conditionItemList.setAdapter(outTerminalAdapter);
                }
            }
        });

        //右側のListView
        conditionItemList = (ListView) popupLayout.findViewById(R.id.condition_item);
        conditionItemList.setAdapter(statusAdapter);
        conditionItemList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Uses the same 0 to 3 mapping as the left list, so the tapped position is stored
                // in the matching index of filterCondition.
                if (filterCondition.getSortOrder() == 0) {
                    statusAdapter.setSelectedIndex(position);
                    filterCondition.setTimeIndex(position);
                    statusAdapter.notifyDataSetChanged();
                } else if (filterCondition.getSortOrder() == 1) {
                    terminalAdapter.setSelectedIndex(position);
                    filterCondition.setRegionIndex(position);
                    terminalAdapter.notifyDataSetChanged();
                } else if(filterCondition.getSortOrder() == 2){ //航站楼
                    inTerminalAdapter.setSelectedIndex(position);
                    filterCondition.setTerminalIndex(position);
                    inTerminalAdapter.notifyDataSetChanged();
                }else if (filterCondition.getSortOrder() == 3){ //航班状态
                    outTerminalAdapter.setSelectedIndex(position);
                    filterCondition.setAirlineIndex(position);
                    outTerminalAdapter.notifyDataSetChanged();
                }
                // A request is sent only when the selection differs from the last one sent. The
                // four indexes are copied first so the next comparison starts from this selection,
                // and the list is cleared before the new rows arrive.
                if (!filterCondition.equals(lastFilterCondition)) {
                    lastFilterCondition.setTimeIndex(filterCondition.getTimeIndex());
                    lastFilterCondition.setRegionIndex(filterCondition.getRegionIndex());
                    lastFilterCondition.setTerminalIndex(filterCondition.getTerminalIndex());
                    lastFilterCondition.setAirlineIndex(filterCondition.getAirlineIndex());
                    setRefreshMode(REFRESH_CONDITION);
                    clearList();
                    if (filterCondition.isDefaultTime()) {
                        requestFlyStatus(flyType, 0, filterCondition.getTimeCategory(), filterCondition.isEnabled());
                    } else {
                        requestFlyStatus(flyType, filterCondition.getTimeMode(), filterCondition.getTimeCategory(), filterCondition.isEnabled());
                    }
                }
            }
        });

        // 创建PopupWindow实例
        filterPopup = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        // 设置popupwindow可触摸
        filterPopup.setTouchable(true);

        // 设置popupwindow的背景
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.gray_transparent));
        // On older platform versions a PopupWindow without a background drawable does not close on
        // an outside touch, so this is set together with setOutsideTouchable.
        filterPopup.setBackgroundDrawable(dw);

        // 设置popupwindow能否响应外部的点击事件
        filterPopup.setOutsideTouchable(true);

        // The popup fills the screen, so a tap on its root layout outside the inner lists closes
        // it.
        popupLayout.findViewById(R.id.popup_window_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });
    }

    /**
     * 	初始化标题栏
     */
    private void initTitleBar() {
        // The right icon reaches onClick, which opens the city picker with request code 1.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView righticon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(cityName + "机场");
        titleBar.setRightIcon(R.drawable.screen_icon_switch, R.drawable.airpot_inout_top_selector);
        righticon.setOnClickListener(this);
    }
    /**
     * 初始化tab
     */
    private void initTabs() {
        // The in tab starts selected, matching the NO_FLIGHT start value of flyType.
        inTab = (TextView) findViewById(R.id.airport_in_new);
        outTab = (TextView) findViewById(R.id.airport_out_new);
        inBorder = (TextView) findViewById(R.id.airport_in_border);
        outBorder = (TextView) findViewById(R.id.airport_out_border);
        inBorder.setVisibility(View.VISIBLE);
        outBorder.setVisibility(View.INVISIBLE);
        inTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Filters are reset and the list reloaded only when the type actually changes, so
                // tapping the active tab keeps the current filters and rows.
                inBorder.setVisibility(View.VISIBLE);
                inBorder.setBackgroundColor(getResources().getColor(R.color.green_41));
                inTab.setTextColor(getResources().getColor(R.color.green_41));
                outTab.setTextColor(getResources().getColor(R.color.grey_99));
                outBorder.setVisibility(View.INVISIBLE);
                // resetFilters runs before the request, so the reload uses default filter values
                // and page 0; it does nothing if the popup was never opened.
                if (flyType != NO_FLIGHT) {
                    resetFilters(REFRESH_CONDITION);
                    flyType = NO_FLIGHT;
                    cityText.setText("始发");
                    planStartTimeText.setVisibility(View.VISIBLE);
                    planEndTimeText.setVisibility(View.GONE);
                    realStartTimeText.setVisibility(View.VISIBLE);
                    realEndTimeText.setVisibility(View.GONE);
                    setRefreshMode(REFRESH_CONDITION);
                    clearList();
                    requestFlyStatus(flyType, 0, filterCondition.getTimeCategory(), filterCondition.isEnabled());
                }

            }
        });
        outTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                inBorder.setVisibility(View.INVISIBLE);
                outBorder.setVisibility(View.VISIBLE);
                outBorder.setBackgroundColor(getResources().getColor(R.color.green_41));
                inTab.setTextColor(getResources().getColor(R.color.grey_99));
                outTab.setTextColor(getResources().getColor(R.color.green_41));
                // Mirrors the in tab: it switches to TYPE_ARRIVAL, shows the end-time columns and
                // reloads page 0 with filters reset.
                if (flyType != TYPE_ARRIVAL) {  //改到达
                    resetFilters(REFRESH_CONDITION);
                    flyType = TYPE_ARRIVAL;
                    cityText.setText("到达");
                    planStartTimeText.setVisibility(View.GONE);
                    planEndTimeText.setVisibility(View.VISIBLE);
                    realStartTimeText.setVisibility(View.GONE);
                    realEndTimeText.setVisibility(View.VISIBLE);
                    setRefreshMode(REFRESH_CONDITION);
                    clearList();
                    requestFlyStatus(flyType, 0, filterCondition.getTimeCategory(), filterCondition.isEnabled());
                }

            }
        });
        // The floating button opens the filter popup through onClick.
        AddFloatingActionButton btnFab = (AddFloatingActionButton) findViewById(R.id.floating_button);
        btnFab.setOnClickListener(this);
    }
    /**
     * 设置刷新模式
     * @param mode 刷新模式
     */
    private void setRefreshMode(int mode) {
        // Only REFRESH_CONDITION changes more than the mode: it empties the rows, redraws and
        // clears the top, bottom and divider flags. An unknown mode leaves everything unchanged.
        if (mode == REFRESH_PULL_DOWN) {
            refreshMode = REFRESH_PULL_DOWN;
            SystemLog.debug("AirPortInOut-Condition", "PULL_UP_REFRESH");
        } else if (mode == REFRESH_PULL_UP) {
            refreshMode = REFRESH_PULL_UP;
            SystemLog.debug("AirPortInOut-Condition", "PULL_DOWN_REFRESH");
        } else if (mode == REFRESH_CONDITION) {
            flyStatusList.clear();
            if(flyStatusAdapter!=null){
                flyStatusAdapter.notifyDataSetChanged();
            }
            refreshMode = REFRESH_CONDITION;
            reachedBottom = false;
            reachedTop = false;
            dividerAdded = false;
            SystemLog.debug("AirPortInOut-Condition", "CONDITION_CHANGE");
        }
    }

    /**
     * 重置筛选
     * @param mode 刷新模式
     */
    private void resetFilters(int mode) {
        // Does nothing until the popup has been built, because the adapters are null before that.
        // REFRESH_CONDITION resets both filters and every adapter; REFRESH_PULL_UP resets only the
        // adapter selections; REFRESH_PULL_DOWN changes nothing.
        if (!filterShown) {
            return;
        }
        if (mode == REFRESH_CONDITION) {
            filterCondition.reset();
            lastFilterCondition.reset();
        }
        if (mode == REFRESH_CONDITION || mode == REFRESH_PULL_UP) {
            typeAdapter.setSelectedIndex(0);
            statusAdapter.setSelectedIndex(0);
            terminalAdapter.setSelectedIndex(0);
            inTerminalAdapter.setSelectedIndex(0);
            outTerminalAdapter.setSelectedIndex(0);
            typeAdapter.notifyDataSetChanged();
            terminalAdapter.notifyDataSetChanged();
            inTerminalAdapter.notifyDataSetChanged();
            outTerminalAdapter.notifyDataSetChanged();

            // Puts the right list back on the time slots so it matches left index 0.
            conditionItemList.setAdapter(statusAdapter);
            statusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // loadHomeCity picks up a city just chosen in the picker, since onActivityResult stored it
        // before this call.
        super.onResume();
        loadHomeCity();
        titleBar.setTitle(cityName + "机场");
        try {
            // Today's subscription list; if the query throws, the list keeps its earlier value,
            // which is null on the first resume.
            subFlightStatusList = SqliteSubFlightStatusAdapter.getSubFlightStatus4Distinct(UmeDateTime.getSysDateYyyymmdd());
        } catch (Exception e) {
            SystemLog.error(getClass().toString(), e.getMessage());
        }
        if (!firstResume) {
            refreshList(true);

        }
        firstResume = false;
        // True on the first resume, when lastCityCode is null, and after a new city has been
        // picked; each such case triggers a full fresh load of page 0.
        if (lastCityCode == null || !cityCode.equals(lastCityCode)) {
            lastCityCode = cityCode;
            clearList();
            resetFilters(REFRESH_CONDITION);
            setRefreshMode(REFRESH_CONDITION);
            requestFlyStatus(flyType, 0, filterCondition.getTimeCategory(), filterCondition.isEnabled());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBack() {
        // When the launching intent carries isgoAirPortInOut=true, a new instance of this activity
        // is started before this one finishes. Returning true marks the back press as handled.
        if (getIntent().getBooleanExtra("isgoAirPortInOut", false)) {
            Intent it = new Intent();
            it.setClass(this, AirPortInOutActivity.class);
            startActivity(it);
        }
        finish();
        return true;
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // The header labels start in the in-tab layout, with start times shown and end times
        // hidden.
        cityText = (TextView) findViewById(R.id.airport_flight_city);//始发或到达
        planStartTimeText = (TextView) findViewById(R.id.airport_flight_planstarttime);//计划始发时间
        planEndTimeText = (TextView) findViewById(R.id.airport_flight_planendtime);//计划到达时间
        realStartTimeText = (TextView) findViewById(R.id.airport_flight_realstarttime);//实际始发时间
        realEndTimeText = (TextView) findViewById(R.id.airport_flight_realendtime);//实际到达时间

        planStartTimeText.setVisibility(View.VISIBLE);
        planEndTimeText.setVisibility(View.GONE);
        realStartTimeText.setVisibility(View.VISIBLE);
        realEndTimeText.setVisibility(View.GONE);
        flightListView = (XListView) findViewById(R.id.aiport_flight_list);//航班列表
        flightListView.setDividerHeight(1);
        flightListView.setXListViewListener(this);
        flightListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter receives the raw position, before the header offset is taken off.
                flyStatusAdapter.onItemClick(position);
                // Header rows shift positions, so taps outside the data rows are ignored. Divider
                // rows have no flight number and return at the check below.
                position = position - flightListView.getHeaderViewsCount();
                if (position < 0 || position >= flyStatusList.size()) {
                    return;
                }

                // 点击航班跳转到航班详情页面
                if (flyStatusList.get(position) == null || flyStatusList.get(position).get(KEY_FLIGHT_NUM) == null) {
                    return;
                }
                String flightNum = flyStatusList.get(position).get(KEY_FLIGHT_NUM).toString();
                String scheduleDate = "";
                String deptCode = "";
                String destCode = "";
                flightNo = flightNum;
                try {
                    // If any of these fields is missing, the call throws and the values after it
                    // stay "". For example, with no destination code, deptCode is set and destCode
                    // stays empty. aircorpCode is later used in refreshList(true) as the other end
                    // of the subscription key.
                    aircorpCode = StaticDataAircorpAdapter.getCodeByCityName(flyStatusList.get(position).get(KEY_CITY).toString());
                    scheduleDate = flyStatusList.get(position).get(KEY_SCHEDULE_DATE).toString();
                    deptCode = flyStatusList.get(position).get(KEY_DEPT_AIRPORT_CODE).toString();
                    destCode = flyStatusList.get(position).get(KEY_DEST_AIRPORT_CODE).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flightDate = scheduleDate;
                if (flyType == TYPE_ARRIVAL) {
                    queryFlightStatus(flightNum.toUpperCase(), scheduleDate, deptCode, destCode);
                } else {
                    queryFlightStatus(flightNum.toUpperCase(), scheduleDate, deptCode, destCode);
                }

            }
        });
    }



    // Request code 1 is the city picker. The new code is saved to preferences so that onResume's
    // loadHomeCity reads it and, since it differs from lastCityCode, reloads.
    public void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                Serializable s = data.getSerializableExtra("city");
                if (s != null) {
                    CityData cityData = (CityData) s;
                    cityName = cityData.getCityName();
                    cityCode = cityData.getCityCode();
                    titleBar.setTitle(cityName + "机场");
                    PreferenceData.putMQCString("AirPortHomeCityCode", cityCode);

                }
            }
        }
    }

    /**
     * 停止刷新及翻页操作
     * @param response 接收到的json结果
     */
    private void finishLoading(final S2cAirportFlyStatus response) {

        // A null response comes from onRequestError; it only stops the two loading indicators and
        // leaves the page cursors unchanged.
        if (response == null) {
            flightListView.stopLoadMore();
            flightListView.stopRefresh();
        } else {
            // Counts current plus future flights. For example, with countPerPage 20 and page 2 of
            // 5 holding 12 flights, 12 < 20 sets reachedBottom; page 5 of 5 also sets it whatever
            // the count.
            int flightSize = 0;
            if (response.getFlyStatus() != null) {
                flightSize = flightSize + response.getFlyStatus().size();
            }
            if (response.getFutureFlyStatus() != null) {
                flightSize = flightSize + response.getFutureFlyStatus().size();
            }
            if (response.getPageSize() == response.getPage() || flightSize < countPerPage) {
                reachedBottom = true;
            }
            if (response.getPage() == 1) {
                reachedTop = true;
            }
            // A load-more advances nextPage and a top refresh steps prevPage back. A fresh load
            // sets both around the returned page; for example, page 3 gives nextPage 4 and
            // prevPage 2.
            if (refreshMode == REFRESH_PULL_DOWN) {
                if (!reachedBottom) {
                    nextPage = response.getPage() + 1;
                }
            }
            if (refreshMode == REFRESH_PULL_UP) {
                if (!reachedTop) {
                    prevPage = response.getPage() - 1;
                }
            }
            if (refreshMode == REFRESH_CONDITION) {
                nextPage = response.getPage() + 1;
                prevPage = response.getPage() - 1;
            }
            // When prevPage is 0, as after clearList, it is set to one below the page just
            // returned.
            if (prevPage == 0) {
                prevPage = response.getPage() - 1;
            }
            flightListView.stopLoadMore();
            flightListView.stopRefresh();
            flightListView.setPullLoadEnable(!reachedBottom);
            // With a time slot chosen, pulling down at the top is disabled; load-more still
            // follows reachedBottom.
            if (hasActiveFilter()) {
                flightListView.setPullRefreshEnable(false);
            } else {
                flightListView.setPullRefreshEnable(!reachedTop);
            }
        }
    }

    // Only the time slot counts here; a non-zero time index means a time filter is active.
    private boolean hasActiveFilter() {
        return filterCondition.getTimeIndex() > 0;
    }

    // Builds the rows in order: current flights, then one divider if none has been added in this
    // load and no time filter is set, then future flights. done=true appends at the end, and false
    // inserts the whole batch at the front for a top refresh.
    private void appendFlyStatus(final S2cAirportFlyStatus response, final boolean done) {
        final List<S2cAirportFlyStatusSub> flyFlights = response.getFlyStatus();
        final List<S2cAirportFlyStatusSub> futureFlights = response.getFutureFlyStatus();
        final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; flyFlights != null && i < flyFlights.size(); i++) {
            list.add(buildFlyStatusMap(flyFlights, i));
        }
        if (!dividerAdded && !hasActiveFilter()) {
            if (futureFlights != null && futureFlights.size() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                // A divider row has only this key and no flight number, so the click handler and
                // the subscription loop skip it.
                map.put("divider", "1");
                list.add(map);
                dividerAdded = true;
            }
        }
        if (futureFlights != null) {
            for (int i = 0; i < futureFlights.size(); i++) {
                list.add(buildFlyStatusMap(futureFlights, i));
            }
        }
        if (done) {
            flyStatusList.addAll(list);
        } else {
            flyStatusList.addAll(0, list);
        }
    }

    /**
     * 将服务端返回的数据拼接进列表
     * @param response 接收到的json结果
     */
    private void handleFlyStatus(final S2cAirportFlyStatus response) {
        // Load-more and fresh loads append, and a top refresh prepends; the fresh-load list was
        // already cleared in the request callback. refreshList(false) then redraws and positions
        // the view.
        if (refreshMode == REFRESH_PULL_DOWN) {
            appendFlyStatus(response, true);
        } else if (refreshMode == REFRESH_PULL_UP) {
            appendFlyStatus(response, false);
        } else if (refreshMode == REFRESH_CONDITION) {
            appendFlyStatus(response, true);
        }
        refreshList(false);
        SysProgress.closeProgress();
    }

    /**
     * 放置数据 到MAP HashMap里
     * @param flights S2cAirportFlyStatusSub list
     * @param index 索引
     */
    private Map<String, Object> buildFlyStatusMap(final List<S2cAirportFlyStatusSub> flights, final int index) {
        // The airline code is the first two characters of the flight number, so "CA1234" gives
        // "CA", while a null or one-character number gives "". If a getter throws, the partly
        // filled map is still returned.
        final Map<String, Object> flyStatus = new HashMap<String, Object>();
        try {
            final S2cAirportFlyStatusSub data = flights.get(index);
            //设置航司代码
            String fly = data.getFlyNo();
            if (fly != null && fly.length() >= 2) {
                flyStatus.put(KEY_AIRLINE_CODE, fly.substring(0, 2));
            } else {
                flyStatus.put(KEY_AIRLINE_CODE, "");
            }
            flyStatus.put(KEY_FLIGHT_NUM, data.getFlyNo());
            flyStatus.put(KEY_PLAN_START_TIME, data.getPtd());
            flyStatus.put(KEY_REAL_START_TIME, data.getAtd());
            // NO_FLIGHT rows take pterminal2 and arrival rows take pterminal1.
            if (flyType == NO_FLIGHT) {
                flyStatus.put(KEY_TERMINAL, data.getPterminal2());
            } else {
                flyStatus.put(KEY_TERMINAL, data.getPterminal1());
            }
            flyStatus.put(KEY_PLAN_END_TIME, data.getPta());
            flyStatus.put(KEY_REAL_END_TIME, data.getAta());

            flyStatus.put(KEY_STATUS, data.getStatus());
            flyStatus.put(KEY_SCHEDULE_DATE, data.getSchDate());
            flyStatus.put(KEY_CITY, data.getCity());
            //eta etd
            flyStatus.put(KEY_ETA, data.getEta());
            flyStatus.put(KEY_ETD, data.getEtd());
            flyStatus.put(KEY_DEPT_AIRPORT_CODE, data.getDeptAirportCode());
            flyStatus.put(KEY_DEST_AIRPORT_CODE, data.getDestAirportCode());
            flyStatus.put(KEY_IS_HOST, data.isHost());

            // The group tag is the first shared flight; rows with no shared flights get no group
            // tag key.
            if (data.getShareFlights() != null && data.getShareFlights().length != 0) {
                flyStatus.put(KEY_GROUP_TAG, data.getShareFlights()[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flyStatus;
    }

    /**
     * 刷新列表
     */
    private void refreshList(boolean isSubCase) {
        // The subscription key is the trimmed flight number followed by the departure and arrival
        // codes. For arrivals the departure code is cityCode and the arrival code is aircorpCode,
        // and otherwise they are swapped. For example, "CA1234" arriving with cityCode "PEK" and
        // aircorpCode "SHA" gives "CA1234PEKSHA".
        if (isSubCase) {
            String depCode = null;
            String arrCode = null;
            if (flyType == TYPE_ARRIVAL) {
                depCode = cityCode;
                arrCode = aircorpCode;
            } else {
                depCode = aircorpCode;
                arrCode = cityCode;
            }
            for (int i = 0; i < flyStatusList.size(); i++) {
                Map<String, Object> entity = flyStatusList.get(i);
                if (entity.get(KEY_FLIGHT_NUM) == null) {
                    continue;
                }
                if (flightNo.equals(entity.get(KEY_FLIGHT_NUM).toString())) {
                    // Removing and re-adding at the same index replaces the entry in place, so the
                    // size and the loop index stay valid. Every row with that flight number is
                    // updated.
                    flyStatusList.remove(i);
                    if (subFlightStatusList != null && subFlightStatusList.contains(flightNo.trim() + depCode + arrCode)) {
                        entity.put(KEY_IS_SUB, true);
                    } else {
                        entity.put(KEY_IS_SUB, false);
                    }
                    flyStatusList.add(i, entity);
                }
            }
        }

        // Created once and bound to flyStatusList; later redraws reuse it.
        if (flyStatusAdapter == null) {
            flyStatusAdapter = createListAdapter(flyStatusList);
        }

        flyStatusAdapter.setTimeMode(flyType);
        flightListView.setClickable(false);
        // The first bind only records the row count; after that the items are set again and the
        // list redraws.
        if (flightListView.getAdapter() == null) {
            flightListView.setAdapter(flyStatusAdapter);
            lastItemCount = flyStatusList.size();
        } else {
            flyStatusAdapter.setItems(flyStatusList);
            flyStatusAdapter.notifyDataSetChanged();
            // With no earlier count, or when only the subscribed flag was updated, there is
            // nothing to move in view, so only the size is recorded.
            if (lastItemCount == 0 || isSubCase) {
                lastItemCount = flyStatusList.size();
            } else {
                // After a top refresh the view jumps past the prepended rows. For example, 20 rows
                // growing to 40 gives itemAdded 20 and selection 21, provided that position is
                // within the list.
                if (refreshMode == REFRESH_PULL_UP) {
                    int itemAdded = flyStatusList.size() - lastItemCount;
                    lastItemCount = flyStatusList.size();
                    if (itemAdded + 1 >= 0 && itemAdded + 1 < flyStatusList.size()) {
                        flightListView.setSelection(itemAdded + 1);
                    }
                } else if (refreshMode == REFRESH_PULL_DOWN) {
                    lastItemCount = flyStatusList.size();
                } else if (refreshMode == REFRESH_CONDITION) {
                    lastItemCount = flyStatusList.size();
                    // A fresh load scrolls back to the first row.
                    flightListView.setSelection(0);
                }
            }
        }
    }

    /**
     * 创建list adapter
     * @param flyStatusList flyStatusList
     * @return flyStatusList adapter
     */
    private FlightAdapter2 createListAdapter(final List<Map<String, Object>> flyStatusList) {
        // The divider key and the two airport codes are not in this key array.
        return new FlightAdapter2(context, flyStatusList, new String[]{KEY_AIRLINE_CODE, KEY_FLIGHT_NUM, KEY_PLAN_START_TIME,KEY_REAL_START_TIME,KEY_TERMINAL,KEY_PLAN_END_TIME,KEY_REAL_END_TIME, KEY_STATUS, KEY_SCHEDULE_DATE, KEY_IS_SUB, KEY_CITY, KEY_ETA,KEY_ETD,KEY_IS_HOST,KEY_GROUP_TAG});
    }

    /**
     * 显示无数据提示
     */
    private void showNoData() {
        // In the request callback, finishLoading runs after this and sets both pull flags again
        // from the response.
        SysProgress.closeProgress();
        DialogUtil.showMaterialDialog(this,"提示",getResources().getString(R.string.no_data),"确定","",null,null);
        if (refreshMode == REFRESH_PULL_UP) {
            flightListView.setPullRefreshEnable(false);
        } else if (refreshMode == REFRESH_PULL_DOWN) {
            flightListView.setPullLoadEnable(false);
        }
    }

    /**
     *
     * @param flightNo 航班号
     * @param depDate 日期
     * @param deptAirportCode 始发机场
     * @param destAirportCode 到达机场
     */
    private void queryFlightStatus(String flightNo, String depDate, final String deptAirportCode, final String destAirportCode) {

        // Only a successful result is acted on; handleNetFiled leaves the screen as it is.
        C2sGetFlightStatusByCode httpData = new C2sGetFlightStatusByCode();

        httpData.setFlightNo(flightNo);
        httpData.setDeptFlightDate(depDate);
        httpData.setDeptAirportCode(deptAirportCode);
        httpData.setDestAirportCode(destAirportCode);

        Flight.getFlightStatusData(this, httpData, new IFlightCallBack() {

            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList data) {
                handleFlightStatusResult(data,deptAirportCode, destAirportCode);
            }

            @Override
            public void handleNetFiled(int code, String msg) {
            }

        });
    }

    /**
     * 处理航班动态查询结果
     */
    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList flightStatusResponse, String deptAirportCode, String destAirportCode) {
        try {
            S2cFlightStatusBean bean = null;
            // The result is used only on success with type 1. A single flight is taken as it is.
            // With several flights, the one whose departure and destination city codes equal the
            // tapped row's airport codes is chosen, and the last match wins.
            if (flightStatusResponse != null && flightStatusResponse.isSuccess() && flightStatusResponse.getType() == 1) {
                List<S2cFlightStatusBean> flightList = flightStatusResponse.getFlightStatusList();

                if (flightList != null && flightList.size() == 1) {
                    bean = flightList.get(0);
                }else if(flightList!=null && flightList.size()>1){//多个航班时取起降机场匹配的航班
                    for(int i=0;i< flightList.size();i++){
                        if(flightList.get(i).getDeptCityCode().equals(deptAirportCode) && flightList.get(i).getDestCityCode().equals(destAirportCode)){
                            bean = flightList.get(i);
                        }
                    }
                }
                if (bean != null) {
                    // The progress indicator is closed here, on the path that opens the detail
                    // page.
                    Flight.goToFlightDetail(context, bean, flightDate);
                    SysProgress.closeProgress();
                } else {
                    Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            SystemLog.error("AirPortInOutActivity.dealFlightDetailData", e.toString());
            e.printStackTrace();
            // Any exception during lookup ends in the no-data dialog.
            showNoData();
        }
    }

    /**
     * 清空列表
     */
    private void clearList() {
        // Resets the page cursors and turns off both pulls until the next response's finishLoading
        // enables them again.
        flyStatusList.clear();
        if(flyStatusAdapter!=null){
            flyStatusAdapter.notifyDataSetChanged();
        }
        prevPage = 0;
        nextPage = 0;
        reachedTop = false;
        reachedBottom = false;
        flightListView.setPullLoadEnable(false);
        flightListView.setPullRefreshEnable(false);
    }


    //机場進出港列表首頁接口請求
    /**
     *
     * @param flyType 进出港类型
     * @param page 页码
     * @param isTemorrow 是否明天
     * @param isIternational 主飞航班标志
     */
    private void requestFlyStatus(final int flyType, final int page, final int isTemorrow, final boolean isIternational) {
        // region is sent as the international flag, the airline pick as the flight status,
        // isTemorrow as the tomorrow flag and isIternational as the host flag.
        String startDate = filterCondition.getStartTime();
        String endDate = filterCondition.getEndTime();
        int region = filterCondition.getRegionType();
        String terminal = filterCondition.getTerminal();
        String company = filterCondition.getAirline();
        C2sAirportInOut c2sAirportInOut = new C2sAirportInOut();
        c2sAirportInOut.setAirPort(cityCode);
        c2sAirportInOut.setEndTime(endDate);
        c2sAirportInOut.setFlightStatus(company);
        c2sAirportInOut.setIsInternational(region);
        c2sAirportInOut.setIsTomorrow(isTemorrow);
        c2sAirportInOut.setPage(page);
        c2sAirportInOut.setStartTime(startDate);
        c2sAirportInOut.setTerminal(terminal);
        c2sAirportInOut.setType(flyType);
        c2sAirportInOut.setHost(isIternational);
        SystemLog.debug("AirPortInOut-Request", "page: " + c2sAirportInOut.getPage());
        // The business key is derived from city, type and page; an empty result or "ERROR" stops
        // here with a toast, and no request or callback follows.
        String bizKey = UmeSystem.getKey(5, getApplicationContext(), new String[]{cityCode, String.valueOf(flyType), String.valueOf(page)});
        if (TextUtils.isEmpty(bizKey) || bizKey.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply is passed to onFlyStatusLoaded, and failures go to onRequestError.
        UmeHttp.requestFor(3)
                .pid("300351")
                .key(bizKey)
                .version("2.0")
                .data(c2sAirportInOut)
                .request(new RequestCallback<S2cAirportFlyStatus>(AirPortInOutActivity.this) {

                    @Override
                    public void onRequestSuccess(S2cAirportFlyStatus object, boolean isBusinessSuccess) {
                        onFlyStatusLoaded(object, isBusinessSuccess);
                    }

                    public void onFlyStatusLoaded(S2cAirportFlyStatus flyStatusResponse, boolean isBusinessSuccess) {
                        SystemLog.debug("AirPortInOut-DataArrived", "Page: " + flyStatusResponse.getPage() + " PageSize: " + flyStatusResponse.getPageSize());

                        // Stored before the emptiness check, because finishLoading compares the
                        // flight count against it.
                        countPerPage = flyStatusResponse.getCountPerPage();
                        // For a fresh load the rows are cleared again, so the new result replaces
                        // whatever the list holds.
                        if (refreshMode == REFRESH_CONDITION) {
                            flyStatusList.clear();
                        }
                        // An empty reply shows the dialog and adds no rows; finishLoading still
                        // runs afterwards for either branch.
                        if (isEmptyFlyStatus(flyStatusResponse)) {
                            showNoData();
                        } else {
                            //获取筛选的数据
                            updateFilterOptions(flyStatusResponse);
                            //处理数据
                            handleFlyStatus(flyStatusResponse);
                        }
                        finishLoading(flyStatusResponse);
                    }

                    @Override
                    public void onRequestError(int page, String msg) {
                        // On error only the loading indicators stop.
                        finishLoading(null);
                    }
                });
    }

    // A null reply, or a missing list, counts as empty.
    private boolean isEmptyFlyStatus(S2cAirportFlyStatus response) {
        // && binds tighter than ||, so the result is true for null, or when both the current and
        // future lists are null or empty.
        return response == null || (response.getFlyStatus() == null || response.getFlyStatus().size() == 0)
                && (response.getFutureFlyStatus() == null || response.getFutureFlyStatus().size() == 0);
    }

    // Before the popup exists, only the FlightFilter lists change, and showFilterPopup builds the
    // adapters from them later. After that, the adapters get the same lists, and they redraw here
    // only while the popup is hidden. An empty list in the reply keeps the earlier options.
    private void updateFilterOptions(S2cAirportFlyStatus response) {
        if (!filterShown) {
            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                filterCondition.setTerminalList(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                filterCondition.setAirlineList(response.getFlightStatuses());
            }
        } else {
            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                filterCondition.setTerminalList(response.getTerminals());
                inTerminalAdapter.setItems(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                filterCondition.setAirlineList(response.getFlightStatuses());
                outTerminalAdapter.setItems(response.getFlightStatuses());
            }
            if (!filterPopup.isShowing()) {
                inTerminalAdapter.notifyDataSetChanged();
                outTerminalAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Both pulls stay off while the request is in flight; finishLoading turns them back on
        // from the response.
        flightListView.setPullLoadEnable(false);
        flightListView.setPullRefreshEnable(false);
        setRefreshMode(REFRESH_PULL_UP);
        SystemLog.debug("AirPortInOut-top", "Page: " + prevPage);
        requestFlyStatus(flyType, prevPage, filterCondition.getTimeCategory(), filterCondition.isEnabled());
    }

    @Override
    public void onLoadMore() {
        // Same as onRefresh, but it asks for nextPage so the rows are appended at the end.
        flightListView.setPullRefreshEnable(false);
        flightListView.setPullLoadEnable(false);
        setRefreshMode(REFRESH_PULL_DOWN);
        SystemLog.debug("AirPortInOut-Bottom", "Page: " + nextPage);
        requestFlyStatus(flyType, nextPage, filterCondition.getTimeCategory(), filterCondition.isEnabled());
    }

    @Override
    public void onClick(View view) {
        // The title bar icon opens the city picker with request code 1. The floating button builds
        // the popup the first time, then shows it at the bottom if it is not already showing.
        int viewId = view.getId();
        if (viewId == R.id.titlebar_iv_right) {
            Intent intent = new Intent();
            intent.setClass(this, SelectAllCityActivity.class);
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.floating_button) {
            if (!filterShown) {
                showFilterPopup();
                filterShown = true;
            }
            if (filterPopup != null && !filterPopup.isShowing()) {
                filterPopup.showAtLocation((View) findViewById(R.id.aiport_inout_content), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public String getPageId() {
        return "106300";
    }
}
