/*
 * Shows the results of a near-date flight search that arrive through the launching intent.
 * onCreate reads the "request_tk" request and the date, sets up the date texts, sort button,
 * stopover toggle and city header, then calls loadResults and showResults. allFlights keeps every
 * flight received, and displayedFlights is the filtered list shown on screen: either all flights
 * or only those whose stop is "0". onStopoverToggled rebuilds displayedFlights from allFlights,
 * and refreshList sorts it in place by sortType before pushing it to the adapter. The stopover
 * choice is stored under "ticketsearchresultinterstop", and sortType is saved under
 * "ticketSortHistory" in onDestroy.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.OnCheckChangedListener;
import com.norsabex.android.msky.view.SearchResultAdapter;
import com.norsabex.android.msky.view.SlidButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 近期航班结果展示Activity
 */
public class SearchCloseFlightsResultActivity extends AbstractActivity {

    /**
     * loadResults appends to this list; it is the source that every rebuild of displayedFlights
     * filters from.
     */
    List<S2cSearchTkSub> allFlights;// 数据源备份（已查询到的全部航班数据）
    /**
     * Sorted in place by refreshList and shared with the adapter.
     */
    List<S2cSearchTkSub> displayedFlights;// 数据源--直飞或者转机航班数据集 (结果展示的航班集)
    private ListView listView;// 列表
    private TextView countText;// 总数信息
    private TextView chineseDateText;// 中文日期
    private TextView isoDateText;// ISO格式的日期
    Button sortOptionButton;// 排序按钮
    private C2sSearchCloseFlights request;// 请求参数
    /**
     * Values 0 to 4 choose both the comparator in refreshList and the button label in onCreate;
     * any other value leaves the list in its current order.
     */
    int sortType;
    String requestDateString;// 查询日期
    private String todayString;// 今天日期
    private Button prevDayButton, nextDayButton;// 前一天、后一天
    private SimpleDateFormat dateFormat;// 时间格式化
    private Date requestDate;// 日期
    private SearchResultAdapter resultAdapter;// 结果展示适配器

    /**
     * 北京、上海开头的城市名统一为城市名
     */
    private static String normalizeCity(String city) {
        // city must be non-null. A name starting with "北京" or "上海" is cut down to just that city,
        // and every other name is returned unchanged.
        if (city.startsWith("北京"))
            return "北京";
        else if (city.startsWith("上海"))
            return "上海";
        else
            return city;
    }

    /**
     * 刷新日期显示
     */
    private void refreshDateText() {
        // The subtitle shows requestDate as yyyy-MM-dd, and the title shows the Chinese-formatted
        // form of the same date.
        String d1 = new SimpleDateFormat("yyyy-MM-dd").format(requestDate);
        String d0 = CommonUtil.formatChineseDate(requestDate);

        chineseDateText.setText(d0);
        isoDateText.setText(d1);

    }

    /**
     * 航班列表点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new CloseFlightsItemClickListener(this);

    /**
     * 加载搜索结果
     *
     * @param bundle
     */
    @SuppressWarnings({"unchecked"})
    private void loadResults(Bundle bundle) {
        // A null result throws here. A null flight array leaves both lists untouched.
        S2cSearchTKFly result = (S2cSearchTKFly) bundle
                .getSerializable("data");
        S2cSearchTkSub[] arr = result.getParray();
        if (arr != null) {
            displayedFlights.clear();
            // New flights are appended to allFlights, while displayedFlights is cleared and
            // rebuilt. When the stopover preference is true (the default), every flight is shown;
            // otherwise only flights whose stop equals "0" are.
            allFlights.addAll(Arrays.asList(arr));
            boolean isZhida = PreferenceData.getMQCBoolean("ticketsearchresultinterstop",
                    true);
            if (isZhida) {
                displayedFlights.addAll(allFlights);
            } else {
                for (int i = 0; i < allFlights.size(); i++) {
                    if (allFlights.get(i).getStop().equals("0")) {
                        displayedFlights.add(allFlights.get(i));
                    }
                }
            }
        }
    }

