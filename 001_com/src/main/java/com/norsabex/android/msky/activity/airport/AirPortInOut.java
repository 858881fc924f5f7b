/*
 * Shows the departing or arriving flights for the airport stored under "AirPortHomeCityCode", one
 * page at a time, and opens a detail screen when a flight is tapped. reloadFlights clears the list
 * and asks loadData for page 0. codeHandler hands the reply to dealWithSuccess, which updates the
 * paging counters in updatePageState, turns each row into a map through getItemFromResult, and
 * lets refreshSub bind flightData to the list. Pulling the XListView calls onPrevPage or
 * onNextPage, and each sets forward before loading so the reply is put at the top or the bottom. A
 * row tap stores the flight, date and city fields that dealWithCodeSuccessNew later reads to pick
 * which result to open.
 */
package com.norsabex.android.msky.activity.airport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.airport.c2s.C2sAirportInOut;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatus;
import com.norsabex.android.msky.airport.s2c.S2cAirportFlyStatusSub;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.adapter.AirportFlightListAdapter;
import com.norsabex.android.msky.adapter.WheelAdapter;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.AbstractCompWheelView;
import com.norsabex.android.msky.view.OnLoadMoreListener;
import com.norsabex.android.msky.view.OnWheelChangedListener;
import com.norsabex.android.msky.view.WheelView;
import com.braranor.android.lib.common.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the filter button and the popup's background views, and as the
 * list's listener for earlier and later pages.
 */
