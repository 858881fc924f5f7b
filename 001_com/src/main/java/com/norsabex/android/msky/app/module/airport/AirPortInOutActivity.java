/*
 * Shows a paged list of flights arriving at or leaving a home airport city, with filter conditions
 * chosen in a popup. onResume reads the home city code from preferences and, when it differs from
 * the last city loaded, clears the list and requests page 0. Responses go to a FlyStatusCallback,
 * and the package-level methods updateConditions, updatePageState, isEmptyStatus, showNoData and
 * handleFlyStatus carry such a response into the filter lists, the paging flags and the rows.
 * onRefresh and onLoadMore request prevPage or nextPage and set refreshType, so new rows are put
 * before or after the rows in flightItems. queryFlightDetail asks for one flight's status, and
 * handleFlightDetailResult opens the detail screen with the matching record.
 */
package com.norsabex.android.msky.app.module.airport;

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

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.airport.adapter.ConditionItemAdapter;
import com.norsabex.android.msky.app.common.adapter.ConditionTypeAdapter;
import com.norsabex.android.msky.app.common.adapter.AirportInOutListAdapter;
import com.norsabex.android.msky.app.common.adapter.TerminalAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.airport.c2s.C2sAirportInOut;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatusSub;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.app.module.util.SelectAllCityActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场动态
 */
@SuppressLint({"DefaultLocale", "HandlerLeak"})
public class AirPortInOutActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener
{
    /**常量 start=================================*/
    private final int NO_DIRECTION = -1;
    // Value of direction that buildFlightMap and refreshList treat as the home city being the
    // departure side; -1 is the starting value of direction.
    private final int DIRECTION_IN = 1;
    // The one row list behind the flight adapter: it is cleared, prepended to and appended to in
    // place, and the adapter is given this same list, so the rows shown always come from here.
    final List<Map<String, Object>> flightItems = new ArrayList<>(); // Item的数据
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    // 以下常量为列表项数据的键
    private final String KEY_AIRLINE_CODE = "local_airline_code";
    private final String KEY_FLIGHT_NUM = "local_flight_num";
    private final String KEY_PLAN_START_TIME = "local_plan_start_time";
    private final String KEY_REAL_START_TIME = "local_real_start_time";
    private final String KEY_TERMINAL = "local_terminal";
    private final String KEY_PLAN_END_TIME = "local_plan_end_time";
    private final String KEY_REAL_END_TIME = "local_real_end_time";
    private final String KEY_STATUS = "local_status";
    private final String KEY_SCH_DATE = "local_schdate";
    private final String KEY_IS_SUB = "is_sub"; // 航班是否被关注
    private final String KEY_CITY = "local_city"; // 对方城市
    private final String KEY_ETA = "local_eta";
    private final String KEY_ETD = "local_etd";
    private final String KEY_DEPT_AIRPORT_CODE = "dept_airport_code";
    private final String KEY_DEST_AIRPORT_CODE = "dest_airport_code";
    TerminalAdapter terminalAdapter;
    TerminalAdapter secondTerminalAdapter;
    TerminalAdapter flightStatusAdapter;
    // Makes sure the divider row between current and future flights is added once per
    // condition-change load; setRefreshType(2) clears it again.
    private boolean dividerAdded = false;
    // Lets the first onResume skip refreshList(true), because no rows have been loaded yet at that
    // point.
    private boolean firstResume = true;
    // The popup and its five adapters are built lazily on the first floating-button click;
    // resetConditions and updateConditions check this before touching those adapters.
    private boolean popupInitialized = false;
    AirportInOutListAdapter flightListAdapter = null;
    /**文本视图 start ============================*/
    TextView inTab;
    TextView outTab;
    ListView conditionItemList;
    private CommonTitleBar titleBar;
    private String cityName = null;
    private String lastCityCode = null;
    TextView planStartTimeView, planEndTimeView;
    TextView realStartTimeView, realEndTimeView;
    TextView cityView;
    /**常规字段 start==============================*/
    private XListView flightList;
    private Context appContext = null;
    // Page numbers that the next pull-up and pull-down requests will ask for; updatePageState
    // derives them from the page of each response.
    private int nextPage = 0;
    private int prevPage = 0;
    // Row count after the last list update; a pull-down compares it with the new size to work out
    // how many rows were put on top.
    private int lastItemCount = 0;
    private boolean isFirstPage = false;
    private boolean isLastPage = false;
    // Sent as the request type and used to choose terminal fields and the order of departure and
    // destination codes; it starts at NO_DIRECTION.
    int direction = NO_DIRECTION;
    String otherCityCode = "";
    // 0 means pull-up (append), 1 means pull-down (prepend), 2 means a condition or city change
    // (the list is cleared, then rows are appended); see setRefreshType.
    int refreshType = 1;
    ConditionData inConditionData;
    ConditionData outConditionData;
    // Holds strings built as flight number, then departure code, then destination code, so that
    // row flags can be found with contains.
    private List subscribedFlights = null;
    String lastFlightNo = "";
    // Put into the detail screen's bundle as "date"; the flightDate parameter of queryFlightDetail
    // is a different value and does not change this field.
    String flightDate = null;
    PopupWindow conditionPopup;
    ConditionTypeAdapter conditionTypeAdapter;
    ConditionItemAdapter conditionItemAdapter;
    private String homeCityCode;

