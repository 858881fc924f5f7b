/*
 * Lets the user build a one-way flight search (two cities, a date, an hour window and an optional
 * airline), sends it, and opens a results screen. Picker screens return their choices through
 * onActivityResult under request codes 1, 2, 3 and 7, into fields that searchClickListener reads.
 * Cities also go to PreferenceData, and the date and airline to static fields, so
 * restoreLastSearch can refill the form later. When both cities have iscivil "1" a C2sSearchTk is
 * sent, otherwise a C2sInternationalSchedule. A reply starts the result screen, and saveHistory
 * rewrites the stored history that loadHistory shows in the list.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.debug.log.DebugLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.c2s.C2sSearchTk;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cInterScheduleInfo;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.SearchHistoryAdapter;
import com.norsabex.android.msky.journey.ticketbooking.c2s.SeachHistoryC2sBean;
import com.norsabex.android.msky.journey.ticketbooking.view.TimeSelectView;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 单程搜索界面
 */
@SuppressLint("HandlerLeak")
public class TicketSearchOneWayActivity extends AbstractActivity {
    /**
     * Hour-range slider. Its callbacks write startHour and endHour and update the two time labels.
     */
    private TimeSelectView timeSelectView;                 //时间选择
    private TextView leaveCityView, arrivalCityView;       //始发和到达
    private Context appContext;                    //程序全局Context
    private TextView dateView;                             //日程
    private ListView historyListView;                      //查询历史记录列表
    private CommonTitleBar titleBar;
    private TextView aircorpView, rightTitleView;          //航空公司选择
    private TextView startTimeView, endTimeView;
    /**
     * Hour window sent with each search, defaulting to 0 and 24. The slider callbacks cap values
     * above 24 at 24. A value of 7 is sent as "0700" and 24 as "2400".
     */
    private int startHour = 0;                             //开始和结束时间
    private int endHour = 24;
    /**
     * Chosen departure and arrival. swapClickListener exchanges these two references, so after a
     * swap fromCity holds what was the arrival city.
     */
    private CityData fromCity =
            null, toCity = null;
    /**
     * Search date as text. initViews sets it from UmeDateTime.getDate(0), and it may later be
     * replaced by savedDate, a picker result or a date passed in the intent. Its dashes are
     * stripped before sending.
     */
    private String requestDate = null;                     //时间日期选择
    /**
     * Current airline filter, or null when none is chosen. Set from the picker, from savedAircorp
     * or from a history entry.
     */
    private AirCorpData aircorp =
            null;                                                        //航空公司选择
    /**
     * Static, so the last picked date outlives this screen instance and is shown again by
     * restoreLastSearch when the activity is recreated in the same process.
     */
    private static String savedDate =
            null;                                     //已选择的时间日期选择
    /**
     * Static copy of the last picked airline. restoreLastSearch reuses it only when both its name
     * and code are non-empty.
     */
    private static AirCorpData savedAircorp =
            null;                                                        //已选择的航空公司选择
    /**
     * Backing list shared with historyAdapter. loadHistory clears and refills this same object, so
     * the adapter never needs a new list.
     */
    private List<SeachHistoryC2sBean> history = new ArrayList<SeachHistoryC2sBean>();            //搜索历史数据
    SearchHistoryAdapter historyAdapter;                   //历史查询结果适配器
    /**
     * Gson type for List<SeachHistoryC2sBean>. It is set in loadHistory and also used by
     * saveHistory when writing, which works because saveHistory calls loadHistory first.
     */
    Type historyType;                                      //历史查询结果类型
    private GsonBuilder gsonBuilder = null;                 //Json解析器构造器
    /**
     * Gson instance built by initGson. It both parses and writes the stored history JSON.
     */
    private Gson gson = null;                       //Json解析器

    /**
     * Requests built by the latest search click. Both are reset to null at the start of each
     * click, so afterwards at most one is non-null, and saveHistory stores whichever is set.
     */
    private C2sSearchTk searchTk;                                        // 国内机票请求对象
    private C2sInternationalSchedule internationalSchedule;             //国际机票请求对象
    /**
     * Count of swap taps. Its parity chooses the animation direction, and while it is odd the code
     * writes the departure name into arrivalCityView and the arrival name into leaveCityView.
     */
    private int clickCount;                                //位置交换标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_ticket_search_one_way);

