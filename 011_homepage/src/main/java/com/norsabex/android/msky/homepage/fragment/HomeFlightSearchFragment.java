/*
 * Drives the flight-status search screen, which searches either by flight number or by a departure
 * and arrival city pair on a chosen date. lazyInit builds the views and restores the last route
 * and history. onClick and onActivityResult change the inputs, and onSearchClick sends one of two
 * requests whose results open a list, detail, route-map or city-results page. Successful searches
 * are stored as comma-separated strings in PreferenceData under flight_number and flight_city;
 * loadHistory parses them back into the chips that showHistory draws. beginCode, endCode and
 * switchCount are shared state: the codes follow the swap button, and the parity of switchCount
 * decides which TextView shows the departure name.
 */
package com.norsabex.android.msky.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.c2s.C2sSearchFlyByArea;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.braranor.android.lib.common.view.ClearEditText;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.entity.HistoryEntity;
import com.norsabex.android.msky.homepage.view.HistoryFlowLayout;
import com.norsabex.android.msky.homepage.view.HistoryItemView;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lazily initialised tab fragment; the views and the input manager exist only after lazyInit has
 * run, and the handlers below use them.
 */
public class HomeFlightSearchFragment extends HomeLazyFragment implements View.OnClickListener {
    private RelativeLayout searchNumLayout, selectCityLayout, historyLayout;
    private TextView tvFlightNum, tvDate, tvWeekday, dept, dest;
    private TextView tvCity;
    private ImageView deleteHistory, ivSwitch;
    private ClearEditText etNum;

    private HistoryFlowLayout historyFlowLayout;

    /**
     * Parsed copies of the stored history strings, rebuilt by loadHistory on each refreshHistory;
     * nothing in this class writes these lists back to storage.
     */
    private List<HistoryEntity> cityHistoryList = new ArrayList<>();
    private List<HistoryEntity> flightNumHistoryList = new ArrayList<>();

    /**
     * True shows the flight-number input and false the city-pair input; it also picks which
     * history list refreshHistory shows and which size limit applies.
     */
    private boolean isFlightNumMode = true;
    private LinearLayout tabLayout;
    /**
     * Departure and arrival codes sent in the city search; every place that sets a city name also
     * sets the matching code, and the swap button exchanges the two codes.
     */
    private String beginCode;
    private String endCode;
    /**
     * Counts taps on the swap button, and only its parity matters: when it is odd, the departure
     * name lives in the dest view and the arrival name in the dept view.
     */
    private int switchCount;
    /**
     * Search date, today by default; after lazyInit only updateDate changes it.
     */
    private Date date;
    private InputMethodManager manager;
    private CommonTitleBar titleBar;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void lazyInit(Bundle savedInstanceState) {
        super.lazyInit(savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_flight_search, container, false);
        initTitleBar(mView);
        initViews(mView);
        setContentView(mView);
        manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        date = new Date();
        updateDate(date);
        refreshHistory();
        restoreLastSearch();
    }

    @Override
    protected void onLazyShow() {
        // Reloads history each time the tab is shown, so entries saved by searches since the last
        // visit appear.
        super.onLazyShow();
        refreshHistory();
    }