    /**
     * 生命周期：onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiport_inout);
        appContext = getApplicationContext();
        // Both condition holders must exist before onResume runs, because requestFlyStatus and
        // resetConditions read them.
        initData();
        initViews();
    }

    private void loadHomeCity() {
        // Falls back to "PEK" when no city has been chosen yet; onActivityResult writes this key,
        // so a city picked there is loaded on the next resume.
        homeCityCode = PreferenceUtils.getString("AirPortHomeCityCode", "PEK");
        cityName = CityDao.getInstance(getApplicationContext()).getCityName(homeCityCode);
    }

    private void initData() {
        inConditionData = new ConditionData();
        outConditionData = new ConditionData();
    }

    private void initViews() {
        initTitleBar();
        initTabs();
        initListView();
    }

    /**
     * 初始化弹出框
     */
    private void initPopupWindow() {
        // Every adapter starts at index 0 over the current lists in inConditionData, so terminals
        // or statuses that updateConditions stored before this point are already included.
        View popupWindow = getLayoutInflater().inflate(R.layout.airport_in_out_popup_window, null);
        conditionTypeAdapter = new ConditionTypeAdapter(inConditionData.getTypeList(), 0,
                appContext);
        conditionItemAdapter = new ConditionItemAdapter(inConditionData.getTimeList(), 0, appContext);
        terminalAdapter = new TerminalAdapter(inConditionData.getInternationalList(), 0, appContext);
        secondTerminalAdapter = new TerminalAdapter(inConditionData.getTerminalList(), 0, appContext);
        flightStatusAdapter = new TerminalAdapter(inConditionData.getFlightStatusList(), 0, appContext);
        ListView typeListView = (ListView) popupWindow.findViewById(R.id.condition_type);
        typeListView.setAdapter(conditionTypeAdapter);
        typeListView.setOnItemClickListener(new ConditionTypeClickListener(this));
        conditionItemList = (ListView) popupWindow.findViewById(R.id.condition_item);
        conditionItemList.setAdapter(conditionItemAdapter);
        conditionItemList.setOnItemClickListener(new ConditionItemClickListener(this));
        // The popup fills the whole screen and is focusable, so it takes input until it is
        // dismissed; clicks on its root go to PopupRootClickListener.
        conditionPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        conditionPopup.setTouchable(true);
        // The translucent gray background covers the screen around the popup content, and outside
        // touches are allowed to reach the popup.
        ColorDrawable blueDrawable = new ColorDrawable(ContextCompat.getColor(appContext,
                R.color.gray_transparent));
        conditionPopup.setBackgroundDrawable(blueDrawable);
        conditionPopup.setOutsideTouchable(true);
        popupWindow.findViewById(R.id.popup_window_root)
                .setOnClickListener(new PopupRootClickListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // cityName is still null during onCreate, because loadHomeCity first runs in onResume,
        // which sets the title again.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView changeCityView = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(cityName + "机场");
        titleBar.setRightIcon(R.drawable.screen_icon_switch, R.drawable.airpot_inout_top_selector);
        changeCityView.setOnClickListener(this);
    }

    /**
     * 初始化机场动态标签部分
     */
    private void initTabs() {
        // 机场动态选项卡
        TextView inButton = (TextView) findViewById(R.id.airport_in_new);
        TextView outButton = (TextView) findViewById(R.id.airport_out_new);
        inTab = (TextView) findViewById(R.id.airport_in_border);
        outTab = (TextView) findViewById(R.id.airport_out_border);
        // The arrival tab starts selected, which matches the initial column layout set in
        // initListView.
        inTab.setVisibility(View.VISIBLE);
        outTab.setVisibility(View.INVISIBLE);
        inButton.setOnClickListener(new InTabClickListener(this));
        outButton.setOnClickListener(new OutTabClickListener(this));
        // The floating button opens the condition popup through onClick.
        AddFloatingActionButton button = (AddFloatingActionButton) findViewById(R.id.floating_button);
        button.setOnClickListener(this);
    }

    /**
     * 设置刷新类型：0 上拉加载，1 下拉刷新，2 条件变化
     */
    final void setRefreshType(int type) {
        // Any type other than 0, 1 or 2 changes nothing; only type 2 also clears rows and flags,
        // and it leaves prevPage and nextPage alone.
        if (type == 0) {
            refreshType = 0;
            LogUtils.debug("AirPortInOut-Condition", "PULL_UP_REFRESH");
        } else if (type == 1) {
            refreshType = 1;
            LogUtils.debug("AirPortInOut-Condition", "PULL_DOWN_REFRESH");
        } else if (type == 2) {
            // The adapter is notified right after clearing, so the list never shows rows that have
            // been removed from flightItems.
            flightItems.clear();
            if (flightListAdapter != null) {
                flightListAdapter.notifyDataSetChanged();
            }
            refreshType = 2;
            // Resetting the flags lets addFlights add a divider again and lets updatePageState
            // re-judge the first and last page from the next response.
            dividerAdded = false;
            isLastPage = false;
            isFirstPage = false;
            LogUtils.debug("AirPortInOut-Condition", "CONDITION_CHANGE");
        }
    }

    final void resetConditions(int mode) {
        // Before the popup exists there are no adapters to reset, so nothing happens; the
        // condition data is also left untouched in that case.
        if (popupInitialized) {
            if (mode == 2) {
                // Mode 2 clears the chosen filters in both condition holders; mode 1 only moves
                // every list's highlight back to its first entry.
                inConditionData.reset();
                outConditionData.reset();
            }
            if (mode == 2 || mode == 1) {
                conditionTypeAdapter.setSelectedIndex(0);
                conditionItemAdapter.setSelectedIndex(0);
                terminalAdapter.setSelectedIndex(0);
                secondTerminalAdapter.setSelectedIndex(0);
                flightStatusAdapter.setSelectedIndex(0);
                conditionTypeAdapter.notifyDataSetChanged();
                terminalAdapter.notifyDataSetChanged();
                secondTerminalAdapter.notifyDataSetChanged();
                flightStatusAdapter.notifyDataSetChanged();
                // Whatever adapter the item list holds at this point, it gets conditionItemAdapter
                // back, so the second column shows the time options again.
                conditionItemList.setAdapter(conditionItemAdapter);
                conditionItemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home city is read again on every resume, so a city chosen in SelectAllCityActivity
        // takes effect here.
        loadHomeCity();
        titleBar.setTitle(cityName + "机场");
        try {
            // On a query failure the previous subscription list stays in place, and the error is
            // only logged.
            subscribedFlights = FlightStatusDao.getInstance(getApplicationContext()).querySubscribedFlights(AppUtils.getUserId());
        } catch (Exception e) {
            LogUtils.error(getClass().toString(), e.getMessage());
        }
        // On later resumes the subscription flag of the row matching lastFlightNo is recomputed
        // from the list queried just before.
        if (!firstResume) refreshList(true);
        // Runs on the first resume, because lastCityCode is null then, and after every city
        // change; for example, going from PEK to SHA clears rows and filters and asks for page 0
        // of SHA.
        if (lastCityCode == null || !homeCityCode.equals(lastCityCode)) {
            lastCityCode = homeCityCode;
            resetList();
            resetConditions(2);
            setRefreshType(2);
            requestFlyStatus(direction, 0, inConditionData.getIsTomorrow());
        }
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBack() {
        Intent intent = getIntent();
        // When the activity was started with isgoAirPortInOut set to true, a fresh instance is
        // opened before this one finishes.
        if (intent.getBooleanExtra("isgoAirPortInOut", false)) {
            Intent intent_new = new Intent();
            intent_new.setClass(AirPortInOutActivity.this, AirPortInOutActivity.class);
            startActivity(intent_new);
        }
        finish();
        // Returning true tells the base activity that back has been handled.
        return true;
    }

    /**初始化页面****************************************/
    private void initListView() {
        cityView = (TextView) findViewById(R.id.airport_flight_city);
        planStartTimeView = (TextView) findViewById(R.id.airport_flight_planstarttime);
        planEndTimeView = (TextView) findViewById(R.id.airport_flight_planendtime);
        realStartTimeView = (TextView) findViewById(R.id.airport_flight_realstarttime);
        realEndTimeView = (TextView) findViewById(R.id.airport_flight_realendtime);
        // Only the departure-time columns are shown at the start; the arrival-time views start
        // gone.
        planStartTimeView.setVisibility(View.VISIBLE);
        planEndTimeView.setVisibility(View.GONE);
        realStartTimeView.setVisibility(View.VISIBLE);
        realEndTimeView.setVisibility(View.GONE);
        flightList = (XListView) findViewById(R.id.aiport_flight_list);
        flightList.setDividerHeight(1);
        // Pull gestures call onRefresh and onLoadMore; row taps go to FlightItemClickListener.
        flightList.setXListViewListener(this);
        flightList.setOnItemClickListener(new FlightItemClickListener(this));
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled city picker can return no intent, and that case is ignored here.
        if (data == null) return;
        // Request code 1 is the one used in onClick when SelectAllCityActivity is started.
        if (reqCode == 1) {
            Serializable obj = data.getSerializableExtra("city");
            if (obj != null) {
                CityData cityData = (CityData) obj;
                cityName = cityData.getCityName();
                homeCityCode = cityData.getCityCode();
                titleBar.setTitle(cityName + "机场");
                // The list is not reloaded here; onResume sees that the new code differs from
                // lastCityCode and reloads from there.
                PreferenceUtils.putString("AirPortHomeCityCode", homeCityCode);
            }
        }
    }

    // A null response only stops the refresh and load-more spinners and leaves the paging state as
    // it was.
    final void updatePageState(S2cAirportFlyStatus response) {
        if (response == null) {
            flightList.stopRefresh();
            flightList.stopLoadMore();
        } else {
            int flightCount = 0;
            if (response.getFlyStatus() != null) {
                flightCount += response.getFlyStatus().size();
            }
            if (response.getFutureFlyStatus() != null) {
                flightCount += response.getFutureFlyStatus().size();
            }
            // A page is treated as the last when getPageSize equals getPage or when it holds fewer
            // than 100 flights; for example, page 3 with 40 flights ends paging downward.
            if (response.getPageSize() == response.getPage() || flightCount < 100)
                isLastPage = true;
            if (response.getPage() == 1) isFirstPage = true;
            // For example, a condition change that gets page 5 with 100 flights sets nextPage to
            // 6, and the prevPage == 0 check below sets prevPage to 4.
            if (refreshType == 0 && !isLastPage) nextPage = response.getPage() + 1;
            if (refreshType == 1 && !isFirstPage) prevPage = response.getPage() - 1;
            if (refreshType == 2) nextPage = response.getPage() + 1;
            // prevPage is 0 after resetList, so the first response sets it; a response for page 1
            // therefore gives prevPage 0.
            if (prevPage == 0) prevPage = response.getPage() - 1;
            flightList.stopRefresh();
            flightList.stopLoadMore();
            // Pull-up stays off once the last page is known; onLoadMore switched both pulls off
            // before sending its request.
            flightList.setPullLoadEnable(isLastPage ? false : true);
            // While any filter is active pulling down is always off, so filtered results only grow
            // downward.
            if (hasFilter()) {
                flightList.setPullRefreshEnable(false);
            } else {
                flightList.setPullRefreshEnable(isFirstPage ? false : true);
            }
        }
    }

    private boolean hasFilter() {
        if (inConditionData.getFilterCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Rows are built for current flights first, then the divider, then future flights, and the
    // whole batch goes in as one block so its order is kept when it is put at the top.
    private void addFlights(S2cAirportFlyStatus response, boolean addToLast) {
        List<S2cAirportFlyStatusSub> statusList = response.getFlyStatus();
        List<S2cAirportFlyStatusSub> futureStatusList = response.getFutureFlyStatus();
        List<Map<String, Object>> listMax = new ArrayList<>();
        for (int i = 0; statusList != null && i < statusList.size(); i++) {
            listMax.add(buildFlightMap(statusList, i));
        }
        // The divider is left out when a filter is active, and it is added once per
        // condition-change load, so later pages do not repeat it.
        if (!dividerAdded && !hasFilter() && futureStatusList != null && futureStatusList.size() > 0) {
            Map<String, Object> divider = new HashMap<String, Object>();
            divider.put("divider", "1");
            listMax.add(divider);
            dividerAdded = true;
        }
        if (futureStatusList != null) {
            for (int i = 0; i < futureStatusList.size(); i++) {
                listMax.add(buildFlightMap(futureStatusList, i));
            }
        }
        // Prepending with index 0 keeps existing rows below the new batch; refreshList then moves
        // the view so the old top row stays in place.
        if (addToLast) {
            flightItems.addAll(listMax);
        } else {
            flightItems.addAll(0, listMax);
        }
    }

    // Load-more and condition-change responses are appended, because the list was cleared for type
    // 2, while a pull-down response is put at the top; other values add nothing but still refresh
    // the list.
    final void handleFlyStatus(S2cAirportFlyStatus response) {
        if (refreshType == 0) {
            addFlights(response, true);
        } else if (refreshType == 1) {
            addFlights(response, false);
        } else if (refreshType == 2) {
            addFlights(response, true);
        }
        refreshList(false);
        SysProgress.closeProgress();
    }

    // A failure anywhere in this method is caught and the map is returned holding only the keys
    // put before the failure, so a row is always produced.
    private Map<String, Object> buildFlightMap(List<S2cAirportFlyStatusSub> statusList, int index) {
        Map<String, Object> listItem = new HashMap<String, Object>();
        try {
            S2cAirportFlyStatusSub oneStatus = statusList.get(index);
            String flightNum = oneStatus.getFlyNo();
            // The first two characters of the flight number are used as the airline code; for
            // example, "CA1234" gives "CA", and a shorter or null number gives "".
            if (flightNum != null && flightNum.length() >= 2) {
                listItem.put(KEY_AIRLINE_CODE, flightNum.substring(0, 2));
            } else {
                listItem.put(KEY_AIRLINE_CODE, "");
            }
            listItem.put(KEY_FLIGHT_NUM, oneStatus.getFlyNo());
            listItem.put(KEY_PLAN_START_TIME, oneStatus.getPtd());
            listItem.put(KEY_REAL_START_TIME, oneStatus.getAtd());
            // With direction -1 the row shows getPterminal2; any other direction shows
            // getPterminal1.
            if (direction == -1) {
                listItem.put(KEY_TERMINAL, oneStatus.getPterminal2());
            } else {
                listItem.put(KEY_TERMINAL, oneStatus.getPterminal1());
            }
            listItem.put(KEY_PLAN_END_TIME, oneStatus.getPta());
            listItem.put(KEY_REAL_END_TIME, oneStatus.getAta());
            listItem.put(KEY_STATUS, oneStatus.getStatus());
            listItem.put(KEY_SCH_DATE, oneStatus.getSchDate());
            String cityCode = "";
            String deptCode;
            String destCode;
            // If the city lookup fails, cityCode stays "" and the subscription key below is built
            // without it.
            try {
                cityCode = CityDao.getInstance(getApplicationContext()).getCityCode(oneStatus.getCity());
            } catch (Exception e) {
            }
            // Direction 1 puts the home city first; for example, CA1234 from PEK to SHA gives the
            // key "CA1234PEKSHA", which is checked against subscribedFlights.
            if (direction == 1) {
                deptCode = homeCityCode;
                destCode = cityCode;
            } else {
                deptCode = cityCode;
                destCode = homeCityCode;
            }
            if (subscribedFlights != null
                    && subscribedFlights.contains(flightNum.trim() + deptCode.trim() + destCode.trim())) {
                listItem.put(KEY_IS_SUB, true);
            } else {
                listItem.put(KEY_IS_SUB, false);
            }
            listItem.put(KEY_CITY, oneStatus.getCity());
            listItem.put(KEY_ETA, oneStatus.getEta());
            listItem.put(KEY_ETD, oneStatus.getEtd());
            listItem.put(KEY_DEPT_AIRPORT_CODE, oneStatus.getDeptAirportCode());
            listItem.put(KEY_DEST_AIRPORT_CODE, oneStatus.getDestAirportCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listItem;
    }

    // With conditionChange true, only rows whose flight number equals lastFlightNo get a new
    // subscription flag; the key uses the otherCityCode field, not the city of each row.
    private void refreshList(boolean conditionChange) {
        if (conditionChange) {
            String homeCityCode = this.homeCityCode;
            String otherCityCode = this.otherCityCode;
            String subKey = "";
            // The order of the pair must match the one used in buildFlightMap, or contains would
            // not find the subscription.
            if (direction == 1) {
                subKey += homeCityCode;
                subKey += otherCityCode;
            } else {
                subKey += otherCityCode;
                subKey += homeCityCode;
            }
            for (int i = 0; i < flightItems.size(); i++) {
                Map<String, Object> oneFlightItem = flightItems.get(i);
                String flightNum = "";
                if (oneFlightItem.get(KEY_FLIGHT_NUM) != null) {
                    flightNum = oneFlightItem.get(KEY_FLIGHT_NUM).toString();
                    if (lastFlightNo.equals(flightNum)) {
                        // Removing the row and adding it back at the same index keeps its position
                        // while the updated map is stored.
                        flightItems.remove(i);
                        String key = subKey;
                        key = lastFlightNo.trim() + key;
                        if (subscribedFlights != null && subscribedFlights.contains(key)) {
                            oneFlightItem.put(KEY_IS_SUB, true);
                        } else {
                            oneFlightItem.put(KEY_IS_SUB, false);
                        }
                        flightItems.add(i, oneFlightItem);
                    }
                }
            }
        }
        // The adapter is created once and then reused; later updates give it flightItems again and
        // notify it.
        if (flightListAdapter == null) {
            flightListAdapter = createFlightAdapter(flightItems);
        }
        flightListAdapter.setDirection(direction);
        flightList.setClickable(false);
        if (flightList.getAdapter() == null) {
            // On the first attach the adapter already has the rows, so only the count is recorded
            // and no scrolling is done.
            flightList.setAdapter(flightListAdapter);
            lastItemCount = flightItems.size();
        } else {
            flightListAdapter.setItems(flightItems);
            flightListAdapter.notifyDataSetChanged();
            // A resume's flag update (conditionChange) moves nothing in view.
            if (lastItemCount == 0 || conditionChange) {
                lastItemCount = flightItems.size();
            } else if (refreshType == 1) {
                int curIndex = flightItems.size() - lastItemCount;
                lastItemCount = flightItems.size();
                flightList.setSelection(curIndex + 1);
            } else if (refreshType == 2) {
                lastItemCount = flightItems.size();
                flightList.setSelection(0);
            }
        }
    }

    // These keys are the row fields handed to the adapter; the airport codes stored in each row
    // are not part of this list.
    private AirportInOutListAdapter createFlightAdapter(List<Map<String, Object>> flights) {
        return new AirportInOutListAdapter(appContext, flights,
                new String[]{KEY_AIRLINE_CODE, KEY_FLIGHT_NUM, KEY_PLAN_START_TIME, KEY_REAL_START_TIME,
                        KEY_TERMINAL, KEY_PLAN_END_TIME, KEY_REAL_END_TIME, KEY_STATUS, KEY_SCH_DATE,
                        KEY_IS_SUB, KEY_CITY, KEY_ETA, KEY_ETD});
    }

    /**
     * 弹窗提示：暂无数据
     **/
    final void showNoData() {
        SysProgress.closeProgress();
        DialogUtils.showDialog(this, "提示", getResources().getString(R.string.no_data), "确定", "", null, null);
        // Only the pull direction that produced the empty result is switched off; a
        // condition-change load leaves both as they are.
        if (refreshType == 1) {
            flightList.setPullRefreshEnable(false);
        } else if (refreshType == 0) {
            flightList.setPullLoadEnable(false);
        }
    }

    /**
     * 获取航班详情
     **/
    final void queryFlightDetail(String flightNumber, String flightDate, String fromCityCode, String toCityCode) {
        // Flight number, departure date and the two codes passed in select the flight.
        C2sGetFlightStatusByCode requestParam = new C2sGetFlightStatusByCode();
        requestParam.setFlightNo(flightNumber);
        requestParam.setDeptFlightDate(flightDate);
        requestParam.setDeptAirportCode(fromCityCode);
        requestParam.setDestAirportCode(toCityCode);
        // The request key is built from the flight number and date; an empty key or "ERROR" stops
        // the request and shows a client-data error toast.
        String resultToken = AppUtils.buildRequestKey(4, getApplicationContext(),
                new String[]{flightNumber, "", "", flightDate});
        if (!TextUtils.isEmpty(resultToken) && !resultToken.equals("ERROR")) {
            // The two codes travel with the callback, so handleFlightDetailResult can pick the
            // right leg among several results.
            FlightDetailCallback callBackS = new FlightDetailCallback(this, fromCityCode, toCityCode);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(callBackS);
            httpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, requestParam, 3, "1.0", resultToken);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", 0).show();
        }
    }

    final void handleFlightDetailResult(S2cGetFlightStatusOrFlightList response, String fromCityCode, String toCityCode) {
        try {
            S2cFlightStatusBean bean = null;
            // Only a successful response of type 1 is read; anything else shows a query-failed
            // toast.
            if (response != null && response.isSuccess() && response.getType() == 1) {
                List<S2cFlightStatusBean> beans = response.getFlightStatusList();
                if (beans != null && beans.size() == 1) {
                    bean = beans.get(0);
                } else if (beans != null && beans.size() > 1) {
                    bean = null;
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getDeptCityCode().equals(fromCityCode)
                                && beans.get(i).getDestCityCode().equals(toCityCode)) {
                            bean = beans.get(i);
                        }
                    }
                }
                if (bean != null) {
                    Bundle mbundle = new Bundle();
                    Intent itent = new Intent();
                    mbundle.putSerializable("data", bean);
                    // The date comes from the flightDate field, not from the date that
                    // queryFlightDetail sent.
                    mbundle.putString("date", flightDate);
                    itent.setClass(AirPortInOutActivity.this, FlightDetailActivityNew.class);
                    itent.putExtras(mbundle);
                    startActivity(itent);
                    SysProgress.closeProgress();
                } else {
                    Toast.makeText(AirPortInOutActivity.this, "查询失败，请稍后再试", 0).show();
                }
            } else {
                Toast.makeText(AirPortInOutActivity.this, "航班动态查询失败", 0).show();
            }
        } catch (Exception e) {
            LogUtils.error("AirPortInOutActivity.dealFlightDetailData", e.toString());
            e.printStackTrace();
            showNoData();
        }
    }

    // Unlike setRefreshType(2), this also sets both page counters back to 0 and switches both pull
    // directions off until updatePageState turns them on again.
    final void resetList() {
        flightItems.clear();
        if (flightListAdapter != null) {
            flightListAdapter.notifyDataSetChanged();
        }
        prevPage = 0;
        nextPage = 0;
        isLastPage = false;
        isFirstPage = false;
        flightList.setPullLoadEnable(false);
        flightList.setPullRefreshEnable(false);
    }

    final void requestFlyStatus(int direction, int page, int isTodayOrTomorrow) {
        // All filter values are read from inConditionData, whatever the direction;
        // outConditionData is only reset elsewhere.
        String startTime = inConditionData.getStartTime();
        String endTime = inConditionData.getEndTime();
        int isInternational = inConditionData.getIsInternational();
        String terminal = inConditionData.getTerminal();
        String flyStatus = inConditionData.getFlightStatus();
        C2sAirportInOut requestParam = new C2sAirportInOut();
        requestParam.setAirPort(homeCityCode);
        requestParam.setEndTime(endTime);
        requestParam.setFlightStatus(flyStatus);
        requestParam.setIsInternational(isInternational);
        requestParam.setIsTomorrow(isTodayOrTomorrow);
        requestParam.setPage(page);
        requestParam.setStartTime(startTime);
        requestParam.setTerminal(terminal);
        requestParam.setType(direction);
        LogUtils.debug("AirPortInOut-Request", "page: " + requestParam.getPage());
        // The request key is built from home city, direction and page; an empty key or "ERROR"
        // stops the request.
        String resultToken = AppUtils.buildRequestKey(5, getApplicationContext(),
                new String[]{homeCityCode, String.valueOf(direction), String.valueOf(page)});
        if (!TextUtils.isEmpty(resultToken) && !resultToken.equals("ERROR")) {
            FlyStatusCallback callBackS = new FlyStatusCallback(this);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(callBackS);
            httpWrapper.request(S2cAirportFlyStatus.class, "300351", true, requestParam, 3, "2.0", resultToken);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", 0).show();
        }
    }

    // True when the response is null or both its current and future lists are null or empty; one
    // list with rows is enough to make it false.
    final boolean isEmptyStatus(S2cAirportFlyStatus response) {
        return response == null || (response.getFlyStatus() == null || response.getFlyStatus().size() == 0)
                && (response.getFutureFlyStatus() == null || response.getFutureFlyStatus().size() == 0);
    }

    // A list replaces the stored one only when it is non-empty, so a response without terminals
    // keeps the earlier choices.
    final void updateConditions(S2cAirportFlyStatus response) {
        // Before the popup exists, only the data is stored; initPopupWindow later builds its
        // adapters from it.
        if (!popupInitialized) {
            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                inConditionData.setTerminals(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                inConditionData.setFlightStatuses(response.getFlightStatuses());
            }
        } else {
            if (response.getTerminals() != null && response.getTerminals().size() != 0) {
                inConditionData.setTerminals(response.getTerminals());
                secondTerminalAdapter.setItems(response.getTerminals());
            }
            if (response.getFlightStatuses() != null && response.getFlightStatuses().size() != 0) {
                inConditionData.setFlightStatuses(response.getFlightStatuses());
                flightStatusAdapter.setItems(response.getFlightStatuses());
            }
            // Adapters are given the new items at once, but are only notified while the popup is
            // hidden.
            if (!conditionPopup.isShowing()) {
                secondTerminalAdapter.notifyDataSetChanged();
                flightStatusAdapter.notifyDataSetChanged();
            }
        }
    }

    /***********************事件处理监听器 *****************************/
    @Override
    public void onRefresh() {
        // Both pulls are switched off while a request runs, so a second request cannot start
        // before updatePageState switches them on again.
        flightList.setPullLoadEnable(false);
        flightList.setPullRefreshEnable(false);
        setRefreshType(1);
        LogUtils.debug("AirPortInOut-top", "Page: " + prevPage);
        // prevPage was set by the last updatePageState; after a reset it is 0.
        requestFlyStatus(direction, prevPage, inConditionData.getIsTomorrow());
    }

    @Override
    public void onLoadMore() {
        // This mirrors onRefresh, but uses nextPage and append mode.
        flightList.setPullRefreshEnable(false);
        flightList.setPullLoadEnable(false);
        setRefreshType(0);
        LogUtils.debug("AirPortInOut-Bottom", "Page: " + nextPage);
        requestFlyStatus(direction, nextPage, inConditionData.getIsTomorrow());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floating_button:
                // The popup is built once, on the first click; later clicks reuse it and only show
                // it when it is hidden.
                if (!popupInitialized) {
                    initPopupWindow();
                    popupInitialized = true;
                }
                if (conditionPopup != null && !conditionPopup.isShowing()) {
                    View parent = findViewById(R.id.aiport_inout_content);
                    conditionPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.titlebar_iv_right:
                Intent intent = new Intent();
                intent.setClass(this, SelectAllCityActivity.class);
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(intent, 1);
                break;
        }
    }
}