        appContext = getApplicationContext();

        initTitleBar();                                                             //初始化标题栏

        // Must run before initViews, because initViews calls restoreLastSearch, whose loadHistory
        // parses with gson.
        initGson();                                                     //初始化Json解析器

        initViews();                                                    //初始化各组件

        // A caller can pass city codes under "from" and "to" plus a "date". These override the
        // restored cities and start a search at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("from")) {
            String from = bundle.getString("from");
            String to = bundle.getString("to");
            String date = bundle.getString("date");

            // Codes are resolved to CityData through the static city table. The results replace
            // the cities that restoreLastSearch set.
            fromCity = StaticDataCitycodeAdapter.getCityObject(from);
            toCity = StaticDataCitycodeAdapter.getCityObject(to);

            // A string comparison keeps the later of the passed date and the current requestDate.
            // A passed date that sorts before the default is ignored, assuming both use the same
            // text format.
            if (date.compareTo(requestDate) > 0) {
                requestDate = date;
            }

            // performClick runs searchClickListener synchronously, so the search request is issued
            // while onCreate is still running.
            Button button = (Button) findViewById(R.id.search_button);
            button.setOnClickListener(searchClickListener);
            button.performClick();
        }
    }

    /**
     * 城市选择监听器
     */
    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 1 is used for the departure label and 2 for any other view.
            // onActivityResult routes these to handleCityChoiceStart and handleCityChoiceEnd.
            int requestCode = 0;
            if (v.getId() == R.id.flight_dynamics_leave) {
                requestCode = 1;
            } else {
                requestCode = 2;
            }

            Intent intent = new Intent(TicketSearchOneWayActivity.this,
                    SelectAllCityActivity.class);

            // Any progress indicator or message dialog is closed before leaving for the picker.
            SysProgress.closeProgress();
            MessageDialog.cancelMessageDialog();

            startActivityForResult(intent, requestCode);
        }
    };

    /**
     * 城市位置交换监听器
     */
    private View.OnClickListener swapClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps alternate the animation direction: tap 1 runs left-to-right, tap 2
            // right-to-left, tap 3 left-to-right again.
            clickCount++;

            if (clickCount % 2 == 1) {
                AnimSwopUtil.setAnimFromLeftToRight(TicketSearchOneWayActivity.this, leaveCityView,
                        arrivalCityView);
            } else if (clickCount % 2 == 0) {
                AnimSwopUtil.setAnimFromRightToLeft(TicketSearchOneWayActivity.this, leaveCityView,
                        arrivalCityView);
            }

            // Only the CityData references are exchanged here; the label texts are not rewritten.
            // Later writes of city names use clickCount parity to pick the label.
            CityData tempCity = fromCity;
            fromCity = toCity;
            toCity = tempCity;

        }
    };

    /**
     * 日期选择监听器
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TicketSearchOneWayActivity.this, DateSelectActivity.class);
            // DateSelectActivity receives the current requestDate as its starting value, plus two
            // flags read by that screen. The same date is also placed in the global
            // UmeSystem.CALENDARDATE.
            intent.putExtra("UnusePreviousDate", true);
            intent.putExtra("startActivity", 0);
            intent.putExtra("Parameter", requestDate);

            SysProgress.closeProgress();

            UmeSystem.CALENDARDATE = requestDate;

            MessageDialog.cancelMessageDialog();

            // Request code 3 routes the picked date to handleDateChoice.
            startActivityForResult(intent, 3);
        }
    };

    /**
     * 航空公司选择监听器
     */
    private View.OnClickListener aircorpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current airline code, or an empty string when there is no airline or it
            // has no code.
            String code = "";
            if (aircorp != null && aircorp.getAircorpCode() != null) {
                code = aircorp.getAircorpCode();
            }

            // Request code 7 is the one onActivityResult sends to handleAircorpChoice.
            Airline.select(TicketSearchOneWayActivity.this, code, 7);
        }
    };

    /**
     * 机票搜索确定监听器
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared first, so a failed validation leaves neither request set and saveHistory
            // never records a request from an earlier click.
            searchTk = null;
            internationalSchedule = null;
            // Checks run in order, and the first failure shows a toast and stops: missing
            // departure, missing arrival, the same city code on both ends, then a date that sorts
            // before today's date as a string.
            if (fromCity == null) {
                UmeSystem.showToast(appContext.getResources().getString(R.string.ticket_must_city_from));
            } else if (toCity == null) {
                UmeSystem.showToast(appContext.getResources().getString(R.string.ticket_must_city));
            } else if (fromCity.getCityCode().equals(toCity.getCityCode())) {
                UmeSystem.showToast
                        (appContext.getResources().getString(R.string.ticket_error_city));
            } else if (UmeDateTime.getSysDateYyyymmdd().compareTo(requestDate) > 0) {
                UmeSystem.showToast
                        (appContext.getResources().getString(R.string.ticket_error_starttime));
            } else if ("1".equals(fromCity.getIscivil()) && "1".equals(toCity.getIscivil())) {
                searchTk = new C2sSearchTk();

                String SCode = fromCity.getCityCode();
                String ECode = toCity.getCityCode();
                // Hours are padded to two digits and given "00" minutes: startHour 7 becomes
                // "0700" and endHour 24 becomes "2400". A history click later parses these back by
                // dividing by 100.
                String startHour_ = startHour > 9 ? startHour + "" : "0"
                        + startHour;
                String endHour_ = endHour > 9 ? endHour + "" : "0" + endHour;
                startHour_ += "00";
                endHour_ += "00";
                // Removes every dash, so a yyyy-MM-dd value is sent as yyyyMMdd.
                String date = requestDate.replace("-", "");

                searchTk.setRbeg3code(SCode);
                searchTk.setRend3code(ECode);
                searchTk.setRisreturn(0);

                searchTk.setRbegtime(startHour_);
                searchTk.setRendtime(endHour_);
                searchTk.setRbegdate(date);

                // The airline filter is added only when an airline with a non-empty code is
                // chosen; otherwise no airline array is set on the request.
                if (aircorp != null && !Tools.isEmptyString(aircorp.getAircorpCode())) {
                    String[] aircorparray = new String[1];
                    aircorparray[0] = aircorp.getAircorpCode();
                    searchTk.setRaircorparray(aircorparray);
                }

                // Always asks for the first page. The order is read from preferences through
                // getSortOrder.
                searchTk.setPage(1);
                searchTk.setOrder(getSortOrder());

                // The key is built from the same values placed in the request, in this order:
                // departure, arrival, start, end, date and page "1".
                String key = UmeSystem.getKey(6, getApplicationContext(), new String[]{SCode, ECode,
                        startHour_, endHour_, date, 1 + ""});

                // A null, empty or "ERROR" key skips the request and shows a client-data error
                // toast instead.
                if (!TextUtils.isEmpty(key) && !key.equals("ERROR")) {
                    UmeHttp.requestFor(3).pid("300053").version("1.0").key(key).data(searchTk).request(new RequestCallback<S2cSearchTKFly>(TicketSearchOneWayActivity.this, true) {
                        @Override
                        public void onRequestSuccess(S2cSearchTKFly responseData, boolean isSucceed) {
                            // Passes the reply and its success flag to handleResult, which decides
                            // which result screen to open.
                            handleResult(responseData, isSucceed);
                        }

                        public void handleResult(S2cSearchTKFly data, boolean result) {
                            Bundle bundle = new Bundle();
                            // The civil flags are read again when the reply arrives, so the cities
                            // as they are at that moment choose the result screen.
                            if ("1".equals(fromCity.getIscivil()) && "1".equals(toCity.getIscivil())) {
                                // A null domestic reply returns here, so no screen is opened,
                                // nothing is saved and history is not reloaded.
                                if (data == null) {
                                    return;
                                }

                                // The result screen receives the reply, the date and the request
                                // object under these keys, which must match what the result
                                // activity reads.
                                bundle.putSerializable("data", data);
                                bundle.putString("requestDate", requestDate);
                                bundle.putSerializable("request_tk", searchTk);

                                Intent intent = new Intent();
                                intent.setClass(TicketSearchOneWayActivity.this, TicketSearchResultActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                // Puts this search first in the stored history. The loadHistory
                                // call after the branch then refreshes the list view from storage.
                                saveHistory();
                            } else {
                                bundle.putString("requestDate", requestDate);
                                bundle.putSerializable("request_tk", internationalSchedule);

                                Intent intent = new Intent();
                                intent.setClass(TicketSearchOneWayActivity.this, TickectSearchResult4InterActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                saveHistory();
                            }

                            loadHistory();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                // International path. It uses the same date and hour formatting as the domestic
                // branch, sets the two city codes, and sets directFlightOnly to false.
                internationalSchedule = new C2sInternationalSchedule();
                internationalSchedule.setDepartureDate(requestDate.replace("-",
                        ""));// 日期
                String startHour_ = startHour > 9 ? startHour + ""
                        : "0" + startHour;
                String endHour_ = endHour > 9 ? endHour + "" : "0" + endHour;
                startHour_ += "00";
                endHour_ += "00";
                internationalSchedule.setStartTime(startHour_);
                internationalSchedule.setEndTime(endHour_);
                internationalSchedule
                        .setDepartureCity(fromCity.getCityCode());
                internationalSchedule.setArrivalCity(toCity
                        .getCityCode());
                internationalSchedule.setDirectFlightOnly(false);
                // A single airline code is wrapped in a Vector. With no airline, or an empty code,
                // no airline list is set.
                String code = null;
                if (aircorp != null) {
                    code = aircorp.getAircorpCode();
                }
                if (!Tools.isEmptyString(code)) {
                    Vector<String> codeList = new Vector<String>();
                    codeList.add(code);
                    internationalSchedule.setAirlines(codeList);
                }

                // The key order differs from the domestic one: arrival, departure, date, end time,
                // start time, all read back from the request object.
                String key = UmeSystem.getKey(
                        7,
                        getApplicationContext(),
                        new String[]{internationalSchedule.getArrivalCity(), internationalSchedule.getDepartureCity(), internationalSchedule.getDepartureDate(), internationalSchedule.getEndTime(), internationalSchedule.getStartTime()});

                // Same key check as the domestic branch: an unusable key shows the error toast and
                // no request is sent.
                if (!TextUtils.isEmpty(key) && !key.equals("ERROR")) {
                    UmeHttp.requestFor(3).pid("300199").version("1.0").key(key).data(internationalSchedule).request(new RequestCallback<S2cInterScheduleInfo>(TicketSearchOneWayActivity.this, true) {
                        @Override
                        public void onRequestSuccess(S2cInterScheduleInfo responseData, boolean isSucceed) {
                            handleResult(responseData, isSucceed);
                        }

                        // There is no null check here; the reply is put into the bundle as it
                        // arrives.
                        public void handleResult(S2cInterScheduleInfo data, boolean result) {
                            Bundle bundle = new Bundle();
                            // The result screen is chosen by the cities at reply time, as in the
                            // domestic handler.
                            if ("1".equals(fromCity.getIscivil()) && "1".equals(toCity.getIscivil())) {
                                bundle.putSerializable("data", data);
                                bundle.putString("requestDate", requestDate);
                                bundle.putSerializable("request_tk", searchTk);
                                Intent intent = new Intent();
                                intent.setClass(TicketSearchOneWayActivity.this, TicketSearchResultActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                saveHistory();
                            } else {
                                bundle.putSerializable("data", data);
                                bundle.putString("requestDate", requestDate);
                                bundle.putSerializable("request_tk", internationalSchedule);
                                Intent intent = new Intent();
                                intent.setClass(TicketSearchOneWayActivity.this, TickectSearchResult4InterActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                saveHistory();
                            }

                            loadHistory();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();

                }
            }
        }
    };

    /**
     * 处理服务返回数据
     */
    private Handler messageHandler = new Handler() {

        // Message what 1 carries a reply bundle in msg.getData() and opens a result screen; what 3
        // shows the network settings prompt.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://请求成功

                    // The bundle from the message is extended with the date and request, then
                    // reused as the intent extras.
                    Bundle bundle = msg.getData();
                    if ("1".equals(fromCity.getIscivil()) && "1".equals(toCity.getIscivil())) {
                        bundle.putString("requestDate", requestDate);
                        bundle.putSerializable("request_tk", searchTk);
                        Intent intent = new Intent();
                        intent.setClass(TicketSearchOneWayActivity.this, TicketSearchResultActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        saveHistory();
                    } else {
                        bundle.putString("requestDate", requestDate);
                        bundle.putSerializable("request_tk", internationalSchedule);
                        Intent intent = new Intent();
                        intent.setClass(TicketSearchOneWayActivity.this, TickectSearchResult4InterActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        saveHistory();
                    }


                    loadHistory();
                    break;
                case 3://请求失败
                    showNetSetting();
                    break;

                default:
                    break;
            }
            // Runs after the switch for every what value, so the progress indicator is closed on
            // success, on failure and for unknown codes.
            SysProgress.closeProgress();
        }
    };

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The right-side text view is looked up inside the title bar's own layout, not the
        // activity layout.
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        // Uses systemBack as the return action.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机票搜索");
    }

    /**
     * 初始化Json解析器
     */
    private void initGson() {
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
    }

    /**
     * 初始化界面各组件
     */
    private void initViews() {
        //初始化查询历史记录控件
        historyListView = (ListView) findViewById(R.id.lv_tksearch);
        //设置城市
        leaveCityView = (TextView) findViewById(R.id.flight_dynamics_leave);
        // Both city labels share one listener, which tells them apart by view id.
        leaveCityView.setOnClickListener(cityClickListener);
        arrivalCityView = (TextView) findViewById(R.id.flight_dynamics_arrival);
        arrivalCityView.setOnClickListener(cityClickListener);
        //城市位置交换时间监听
        ImageView exchange = (ImageView) findViewById(R.id.exchange);
        exchange.setOnClickListener(swapClickListener);
        //设置时间
        dateView = (TextView) findViewById(R.id.tv_flightdate);
        dateView.setOnClickListener(dateClickListener);
        // Default date comes from UmeDateTime.getDate(0); restoreLastSearch may replace it with
        // savedDate.
        requestDate = UmeDateTime.getDate(0);

        // The label shows the date followed by its weekday, worked out from the parsed date.
        String temp = requestDate + " " + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(requestDate));
        dateView.setText(temp);
        //设置起飞时间
        timeSelectView = (TimeSelectView) findViewById(R.id.tsv_timeselectview);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        // The slider spans hours 0 to 24.
        timeSelectView.setRange(0, 24);
        timeSelectView.setChangeListener(new TimeSelectView.OnRangeChangeListener() {
            @Override
            public void onStartChanged(int value) {
                // This callback writes endHour and the end label. Values above 24 are capped, and
                // values under 10 are padded, so 7 shows as "07:00" and 13 as "13:00".
                if (value > 24) {
                    value = 24;
                }
                endHour = value;
                if (value < 10) {
                    endTimeView.setText("0" + value + ":00");
                } else {
                    endTimeView.setText(value + ":00");
                }
            }

            @Override
            public void onEndChanged(int value) {

                // This callback mirrors the one above, writing startHour and the start label with
                // the same cap and padding.
                if (value > 24) {
                    value = 24;
                }
                startHour = value;
                if (value < 10) {
                    startTimeView.setText("0" + value + ":00");
                } else {
                    startTimeView.setText(value + ":00");
                }

            }
        });
        //设置航空公司
        aircorpView = (TextView) findViewById(R.id.tv_flightaircorp);
        aircorpView.setOnClickListener(aircorpClickListener);
        //搜索
        Button search = (Button) findViewById(R.id.search_button);
        search.setOnClickListener(searchClickListener);
        //历史记录
        historyAdapter = new SearchHistoryAdapter(history, this);
        restoreLastSearch();
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.print("position: " + position);
                // The position indexes the same history list that the adapter displays.
                SeachHistoryC2sBean tempBean = history.get(position);
                fromCity = tempBean.getCitystart();
                toCity = tempBean.getCitydst();

                // Same parity rule as the city pickers: while clickCount is odd, the departure
                // name goes into arrivalCityView.
                if (clickCount % 2 == 1) {
                    arrivalCityView.setText(fromCity.getCityName());
                    leaveCityView.setText(toCity.getCityName());
                } else if (clickCount % 2 == 0) {
                    leaveCityView.setText(fromCity.getCityName());
                    arrivalCityView.setText(toCity.getCityName());
                }

                // An entry without an airline clears both the field and the label, so the next
                // search has no airline filter.
                aircorp = tempBean.getAircorp();
                if (aircorp != null) {
                    aircorpView.setText(aircorp.getAircorpName());
                } else {
                    aircorpView.setText("");
                }

                // Hours come from whichever request the entry saved, stored as HHmm text: "0700" /
                // 100 gives 7 and "2400" gives 24. A parse failure is logged and the slider is
                // left as it was, though startHour may already be updated if only the end value
                // fails.
                if (tempBean.getC2sSearchTk() != null) {
                    String startTimeStr = tempBean.getC2sSearchTk().getRbegtime();
                    String endTimeStr = tempBean.getC2sSearchTk().getRendtime();

                    try {
                        startHour = Integer.parseInt(startTimeStr) / 100;
                        endHour = Integer.parseInt(endTimeStr) / 100;
                        timeSelectView.setRange(startHour, endHour);
                    } catch (Exception ex) {
                        SystemLog.error("TicketSearchOneWayActivity", ex.toString());
                    }
                } else if (tempBean.getC2sInternationalSchedule() != null) {
                    // International entries store their times in the same HHmm text form.
                    String startTimeStr = tempBean.getC2sInternationalSchedule().getStartTime();
                    String endTimeStr = tempBean.getC2sInternationalSchedule().getEndTime();

                    try {
                        startHour = Integer.parseInt(startTimeStr) / 100;
                        endHour = Integer.parseInt(endTimeStr) / 100;
                        timeSelectView.setRange(startHour, endHour);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 加载历史记录并恢复上次查询的城市、航空公司和日期
     */
    private void restoreLastSearch() {
        // Loads stored history first, then fills the cities from PreferenceData, falling back to
        // built-in defaults.
        loadHistory();
        String startCityName = PreferenceData.getMQCString(
                "SEACHBOOKINGBIGENCITYNAME", null);
        String startCityCode = PreferenceData.getMQCString(
                "SEACHBOOKINGBIGENCITYCODE", null);
        String startCityIscivil = PreferenceData.getMQCString(
                "SEACHBOOKINGBIGENCITYCIVIL", null);

        String endCityName = PreferenceData.getMQCString(
                "SEACHBOOKINGENDCITYNAME", null);
        String endCityCode = PreferenceData.getMQCString(
                "SEACHBOOKINGENDCITYCODE", null);
        String endCityIscivil = PreferenceData.getMQCString(
                "SEACHBOOKINGENDCITYCIVIL", null);

        // New CityData objects are always created, so fromCity and toCity are non-null after this
        // method.
        fromCity = new CityData();
        toCity = new CityData();
        // All three stored values must be non-empty. If any is missing, the built-in departure
        // with code PEK and civil flag "1" is used.
        if (Tools.isStringEmpty(startCityCode) || Tools.isStringEmpty(startCityName)
                || Tools.isStringEmpty(startCityIscivil)) {
            leaveCityView.setText("北京首都");
            fromCity.setCityName("北京首都");
            fromCity.setCityCode("PEK");
            fromCity.setIscivil("1");
        } else {
            leaveCityView.setText(startCityName);
            fromCity.setCityName(startCityName);
            fromCity.setCityCode(startCityCode);
            fromCity.setIscivil(startCityIscivil);
        }
        // The same rule applies to the arrival, with the built-in code SHA and civil flag "1" as
        // the fallback.
        if (Tools.isStringEmpty(endCityName) || Tools.isStringEmpty(endCityCode)
                || Tools.isStringEmpty(endCityIscivil)) {
            arrivalCityView.setText("上海虹桥");

            toCity.setCityName("上海虹桥");
            toCity.setCityCode("SHA");
            toCity.setIscivil("1");
        } else {
            arrivalCityView.setText(endCityName);

            toCity.setCityName(endCityName);
            toCity.setCityCode(endCityCode);
            toCity.setIscivil(endCityIscivil);
        }

        if (savedAircorp != null && !Tools.isStringEmpty(savedAircorp.getAircorpName()) && !Tools.isStringEmpty(savedAircorp.getAircorpCode())) {
            aircorpView.setText(savedAircorp.getAircorpName());
            aircorp = savedAircorp;
        }
        // A non-empty savedDate replaces the default date set in initViews.
        if (!Tools.isStringEmpty(savedDate)) {
            String temp = savedDate + "  " + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(savedDate));
            dateView.setText(temp);
            requestDate = savedDate;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored. resultCode is not checked, so any returned intent is
        // processed.
        if (data != null) {
            // The request codes match those used to start the pickers: 1 and 2 for cities, 3 for
            // the date, 7 for the airline.
            switch (requestCode) {
                case 1:
                    handleCityChoiceStart(data);
                    break;
                case 2:
                    handleCityChoiceEnd(data);
                    break;
                case 3:
                    handleDateChoice(data);
                    break;
                case 7:
                    handleAircorpChoice(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理城市选择-始发地
     */
    private void handleCityChoiceStart(Intent data) {
        Serializable startCitySerializable = data.getSerializableExtra("city");
        if (startCitySerializable != null) {
            fromCity = (CityData) startCitySerializable;
            String str = fromCity.getAirport();
            String cityName = fromCity.getCityName();
            // The display name is the airport prefixed with the city name, unless it already
            // starts with it. City "Foo" with airport "North" gives "FooNorth"; airport "Foo
            // North" stays as it is.
            if (!str.startsWith(cityName)) {
                str = cityName.concat(str);
            }

            // Stored under the keys restoreLastSearch reads, so the choice survives recreating the
            // screen. The stored name is the combined display name.
            PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYNAME", str);
            PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYCODE", fromCity.getCityCode());
            PreferenceData.putMQCString("SEACHBOOKINGBIGENCITYCIVIL", fromCity.getIscivil());

            // While clickCount is odd, the departure name is written to arrivalCityView, following
            // the same parity rule as the history list.
            if (clickCount % 2 == 1) {
                arrivalCityView.setText(str);
            } else if (clickCount % 2 == 0) {
                leaveCityView.setText(str);
            }
        }
    }

    /**
     * 处理城市选择-终点
     */
    private void handleCityChoiceEnd(Intent data) {
        Serializable endCitySerializable = data.getSerializableExtra("city");
        if (endCitySerializable != null) {
            toCity = (CityData) endCitySerializable;
            String str = toCity.getAirport();
            String cityName = toCity.getCityName();
            if (!str.startsWith(cityName)) {
                str = cityName.concat(str);
            }
            // Stored under the arrival keys read by restoreLastSearch.
            PreferenceData.putMQCString("SEACHBOOKINGENDCITYNAME", str);
            PreferenceData.putMQCString("SEACHBOOKINGENDCITYCODE", toCity.getCityCode());
            PreferenceData.putMQCString("SEACHBOOKINGENDCITYCIVIL", toCity.getIscivil());
            // Mirror of the departure handler: while clickCount is odd, the arrival name is
            // written to leaveCityView.
            if (clickCount % 2 == 1) {
                leaveCityView.setText(str);
            } else if (clickCount % 2 == 0) {
                arrivalCityView.setText(str);
            }
        }
    }

    /**
     * 处理日期选择
     */
    private void handleDateChoice(Intent data) {
        String date = data.getStringExtra("date");
        // A null or blank date is ignored and the old date is kept.
        if (date != null && !"".equals(date.trim())) {
            // Kept in the static savedDate so restoreLastSearch shows it the next time the screen
            // opens.
            savedDate = date;
            String temp = date + "  " + UmeDateTime.getWeekOfDate
                    (UmeDateTime.getDateFormat1(date));
            dateView.setText(temp);
            requestDate = date;
        }
    }

    /**
     * 处理航空公司选择
     */
    private void handleAircorpChoice(Intent data) {
        Serializable aircorpSerializable = data.getSerializableExtra
                ("aircorp");
        if (aircorpSerializable != null) {
            aircorp = (AirCorpData) aircorpSerializable;
            // Copied to the static savedAircorp for restoreLastSearch.
            savedAircorp = aircorp;
            // An entry named "不限制" is shown as an empty label. It is still kept in aircorp, so a
            // search uses its code whenever that code is non-empty.
            aircorpView.setText("不限制".equals(aircorp.getAircorpName()) ? "" : aircorp
                    .getAircorpName());
        }
    }

    /**
     * 获取排序方式
     *
     * @return 当前排序方式
     */
    private String getSortOrder() {
        String sortOrderType = "";
        // Reads the stored sort index, defaulting to "2" (time_up). Any number other than 0 to 4
        // yields an empty string, and a non-numeric stored value makes parseInt throw
        // NumberFormatException.
        String sort = PreferenceData.getMQCString("ticketSortHistory", "2");
        int sortType = Integer.parseInt(sort);

        switch (sortType) {
            case 0:
                sortOrderType = "price_up";
                break;
            case 1:
                sortOrderType = "price_down";
                break;
            case 2:
                sortOrderType = "time_up";
                break;
            case 3:
                sortOrderType = "time_down";
                break;
            case 4:
                sortOrderType = "airCorp";
                break;
            default:
                break;
        }
        return sortOrderType;
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Clears the list first, so repeated calls never duplicate entries.
        history.clear();
        String json = PreferenceData.getMQCString("SEACHHISTORY", null);
        SystemLog.error("historyStr", "history:::" + json);
        // The anonymous TypeToken subclass captures the generic List type, so Gson builds
        // SeachHistoryC2sBean elements instead of maps.
        historyType = new TypeToken<List<SeachHistoryC2sBean>>() {
        }.getType();
        // With no stored JSON the list stays empty and the adapter is not notified.
        if (json != null && !"".equals(json)) {
            history.addAll((List<SeachHistoryC2sBean>) gson.fromJson(json, historyType));
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存历史记录
     */
    private void saveHistory() {
        // Reloads the stored history so the merge below works on the latest saved list. It also
        // sets historyType, which toJson uses.
        loadHistory();
        List<SeachHistoryC2sBean> tempHistoryList = new ArrayList<SeachHistoryC2sBean>();
        SeachHistoryC2sBean currentBean = new SeachHistoryC2sBean();
        // Returns before writing when a city is missing; the reload above has already happened by
        // then.
        if (fromCity == null || toCity == null) {
            return;
        }
        currentBean.setCitystart(fromCity);
        currentBean.setCitydst(toCity);
        // The airline and whichever request was built by the last click are attached only when
        // non-null.
        if (aircorp != null) {
            currentBean.setAircorp(aircorp);
        }
        if (searchTk != null) {
            currentBean.setC2sSearchTk(searchTk);
        }
        if (internationalSchedule != null) {
            currentBean.setC2sInternationalSchedule(internationalSchedule);
        }

        // The current search always goes first, so the stored list is newest-first.
        tempHistoryList.add(currentBean);

        // Older entries are copied after the current one until the list holds 5. Entries for a
        // different route are always kept. For the same route, an entry is kept when exactly one
        // side has an airline or the airline codes differ, and dropped when neither has an airline
        // or the codes match. Example: the current PEK to SHA search with code A drops a stored
        // PEK to SHA entry with code A and keeps one with code B.
        if (history != null && history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                SeachHistoryC2sBean temp = history.get(i);
                if (fromCity.getCityCode().equals(temp.getCitystart().getCityCode())
                        && toCity.getCityCode().equals(temp.getCitydst().getCityCode())) {
                    if (aircorp != null && temp.getAircorp() != null) {
                        if (!aircorp.getAircorpCode().equals(temp.getAircorp().getAircorpCode())) {
                            tempHistoryList.add(temp);
                            if (tempHistoryList.size() >= 5) {
                                break;
                            } else {
                                continue;
                            }
                        }
                        continue;
                    } else if (aircorp == null && temp.getAircorp() != null) {
                        tempHistoryList.add(temp);
                        if (tempHistoryList.size() >= 5) {
                            break;
                        } else {
                            continue;
                        }
                    } else if (aircorp != null && temp.getAircorp() == null) {
                        tempHistoryList.add(temp);
                        if (tempHistoryList.size() >= 5) {
                            break;
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                // Reached only for a different route; the entry is kept and the loop stops at the
                // size limit.
                tempHistoryList.add(temp);
                if (tempHistoryList.size() >= 5) {
                    break;
                }
            }
        }
        // The whole merged list is written back as JSON, replacing the stored history.
        PreferenceData.putMQCString("SEACHHISTORY", gson.toJson(tempHistoryList, historyType));
    }

    public String getPageId() {
        return "111000";
    }
}
