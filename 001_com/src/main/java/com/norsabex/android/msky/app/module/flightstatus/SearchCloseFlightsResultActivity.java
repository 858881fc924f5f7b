/*
 * Shows a list of flight search results that comes in with the intent, with sorting and a switch
 * for flights that have stops. initData reads the request and request date, and if the request is
 * missing the activity finishes and onCreate stops. loadSearchResults copies every result into
 * allResults and a filtered set into results. displayResults then binds results to the adapter and
 * sorts it by sortType. sortType is loaded from preferences inside getSortLabelRes, which
 * initViews calls, and it is saved in onDestroy. The stop-filter preference is read at load time
 * and rewritten by applyInterStopFilter.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TicketListAdapter;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SearchCloseFlightsResultActivity extends AbstractActivity implements XListView.IXListViewListener {

    private TextView sumText, weekText, yearText;
    private Button beforeButton, afterButton;
    /**
     * Today's date as yyyyMMdd, set by initDates.
     */
    private String  today;
    String requestDateText;
    private C2sSearchCloseFlights searchRequest;
    private Date requestDate;
    private SimpleDateFormat dateFormat;
    private TicketListAdapter resultAdapter;
    private XListView listView;
    /**
     * The list that is actually displayed; the adapter is created over this list, and sorting and
     * filtering change it in place.
     */
    List<S2cSearchTkSub> results;

    /**
     * Every result from the intent; filtering always rebuilds results from it.
     */
    private List<S2cSearchTkSub> allResults;
    /**
     * Sort code 0–4, as used by sortResults and getSortLabelRes.
     */
    int sortType;


    CommonTitleBar titleBar;
    private TextView rightTitleText;

    /**
     * Each comparator receives the activity; sortResults picks one by sortType.
     */
    private final Comparator<S2cSearchTkSub> priceUpComparator = new PriceUpComparator(SearchCloseFlightsResultActivity.this);
    private final Comparator<S2cSearchTkSub> priceDownComparator = new PriceDownComparator(SearchCloseFlightsResultActivity.this);
    private final Comparator<S2cSearchTkSub> timeUpComparator = new TimeUpComparator(SearchCloseFlightsResultActivity.this);
    private final Comparator<S2cSearchTkSub> airlineComparator = new AirlineComparator(SearchCloseFlightsResultActivity.this);

    private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);
        initData();
        // initData has already called finish in this case, so no views are built.
        if (this.searchRequest == null) {
            return;
        }
        // initViews runs getSortLabelRes, which sets sortType; that value is needed before
        // displayResults sorts.
        initViews();
        loadSearchResults(getIntent().getExtras());
        // true applies the restored sortType to the first display.
        displayResults(true);

        SwitchButton interStopSwitch = (SwitchButton) findViewById(R.id.sb_switch);
        interStopSwitch.setOnCheckedChangeListener(new InterStopCheckedListener(SearchCloseFlightsResultActivity.this));
        interStopSwitch.setChecked(PreferenceUtils.getBoolean("ticketsearchresultinterstop", true));
    }

    // 记住排序选择
    @Override
    protected void onDestroy() {
        // Saves the sort code only when initialization got past the request check, so a failed
        // start keeps the previously saved choice.
        if (this.searchRequest != null) {
            PreferenceUtils.putString("ticketSortHistory", "" + this.sortType);
        }
        super.onDestroy();
    }

    private void initData() {
        // Assumes the intent has extras.
        this.requestDateText = getIntent().getExtras().getString("request_date");
        this.searchRequest = (C2sSearchCloseFlights) getIntent().getExtras().getSerializable("request_tk");
        if (this.searchRequest == null) {
            finish();
            return;
        }

        this.results = new ArrayList<S2cSearchTkSub>();
        this.allResults = new ArrayList<S2cSearchTkSub>();

        initDates();
    }

    /**
     * The first call creates the adapter, fills and sorts the list, and then attaches adapter and
     * click listener; later calls also refresh the date labels.
     */
    void displayResults(boolean fromRotate) {
        if (this.resultAdapter == null) {
            this.resultAdapter = new TicketListAdapter(this, R.layout.ticket_list_item_new, this.results);

            refreshListView(fromRotate);

            this.listView.setAdapter(resultAdapter);
            this.listView.setOnItemClickListener(itemClickListener);
        } else {
            updateDateLabels();
            refreshListView(fromRotate);
        }
    }

    void refreshListView(boolean fromRotate) {
        // The count is shown before sorting; for example, 12 entries show "共12个结果".
        List airlines = this.results;
        this.sumText.setText("共" + airlines.size() + "个结果");

        if (fromRotate) {
            // Sorting happens only when fromRotate is true; otherwise the current order is kept.
            sortResults(airlines, this.sortType);
        }

        this.resultAdapter.setData(airlines);
        this.resultAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the list in place: 0 price up, 1 price down, 2 time up, 3 time down (time up
     * reversed), 4 airline. Any other code leaves the order unchanged.
     */
    private void sortResults(List<S2cSearchTkSub> airlines, int type) {
        switch (type) {
            case 0:
                Collections.sort(airlines, priceUpComparator);
                break;
            case 1:
                Collections.sort(airlines, priceDownComparator);
                break;
            case 2:
                Collections.sort(airlines, timeUpComparator);
                break;
            case 3:
                Collections.sort(airlines, Collections.reverseOrder(timeUpComparator));
                break;
            case 4:
                Collections.sort(airlines, airlineComparator);
        }
    }

    private void loadSearchResults(Bundle extras) {
        // A null array leaves both lists empty and the screen shows zero results.
        S2cSearchTKFly res = (S2cSearchTKFly) extras.getSerializable("data");
        S2cSearchTkSub[] arr = res.getParray();
        if (arr != null) {
            this.results.clear();
            allResults.addAll(Arrays.asList(arr));

            // 是否过滤经停航班
            if (PreferenceUtils.getBoolean("ticketsearchresultinterstop", true)) {
                this.results.addAll(allResults);
            } else {
                for (int i = 0; i < this.allResults.size(); i++) {
                    if(allResults.get(i).getStop().equals("0")){
                        this.results.add(this.allResults.get(i));
                    }
                }
            }
        }

    }

    void applyInterStopFilter(boolean isTount, boolean fromRotate) {
        // Saves the new choice first, so the next loadSearchResults applies the same filter.
        PreferenceUtils.putBoolean("ticketsearchresultinterstop", isTount);

        this.results.clear();

        // For example, with 5 results of which 2 have stop "0", turning the switch off leaves 2
        // rows and on restores all 5.
        if (isTount) {
            this.results.addAll(allResults);
        } else {
            if (!this.allResults.isEmpty()) {
                for (int i = 0; i < this.allResults.size(); i++) {
                    if(allResults.get(i).getStop().equals("0")){
                        this.results.add(this.allResults.get(i));
                    }
                }
            }
        }

        refreshListView(fromRotate);
    }

    private void initViews() {
        initTitleBar();

        this.listView = ((XListView) findViewById(R.id.searchreturn_list_table));
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(this);

        this.sumText = ((TextView) findViewById(R.id.sumitemstext));
        this.weekText = ((TextView) findViewById(R.id.weektext));
        this.yearText = ((TextView) findViewById(R.id.yeartext));

        this.beforeButton = ((Button) findViewById(R.id.button_before));
        this.afterButton = ((Button) findViewById(R.id.button_after));

        // Both day buttons are hidden here even though updateDayButtons sets their state.
        this.beforeButton.setVisibility(View.INVISIBLE);
        this.afterButton.setVisibility(View.INVISIBLE);

        // getSortLabelRes loads sortType from preferences as a side effect, besides returning the
        // label.
        this.titleBar.setRightText(getString(getSortLabelRes()));
        this.rightTitleText.setOnClickListener(rightClickListener);
        updateTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    /**
     * 设置标题内容
     */
    private void updateTitle() {
        // The title has the form "start-end", built from city names looked up by the request's two
        // codes.
        String startCity = shortenCityName(CityDao.getInstance(getApplicationContext()).getCityName(this.searchRequest.getRbeg3code()));
        String endCity = shortenCityName(CityDao.getInstance(getApplicationContext()).getCityName(this.searchRequest.getRend3code()));
        String title = startCity.concat("-".concat(endCity));
        titleBar.setTitle(title);

        updateDayButtons();
        updateDateLabels();
    }

    /**
     * Names starting with "北京" or "上海" are cut down to just those two characters; other names pass
     * through.
     */
    private String shortenCityName(String city) {
        if (city.startsWith("北京")) {
            city = "北京";
        } else if (city.startsWith("上海")) {
            city = "上海";
        }
        return city;
    }

    private void initDates() {
        try {
            // The request's flight date is parsed with the same yyyyMMdd pattern that is used for
            // today.
            this.dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            this.today = this.dateFormat.format(cal.getTime());

            String fromDate = this.searchRequest.getRflightdate();

            requestDate = dateFormat.parse(fromDate);
        } catch (ParseException exc) {
            // If the flight date cannot be parsed, requestDate falls back to tomorrow.
            Date dNow = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dNow);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            requestDate = calendar.getTime();

            calendar.setTimeInMillis(System.currentTimeMillis());
        }
    }

    private void updateDateLabels() {
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");

        // Shows requestDate as yyyy-MM-dd, with the weekday from AppUtils.getWeekDay.
        String yearString = df2.format(this.requestDate);
        String weekString = AppUtils.getWeekDay(requestDate);

        this.weekText.setText(weekString);
        this.yearText.setText(yearString);
    }

    public void back(View view) {
        onBack();
    }

    final void updateDayButtons() {
        // Both buttons are reset to the enabled style first, so a later disable is the only thing
        // that changes one of them.
        this.beforeButton.setEnabled(true);
        this.afterButton.setEnabled(true);

        this.beforeButton.setBackgroundResource(R.drawable.selectdaybackground);
        this.afterButton.setBackgroundResource(R.drawable.afterselectdaybackground);

        this.beforeButton.setTextColor(Color.WHITE);
        this.afterButton.setTextColor(Color.WHITE);


        // The before button is disabled when AppUtils.compareDate returns 1 for today versus the
        // requested flight date.
        if (AppUtils.compareDate(this.today, this.searchRequest.getRflightdate()) == 1) {
            disableButton(this.beforeButton);
        }
    }

    private void disableButton(Button b) {
        b.setEnabled(false);
        // The button's tag chooses the drawable: "3" gets the disabled before-day image, any other
        // tag the disabled after-day image.
        b.setBackgroundResource(((b.getTag().equals("3")) ? R.drawable.button_day_before_disable : R.drawable.button_after_disable));

        b.setTextColor(-10132123);
    }

    private int getSortLabelRes() {
        // Defaults to "2" (time ascending) when nothing has been saved yet. An unknown code leaves
        // labelRes at 0.
        this.sortType = Integer.parseInt(PreferenceUtils.getString("ticketSortHistory", "2"));
        int labelRes = 0;

        switch (this.sortType) {
            case 0:
                labelRes = R.string.ticket_sort_price_up;
                break;
            case 1:
                labelRes = R.string.ticket_sort_price_down;
                break;
            case 2:
                labelRes = R.string.ticket_sort_time_up;
                break;
            case 3:
                labelRes = R.string.ticket_sort_time_down;
                break;
            case 4:
                labelRes = R.string.ticket_sort_airline;
        }

        return labelRes;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    private final View.OnClickListener sortClickListener = new SortClickListener(this);
    Handler handler = new ResultHandler(this);
    private View.OnClickListener rightClickListener = new TitleRightClickListener(SearchCloseFlightsResultActivity.this);
}