    /**
     * 切换是否显示经停航班，并刷新列表
     */
    static void onStopoverToggled(SearchCloseFlightsResultActivity activity, boolean showStopover) {
        // The choice is saved first, so onCreate and loadResults apply the same filter the next
        // time the page opens.
        PreferenceData.putMQCBoolean("ticketsearchresultinterstop", showStopover);
        activity.displayedFlights.clear();
        if (showStopover) {
            activity.displayedFlights.addAll(activity.allFlights);
        } else if (!activity.allFlights.isEmpty()) {
            for (int i = 0; i < activity.allFlights.size(); i++) {
                if (activity.allFlights.get(i).getStop().equals("0")) {
                    activity.displayedFlights.add(activity.allFlights.get(i));
                }
            }
        }
        // Passing true re-applies the current sort to the rebuilt list.
        activity.refreshList(true);
    }

    private void showResults(boolean animated) {
        // The first call creates the adapter around displayedFlights before refreshList, which
        // needs resultAdapter to be non-null. The header is then added ahead of setAdapter, the
        // order older ListView versions require.
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(this, displayedFlights);
            refreshList(animated);
            View footer = View.inflate(this, R.layout.search_close_flights_list_top, null);
            listView.addHeaderView(footer);
            listView.setAdapter(resultAdapter);
            listView.setOnItemClickListener(itemClickListener);
        } else {
            // Later calls also refresh the date texts before re-sorting.
            refreshDateText();
            refreshList(animated);
        }
    }

    static void displayResults(SearchCloseFlightsResultActivity activity, boolean animated) {
        activity.showResults(animated);
    }

    /**
     * 翻页按钮处理
     */
    final void updateDayButtons() {
        // Both buttons are reset to enabled first, so a disabled state left from another date does
        // not persist.
        prevDayButton.setEnabled(true);
        nextDayButton.setEnabled(true);

        prevDayButton.setBackgroundResource(R.drawable.day_switch_prev_enabled_bg);
        nextDayButton.setBackgroundResource(R.drawable.day_switch_next_enabled_bg);
        prevDayButton.setTextColor(Color.WHITE);
        nextDayButton.setTextColor(Color.WHITE);

        // When compareDays on today and the request date returns 1, the previous-day button is
        // disabled and greyed. A tag of "3" selects the alternate disabled background. The
        // next-day button stays enabled in every case.
        if (CommonUtil.compareDays(todayString, request.getRflightdate()) == 1)
        {
            prevDayButton.setEnabled(false);
            prevDayButton.setBackgroundResource(prevDayButton.getTag().equals(
                    "3") ? R.drawable.day_switch_prev_disabled_other_bg
                    : R.drawable.day_switch_prev_disabled_bg);
            prevDayButton.setTextColor(0xFF656565);
        }
    }

    /**
     * 刷新航班列表顺序
     */
    final void refreshList(boolean animated) {
        // flights aliases displayedFlights, so sorting reorders the shared list in place. The
        // count text depends only on the size.
        List<S2cSearchTkSub> flights = displayedFlights;
        int size = flights.size();

        countText.setText("共" + size + "个结果");

        // The animated flag only gates sorting: with false, the adapter is refreshed in the
        // existing order.
        if (animated) {
            switch (sortType) {
                case 0:
                    Collections.sort(flights, sortByDefault);
                    break;
                case 1:
                    Collections.sort(flights, sortByDeptTime);
                    break;
                case 2:
                    Collections.sort(flights, sortByArrTime);
                    break;
                case 3:
                    // Case 3 sorts in the reverse of the order used by case 2.
                    Collections.sort(flights,
                            Collections.reverseOrder(sortByArrTime));
                    break;
                case 4:
                    Collections.sort(flights, sortByDuration);
                    break;
            }
        }

        // The adapter gets the same list object back and is told to redraw.
        resultAdapter.setData(flights);
        resultAdapter.notifyDataSetChanged();
    }

    // default sorting
    private final Comparator<S2cSearchTkSub> sortByDefault = new CloseFlightsDefaultComparator(this);

    private final Comparator<S2cSearchTkSub> sortByDeptTime = new CloseFlightsDeptTimeComparator(this);

    private final Comparator<S2cSearchTkSub> sortByArrTime = new CloseFlightsArrTimeComparator(this);

    private final Comparator<S2cSearchTkSub> sortByDuration = new CloseFlightsDurationComparator(this);

    private final OnCheckChangedListener stopoverToggleListener = new CloseFlightsStopoverListener(this);
    private final View.OnClickListener backClickListener = new CloseFlightsBackListener(this);
    private View.OnClickListener sortClickListener = new CloseFlightsSortListener(this);

    /**
     * 返回航班搜索页面
     *
     * @param v
     */
    public void back(View v) {
        onBack();
    }

    /**
     * 加载航班搜索结果
     */
    @SuppressWarnings({"deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_close_flights_result);

        // 日期
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Kept as given; the displayed date comes from the request's rflightdate instead.
        requestDateString = bundle.getString("request_date");
        // 查询参数

        request = (C2sSearchCloseFlights) getIntent().getExtras().getSerializable(
                "request_tk");
        if (request == null) {
            finish();
            return;
        }
        displayedFlights = new ArrayList<S2cSearchTkSub>();
        allFlights = new ArrayList<S2cSearchTkSub>();
        try {
            // todayString uses the yyyyMMdd pattern so it can be compared with rflightdate in
            // updateDayButtons. If rflightdate fails to parse, requestDate falls back to the
            // current date plus one day.
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();// 获取当前日期

            todayString = dateFormat.format(cal.getTime());// 格式化日期
            String requestDateStr = request.getRflightdate();
            requestDate = dateFormat.parse(requestDateStr);
        } catch (ParseException e) {

            requestDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(requestDate);
            cal.add(Calendar.DATE, 1);
            requestDate = cal.getTime();
            cal.setTimeInMillis(System.currentTimeMillis());
        }

        listView = (ListView) this.findViewById(R.id.air_result);
        countText = (TextView) this.findViewById(R.id.result_count);
        chineseDateText = (TextView) this.findViewById(R.id.rq_title);
        isoDateText = (TextView) this.findViewById(R.id.rq_sub_title);
        sortOptionButton = (Button) this.findViewById(R.id.type_title_tv);
        prevDayButton = (Button) this.findViewById(R.id.type_t1);
        nextDayButton = (Button) this.findViewById(R.id.type_t2);
        TextView cityText = (TextView) this
                .findViewById(R.id.result_dep_arr_tv);

        // Both day buttons are hidden, although updateDayButtons still sets their state.
        prevDayButton.setVisibility(View.INVISIBLE);
        nextDayButton.setVisibility(View.INVISIBLE);

        // The sort order is stored as a string, defaulting to "2", and parseInt throws on a
        // non-numeric stored value. A sortType outside 0 to 4 leaves string_id at 0.
        sortType = Integer.parseInt(PreferenceData.getMQCString("ticketSortHistory",
                "2"));
        int string_id = 0;
        switch (sortType) {
            case 0:
                string_id = R.string.ticket_sort_price_up;
                break;
            case 1:
                string_id = R.string.ticket_sort_price_down;
                break;
            case 2:
                string_id = R.string.ticket_sort_time_up;
                break;
            case 3:
                string_id = R.string.ticket_sort_time_down;
                break;
            case 4:
                string_id = R.string.ticket_sort_airline;
                break;
        }

        // sort button
        sortOptionButton.setText(string_id);
        sortOptionButton.setOnClickListener(sortClickListener);

        // Define the slid button
        SlidButton slidBtn = (SlidButton) findViewById(R.id.displayStopoverFlightsToggle);
        slidBtn.setOnCheckChangedListener(stopoverToggleListener);
        // The toggle's initial state comes from the same preference that loadResults filters by.
        slidBtn.setChecked(PreferenceData.getMQCBoolean(
                "ticketsearchresultinterstop", true));

        AirlineNameHelper.init(getApplicationContext());
        // init is called before each lookup, and the header reads "from-to".
        String fromCity = normalizeCity(AirlineNameHelper.getCityName(request.getRbeg3code()));
        AirlineNameHelper.init(getApplicationContext());
        String toCity = normalizeCity(AirlineNameHelper.getCityName(request.getRend3code()));
        cityText.setText(fromCity.concat("-".concat(toCity)));

        // The order matters: request date state first, then the date texts, then the loaded lists,
        // and finally the adapter with sorting applied.
        updateDayButtons();
        refreshDateText();
        loadResults(getIntent().getExtras());
        showResults(true);
    }

    /**
     * 销毁页面时保存排序方式
     */
    @Override
    protected void onDestroy() {
        // Saved as a string, which matches the parseInt read in onCreate.
        PreferenceData.putMQCString("ticketSortHistory", sortType + "");
        super.onDestroy();
    }

    /**
     * 结果刷新Handler
     */
    Handler refreshHandler = new CloseFlightsResultHandler(this);
}
