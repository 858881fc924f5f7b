/*
 * Lets the user pick a departure city, an arrival city and a date, then queries flights between
 * them and opens the result screen when flights come back. The city and date pickers are separate
 * activities started with request codes 1 to 3, and onActivityResult reads them back into
 * departureCityCode, arrivalCityCode and selectedDate. The search button checks those fields and
 * calls searchFlyByArea, whose network callback runs handleAreaResult. That method saves the pair
 * into a comma-separated history in preferences and starts the result activity. The history,
 * newest first, feeds the record list, is reloaded on every resume, and can be replayed by a tap
 * or trimmed by a confirmed long press through dialogHandler. The parity of exchangeCount records
 * whether the two city views are swapped, and every read or write of a city name checks it.
 */
package com.norsabex.android.msky.app.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.BaseS2c;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.ExchangeAnimUtil;
import com.norsabex.android.msky.app.flight.c2s.C2sSearchFlyByArea;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;
import com.norsabex.android.msky.flight.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按始发目的地查询
 */
public class FlightSubCityFragment extends HomeFlightFragment implements
        View.OnClickListener {

    /**
     * 根视图
     */
    private View rootView;

    /**
     * 交换出发地与目的地按钮
     */
    private ImageView exchangeButton;

    /**
     * 提示文字
     */
    private TextView titleText;

    /**
     * 出发地
     */
    TextView leaveText;

    /**
     * 目的地
     */
    TextView arrivalText;

    /**
     * 日期
     */
    private TextView dateText;

    /**
     * 查询按钮
     */
    private Button searchButton;

    /**
     * 高度传给结果页的布局
     */
    private LinearLayout layoutContainer;

    /**
     * 查询记录列表
     */
    private ListView searchRecordList;

    /**
     * 查询记录适配器
     */
    com.norsabex.android.msky.business.adapter.SearchRecordAdapter recordAdapter;

    /**
     * 查询记录名称
     */
    List<String> recordNames;

    /**
     * 查询记录保存值
     */
    List<String> recordValues;
    
    /**
     * 点击交换按钮的次数
     */
    int exchangeCount = 0;

    /**
     * 选择日期
     */
    String selectedDate;

    /**
     * 传递时间
     */
    String travelDate;

    /**
     * context
     */
    Context context;

    /**
     * Dialog type codes passed to DialogUtil.showDialog. dialogHandler acts only on type 0, so
     * this value and the dialog types below all fall to its default branch.
     */
    final int retryDialogType = 3;

    final int cancelDialogType = 4;

    /**
     * 无数据dialog
     */
    public int noDataDialogType = 2;

    /**
     * 出发城市代码
     */
    String departureCityCode = null;

    /**
     * 目的城市代码
     */
    String arrivalCityCode = null;
    
    /**
     * 参数错误dialog
     */
    int paramErrorDialogType = 1;
    
    /**
     * 相同城市对话框
     */
    int sameCityDialogType = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.flight_dynamics_city, null);
        titleText = (TextView) rootView.findViewById(R.id.tv);
        // initViews has to run before the next two calls. It creates recordNames, recordValues and
        // recordAdapter, which refreshSearchRecord clears and notifies, and it binds leaveText and
        // arrivalText, which loadSavedCities writes.
        initViews();
        refreshSearchRecord();
        // Runs after initViews has set today's date, so a stored lastQueryDate can replace it when
        // there is no history.
        loadSavedCities();
        return rootView;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        exchangeButton = (ImageView) rootView.findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
        leaveText = (TextView) rootView.findViewById(R.id.flight_dynamics_leave);
        arrivalText = (TextView) rootView.findViewById(R.id.flight_dynamics_arrival);
        dateText = (TextView) rootView.findViewById(R.id.flight_dynamics_date);
        searchButton = (Button) rootView.findViewById(R.id.flight_dynamics_search);
        leaveText.setOnClickListener(this);
        arrivalText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        // The search button gets its own listener. The other three views go through this
        // fragment's onClick, which tells them apart by view id.
        searchButton.setOnClickListener(searchClickListener);
        String date = com.braranor.android.lib.common.util.DateUtils.getToday();
        // The display text is the date, two spaces, then the weekday. onClick later cuts the first
        // ten characters back off this string for the date picker.
        String dateWithWeek = date + "  " + com.braranor.android.lib.common.util.DateUtils.getWeekDay(com.braranor.android.lib.common.util.DateUtils.parseDate(date));
        selectedDate = date;
        dateText.setText(dateWithWeek);
        // This assignment replaces the one above, so selectedDate holds DateUtils.formatDateCode
        // of the current time, the compact form that the search click copies into travelDate.
        selectedDate = com.braranor.android.lib.common.util.DateUtils.formatDateCode(System.currentTimeMillis());
        layoutContainer = (LinearLayout) rootView.findViewById(R.id.ll_size);
        searchRecordList = (ListView) rootView.findViewById(R.id.lv_search_record);
        recordNames = new ArrayList<String>();
        recordValues = new ArrayList<String>();
        // context is set in onAttach, which the fragment lifecycle runs before onCreateView, so it
        // is already filled here.
        recordAdapter = new com.norsabex.android.msky.business.adapter.SearchRecordAdapter(recordNames, context);
        searchRecordList.setAdapter(recordAdapter);
        searchRecordList.setOnItemClickListener(recordItemClickListener);
        searchRecordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int position, long arg3) {
                String city = (String) recordAdapter.getItem(position);
                // Asks for confirmation with type 0 and the row position. dialogHandler treats
                // what 0 as a confirmed delete and reads the row from arg2.
                com.braranor.android.lib.common.util.DialogUtil.showDialog(getActivity(), dialogHandler,
                        getActivity().getResources().getString(R.string.hint),
                        "确定删除" + city + "吗？", getActivity().getResources().getString(R.string.ok),
                        getActivity().getResources().getString(R.string.dialog_cancel),
                        0, position);
                // Returning true consumes the long press, so recordItemClickListener does not also
                // start a search.
                return true;
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    @Override
    public void setTipText(int position, String result) {
        // titleText is only bound in onCreateView, so tip text that arrives before then is
        // dropped; position is not used.
        if (titleText != null) {
            titleText.setText(result);
        }
    }

    /**
     * 发送请求，加载航班列表
     *
     * @param departureCode 出发城市代码
     * @param arrivalCode   目的城市代码
     * @param travelDate    出行日期
     */
    final void searchFlyByArea(String departureCode, String arrivalCode,
                               String travelDate) {
        C2sSearchFlyByArea c2s = new C2sSearchFlyByArea();
        c2s.setRstartcity(departureCode);
        c2s.setRendcity(arrivalCode);
        c2s.setRdate(travelDate);
        // The client key is built from the same three values sent in the request. An empty key or
        // the literal ERROR stops here with a toast, and nothing is sent.
        String clientkey = com.braranor.android.lib.common.app.AppContext.getClientKey(3, getActivity(),
                new String[]{departureCode, arrivalCode, travelDate});
        if (TextUtils.isEmpty(clientkey) || clientkey.equals("ERROR")) {
            Toast.makeText(getActivity(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            public void onCallBack(BaseS2c report) {
                // The report is cast to the response class named in the request below.
                handleAreaResult((S2cSearchFlyByArea) report);
            }
        });
        okHttpWrapper.request(S2cSearchFlyByArea.class, "300028", true,
                c2s, 3, "1.0", clientkey);
    }

    /**
     * 获取数据后的处理
     */

    private void handleAreaResult(S2cSearchFlyByArea area) {
        String city1Name = null, city2Name = null;
        try {
            S2cSearchFlyByCode[] s2csFBCs = area.getPcont();
            // A null or empty flight array means there is no result, so the no-data dialog is
            // shown and the result page is not opened.
            if (s2csFBCs != null && s2csFBCs.length > 0) {
                /*
                 * start the activity
				 */
                if (exchangeCount % 2 == 1) {
                    city2Name = leaveText
                            .getText().toString();
                    city1Name = arrivalText
                            .getText().toString();
                } else if (exchangeCount % 2 == 0) {
                    city1Name = leaveText
                            .getText().toString();
                    city2Name = arrivalText
                            .getText().toString();
                }
                // History is saved only for a non-empty result, so a search that finds nothing
                // never enters the record list.
                saveSearchHistory(city1Name, city2Name);
                Bundle b = new Bundle();
                b.putSerializable("data", area);
                b.putString("city1_code", departureCityCode);
                b.putString("city2_code", arrivalCityCode);
                b.putString("city1_name", city1Name);
                b.putString("city2_name", city2Name);
                // Both search paths set travelDate from selectedDate just before calling
                // searchFlyByArea, so the result page gets the date that was queried.
                b.putString("date", travelDate);
                b.putInt("type", 1);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FasterSubRearchResultActivity.class);
                intent.putExtras(b);
                // The container height is read now, after layout, and handed to the result page.
                intent.putExtra("layoutheight", layoutContainer.getHeight());
                getActivity().startActivity(intent);
            } else {
                showNoDataDialog();
            }
        } catch (Exception e) {
            Logger.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
            showNoDataDialog();
        }
    }

    private void showNoDataDialog() {
        com.braranor.android.lib.common.util.DialogUtil.showDialog(getActivity(), dialogHandler, null,
                getActivity().getResources()
                        .getString(R.string.no_data),
                getActivity().getResources().getString(R.string.dialog_ok),
                null, noDataDialogType);
    }

    /**
     * 参数是否为空
     */
    final void showParamNotNullDialog() {
        // Shown when either city code or the travel date is empty at search time.
        com.braranor.android.lib.common.util.DialogUtil.showDialog(getActivity(), dialogHandler, null,
                getActivity().getString(
                        R.string.search_flight_param_not_null),
                getActivity().getResources().getString(R.string.dialog_ok),
                null, paramErrorDialogType);
    }
    
    /**
     * 同一城市
     */
    final void showSameCityDialog() 
    {
    	com.braranor.android.lib.common.util.DialogUtil.showDialog(getActivity(), dialogHandler, 
    		null, getActivity().getString(R.string.search_flight_same_city_error),
    		getActivity().getResources().getString(R.string.dialog_ok),
    		null, sameCityDialogType);
    }

    /**
     * dialog点击事件
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: /* 确认删除查询记录 */
                    com.braranor.android.lib.common.util.DialogUtil.dismissDialog();
                    // arg2 carries the row index from the long press. The bound check skips the
                    // delete when the list has since shrunk, for example after a refresh on
                    // resume.
                    if (recordNames != null && msg.arg2 < recordNames.size()) {
                        // Names and values are removed at the same index because
                        // refreshSearchRecord fills both lists in step.
                        recordNames.remove(msg.arg2);
                        recordValues.remove(msg.arg2);
                        recordAdapter.notifyDataSetChanged();
                        // Rebuilds the stored string from the remaining values only. Example:
                        // values A, B, C with B deleted gives A,C. Because recordValues holds at
                        // most five entries, this write drops any further entry that was stored.
                        String values = "";
                        for (int i = 0; i < recordValues.size(); i++) {
                            values += recordValues.get(i);
                            if (i < recordValues.size() - 1) {
                                values += ",";
                            }
                        }
                        PreferenceStorage.putString("flight_city", values);

                        // With no history left, both codes are cleared, so the search button shows
                        // the empty-parameter dialog until both cities are picked again.
                        if (recordValues.size() == 0) {
                            leaveText.setHint("");
                            arrivalText.setHint("");
                            arrivalCityCode = null;
                            departureCityCode = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击事件监听
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // handleAreaResult reads travelDate, not selectedDate, when it builds the result
            // bundle.
            travelDate = selectedDate;
            if (!TextUtils.isEmpty(departureCityCode)
                    && !TextUtils.isEmpty(arrivalCityCode)
                    && !TextUtils.isEmpty(travelDate)) {
                // Identical codes are rejected before any request is sent.
                if (departureCityCode.equals(arrivalCityCode))
                {
                	showSameCityDialog();
                } else 
                {
                	searchFlyByArea(departureCityCode, arrivalCityCode,
                            travelDate);
                }
            } else {
                showParamNotNullDialog();
            }
        }
    };
    
    /**
     * OnClickListener
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int viewId = v.getId();
        if (viewId == R.id.flight_dynamics_date) {
            String date = dateText.getText().toString();
            intent = new Intent(getActivity(), DateSelectActivity.class);
            intent.putExtra("startActivity", 1);
            com.braranor.android.lib.common.app.AppContext.datePickerText = date;
            // The picker gets the first ten characters of the displayed text: the date ahead of
            // the two spaces and the weekday written by initViews and onActivityResult.
            if (selectedDate != null) {
                intent.putExtra("date", date.substring(0, 10));
            }
            com.braranor.android.lib.common.util.DialogUtil.dismissDialog();
            // Request codes 1, 2 and 3 select the date, departure and arrival branches of
            // onActivityResult.
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.flight_dynamics_leave) {
            intent = new Intent(getActivity(), SelectAllCityActivity.class);
            com.braranor.android.lib.common.util.DialogUtil.dismissDialog();
            startActivityForResult(intent, 2);
        } else if (viewId == R.id.flight_dynamics_arrival) {
            intent = new Intent(getActivity(), SelectAllCityActivity.class);
            com.braranor.android.lib.common.util.DialogUtil.dismissDialog();
            startActivityForResult(intent, 3);
        } else if (viewId == R.id.exchange) {
            // Only the parity of exchangeCount matters. Odd animates the views into the swapped
            // layout, and even animates them back.
            exchangeCount++;
            if (exchangeCount % 2 == 1) {
                ExchangeAnimUtil.swap(getActivity(), leaveText,
                        arrivalText);
            } else if (exchangeCount % 2 == 0) {
                ExchangeAnimUtil.swapBack(getActivity(), leaveText,
                        arrivalText);
            }
            // The codes swap along with the views, while each name stays in the same TextView.
            // That is why later reads and writes use the parity to find which view shows which
            // city.
            String tempDepartureCityCode = departureCityCode;
            departureCityCode = arrivalCityCode;
            arrivalCityCode = tempDepartureCityCode;
            Logger.d("HomeFlightCityFragment.exchange",
                    "HomeFlightCityFragment.exchangecityOne:"
                            + departureCityCode + "cityTwo:"
                            + arrivalCityCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every field unchanged.
        if (data != null) {
            if (requestCode == 1) {
                String date = data.getStringExtra("date");
                // Blank dates are ignored. Otherwise the display gets the date plus the weekday,
                // and selectedDate gets the compact form from formatDateCode.
                if (date != null && !"".equals(date.trim())) {
                    String dateWithWeek = date
                            + "  "
                            + com.braranor.android.lib.common.util.DateUtils.getWeekDay(com.braranor.android.lib.common.util.DateUtils
                            .parseDate(date));
                    selectedDate = formatDateCode(date);
                    dateText.setText(dateWithWeek);
                }
            }
            if (requestCode == 2) {
                Serializable ser = data.getSerializableExtra("city");
                if (ser != null) {
                    CityData cityResult = (CityData) ser;
                    String cityName = cityResult.getCityName();
                    String airportName = cityResult.getAirport();
                    // 机场名不以城市名开头时补上城市名
                    if (!airportName.startsWith(cityName)) {
                        airportName = cityName + airportName;
                    }
                    // The code always goes to departureCityCode, while the name goes to whichever
                    // view sits in the departure slot.
                    departureCityCode = cityResult.getCityCode();
                    // loadSavedCities falls back to these keys when the history is empty.
                    PreferenceStorage.putString("BIGENCITYNAME",
                            airportName);
                    PreferenceStorage.putString("BIGENCITYCODE",
                            cityResult.getCityCode());
                    // An odd exchangeCount means arrivalText currently shows the departure city,
                    // so arrivalText takes the new name.
                    if (exchangeCount % 2 == 1) {
                        arrivalText.setText(airportName);
                    } else if (exchangeCount % 2 == 0) {
                        leaveText.setText(airportName);
                    }
                    Logger.d("HomeFlightCityFragment",
                            "onActivityResult cityCodeResult:"
                                    + cityResult.getCityCode()
                                    + "requestCode2:" + departureCityCode + "--"
                                    + arrivalCityCode);
                }
            } else if (requestCode == 3) {
                Serializable ser = data.getSerializableExtra("city");
                if (ser != null) {
                    CityData cityResult = (CityData) ser;
                    String cityName = cityResult.getCityName();
                    String airportName = cityResult.getAirport();
                    // 机场名不以城市名开头时补上城市名
                    if (!airportName.startsWith(cityName)) {
                        airportName = cityName + airportName;
                    }
                    // Mirrors the departure branch: the code goes to arrivalCityCode, the name and
                    // code go to the ENDCITY keys, and the text goes to the view in the arrival
                    // slot.
                    arrivalCityCode = cityResult.getCityCode();
                    PreferenceStorage.putString("ENDCITYNAME", airportName);
                    PreferenceStorage.putString("ENDCITYCODE", cityResult.getCityCode());
                    if (exchangeCount % 2 == 1) {
                        leaveText.setText(airportName);
                    } else if (exchangeCount % 2 == 0) {
                        arrivalText.setText(airportName);
                    }
                    Logger.d("HomeFlightCityFragment",
                            "onActivityResult requestCode3:cityCodeResult:"
                                    + cityResult.getCityCode()
                                    + departureCityCode + "--" + arrivalCityCode);
                }
            }
        }
    }

    /**
     * 点击查询记录直接查询
     */
    private AdapterView.OnItemClickListener recordItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Each value has the form depCode-depName-arrCode-arrName, so parts 0 and 2 are codes
            // and parts 1 and 3 are names.
            String value = recordValues.get(arg2);
            String temp[] = value.split("-");
            departureCityCode = temp[0];
            arrivalCityCode = temp[2];
            // The names go to the views by swap parity, as in onActivityResult.
            if (exchangeCount % 2 == 1) {
                arrivalText.setText(temp[1]);
                leaveText.setText(temp[3]);
            } else {
                leaveText.setText(temp[1]);
                arrivalText.setText(temp[3]);
            }
            // Records hold only the two cities, so the current selectedDate is used, and the
            // search starts at once.
            travelDate = selectedDate;
            searchFlyByArea(departureCityCode, arrivalCityCode, travelDate);

        }
    };

    /**
     * 加载最新保存的城市
     */
    private void loadSavedCities() {
        String last_save_cities = PreferenceStorage.getString("flight_city", null);
        String smallcity1 = PreferenceStorage.getString("BIGENCITYNAME", null);
        String smallcitycode1 = PreferenceStorage.getString("BIGENCITYCODE", null);
        String smallcity2 = PreferenceStorage.getString("ENDCITYNAME", null);
        String smallcitycode2 = PreferenceStorage.getString("ENDCITYCODE", null);
        // With no history, the last single picks saved by onActivityResult are used. Each side
        // falls back to a fixed default when its stored name or code is blank.
        if (StringUtils.isBlank(last_save_cities)) {
            if (StringUtils.isBlank(smallcity1) || StringUtils.isBlank(smallcitycode1)) {
                departureCityCode = "PEK";
                leaveText.setText("北京首都");
            } else {
                departureCityCode = smallcitycode1;
                leaveText.setText(smallcity1);
            }
            if (StringUtils.isBlank(smallcity2) || StringUtils.isBlank(smallcitycode2)) {
                arrivalCityCode = "SHA";
                arrivalText.setText("上海虹桥");
            } else {
                arrivalCityCode = smallcitycode2;
                arrivalText.setText(smallcity2);
            }
            // A set AppContext.lastQueryDate replaces today's date from initViews; it is applied
            // only in this no-history branch.
            if (!StringUtils.isBlank(com.braranor.android.lib.common.app.AppContext.lastQueryDate)) {
                String date = com.braranor.android.lib.common.app.AppContext.lastQueryDate;
                String dateWithWeek = date + "  " + com.braranor.android.lib.common.util.DateUtils.getWeekDay(com.braranor.android.lib.common.util.DateUtils.parseDate(date));
                selectedDate = formatDateCode(date);
                dateText.setText(dateWithWeek);
            }
        } else {
            // With history, the newest entry, first in the comma list, fills both cities, and the
            // date keeps its current value. The texts are written straight into leaveText and
            // arrivalText, which matches the unswapped layout that parity 0 stands for.
            String temps[] = last_save_cities.split(",");
            if (temps != null && temps.length > 0) {
                String temp[] = temps[0].split("-");
                departureCityCode = temp[0];
                leaveText.setText(temp[1]);
                arrivalCityCode = temp[2];
                arrivalText.setText(temp[3]);
            }
        }
    }

    /**
     * 日期格式化
     *
     * @param date yyyy-MM-dd 格式的日期
     * @return 去掉分隔符的日期，空输入时为 null
     */
    private String formatDateCode(String date) {
        String result = null;
        if (date != null && !"".equals(date.trim())) {
            // Joins the first three dash-separated parts, so yyyy-MM-dd becomes yyyyMMdd. Input
            // with fewer than two dashes throws ArrayIndexOutOfBoundsException.
            String temp[] = date.split("-");
            result = temp[0] + temp[1] + temp[2];
        }
        return result;
    }

    /**
     * 刷新查询记录
     */
    private void refreshSearchRecord() {
        // Both lists are cleared first, so the repeated calls from onCreateView and onResume do
        // not duplicate rows.
        recordNames.clear();
        recordValues.clear();
        String history = PreferenceStorage.getString(
                "flight_city", null);
        if (!StringUtils.isEmpty(history)) {
            String temp[] = history.split(",");
            for (int i = 0; i < temp.length; i++) {
                String cities[] = temp[i].split("-");
                if (i >= 5) // 不能多于5条
                    break;
                // Rows show depName-arrName, while values keep the full four-part entry that the
                // click and delete handlers parse.
                recordNames.add(cities[1] + "-" + cities[3]);
                recordValues.add(temp[i]);
            }
        }

        if (recordNames == null || recordNames.size() == 0) {
            searchRecordList.setVisibility(View.GONE);
        } else {
            searchRecordList.setVisibility(View.VISIBLE);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Reloads from preferences on each resume, which picks up entries that handleAreaResult
        // saved before it opened the result page.
        refreshSearchRecord();
        super.onResume();
    }

    /**
     * 存储到sharePreference
     *
     * @param city1 出发城市名称
     * @param city2 目的城市名称
     */
    private void saveSearchHistory(String city1, String city2) {
        String history = PreferenceStorage.getString(
                "flight_city", "");
        // The new entry always goes first, in the same four-part form that refreshSearchRecord and
        // loadSavedCities split.
        String selectedKey = departureCityCode + "-" + city1 + "-"
                + arrivalCityCode + "-" + city2;
        StringBuffer buffer = new StringBuffer();
        buffer.append(selectedKey);
        if (!StringUtils.isEmpty(history)) {
            // A single stored entry is kept unless it equals the new one. With several, at most
            // the first five old entries are copied after the new one, skipping any equal to it,
            // so a repeated search moves to the front instead of appearing twice. Example: stored
            // B,A,C with new A gives A,B,C; with six distinct old entries the sixth is dropped,
            // and the result holds six.
            if (history.indexOf(",") == -1) {
                if (!history.equals(selectedKey)) {
                    buffer.append("," + history);
                }
            } else {
                String temp[] = history.split(",");
                for (int i = 0; i < temp.length; i++) {
                    if (i >= 5) // 不能多于5条
                        break;
                    String record = temp[i];
                    if (!record.equals(selectedKey)) {
                        buffer.append("," + record);
                    }
                }
            }
        }
        PreferenceStorage.putString(
                "flight_city", buffer.toString());
        Logger.d("flight_city", buffer.toString());
    }
}
