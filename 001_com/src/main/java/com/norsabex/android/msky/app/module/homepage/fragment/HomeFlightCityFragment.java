/*
 * Drives the flight search by departure and arrival city. It keeps the chosen airport codes, names
 * and date, and starts the city and date pickers. It sends the area search and stores each
 * successful query as the newest entry of a comma-joined history in preferences. That history
 * fills the record list and, when the view is created, the starting cities. The exchange button
 * swaps only the codes and animates the two labels, so later code reads the parity of
 * exchangeCount to know which label holds the departure name.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.AnimSwopUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.FlightActivity;
import com.norsabex.android.msky.app.flight.c2s.C2sSearchFlyByArea;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.business.adapter.SearchRecordAdapter;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFlightCityFragment extends HomeFlightFragment implements View.OnClickListener {

    /**
     * Request codes for the date, departure and arrival pickers; onClick and onActivityResult use
     * the literals 1, 2 and 3, which match these fields.
     */
    public int leaveRequestCode = 2;
    String departureCode = null;    // 出发城市码
    String arrivalCode = null;  // 到达城市码
    TextView leaveCityView; // 出发城市标签
    TextView arrivalCityView;   // 到达城市标签
    int dateRequestCode = 1;
    int arrivalRequestCode = 3;
    private View rootView;
    /**
     * Set in onAttach and used by the dialog helpers, which call context.getString and so need it
     * before any dialog is shown.
     */
    Context context;
    private ImageView exchangeButton; //交换按钮
    private TextView dateView, titleText; // 时间，标题
    private LinearLayout dateLayout; // 时间选择布局
    private Button searchButton; // 查询按钮
    private LinearLayout sizeLayout;
    private ListView searchRecordList;   // 头部查询记录
    SearchRecordAdapter searchRecordAdapter;
    String selectedDate; // 选中的起飞日期
    /**
     * Parallel lists: recordLabels holds the "departure-arrival" names shown by the adapter, and
     * recordCodes holds the full stored entry at the same index.
     */
    List<String> recordLabels;  // 历史记录的标签
    List<String> recordCodes;// 查询历史操作
    /**
     * Odd means the labels are shown swapped: the departure name sits in arrivalCityView and the
     * arrival name in leaveCityView.
     */
    int exchangeCount; // 交换次数
    final int historyLimit = 3;
    final int searchLimit = 4;
    private Handler historyHandler = new HistoryMessageHandler(this);
    /* 查询点击 */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);
    /* 历史记录点击 */
    private AdapterView.OnItemClickListener recordItemClickListener = new RecordItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.flight_dynamics_city, null);
        // Reset on each view creation, because the labels come back unswapped from the layout and
        // loadSavedCities writes departure to leaveCityView.
        exchangeCount = 0;
        titleText = (TextView) rootView.findViewById(R.id.tv);
        initViews();
        // refreshHistory needs the list and adapter built in initViews. loadSavedCities needs the
        // city labels.
        refreshHistory();
        loadSavedCities();
        return rootView;
    }

    /* 初始化界面 */
    private void initViews() {
        exchangeButton = (ImageView) rootView.findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
        leaveCityView = (TextView) rootView.findViewById(R.id.flight_dynamics_leave);
        arrivalCityView = (TextView) rootView.findViewById(R.id.flight_dynamics_arrival);
        dateView = (TextView) rootView.findViewById(R.id.flight_dynamics_date);
        searchButton = (Button) rootView.findViewById(R.id.flight_dynamics_search);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_flight_dynamics_date);
        leaveCityView.setOnClickListener(this);
        arrivalCityView.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        searchButton.setOnClickListener(searchClickListener);
        // Called after dateView is found, because initDefaultDate writes to it.
        initDefaultDate();

        sizeLayout = (LinearLayout) rootView.findViewById(R.id.ll_size);
        searchRecordList = (ListView) rootView.findViewById(R.id.lv_search_record);
        recordLabels = new ArrayList<>();
        recordCodes = new ArrayList<>();
        searchRecordAdapter = new SearchRecordAdapter(recordLabels, context);
        searchRecordList.setAdapter(searchRecordAdapter);
        searchRecordList.setOnItemClickListener(recordItemClickListener);
        searchRecordList.setOnItemLongClickListener(new RecordItemLongClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
    }

    /**
     * titleIndex is ignored. The null check covers calls made before onCreateView has found the
     * title view.
     */
    public void setTitle(int titleIndex, String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 查询航班
     *
     * @param cityOne 出发城市码
     * @param cityTwo 到达城市码
     * @param date    起飞日期
     */
    final void searchFlight(String cityOne, String cityTwo, String date) {

        // Sends the codes and a compact yyyyMMdd date both as plain fields and as the string
        // encoded by AppContext.encodeParams. If the encoding is empty or "ERROR", no request is
        // made and a toast is shown instead. The response goes to AreaSearchCallback.
        C2sSearchFlyByArea param =
                new C2sSearchFlyByArea();
        param.setRstartcity(cityOne);
        param.setRendcity(cityTwo);
        param.setRdate(date);
        String encryptParam = AppContext.encodeParams(3, getActivity(), new String[]{cityOne, cityTwo, date});
        if (!TextUtils.isEmpty(encryptParam) && !encryptParam.equals("ERROR")) {
            AreaSearchCallback callback = new AreaSearchCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(getActivity());
            wrapper.setCallBack(callback);
            wrapper.request(S2cSearchFlyByArea.class, "300028", true, param, 3, "1.0", encryptParam);
        }else {
            Toast.makeText(getActivity().getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 航班查询按区域成功
     *
     * @param msg 成功后响应
     */
    void dealWithAreaSuccess(S2cSearchFlyByArea msg) {
        // Any exception, such as a malformed stored history, falls back to the no-data dialog
        // instead of opening the result screen.
        try {
            S2cSearchFlyByCode[] resultList = msg.getPcont();
            if (resultList != null && resultList.length > 0) {
                String cityOneName = null;
                String cityTwoName = null;
                // The labels may be swapped on screen, so parity picks which label gives the
                // departure name and which the arrival name. The codes were already swapped in
                // onClick.
                if (exchangeCount % 2 == 1) {
                    cityOneName = arrivalCityView.getText().toString();
                    cityTwoName = leaveCityView.getText().toString();
                } else if (exchangeCount % 2 == 0) {
                    cityOneName = leaveCityView.getText().toString();
                    cityTwoName = arrivalCityView.getText().toString();
                }
                // 开始处理历史记录
                String oldString = PreferenceStorage.getString("flight_city", "");
                // Entry format "depCode-depName-arrCode-arrName". Readers split on "-" and read
                // indexes 1 and 3, so each part must stay free of "-" and ",".
                String currentSearch = departureCode + "-" + cityOneName + "-" + arrivalCode + "-" + cityTwoName; // 这次查询的条件
                StringBuffer searchBuffer = new StringBuffer();
                searchBuffer.append(currentSearch);
                if (!BusinessUtils.isBlank(oldString)) {
                    // The new entry goes first and any equal older entry is dropped. For example,
                    // old "A,B,C" and current "B" become "B,A,C". Only the first five old entries
                    // are scanned, so at most six are stored.
                    if (oldString.indexOf(",") == -1) {
                        if (!oldString.equals(currentSearch)) {
                            searchBuffer.append(",").append(oldString);
                        }
                    } else {
                        String[] split = oldString.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i >= 5) {
                                break;
                            }
                            String single = split[i];
                            if (single.equals(currentSearch)) {
                                continue;
                            }
                            searchBuffer.append(",").append(single);
                        }
                    }

                }
                // The history is written before the result screen opens, so the entry exists when
                // onResume calls refreshHistory on return.
                PreferenceStorage.putString("flight_city", searchBuffer.toString());
                AppLog.debug("flight_city", searchBuffer.toString());
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("data", msg);
                mBundle.putString("city1_code", departureCode);
                mBundle.putString("city2_code", arrivalCode);
                mBundle.putString("city1_name", cityOneName);
                mBundle.putString("city2_name", cityTwoName);
                mBundle.putString("date", selectedDate);
                Intent i = new Intent();
                i.setClass(getActivity(), FlightActivity.class);
                i.putExtras(mBundle);
                // The result screen also gets the current height of the sizeLayout block.
                i.putExtra("layoutheight", sizeLayout.getHeight());
                getActivity().startActivity(i);
            } else {
                showNoDataDialog();
            }
        } catch (Exception e) {
            AppLog.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
            showNoDataDialog();
        }
    }

    private void showNoDataDialog() {
        DialogUtil2.showDialog(context, null, context.getString(R.string.no_data),
                context.getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * 查询参数有空值的情况
     */
    final void showParamNotNullDialog() {
        DialogUtil2.showDialog(context, null,
                context.getString(R.string.search_flight_param_not_null),
                context.getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * 出发城市和到达城市相同的情况
     */
    final void showSameCityDialog() {
        DialogUtil2.showDialog(context, null,
                context.getString(R.string.search_flight_same_city_error),
                context.getString(R.string.dialog_ok), null, null, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_flight_dynamics_date: // 查询时间
                // The label reads "yyyy-MM-dd  weekday", so its first ten characters are the date
                // passed to the picker. That needs a label of at least ten characters, which
                // initDefaultDate and onActivityResult both provide.
                String currentDate = dateView.getText().toString();
                final Intent intentDate = new Intent(getActivity(),
                        DateSelectActivity.class);
                intentDate.putExtra("startActivity", 1);
                AppContext.selectedDate = currentDate;
                if (selectedDate != null) {
                    intentDate.putExtra("date", currentDate.substring(0, 10));
                }
                MessageDialog.cancelMessageDialog();
                // The pickers are started through the hosting activity, so their results reach
                // onActivityResult here only if that activity passes them on.
                getActivity().startActivityForResult(intentDate, 1);
                break;
            case R.id.flight_dynamics_leave:
                final Intent intent = new Intent(getActivity(), SelectAllCityActivity.class);
                MessageDialog.cancelMessageDialog();
                getActivity().startActivityForResult(intent, 2);
                break;
            case R.id.exchange:
                // The labels are not rewritten, only animated, so the parity of exchangeCount
                // records which way round they are shown.
                exchangeCount = exchangeCount + 1;
                if (exchangeCount % 2 == 1) {
                    AnimSwopUtil.setAnimFromLeftToRight(getActivity(), leaveCityView, arrivalCityView);
                } else if (exchangeCount % 2 == 0) {
                    AnimSwopUtil.setAnimFromRightToLeft(getActivity(), leaveCityView, arrivalCityView);
                }
                //交换
                String cityOne = departureCode;
                departureCode = arrivalCode;
                arrivalCode = cityOne;
                AppLog.debug("HomeFlightCityFragment.exchange", "HomeFlightCityFragment.exchange" +
                        "cityOne:" + departureCode + "cityTwo:" + arrivalCode);
                break;
            case R.id.flight_dynamics_arrival:
                final Intent intentArrival = new Intent(getActivity(), SelectAllCityActivity.class);
                MessageDialog.cancelMessageDialog();
                getActivity().startActivityForResult(intentArrival, 3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice returns no Intent, and all current values are kept.
        if (data == null) {
            return;
        }
        /* 时间 */
        if (requestCode == 1) {
            String result = data.getStringExtra("date");
            if (result == null || "".equals(result.trim())) {
                return;
            }
            // Input "yyyy-MM-dd" is shown with its weekday appended, and selectedDate gets the
            // compact yyyyMMdd form that the search sends.
            String str = result + "  "
                    + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(result));
            selectedDate = toCompactDate(result);
            dateView.setText(str);
        }
        /* 出发城市 */
        if (requestCode == 2) {
            Serializable mSerializable = data.getSerializableExtra("city");
            if (mSerializable != null) {
                CityData cityData = (CityData) mSerializable;
                String cityName = cityData.getCityName();
                String airport = cityData.getAirport();
                // The airport name gets the city name in front unless it already starts with it.
                // City "X" with airport "Y" gives "XY", while airport "XY" stays as it is.
                if (!airport.startsWith(cityName)) {
                    airport = cityName.concat(airport);
                }
                departureCode = cityData.getCityCode();
                // Saved so that loadSavedCities can restore this pick when there is no search
                // history yet.
                PreferenceStorage.putString("BIGENCITYNAME", airport);
                PreferenceStorage.putString("BIGENCITYCODE", cityData.getCityCode());
                // The departure name goes to whichever label currently shows the departure side.
                // That is arrivalCityView after an odd number of exchanges.
                if (exchangeCount % 2 == 1) {
                    arrivalCityView.setText(airport);
                } else if (exchangeCount % 2 == 0) {
                    leaveCityView.setText(airport);
                }
                AppLog.debug("HomeFlightCityFragment", "onActivityResult" + " cityCodeResult:" + cityData.getCityCode() + "requestCode2:" + departureCode + "--" + arrivalCode);
            }
        }
        /* 到达城市 */
        else if (requestCode == 3) {
            Serializable mSerializable = data.getSerializableExtra("city");
            if (mSerializable != null) {
                CityData cityData = (CityData) mSerializable;
                String cityName = cityData.getCityName();
                String airport = cityData.getAirport();
                if (!airport.startsWith(cityName)) {
                    airport = cityName.concat(airport);
                }
                arrivalCode = cityData.getCityCode();

                PreferenceStorage.putString("ENDCITYNAME", airport);
                PreferenceStorage.putString("ENDCITYCODE", cityData.getCityCode());
                if (exchangeCount % 2 == 1) {
                    leaveCityView.setText(airport);
                } else if (exchangeCount % 2 == 0) {
                    arrivalCityView.setText(airport);
                }
                AppLog.debug("HomeFlightCityFragment", "onActivityResult" + " requestCode3:" +
                        "cityCodeResult:" + cityData.getCityCode() + departureCode + "--" + arrivalCode);
            }
        }
    }

    /*加载步骤：
    判断本地存储有无储存航班信息
    若有，则显示上次查询得城市 若无，则 取得选择得城市显示*/
    private void loadSavedCities() {
        // History takes priority: the cities of its newest entry are shown. Otherwise each side
        // uses its last picked city, or the default pair PEK/SHA when its name or code is missing.
        // The date comes from AppContext.lastDate only in the no-history case.
        String flightCityResult = PreferenceStorage.getString("flight_city", null);
        String cityOne = PreferenceStorage.getString("BIGENCITYNAME", null);
        String cityCodeOne = PreferenceStorage.getString("BIGENCITYCODE", null);
        String cityTwo = PreferenceStorage.getString("ENDCITYNAME", null);
        String cityCodeTwo = PreferenceStorage.getString("ENDCITYCODE", null);
        if (BusinessUtils.isEmpty(flightCityResult)) {
            if (!BusinessUtils.isEmpty(cityOne) && !BusinessUtils.isEmpty(cityCodeOne)) {
                departureCode = cityCodeOne;
                leaveCityView.setText(cityOne);
            } else {
                departureCode = "PEK";
                leaveCityView.setText("北京首都");
            }
            if (!BusinessUtils.isEmpty(cityTwo) && !BusinessUtils.isEmpty(cityCodeTwo)) {
                arrivalCode = cityCodeTwo;
                arrivalCityView.setText(cityTwo);
            } else {
                arrivalCode = "SHA";
                arrivalCityView.setText("上海虹桥");
            }

            if (!BusinessUtils.isEmpty(AppContext.lastDate)) {
                String str = AppContext.lastDate + "  "
                        + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(AppContext.lastDate));
                selectedDate = toCompactDate(AppContext.lastDate);
                dateView.setText(str);
            }
        } else {
            // String.split never returns null or an empty array for a non-empty input, so split[0]
            // is the newest entry written by dealWithAreaSuccess.
            String[] split = flightCityResult.split(",");
            if (split != null && split.length > 0) {
                String[] split2 = split[0].split("-");
                departureCode = split2[0];
                leaveCityView.setText(split2[1]);
                arrivalCode = split2[2];
                arrivalCityView.setText(split2[3]);
            }
        }
    }

    /**
     * 格式化时间，从yyyy-MM-dd 转换成yyyyMMdd
     *
     * @return 转换后的日期，输入为空时返回null
     */
    private String toCompactDate(String result) {
        // Needs an input with at least three "-" parts; "yyyy-MM-dd" becomes "yyyyMMdd". A null or
        // blank input gives null.
        String date = null;
        if (result != null && !"".equals(result.trim())) {
            String[] split = result.split("-");
            date = split[0] + split[1] + split[2];
        }
        return date;
    }

    /**
     * 刷新记录
     */
    private void refreshHistory() {
        // Both lists are cleared in place because the adapter holds recordLabels itself, so
        // replacing the list would leave the adapter showing the old one.
        recordLabels.clear();
        recordCodes.clear();
        String temp = PreferenceStorage.getString("flight_city", null);
        if (!BusinessUtils.isBlank(temp)) {
            String[] split = temp.split(",");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("-");
                // At most five records are shown, even though up to six can be stored.
                if (i >= 5) {
                    break;
                }
                recordLabels.add(split2[1] + "-" + split2[3]);
                recordCodes.add(split[i]);
            }
        }
        // The list is hidden when there is no history, so an empty list takes no space.
        if (recordLabels == null || recordLabels.size() == 0) {
            searchRecordList.setVisibility(View.GONE);
        } else {
            searchRecordList.setVisibility(View.VISIBLE);
        }
        searchRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so an entry added by a search made before leaving
        // is shown.
        this.refreshHistory();
        super.onResume();
    }

    /* 初始化时间 */
    private void initDefaultDate() {
        String currentDate = UmeDateTime.getSysDateYyyymmdd();
        String str = currentDate + "  "
                + UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(currentDate));
        selectedDate = currentDate;
        dateView.setText(str);
        // This replaces the value set above, so the date that is sent uses the
        // getDateYyyymmddNo format of the current time.
        selectedDate = UmeDateTime.getDateYyyymmddNo(System.currentTimeMillis());
    }

    @Override
    public void initHomeFragmentData() {
        super.initHomeFragmentData();
        // Resets the date to today whenever the home page asks its fragments to reload data. The
        // chosen cities are kept.
        initDefaultDate();
    }
}