public class AirPortInOut extends AbstractActivity implements View.OnClickListener,
        OnLoadMoreListener {

    Button backBtn, cityBtn;
    private ImageButton filterButton;
    XListView listview;
    // 城市代码
    String cityCode, cityName, networkCity;
    TextView goFlightButton, outFlightButton, flightNo, fStatus, terminal,
            scDate, ptime;

    private Context context = null;
    private LinearLayout mLl_window_top;
    private Button mBtn_confrim;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_window_wheel;
    // 默认查询航班进出港
    int flag = -1;
    // 所选航班的对方城市代码
    String other = "";
    /**
     * prepage and nextpage are the page numbers that onPrevPage and onNextPage will request next.
     * updatePageState sets them from each reply, and reloadFlights resets all three counters to 0.
     */
    int prepage = 0;
    int nextpage = 0;
    int pageCount = 0;
    // 查询结果集合
    List<Map<String, Object>> flightData = new ArrayList<Map<String, Object>>();
    // 点击下页判断标志
    boolean forward = true;
    // 第一页标志
    boolean isFirstPage = false;
    // 最后页标志
    boolean isLastPage = false;
    /**
     * Keys of each row map in flightData. refreshSub passes them to AirportFlightListAdapter in a fixed
     * order, so renaming one means changing both places.
     */
    private String airline_icon = "local_airline_icon";
    String flight_num = "local_flight_num";
    private String start_time = "local_plan_start_time";
    private String act_start_time = "local_real_start_time";
    String terminal_num = "local_terminal";
    private String plan_end_time = "local_plan_end_time";
    private String act_end_time = "local_real_end_time";
    private String flight_status = "local_status";
    /**
     * schdate is the only key the adapter is not given. A row tap reads it as the departure date
     * for queryFlightByCode.
     */
    String schdate = "local_schdate";
    /**
     * Holds a Boolean that is true when the flight number followed by the departure and arrival
     * codes appears in subFlightList.
     */
    private String sub = "is_sub";

    // 关注航班列表
    List subFlightList = null;

    /**
     * Makes the first onResume skip refreshSub(true). Later resumes re-mark the tapped row,
     * because its subscription may have changed on the detail screen.
     */
    boolean isFirstRun = true;

    // 选择的航班
    String chooseFilghtNum = "";

    /**
     * Layout for the time wheel that onClick adds to the popup.
     */
    LinearLayout.LayoutParams wrapCont = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Choices in the time wheel. onClick starts the wheel at index 2, which is "13:00".
     */
    String[] timeKeyArray = { "07:00", "10:00", "13:00", "16:00", "19:00",
            "22:00" };
    /**
     * Stays "" until the wheel reports a change. The confirm button reloads with whatever value it
     * holds.
     */
    String timeKey = "";

    List<S2cFlightStatusBean> flightStatusBeans = null;
    S2cFlightStatusBean flightStatusBean = null;
    String flightDate = null;
    /**
     * fcityCode and tcityCode are the origin and destination of the tapped row.
     * dealWithCodeSuccessNew uses them to choose among several results.
     */
    String fcityCode = null;
    String tcityCode = null;

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Both requests report to this handler, so it decides which reply it has by the runtime type
     * of the "data" entry.
     */
    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Object result = data.getSerializable("data");
            if (result instanceof S2cGetFlightStatusOrFlightList) {
                dealWithCodeSuccessNew(data);
            } else if (result instanceof S2cAirportFlyStatus) {
                dealWithSuccess(data);
            } else {
                // For any other payload, paging is closed with the current counters and the
                // progress is dismissed. After a reset this marks the first and last page, which
                // turns both pulls off.
                updatePageState(null);
                ProgressUtil.dismissProgress();
            }
        }
    };

    AirportFlightListAdapter flightListAdapter = null;

    /**
     * A message with what 2 finishes the screen. showNetworkError passes this handler and the same
     * 2 to DialogUtil.showDialog.
     */
    private Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                finish();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Set on a back key down, so that only a back key up whose down was seen here leads to onBack
     * or to closing the popup.
     */
    boolean appbackflag = false;

    /**
     * Confirm button of the time popup. It closes the popup and restarts the list from page 0 with
     * the chosen time filter.
     */
    private View.OnClickListener chooseTimeListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            dismissPopup();
            reloadFlights(timeKey);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("AirPortInOut", "onCreate()");
        // "PEK" is used when no airport has been saved yet.
        cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        // The helper is initialised before each name or code lookup, here and in the other methods
        // that look up cities.
        AirlineNameHelper.init(getApplicationContext());
        cityName = AirlineNameHelper.getCityName(cityCode);
        setContentView(R.layout.activity_am_megcard);
        context = this.getApplicationContext();
        ptime = (TextView) findViewById(R.id.ptime);
        flightNo = (TextView) findViewById(R.id.fno);
        fStatus = (TextView) findViewById(R.id.fstatus);
        terminal = (TextView) findViewById(R.id.terminal);
        scDate = (TextView) findViewById(R.id.schedualdata);
        backBtn = (Button) findViewById(R.id.input_back);
        backBtn.setOnClickListener(systemBack);
        cityBtn = (Button) findViewById(R.id.city_choose_button);
        cityBtn.setText(cityName);
        cityBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AirPortInOut.this, AirPortHomeActivityNew.class);
                // Request code 1 is matched in onActivityResult to read the chosen city.
                startActivityForResult(intent, 1);
            }
        });
        goFlightButton = (TextView) findViewById(R.id.goflight);
        outFlightButton = (TextView) findViewById(R.id.outflght);
        // The first tab is only highlighted at start. flag stays -1 and both tabs stay clickable
        // until one of them is tapped.
        goFlightButton.setBackgroundDrawable(BitmapUtil.getDrawable(
                getApplicationContext(), R.drawable.striplongbgbj02));

        goFlightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tap has an effect only while the other tab is clickable, that is, while this
                // tab is not already selected. Selecting a tab makes it unclickable and the other
                // clickable.
                if (outFlightButton.isClickable()) {
                    flag = 1;
                    goFlightButton.setBackgroundDrawable(BitmapUtil.getDrawable(
                            getApplicationContext(),
                            R.drawable.striplongbgbj02));
                    outFlightButton.setBackgroundDrawable(null);
                    goFlightButton.setClickable(false);
                    outFlightButton.setClickable(true);
                    // Switching tabs reloads from page 0 with no time filter.
                    reloadFlights("");
                }
            }
        });
        outFlightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goFlightButton.isClickable()) {
                    flag = 0;
                    outFlightButton.setBackgroundDrawable(BitmapUtil.getDrawable(
                            getApplicationContext(),
                            R.drawable.striplongbgbj02));
                    goFlightButton.setBackgroundDrawable(null);
                    outFlightButton.setClickable(false);
                    goFlightButton.setClickable(true);
                    reloadFlights("");
                }
            }
        });
        listview = (XListView) findViewById(R.id.frient_listview);
        listview.setOnLoadMoreListener(AirPortInOut.this);

        // The popup content is inflated once here and reused each time the popup is shown.
        mLl_window_top =
                (LinearLayout) LinearLayout.inflate(this,
                        R.layout.activity_am_wheel, null);
        mLl_window_wheel =
                (LinearLayout) mLl_window_top
                        .findViewById(R.id.control_scrool_wheelview);
        mLl_window_wheel =
                (LinearLayout) mLl_window_top
                        .findViewById(R.id.control_scrool_wheelview);
        mBtn_confrim = (Button) mLl_window_top.findViewById(R.id.input_confirm);
        mBtn_confrim.setText("确    定");
        mBtn_confrim.setOnClickListener(chooseTimeListener);
        (mLl_window_top.findViewById(R.id.mLLlabelbd))
                .setOnClickListener(this);

        // Taps on the popup background reach the default branch of onClick, which closes the
        // popup.
        mLl_window_top.setOnClickListener(this);
        filterButton = (ImageButton) findViewById(R.id.right_button);
        filterButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Releases the list and dismisses the popup before the activity goes away, and drops the
        // references to the adapter and the rows.
        if (listview != null) {
            listview.release();
        }
        listview = null;
        flightListAdapter = null;
        flightData = null;
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // City and subscriptions are read again on every resume, because the city picker or a
        // detail screen may have changed them.
        cityCode = PreferenceData.getMQCString("AirPortHomeCityCode", "PEK");
        AirlineNameHelper.init(getApplicationContext());
        cityName = AirlineNameHelper.getCityName(cityCode);
        cityBtn.setText(cityName);
        try {
            subFlightList =
                    FlightStatusDao.getInstance(getApplicationContext())
                            .querySubscribedFlights(CommonUtil.getUserId());
        } catch (Exception e) {
            Logger.error(getClass().toString(), e.getMessage());
        }
        if (!isFirstRun) {
            refreshSub(true);
        }
        // networkCity is the city whose flights were last requested. Example: the first resume has
        // null, so PEK is loaded. If SHA is then picked, onActivityResult saves it before this
        // resume, SHA differs from PEK, and the list reloads.
        if (networkCity == null || !cityCode.equals(networkCity)) {
            networkCity = cityCode;
            reloadFlights("");
        }

        isFirstRun = false;
    }

    /**
     * Builds the list row for entry i. Any exception stops the filling and returns the map as it
     * stands.
     */
    private Map<String, Object> getItemFromResult(
            List<S2cAirportFlyStatusSub> item, int i) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            S2cAirportFlyStatusSub s2c = item.get(i);
            String flyNo = s2c.getFlyNo();
            // The airline logo is looked up by the first two characters of the flight number. A
            // missing or shorter number gives a null icon.
            if (flyNo != null && flyNo.length() >= 2) {
                map.put(airline_icon,
                        CommonUtil.getAirlineLogo(flyNo.substring(0, 2)));
            } else {
                map.put(airline_icon, null);
            }
            map.put(flight_num, s2c.getFlyNo());
            map.put(start_time, s2c.getPtd());
            map.put(act_start_time, s2c.getAtd());
            // The terminal key holds the reply's city value. That value is turned into a city code
            // below and again when the row is tapped.
            map.put(terminal_num, s2c.getCity());
            map.put(plan_end_time, s2c.getPta());
            map.put(act_end_time, s2c.getAta());
            map.put(flight_status, s2c.getStatus());
            map.put(schdate, s2c.getSchDate());
            String depart;
            String arrive = "";
            try {
                AirlineNameHelper.init(getApplicationContext());
                arrive =
                        AirlineNameHelper.getCityCode(s2c.getCity()).toString();
            } catch (Exception e) {
                // An unknown city leaves the other end as "", so the subscription key is built
                // without it.
                arrive = "";
            }
            // flag 1 means this airport is the departure. Any other value, including the initial
            // -1, treats it as the arrival.
            if (flag == 1) {
                depart = cityCode;
            } else {
                depart = arrive;
                arrive = cityCode;
            }
            // Example: flight "CA1234" shown for PEK with the other city SHA and flag 1 gives the
            // key "CA1234PEKSHA".
            if (subFlightList != null
                    && subFlightList.contains(flyNo.trim() + depart.trim()
                            + arrive.trim())) {
                map.put(sub, true);
            } else {
                map.put(sub, false);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * The signature covers the city, flag and page. Page 0 is sent through doBusiness and later
     * pages through doBusinessNoProgress. dealWithSuccess dismisses the progress in both cases.
     */
    private void loadData(int page, String timekey) {
        C2sAirportInOut c2s = new C2sAirportInOut();
        c2s.setAirPort(cityCode);
        c2s.setType(flag);
        c2s.setPage(page);
        c2s.setTimeFilter(timekey);
        String sign =
                CommonUtil.getSign(5, getApplicationContext(), new String[] {
                        cityCode, String.valueOf(flag), String.valueOf(page) });
        // An empty or "ERROR" signature shows a toast and sends no request.
        if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT)
                    .show();
        } else {
            final BusinessRequest business =
                    new BusinessRequest("airportflystatus", "300351", c2s, sign);
            BusinessCallback businessCallback =
                    new BusinessCallback(350,
                            getString(R.string.err_airport_inout),
                            S2cAirportFlyStatus.class.getName(), codeHandler);
            if (page == 0) {
                doBusiness(business, businessCallback);
            } else {
                doBusinessNoProgress(business, businessCallback);
            }

        }
    }

    /**
     * Example: the reply is page 1 of 3, with getPageSize read as the page count. It sets
     * isFirstPage, turns pull refresh off and sets nextpage to 2. Page 2 then sets nextpage to 3,
     * and since prepage is 0 it becomes 1. Page 3 sets isLastPage. Only reloadFlights clears the
     * two flags.
     */
    private void updatePageState(S2cAirportFlyStatus status) {
        listview.stopRefresh();
        listview.stopLoadMore();
        if (status == null) {
            // With no reply, the counters decide. After reloadFlights they are all 0, so both the
            // first and last page flags are set.
            if (nextpage == pageCount) {
                isLastPage = true;
            }
            if (prepage == 1 || prepage == 0) {
                isFirstPage = true;
            }
            listview.setPullRefreshEnable(!isFirstPage);
            listview.setPullLoadEnable(!isLastPage);
        } else {
            pageCount = status.getPageSize();
            if (status.getPage() == pageCount) {
                isLastPage = true;
            }
            if (status.getPage() == 1) {
                isFirstPage = true;
            }
            listview.setPullRefreshEnable(!isFirstPage);
            listview.setPullLoadEnable(!isLastPage);
            if (forward) {
                nextpage = status.getPage() + 1;
            } else {
                prepage = status.getPage() - 1;
            }
            // The first reply in either direction also sets prepage, so a pull down after the
            // first load asks for the page before it.
            if (prepage == 0) {
                prepage = status.getPage() - 1;
            }
        }
    }

    private void dealWithSuccess(Bundle bundle) {
        if (bundle == null) {
            showNetworkError();
        } else {
            try {
                S2cAirportFlyStatus result =
                        (S2cAirportFlyStatus) bundle.getSerializable("data");
                updatePageState(result);
                List<S2cAirportFlyStatusSub> flyStatus = result.getFlyStatus();
                // Forward pages are appended. Backward pages are inserted at index 0 from the last
                // entry to the first, so rows a, b, c end up at the top in that order.
                if (forward) {
                    for (int i = 0; i < flyStatus.size(); i++) {
                        flightData.add(getItemFromResult(flyStatus, i));
                    }
                } else {
                    // 上一页的数据倒序插入到列表头部
                    for (int i = flyStatus.size() - 1; i >= 0; i--) {
                        flightData.add(0, getItemFromResult(flyStatus, i));
                    }
                }
                // Binds or refreshes the adapter without re-marking subscriptions, because
                // getItemFromResult already set them.
                refreshSub(false);
                ProgressUtil.dismissProgress();
            } catch (Exception e) {
                Logger.error("AirPortInOut.dealWithSuccess", e.toString());
                showNetworkError();
                ProgressUtil.dismissProgress();
            }
        }
    }

    private void queryFlightByCode(String flyNo, String deptDate) {
        C2sGetFlightStatusByCode c2s = new C2sGetFlightStatusByCode();
        c2s.setFlightNo(flyNo);
        c2s.setDeptFlightDate(deptDate);
        // Signs the flight number and date, with two empty fields between them. The reply reaches
        // codeHandler and then dealWithCodeSuccessNew.
        String sign =
                CommonUtil.getSign(4, getApplicationContext(), new String[] {
                        flyNo, "", "", deptDate });
        if (TextUtils.isEmpty(sign) || sign.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT)
                    .show();
        } else {
            doBusiness(new BusinessRequest("query", "1060029", c2s, sign),
                    new BusinessCallback(27, "网络异常，请稍后再试",
                            S2cGetFlightStatusOrFlightList.class.getName(),
                            codeHandler));
        }
    }

    /**
     * Starts over from page 0. It clears the rows, zeroes the counters and flags, turns both pulls
     * off until updatePageState turns them back on, and sets forward so the reply is appended.
     */
    private void reloadFlights(String timekey) {
        loadData(0, timekey);
        flightData.clear();
        if (flightListAdapter != null) {
            flightListAdapter.notifyDataSetChanged();
        }
        prepage = 0;
        nextpage = 0;
        pageCount = 0;
        isLastPage = false;
        isFirstPage = false;
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        forward = true;
    }

    private void refreshSub(final boolean isRefresh) {
        String depart;
        String arrive;
        // A refresh updates only rows whose flight number equals the last tapped one. It uses
        // other, the far city stored by that tap, to rebuild the subscription key.
        if (isRefresh) {
            if (flag == 1) {
                depart = cityCode;
                arrive = other;
            } else {
                arrive = cityCode;
                depart = other;
            }
            for (int i = 0; i < flightData.size(); i++) {
                Map<String, Object> item =
                        flightData.get(i);
                if (chooseFilghtNum.equals(item.get(flight_num)
                        .toString())) {
                    // The row is removed and put back at the same index, so its position does not
                    // change while its flag is updated.
                    flightData.remove(i);
                    if (subFlightList != null
                            && subFlightList.contains(chooseFilghtNum.trim()
                                    + depart + arrive)) {
                        item.put(sub, true);
                    } else {
                        item.put(sub, false);
                    }
                    flightData.add(i, item);
                }
            }
        }

        // The adapter is created once over the flightData list itself. Its key order matches the
        // fields it shows.
        if (flightListAdapter == null) {
            flightListAdapter =
                    new AirportFlightListAdapter(context, flightData,
                            new String[] { airline_icon, flight_num,
                                    start_time, act_start_time, terminal_num,
                                    plan_end_time, act_end_time, flight_status,
                                    sub });
        }
        flightListAdapter.setFlag(flag);
        listview.setClickable(false);
        // The first call attaches the adapter. Later calls only notify it of changes.
        if (listview.getAdapter() == null) {
            listview.setAdapter(flightListAdapter);
        } else {
            flightListAdapter.notifyDataSetChanged();
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i,
                    long id) {
                // Ids are treated as 1-based: id 1 is flightData index 0. Ids outside 1 to size
                // are ignored.
                if (id >= 1 && id <= flightData.size()) {
                    Map<String, Object> item =
                            flightData.get((int) id - 1);
                    chooseFilghtNum = String.valueOf(item.get(flight_num));
                    flightDate = (String) item.get(schdate);
                    try {
                        AirlineNameHelper.init(getApplicationContext());
                        other = AirlineNameHelper.getCityCode(
                                (String) item.get(terminal_num)).toString();
                    } catch (Exception e) {
                        other = "";
                    }
                    // With flag 1 the tapped flight leaves this airport. Otherwise it arrives
                    // here, and origin and destination are swapped.
                    if (flag == 1) {
                        fcityCode = cityCode;
                        tcityCode = other;
                    } else {
                        fcityCode = other;
                        tcityCode = cityCode;
                    }
                    queryFlightByCode(chooseFilghtNum, flightDate);
                }
            }

        });

    }

    private void dealWithCodeSuccessNew(Bundle bundle) {
        try {
            S2cGetFlightStatusOrFlightList flightlistRep =
                    (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            // Only a successful reply of type 1 is used. Anything else shows a toast.
            if (flightlistRep != null && flightlistRep.isSuccess()
                    && flightlistRep.getType() == 1) {
                flightStatusBeans = flightlistRep.getFlightStatusList();
                // With several results, each one whose departure and destination codes equal
                // fcityCode and tcityCode opens a detail screen.
                if (flightStatusBeans != null && flightStatusBeans.size() > 1) {
                    for (int i = 0; i < flightStatusBeans.size(); i++) {
                        if (flightStatusBeans.get(i).getDeptCityCode().equals(fcityCode)
                                && flightStatusBeans.get(i).getDestCityCode().equals(tcityCode)) {
                            Bundle extras = new Bundle();
                            extras.putSerializable("data", flightStatusBeans.get(i));
                            extras.putString("date", flightDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                            ProgressUtil.dismissProgress();
                        }
                    }
                } else if (flightStatusBeans != null && flightStatusBeans.size() == 1) {
                    // A single result is opened without checking its city codes. The two fields
                    // are then cleared.
                    flightStatusBean = flightStatusBeans.get(0);
                    if (flightStatusBean != null) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("data", flightStatusBean);
                        extras.putString("date", flightDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                        flightStatusBean = null;
                        flightStatusBeans = null;
                        ProgressUtil.dismissProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("AirPortInOut.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNetworkError();
        }
    }

    /**
     * 网络异常提示窗
     */
    final void showNetworkError() {
        // Dismisses the progress, then shows the dialog on UserSession.currentActivity with
        // errorHandler and the code 2.
        ProgressUtil.dismissProgress();
        DialogUtil.showDialog(UserSession.currentActivity,
                errorHandler, null, getResources().getString(
                        R.string.err_network_error), context.getResources()
                        .getString(R.string.Button_cancle), null, 2);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The back key down is consumed and only recorded. The action happens on the matching key
        // up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            appbackflag = true;
            return true;
        }
        if (appbackflag && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            appbackflag = false;

            // Back closes the open time popup first. Otherwise it leaves the screen through
            // onBack.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopup();
            } else {
                onBack();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, from the city button, carries a "city" CityData. Saving its code makes
        // the next onResume see a new city and reload.
        if (data != null && requestCode == 1) {
            Serializable str = data.getSerializableExtra("city");
            if (str != null) {
                CityData city = (CityData) str;
                cityCode = city.getCityCode();
                cityName = city.getCityName();
                cityBtn.setText(cityName);
                PreferenceData.putMQCString("AirPortHomeCityCode", cityCode);
            }
        }
    }

    @Override
    public boolean onBack() {
        // When started with "isgoAirPortInOut" true, a new AirPortInOut is started before this one
        // finishes.
        if(this.getIntent().getBooleanExtra("isgoAirPortInOut", false)){
            Intent intent = new Intent();
            intent.setClass(this, AirPortInOut.class);
            startActivity(intent);
        }
        finish();
        return true;
    }

    final void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public final void onPrevPage() {
        // forward is false so dealWithSuccess puts the page at the top. Loading more is turned off
        // while the request is open.
        forward = false;
        listview.setPullLoadEnable(false);
        loadData(prepage, "");
    }

    @Override
    public final void onNextPage() {
        // forward is true so the page is appended. Pull refresh is turned off while the request is
        // open.
        forward = true;
        listview.setPullRefreshEnable(false);
        loadData(nextpage, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right_button:
            LinearLayout popupView = mLl_window_top;
            // The wheel and popup are built on the first tap only, starting at index 2. Later taps
            // show the same popup again, keeping the last choice.
            if (mPopupWindow == null) {
                final int popupViewWidth = LinearLayout.LayoutParams.MATCH_PARENT;
                final int popupViewHeight = LinearLayout.LayoutParams.MATCH_PARENT;
                WheelView startTimeView = new WheelView(this);
                startTimeView.setViewAdapter(new WheelAdapter(
                        timeKeyArray, (byte) 0));
                startTimeView.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(AbstractCompWheelView wheel,
                            int oldValue, int newValue) {
                        timeKey = timeKeyArray[newValue];
                    }
                });
                startTimeView.setCurrentItem(2);
                mLl_window_wheel.addView(startTimeView, wrapCont);
                mPopupWindow =
                        new PopupWindow(popupView, popupViewWidth,
                                popupViewHeight);
                mPopupWindow.setAnimationStyle(R.style.AnimationPop);
            }
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            break;
        // Taps on the label area and on any other registered view close the popup.
        case R.id.mLLlabelbd:
            dismissPopup();
            break;
        default:
            dismissPopup();
            break;
        }
    }
}