    @Override
    protected void onInVisible() {
        // Dismisses the soft keyboard when the tab is hidden, so it does not stay over other
        // content.
        super.onInVisible();
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard for the flight-number field; does nothing before initViews has set
     * etNum.
     */
    public void hideKeyboard() {
        if (null != etNum) {
            //强制隐藏键盘
            etNum.clearFocus();
            // Focus is removed and then enabled again, so the field can still be tapped to type.
            etNum.setFocusable(true);
            etNum.setFocusableInTouchMode(true);
            manager.hideSoftInputFromWindow(etNum.getWindowToken(), 0);
        }
    }


    /**
     * Stores the date and shows it as a formatted date plus a weekday label; the date label is
     * parsed back later to seed the date picker.
     */
    private void updateDate(Date date) {
        this.date = date;
        tvDate.setText(CalendarUtil.formatDate1(date));
        tvWeekday.setText(CalendarUtil.getWeekOfDate1(date));
    }

    /**
     * Binds the views and sends all their clicks to onClick, which tells the tab, city, swap, date
     * and search controls apart by view id.
     */
    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.ll_tab);
        historyFlowLayout = (HistoryFlowLayout) view.findViewById(R.id.history_flow_layout);
        deleteHistory = view.findViewById(R.id.iv_delete_history);
        ivSwitch = (ImageView) view.findViewById(R.id.flight_switch);
        tvFlightNum = (TextView) view.findViewById(R.id.tv_flight_num);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        dept = view.findViewById(R.id.flight_dept);
        dest = view.findViewById(R.id.flight_dest);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvWeekday = (TextView) view.findViewById(R.id.tv_weekday);
        TextView tvSearch = (TextView) view.findViewById(R.id.tv_search);
        etNum = view.findViewById(R.id.et_num);
        historyLayout = (RelativeLayout) view.findViewById(R.id.rl_history);
        selectCityLayout = (RelativeLayout) view.findViewById(R.id.rl_select_city);
        searchNumLayout = (RelativeLayout) view.findViewById(R.id.rl_search_num);
        deleteHistory.setOnClickListener(this);
        tvFlightNum.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        dept.setOnClickListener(this);
        dest.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        view.findViewById(R.id.cl_select_date).setOnClickListener(this);
        // The visible-password input type gives a keyboard without word suggestions, and the
        // all-caps transformation shows lowercase typing in capitals. A transformation changes
        // only what is displayed, so onSearchClick uppercases the text itself.
        etNum.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etNum.setTransformationMethod(new AllCapTransformationMethod());

    }

    /**
     * Factory that stores the lazy-load flag in the fragment arguments under isFragmentLazyLoad.
     */
    public static HomeFlightSearchFragment newInstance(boolean isLazyLoad) {
        Bundle args = new Bundle();
        HomeFlightSearchFragment fragment = new HomeFlightSearchFragment();
        args.putBoolean("isFragmentLazyLoad", isLazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    //初始化标题栏
    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.common_toolbar);
        // The status bar height comes from UmeSystem, with Tools used when UmeSystem reports 0. On
        // devices flagged by StatusBarUtil, negative padding pulls the background image up by that
        // height while the search content is pushed down. Elsewhere, both the content and the
        // title bar are pushed down.
        if (StatusBarUtil.isVivoOrOppo()) {
            view.findViewById(R.id.iv_bg_plane).setPadding(0, UmeSystem.getStatusBarHeight() == 0 ? -Tools.getStatusBarHeight(activity) : -UmeSystem.getStatusBarHeight(), 0, 0);
            view.findViewById(R.id.cl_flight_search).setPadding(0, UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
        } else {
            view.findViewById(R.id.cl_flight_search).setPadding(0, UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
            titleBar.setPadding(0, UmeSystem.getStatusBarHeight() == 0 ? Tools.getStatusBarHeight(activity) : UmeSystem.getStatusBarHeight(), 0, 0);
        }
        titleBar.setCenterTitle("航班动态");
        titleBar.setRightText("关注列表");
        // The right-hand text opens the FLIGHT_SUBLIST page.
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmeRouter.getInstance().from((Context) activity).openFromClassName(UmeClass.FLIGHT_SUBLIST);
            }
        });
        titleBar.setTitleBarTransparentStyle();
        titleBar.setIconIvVisible(false);
        titleBar.setLogoVisible(false);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clearing wipes both stored histories whatever the current tab is; refreshHistory then
        // finds them empty and hides the section.
        if (id == R.id.iv_delete_history) {
            clearCityHistory();
            clearNumberHistory();
            refreshHistory();
        } else if (id == R.id.tv_flight_num) {
            // Changing tabs changes only the mode flag and the UI; the inputs on the other tab
            // keep their values.
            isFlightNumMode = true;
            updateTabUi();
        } else if (id == R.id.tv_city) {
            isFlightNumMode = false;
            updateTabUi();
            // The number field is now hidden, so its keyboard is dismissed.
            hideKeyboard();
        } else if (id == R.id.flight_dept) {
            // Request codes 12 and 13 come back in onActivityResult, which sets the departure or
            // the arrival city.
            UmeRouter.getInstance().from(this).setRequestCode(12).openFromClassName(UmeClass.SELECT_ALL_CITY);
        } else if (id == R.id.flight_dest) {
            UmeRouter.getInstance().from(this).setRequestCode(13).openFromClassName(UmeClass.SELECT_ALL_CITY);
        } else if (id == R.id.flight_switch) {
            // Parity alternates with each tap: tap 1 animates left to right, tap 2 back, tap 3
            // left to right again. The dept and dest fields are never reassigned, so the name
            // getters and setters consult switchCount to find the right view.
            switchCount++;
            if (switchCount % 2 == 1) {
                AnimSwopUtil.setAnimFromLeftToRight(getActivity(), dept, dest);
            } else if (switchCount % 2 == 0) {
                AnimSwopUtil.setAnimFromRightToLeft(getActivity(), dept, dest);
            }
            String temp = beginCode;
            beginCode = endCode;
            endCode = temp;
        } else if (id == R.id.cl_select_date) {
            // The shown date is parsed with parseDate1 and reformatted with formatDate as the
            // picker's starting value; it stays null if the label is empty. The picked date
            // returns under request code 11.
            String start = null;
            if (!TextUtils.isEmpty(tvDate.getText().toString())) {
                start = CalendarUtil.formatDate(CalendarUtil.parseDate1(tvDate.getText().toString()));
            }
            UmeRouter.getInstance().from(this).setRequestCode(11).setParameter(start).openFromClassName(UmeClass.DATE_SELECT_ACTIVITY);
        } else if (id == R.id.tv_search) {
            onSearchClick();
        }
    }

    /**
     * Validates the current tab's inputs before searching. Number mode needs non-empty text. City
     * mode needs both codes and rejects an identical pair, e.g. PEK to PEK shows the same-city
     * dialog.
     */
    private void onSearchClick() {
        if (isFlightNumMode) {
            hideKeyboard();
            if (TextUtils.isEmpty(etNum.getText().toString())) {
                showParamError();
            } else {
                // Uppercased because the field's all-caps look does not change the text it holds.
                searchFlightByNumber(etNum.getText().toString().toUpperCase());
            }
        } else {
            if (TextUtils.isEmpty(beginCode) || TextUtils.isEmpty(endCode)) {
                showParamError();
            } else if (beginCode.equals(endCode)) {
                showSameCityError();
            } else {
                searchFlightsByCity();
            }
        }
    }

    /**
     * 查城市对航班
     */
    private void searchFlightsByCity() {
        // Builds the city-pair request with the formatDate2 form of the date, the same form passed
        // on to the results page.
        C2sSearchFlyByArea request = new C2sSearchFlyByArea();
        request.setRstartcity(beginCode);
        request.setRendcity(endCode);
        String dateStr = CalendarUtil.formatDate2(date);
        request.setRdate(dateStr);
        // UmeSystem.getKey receives the two codes and the date string. The request is sent only
        // when the key is non-empty and not ERROR; otherwise a client-data error toast appears.
        String key = UmeSystem.getKey(3, getActivity(), new String[]{beginCode, endCode, dateStr});
        if (!TextUtils.isEmpty(key) && !key.equals("ERROR")) {
            // The response goes to handleAreaResult; the security flag is passed along but not
            // read there.
            UmeHttp.defaultRequest().data(request).pid("300028").key(key).request(new RequestCallback<S2cSearchFlyByArea>(activity) {

                @Override
                public void onRequestSuccess(S2cSearchFlyByArea obj, boolean securitySuccess) {
                    handleResponse(obj, securitySuccess);
                }

                public void handleResponse(S2cSearchFlyByArea response, boolean securitySuccess) {
                    handleAreaResult(response);
                }
            });
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按航班号查询航班
     */
    private void searchFlightByNumber(String flightNum) {
        // Flight-number queries use formatDate, while the city search uses formatDate2.
        String deptDate = CalendarUtil.formatDate(date);
        C2sGetFlightStatusByCode statusBean = new C2sGetFlightStatusByCode();
        statusBean.setFlightNo(flightNum);
        statusBean.setDeptFlightDate(deptDate);
        // Flight.getFlightStatusData carries the request, and a successful result goes to
        // handleStatusResult.
        Flight.getFlightStatusData(activity, statusBean, new IFlightCallBack() {
            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList bean) {
                handleStatusResult(bean);
            }

            @Override
            public void handleNetFiled(int returnCode, String msg) {

            }
        });
    }

    /**
     * 城市航班查询结果
     */
    private void handleAreaResult(S2cSearchFlyByArea response) {
        // Only a non-empty result array saves history and opens the results page; null or empty
        // shows the no-data dialog.
        S2cSearchFlyByCode[] data = response.getPcont();
        if (data != null && data.length > 0) {
            // History entries have the form code-name-code-name, e.g. PEK-北京首都-SHA-上海虹桥.
            // loadHistory and restoreLastSearch split them on hyphens into four parts in that
            // order.
            saveSearchHistory(false, beginCode + "-" + getDeptCityName() + "-" + endCode + "-" + getDestCityName());
            // Names are read through the getters, so the swap state is taken into account.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", response);
            bundle.putString("city1_code", beginCode);
            bundle.putString("city2_code", endCode);
            bundle.putString("city1_name", getDeptCityName());
            bundle.putString("city2_name", getDestCityName());
            bundle.putString("date", CalendarUtil.formatDate2(date));
            UmeRouter.getInstance().from(this).setBundle(bundle).openFromClassName(UmeClass.FLIGHT);
        } else {
            showNoDataError();
        }
    }

    /**
     * 动态查询结果
     */
    private void handleStatusResult(S2cGetFlightStatusOrFlightList bean) {
        // A null or unsuccessful response shows an error dialog and stops.
        if (bean == null || !bean.isSuccess()) {
            DialogUtil.showMaterialDialog(getActivity(), null, UmeSystem.getApp().getString(R.string.travel_flightstatus_search_error), "确定", null, null, null);
            return;
        } else {
            // Type 1 carries full status records; any other type carries only candidate flight
            // numbers for the user to choose from.
            if (bean.getType() == 1) {
                List<S2cFlightStatusBean> companyList = bean.getFlightStatusList();
                // More than one record for the number opens the list page, saving the first
                // record's flight number in history. Exactly one record opens its detail page, or
                // first requests its route when hlurl is the string true. A null or empty list
                // matches neither branch, so no page opens.
                if(companyList != null && companyList.size() > 1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    bundle.putString("date", CalendarUtil.formatDate(date));
                    saveSearchHistory(true, companyList.get(0).getFlightNo());
                    UmeRouter.getInstance().from(this).setBundle(bundle).openFromClassName(UmeClass.FLIGHT_LIST);
                }else if (companyList != null && companyList.size() == 1) {
                    S2cFlightStatusBean sba = companyList.get(0);
                    // A null record in a one-element list shows a query-failed toast instead.
                    if (sba != null) {
                        saveSearchHistory(true, sba.getFlightNo());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", sba);
                        // The detail page gets the formatDate2 form, while the list page above
                        // gets formatDate.
                        bundle.putString("date", CalendarUtil.formatDate2(date));
                        if (bean.getHlurl() != null && bean.getHlurl().equals("true")) {
                            requestFlightRoute(sba);
                        } else {
                            UmeRouter.getInstance().from(this).setBundle(bundle).openFromClassName(UmeClass.FLIGHT_DETAIL);
                        }
                    } else {
                        ToastUtil.showToast(activity, "查询失败，请稍后再试");
                    }
                }
            } else {
                // Each candidate is shown as its number plus an airline name looked up from its
                // first two characters, e.g. a number starting with CA is looked up with CA. A
                // missing name shows as blank.
                final List<String> flightList = bean.getFlightNoList();
                List<String> display = new ArrayList<>();
                for (String number : flightList) {
                    String airname = StaticDataAircorpAdapter.getAirCorpNameByCode(number.substring(0, 2));
                    if (airname == null) {
                        airname = "";
                    }
                    display.add(number + "  " + airname);
                }
                // An empty candidate list shows a not-found toast instead of the dialog.
                if (flightList.size() == 0) {
                    ToastUtil.showToast(activity, "查无此航班");
                } else {
                    DialogUtil.showMaterialList(activity, "请选择航班号", 0, display, "确定",
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Choosing an item runs the number search again with that
                                    // exact number; an index beyond the list returns false, which
                                    // rejects the choice.
                                    if (flightList.size() > which) {
                                        searchFlightByNumber(flightList.get(which).toUpperCase());
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            }
                    );
                }
            }
        }
    }
    
     /**
      * Requests the route of one flight using its number, departure and arrival codes and date.
      * Success opens the map through openFlightRouteMap, and an error opens the detail page. Both
      * callbacks first check that the fragment view still exists, because the response can arrive
      * after the view is gone.
      */
     public void requestFlightRoute (S2cFlightStatusBean sba) {
        // Skips the request when there is no flight record or the fragment view is already gone.
        if (sba == null || view == null)
            return;
        C2sGetFlightRoute c2sGVer = new C2sGetFlightRoute();
        c2sGVer.setFlightNo(sba.getFlightNo());
        c2sGVer.setDepAirport(sba.getDeptCityCode());
        c2sGVer.setArrAirport(sba.getDestCityCode());
        c2sGVer.setDeptFlightDate(sba.getDeptFlightDate());
        UmeHttp.defaultRequest().pid("200367").data(c2sGVer)
                .request(new RequestCallback<S2cFlightRoute>(view.getContext()) {
                    @Override
                    public void onRequestSuccess(S2cFlightRoute message, boolean securityResult) {
                        S2cFlightRoute s2cFlightRoute = message;
                        handleRouteResponse(s2cFlightRoute, securityResult);
                    }

                    public void handleRouteResponse(S2cFlightRoute response, boolean securityDataSuccess) {
                        if (response != null && HomeFlightSearchFragment.this.view != null) {
                            openFlightRouteMap(response, sba);
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        LogUtils.logError("航线图数据获取失败!");
                        // Without the route map, the detail page opens instead.
                        if (HomeFlightSearchFragment.this.view != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", sba);
                            bundle.putString("date", CalendarUtil.formatDate2(date));
                            UmeRouter.getInstance().from(HomeFlightSearchFragment.this).setBundle(bundle).openFromClassName(UmeClass.FLIGHT_DETAIL);
                        }
                    }
                });
    }

    /**
     * 跳转到航线图
     *
     * @param s2cRoute
     */
    public void openFlightRouteMap(S2cFlightRoute s2cRoute,S2cFlightStatusBean sba) {

        // Counts real and next positions together, treating a missing list as 0. E.g. 1 real + 1
        // next = 2 opens the map, while 1 + 0 only logs and opens no page.
        int size = (s2cRoute.getRealPos() != null ? s2cRoute.getRealPos().size() : 0) +
                (s2cRoute.getNextPos() != null ? s2cRoute.getNextPos().size() : 0);
        if (size >= 2) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("S2cFlightRoute", s2cRoute);
            // isEggFlight is passed as the string true, not as a boolean.
            bundle.putString("isEggFlight","true");
            bundle.putSerializable("S2cFlightStatusBean", sba);
            UmeRouter.getInstance().from(this).setBundle(bundle).openFromClassName(UmeClass.FLIGHT_ROUTE_MAP);
        } else {
            LogUtils.logInfo("该航班暂不支持飞行图");
        }
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(boolean isFlightNum, String value) {
        String last = null;
        if (isFlightNum) {
            last = PreferenceData.getMQCString("flight_number", "");
        } else {
            last = PreferenceData.getMQCString("flight_city", "");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        if (!TextUtils.isEmpty(last)) {
            if (last.indexOf(",") == -1) {
                if (!last.equals(value)) {
                    builder.append(",").append(last);
                }
            } else {
                String p[] = last.split(",");
                // At most five earlier positions are read, and the limit counts positions read,
                // not entries kept. With A,B,C,D,E,F and value G the result is G,A,B,C,D,E; with
                // value C it is C,A,B,D,E.
                for (int i = 0; i < p.length && i < 5; i++) {
                    String item = p[i];
                    if (!item.equals(value)) {
                        builder.append(",").append(item);
                    }
                }
            }
        }

        if (isFlightNum) {
            PreferenceData.putMQCString("flight_number", builder.toString());
        } else {
            PreferenceData.putMQCString("flight_city", builder.toString());
        }
    }

    /**
     * 更新按航班号/按城市查询的标签UI
     */
    private void updateTabUi() {
        if (isFlightNumMode) {
            tvFlightNum.setTextColor(getResources().getColor(R.color.grey_33));
            tvCity.setTextColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundResource(R.drawable.single_trip_tab);
            searchNumLayout.setVisibility(View.VISIBLE);
            selectCityLayout.setVisibility(View.GONE);
        } else {
            tvCity.setTextColor(getResources().getColor(R.color.grey_33));
            tvFlightNum.setTextColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundResource(R.drawable.double_trip_tab);
            selectCityLayout.setVisibility(View.VISIBLE);
            searchNumLayout.setVisibility(View.GONE);
        }
        refreshHistory();
    }

    /**
     * Rebuilds every history chip from the list. Tapping a chip fills the inputs without
     * searching. Deleting a chip removes it from storage and from the layout, and hides the
     * section when no chips remain.
     */
    private void showHistory(List<HistoryEntity> list) {
        historyFlowLayout.removeAllViews();
        HistoryItemView itemView;
        for (HistoryEntity entity : list) {
            itemView = new HistoryItemView(activity, entity);
            itemView.setOnClickListener(new HistoryItemView.OnHistoryItemClickListener() {
                @Override
                public void onItemClick(View v, HistoryEntity en) {
                    if (en.isNum()) {
                        etNum.setText(en.getFlightNum());
                    } else {
                        // City names go through the setters so they land in the right view for the
                        // current swap state, and the codes are set next to them.
                        setDeptCityName(en.getDept());
                        setDestCityName(en.getDest());
                        beginCode = en.getDeptCode();
                        endCode = en.getDestCode();
                    }
                }
            });
            itemView.setOnDeleteClickListener(new HistoryItemView.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(View v, String value, boolean isNum) {
                    if (isNum) {
                        removeNumberHistory(value);
                    } else {
                        removeCityHistory(value);
                    }
                    historyFlowLayout.removeView(v);
                    historyFlowLayout.invalidate();
                    if (historyFlowLayout.getChildCount() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyLayout.setVisibility(View.GONE);
                    }
                }
            });
            historyFlowLayout.addView(itemView);
        }
    }

    /**
     * Reloads both lists from storage, then shows the current tab's list or hides the section when
     * that list is empty. When the list is over its limit (more than 10 numbers or more than 6
     * city pairs), one stored entry is trimmed; the chips drawn in this call come from the list
     * loaded before the trim.
     */
    private void refreshHistory() {
        loadHistory(true);
        loadHistory(false);
        if ((!isFlightNumMode && cityHistoryList != null && !cityHistoryList.isEmpty()) || (isFlightNumMode && flightNumHistoryList != null && !flightNumHistoryList.isEmpty())) {
            if ((isFlightNumMode && flightNumHistoryList.size() > 10) || (!isFlightNumMode && cityHistoryList.size() > 6)
                    ) {
                trimHistory();
            }
            historyLayout.setVisibility(View.VISIBLE);
            showHistory(isFlightNumMode ? flightNumHistoryList : cityHistoryList);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除最后一条历史记录
     */
    private void trimHistory() {
        // Removes the text from the last comma onward, e.g. A,B,C becomes A,B, so the oldest entry
        // goes.
        if (isFlightNumMode) {
            String node = PreferenceData.getMQCString("flight_number", "");
            PreferenceData.putMQCString("flight_number", node.replace(node.substring(node.lastIndexOf(",")), ""));
        } else {
            String node = PreferenceData.getMQCString("flight_city", "");
            PreferenceData.putMQCString("flight_city", node.replace(node.substring(node.lastIndexOf(",")), ""));
        }
    }

    /**
     * 加载历史记录数据
     */
    private void loadHistory(boolean isFlightNum) {
        String last;
        if (isFlightNum) {
            flightNumHistoryList.clear();
            last = PreferenceData.getMQCString("flight_number", "");
        } else {
            cityHistoryList.clear();
            last = PreferenceData.getMQCString("flight_city", "");
        }
        if (!TextUtils.isEmpty(last)) {
            String p[] = last.split(",");
            for (String item : p) {
                HistoryEntity entity = new HistoryEntity();
                if (isFlightNum) {
                    entity.setNum(true);
                    entity.setFlightNum(item);
                    flightNumHistoryList.add(entity);
                } else {
                    String[] c = item.split("-");
                    entity.setNum(false);
                    entity.setDeptCode(c[0]);
                    entity.setDept(c[1]);
                    entity.setDestCode(c[2]);
                    entity.setDest(c[3]);
                    cityHistoryList.add(entity);
                }
            }
        }
    }

    private void clearNumberHistory() {
        PreferenceData.putMQCString("flight_number", "");
    }

    private void clearCityHistory() {
        PreferenceData.putMQCString("flight_city", "");
    }

    /**
     * Removes one entry from the stored string. When there are several entries and value does not
     * end the string, the entry and its trailing comma are removed, e.g. CA1,MU2 without CA1
     * becomes MU2. Otherwise only the value text is removed.
     */
    private void removeNumberHistory(String value) {
        String last = PreferenceData.getMQCString("flight_number", null);
        if (last.contains(",") && (last.indexOf(value) + value.length() < last.length())) {
            PreferenceData.putMQCString("flight_number", last.replace(value + ",", ""));
        } else {
            PreferenceData.putMQCString("flight_number", last.replace(value, ""));
        }
    }

    /**
     * Same removal rule as removeNumberHistory, applied to the city string.
     */
    private void removeCityHistory(String value) {
        String last = PreferenceData.getMQCString("flight_city", null);
        if (last.contains(",") && (last.indexOf(value) + value.length() < last.length())) {
            PreferenceData.putMQCString("flight_city", last.replace(value + ",", ""));
        } else {
            PreferenceData.putMQCString("flight_city", last.replace(value, ""));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes match onClick: 11 is the date picker, 12 the departure city and 13
        // the arrival city.
        switch (requestCode) {
            case 11:
                // The date comes back as a string under the key date; a blank string leaves the
                // current date unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    String json = data.getStringExtra("date");
                    if (json == null || "".equals(json.trim())) {
                        return;
                    }
                    updateDate(CalendarUtil.parseDate(json));
                }
                break;
            case 12:
                // The city picker reports success with result code 1, not RESULT_OK.
                if (resultCode == 1) {
                    CityData city1 = (CityData) data.getSerializableExtra("city");
                    if (city1 != null) {
                        String name = city1.getCityName();
                        String airport = city1.getAirport();
                        // The airport label is prefixed with the city name unless it already
                        // starts with it, e.g. city 北京 and airport 首都 give 北京首都.
                        if (!airport.startsWith(name)) {
                            airport = name.concat(airport);
                        }
                        beginCode = city1.getCityCode();
                        // The pick is also saved under BIGENCITYNAME and BIGENCITYCODE, so
                        // restoreLastSearch can reuse it when there is no city history.
                        PreferenceData.putMQCString("BIGENCITYNAME", airport);
                        PreferenceData.putMQCString("BIGENCITYCODE", beginCode);
                        setDeptCityName(airport);
                    }
                }
                break;
            case 13:
                if (resultCode == 1) {
                    CityData city2 = (CityData) data.getSerializableExtra("city");
                    if (city2 != null) {
                        String name = city2.getCityName();
                        String airport = city2.getAirport();
                        if (!airport.startsWith(name)) {
                            airport = name.concat(airport);
                        }
                        endCode = city2.getCityCode();
                        // Saved under ENDCITYNAME and ENDCITYCODE, for the same reuse on the
                        // arrival side.
                        PreferenceData.putMQCString("ENDCITYNAME", airport);
                        PreferenceData.putMQCString("ENDCITYCODE", endCode);
                        setDestCityName(airport);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the city pair from the newest city-history entry when one exists. Otherwise it uses
     * the last picked cities, and each side falls back on its own to PEK 北京首都 or SHA 上海虹桥. A
     * non-empty UmeSystem.FLIGHTSTATUESDATE then replaces the date.
     */
    private void restoreLastSearch() {
        String last = PreferenceData.getMQCString("flight_city", null);
        String beg = PreferenceData.getMQCString("BIGENCITYNAME", null);
        String begCode = PreferenceData.getMQCString("BIGENCITYCODE", null);
        String end = PreferenceData.getMQCString("ENDCITYNAME", null);
        String endcode = PreferenceData.getMQCString("ENDCITYCODE", null);
        if (TextUtils.isEmpty(last)) {
            if (!TextUtils.isEmpty(beg) && !TextUtils.isEmpty(begCode)) {
                beginCode = begCode;
                setDeptCityName(beg);
            } else {
                beginCode = "PEK";
                setDeptCityName("北京首都");
            }
            if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(endcode)) {
                endCode = endcode;
                setDestCityName(end);
            } else {
                endCode = "SHA";
                setDestCityName("上海虹桥");
            }
        } else {
            String[] array = last.split(",");
            if (array.length > 0) {
                String path = array[0];
                String[] data = path.split("-");
                beginCode = data[0];
                setDeptCityName(data[1]);
                endCode = data[2];
                setDestCityName(data[3]);
            }
        }
        if (!TextUtils.isEmpty(UmeSystem.FLIGHTSTATUESDATE)) {
            updateDate(CalendarUtil.parseDate(UmeSystem.FLIGHTSTATUESDATE));
        }
    }

    /**
     * With an odd switchCount the departure name sits in the dest view, so these getters and
     * setters pick the view by parity; e.g. after one swap, setDeptCityName writes to dest.
     */
    private String getDeptCityName() {
        return switchCount % 2 == 1 ? dest.getText().toString() : dept.getText().toString();
    }

    private void setDeptCityName(String deptCityName) {
        if (switchCount % 2 == 1) {
            dest.setText(deptCityName);
        } else {
            dept.setText(deptCityName);
        }
    }

    private String getDestCityName() {
        return switchCount % 2 == 1 ? dept.getText().toString() : dest.getText().toString();
    }

    private void setDestCityName(String destCityName) {
        if (switchCount % 2 == 1) {
            dept.setText(destCityName);
        } else {
            dest.setText(destCityName);
        }
    }

    /**
     * Dialog shown when the departure and arrival codes are equal.
     */
    private void showSameCityError() {
        DialogUtil.showMaterialDialog(
                activity,
                null,
                activity.getString(R.string.search_flight_same_city_error),
                activity.getString(R.string.dialog_ok), null, null, null);

    }

    /**
     * Dialog shown when the flight number or either city code is empty.
     */
    private void showParamError() {
        DialogUtil.showMaterialDialog(
                activity,
                null,
                activity.getString(R.string.search_flight_param_not_null),
                activity.getString(R.string.dialog_ok), null, null, null);

    }

    /**
     * Dialog shown when a city-pair search returns no flights.
     */
    private void showNoDataError(){
        DialogUtil.showMaterialDialog(
                activity,
                null,
                activity.getString(R.string.no_data),
                activity.getString(R.string.dialog_ok), null, null, null);
    }


}
