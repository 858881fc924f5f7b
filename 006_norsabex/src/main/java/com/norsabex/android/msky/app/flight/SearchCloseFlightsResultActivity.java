/*
 * Lists the flights returned by a nearby-flights search that arrives in the launching intent,
 * under a departure-arrival title and the requested date. onCreate reads the request and the
 * results, builds the views, then fills shownTickets from allTickets using the stored stop
 * preference. It sorts that list with one of five comparators chosen by sortType. The stop switch
 * and the sort dialog, which reports back through dialogHandler, rebuild or re-sort shownTickets
 * in place and refresh the adapter that holds the same list. The sort choice and the stop choice
 * are saved in preferences for the next visit, and tapping a row opens that ticket's detail page.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.C2sSearchCloseFlights;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.SingleSelectDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.adapter.TicketListViewAdapter;
import com.norsabex.android.msky.flight.R;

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

    /**
     * Subset of allTickets that is on screen; the adapter is built on this same list, so it is
     * filtered and sorted in place rather than replaced.
     */
    private List<S2cSearchTkSub> shownTickets;
    private XListView listView;
    private TextView countText;
    private TextView weekText;
    private TextView yearText;
    /**
     * Every ticket from the search response, kept so the stop filter can be switched back and
     * forth without a new request.
     */
    private List<S2cSearchTkSub> allTickets;

    private TicketListViewAdapter adapter;
    private C2sSearchCloseFlights request;
    private Date flightDate;
    private SimpleDateFormat dateFormat;
    private String today;
    private Button beforeButton;
    private Button afterButton;
    /**
     * Index 0 to 4 into sortTickets and the sort dialog: price up, price down, time up, time down,
     * flight number. It is loaded from preferences by getSortLabelRes.
     */
    private int sortType;
    private String requestDate;
    /**
     * A price of "0" counts as missing. Such flights sort after every priced flight, and two
     * unpriced flights compare equal.
     */
    private final Comparator<S2cSearchTkSub> priceAscComparator = new Comparator() {

        @Override public int compare(Object o1, Object o2) {
            return compareByPriceAsc((S2cSearchTkSub) o1, (S2cSearchTkSub) o2);
        }

        public int compareByPriceAsc(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
            // The default places flight1 after flight2 whenever only flight1 has no price.
            int result = flight2.getPprice().equals("0") ? 0 : 1;
            // 如果缺少价格, 将该航班排在最后
            if (!flight1.getPprice().equals("0")) {
                if (flight2.getPprice().equals("0")) {
                    result = -1;
                }
                else if (Double.parseDouble(flight1.getPprice()) > Double.parseDouble(flight2
                        .getPprice())) {
                    result = 1;
                }
                else if (Double.parseDouble(flight1.getPprice()) < Double.parseDouble(flight2
                        .getPprice())) {
                    result = -1;
                }
                else {
                    result = 0;
                }
            }
            return result;
        }
    };
    /**
     * Reverses only the priced comparisons, so unpriced flights still sink to the end. For
     * example, flight1 "500" and flight2 "800" gives 1, which puts the dearer flight first.
     */
    private final Comparator<S2cSearchTkSub> priceDescComparator = new Comparator() {
        @Override public int compare(Object o1, Object o2) {
            return compareByPriceDesc((S2cSearchTkSub) o1, (S2cSearchTkSub) o2);
        }

        public int compareByPriceDesc(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
            int result = flight2.getPprice().equals("0") ? 0 : 1;
            // 如果缺少价格, 将该航班排在最后

            if (!flight1.getPprice().equals("0")) {
                if (flight2.getPprice().equals("0")) {
                    result = -1;
                }
                else if (Double.parseDouble(flight1.getPprice()) > Double.parseDouble(flight2
                        .getPprice())) {
                    result = -1;
                }
                else if (Double.parseDouble(flight1.getPprice()) < Double.parseDouble(flight2
                        .getPprice())) {
                    result = 1;
                }
                else {
                    result = 0;
                }
            }
            return result;
        }
    };

    private final Comparator<S2cSearchTkSub> timeComparator = new Comparator() {

        // Parses departure times in the HH:mm form, so only hour and minute count. One instance is
        // reused for every comparison during a sort.
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        @Override public int compare(Object o1, Object o2) {
            return compareByTime((S2cSearchTkSub) o1, (S2cSearchTkSub) o2);
        }

        public int compareByTime(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
            int result = 1;
            try {
                Date begTime1 = timeFormat.parse(flight1.getPbegtime());
                Date begTime2 = timeFormat.parse(flight2.getPbegtime());
                if (begTime1.getTime() > begTime2.getTime()) {
                    result = 1;
                }
                else if (begTime1.getTime() < begTime2.getTime()) {
                    result = -1;
                }
                else {
                    result = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return result;
        }
    };

    private final Comparator<S2cSearchTkSub> flightNumComparator = new Comparator() {
        @Override public int compare(Object o1, Object o2) {
            return compareByFlightNo((S2cSearchTkSub) o1, (S2cSearchTkSub) o2);
        }

        // Plain string order rather than numeric order: "A100" sorts before "A20" because '1' is
        // less than '2'.
        public int compareByFlightNo(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
            return flight1.getPflynum().compareTo(flight2.getPflynum());
        }
    };
    private CommonTitleBar titleBar;
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        // The view tag must be a numeric string. Tags 1 and 2 refresh the day buttons and redraw
        // without re-sorting; any other tag, or one that cannot be parsed, is ignored.
        @Override public void onClick(View v) {
            try {
                int index = Integer.parseInt((String) (v.getTag()));
                switch (index) {
                    case 1:
                    case 2:
                        updateDayButtons();
                        showTickets(false);
                        break;
                }
            } catch (Exception e) {
                // 什么也不用做
            }

        }
    };

    private TextView titleRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);
        // initData finishes the activity when the intent has no request, and the early return
        // skips building views that need it.
        initData();
        if (request == null) {
            return;
        }
        // initViews must run before showTickets, because getSortLabelRes inside it is what loads
        // sortType from preferences.
        initViews();
        loadResults(getIntent().getExtras());
        // The first display applies the restored sortType that the title label shows.
        showTickets(true);
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.sb_switch);
        // The listener is attached before the stored state is applied, so a state change made by
        // setChecked also goes through applyStopFilter, which saves, re-filters and re-sorts.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyStopFilter(isChecked, true);
            }
        });
        switchButton.setChecked(PreferenceData.getMQCBoolean("ticketsearchresultinterstop", true));
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // Stored as a string because getSortLabelRes reads it back with Integer.parseInt.
            PreferenceData.putMQCString("ticketSortHistory", "" + sortType);
        }
        super.onDestroy();
    }

    // 获得查询参数
    private void initData() {
        // Kept only to pass on to the ticket detail screen when a row is tapped.
        requestDate = getIntent().getExtras().getString("request_date");
        request = (C2sSearchCloseFlights) getIntent().getExtras().getSerializable("request_tk");
        if (request == null) {
            finish();
            return;
        }
        shownTickets = new ArrayList<S2cSearchTkSub>();
        allTickets = new ArrayList<S2cSearchTkSub>();
        initDates();
    }

    /**
     * The first call creates the adapter on shownTickets and attaches it together with the row
     * click handler. Later calls also refresh the date labels before re-rendering.
     */
    private void showTickets(boolean sorted) {
        if (adapter == null) {
            adapter = new TicketListViewAdapter(this, R.layout.ticket_list_item_new, shownTickets);
            updateResultView(sorted);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
        else {
            updateDateText();
            updateResultView(sorted);
        }
    }

    private void updateResultView(boolean sorted) {
        // Sorting this list changes the adapter's backing data directly, because the adapter was
        // built on shownTickets.
        List<S2cSearchTkSub> tickets = shownTickets;
        // The count is taken before sorting and always matches the filtered list, not allTickets.
        countText.setText("共" + tickets.size() + "个结果");
        if (sorted) {
            sortTickets(tickets, sortType);
        }
        adapter.changeTickets(tickets);
        adapter.notifyDataSetChanged();
    }

    /**
     * A sortType outside 0 to 4 leaves the list in its current order.
     */
    private void sortTickets(List<S2cSearchTkSub> tickets, int sortType) {
        switch (sortType) {
            case 0:
                Collections.sort(tickets, priceAscComparator);
                break;
            case 1:
                Collections.sort(tickets, priceDescComparator);
                break;
            case 2:
                Collections.sort(tickets, timeComparator);
                break;
            case 3:
                Collections.sort(tickets, Collections.reverseOrder(timeComparator));
                break;
            case 4:
                Collections.sort(tickets, flightNumComparator);
                break;
        }
    }

    /**
     * Expects a serializable S2cSearchTKFly under "data". When its array is null, both lists stay
     * empty and the screen shows zero results.
     */
    private void loadResults(Bundle bundle) {
        S2cSearchTKFly res = (S2cSearchTKFly) bundle.getSerializable("data");
        S2cSearchTkSub[] tickets = res.getParray();
        if (tickets != null) {
            shownTickets.clear();
            // allTickets is appended to, not cleared, so this relies on being called once per
            // activity instance.
            allTickets.addAll(Arrays.asList(tickets));
            // The preference defaults to true, which shows every ticket. When false, only tickets
            // whose getStop() is "0" are kept.
            boolean showAll = PreferenceData.getMQCBoolean("ticketsearchresultinterstop", true);
            if (showAll) {
                shownTickets.addAll(allTickets);
            }
            else {
                for (int i = 0; i < allTickets.size(); i++) {
                    if (allTickets.get(i).getStop().equals("0")) {
                        shownTickets.add(allTickets.get(i));
                    }
                }
            }
        }
    }

    private void applyStopFilter(boolean showAll, boolean sort) {
        // The preference is saved before filtering, so loadResults and the switch's initial state
        // pick up the same choice next time.
        PreferenceData.putMQCBoolean("ticketsearchresultinterstop", showAll);
        shownTickets.clear();
        if (showAll) {
            shownTickets.addAll(allTickets);
        }
        else {
            if (!allTickets.isEmpty()) {
                for (int i = 0; i < allTickets.size(); i++) {
                    if (allTickets.get(i).getStop().equals("0")) {
                        shownTickets.add(allTickets.get(i));
                    }
                }
            }
        }
        updateResultView(sort);
    }

    private void initViews() {
        initTitleBar();

        listView = (XListView) findViewById(R.id.searchreturn_list_table);
        // Both pull gestures are off, which is why onRefresh and onLoadMore have no work to do.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        countText = (TextView) findViewById(R.id.sumitemstext);
        weekText = (TextView) findViewById(R.id.weektext);
        yearText = (TextView) findViewById(R.id.yeartext);
        beforeButton = (Button) findViewById(R.id.button_before);
        afterButton = (Button) findViewById(R.id.button_after);

        // 隐藏日期切换按钮
        beforeButton.setVisibility(View.INVISIBLE);
        afterButton.setVisibility(View.INVISIBLE);

        // getSortLabelRes also sets sortType as a side effect, so the label and the first sort
        // always agree.
        titleBar.setRightText(getString(getSortLabelRes()));
        titleRightText.setOnClickListener(sortClickListener);

        updateTitle();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    private void updateTitle() {
        // City codes are turned into names. A code with no name leaves that side blank, but the
        // dash is always present; for example, a known departure and unknown arrival gives
        // "Beijing-".
        String depCity = StaticDataCitycodeAdapter
                .getCityNameByCode(request.getRbeg3code());
        String title = "";
        if (!TextUtils.isEmpty(depCity)) {
            title = normalizeCityName(depCity);
        }
        title += "-";
        String arrCity = StaticDataCitycodeAdapter
                .getCityNameByCode(request.getRend3code());
        if (!TextUtils.isEmpty(arrCity)) {
            title += normalizeCityName(arrCity);
        }
        titleBar.setTitle(title);
        updateDayButtons();
        updateDateText();
    }

    /** 处理一些特殊的城市名称. */
    private String normalizeCityName(String city) {
        if (!TextUtils.isEmpty(city)) {
            if (city.startsWith("北京")) {
                city = "北京";
            }
            else if (city.startsWith("上海")) {
                city = "上海";
            }
        }
        return city;
    }

    // 获得今天日期，与航班日期对比用
    private void initDates() {
        try {
            // The request date must be the eight-digit yyyyMMdd form. today is formatted first, so
            // it is set even when parsing the request date fails.
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            today = dateFormat.format(calendar.getTime());
            String flightDateStr = request.getRflightdate();
            flightDate = dateFormat.parse(flightDateStr);

        } catch (ParseException e) {
            // When the request date cannot be parsed, the screen falls back to showing tomorrow.
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            flightDate = cal.getTime();
            cal.setTimeInMillis(System.currentTimeMillis());
        }
    }

    private void updateDateText() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The display form is yyyy-MM-dd, alongside the weekday text from UmeDateTime.
        String dateString = f.format(flightDate);
        String dayOfWeek = UmeDateTime.getWeekOfDate(flightDate);
        weekText.setText(dayOfWeek);
        yearText.setText(dateString);
    }

    // 回退
    public void back(View v) {
        onBack();
    }

    private void updateDayButtons() {
        // Both buttons are reset to their enabled look first, so an earlier disabled state does
        // not carry over.
        beforeButton.setEnabled(true);
        afterButton.setEnabled(true);
        // 前一天按钮
        beforeButton.setBackgroundResource(R.drawable.selectdaybackground);
        // 后一天按钮
        afterButton.setBackgroundResource(R.drawable.afterselectdaybackground);
        beforeButton.setTextColor(Color.WHITE);
        afterButton.setTextColor(Color.WHITE);

        // The previous-day button is turned off only when UmeDateTime.compareDate returns 1 for
        // today against the requested flight date.
        if (UmeDateTime.compareDate(today, request.getRflightdate()) == 1) {
            disableButton(beforeButton);
        }
    }

    private void disableButton(Button button) {
        button.setEnabled(false);
        // The disabled drawable is chosen by the button's tag: "3" gets the before-day image and
        // any other tag gets the after-day image. A button with no tag would fail here.
        button.setBackgroundResource(button.getTag().equals("3") ? R.drawable.button_day_before_disable
                : R.drawable.button_after_disable);
        button.setTextColor(0xFF656565);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // List positions are offset by one relative to shownTickets, so position 1 maps to
            // index 0. An empty list is never indexed.
            if (position >= 1 && position <= shownTickets.size() + 1 && shownTickets.size() != 0) {
                S2cSearchTkSub ticket = shownTickets.get(position - 1);
                Flight.goToTicketInfoCivil(SearchCloseFlightsResultActivity.this, ticket,
                        requestDate);
            }
        }
    };

    /**
     * Receives the sort dialog's result. msg.what 0 matches the id passed to SingleSelectDialog in
     * sortClickListener.
     */
    private Handler dialogHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            final Bundle data = msg.getData();

            if (data == null) {
                SystemLog.error("SearchReturnActivity.dialogHandler", " data is null");
            }
            else {
                int dialogButton = msg.getData().getInt("button");
                // Results with button -1 or 2 are ignored, as is picking the sort already in use.
                // This avoids a needless re-sort.
                if (dialogButton != -1 && dialogButton != 2) {
                    int sortIndex = data.getInt("index");
                    if (sortIndex != sortType) {
                        String value = data.getString("value");
                        switch (msg.what) {
                            case 0: {
                                // Only indices 0 to 4 change sortType. The right-hand title text
                                // is updated from the dialog's value for any index that is not
                                // negative.
                                if (sortIndex > -1) {
                                    titleBar.setRightText(value);

                                    switch (sortIndex) {
                                        case 0:
                                            sortType = 0;
                                            break;

                                        case 1:
                                            sortType = 1;
                                            break;

                                        case 2:
                                            sortType = 2;
                                            break;

                                        case 3:
                                            sortType = 3;
                                            break;

                                        case 4:
                                            sortType = 4;
                                            break;

                                    }
                                }
                                showTickets(true);
                                break;
                            }
                        }
                    }
                }

            }
        }
    };

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            Context context = SearchCloseFlightsResultActivity.this;

            SingleSelectDialog singleSelectDialog = new SingleSelectDialog(dialogHandler,
                    SearchCloseFlightsResultActivity.this,
                    0);

            // Labels and values are identical, and their order must match the sortType indices 0
            // to 4 used by sortTickets and getSortLabelRes.
            singleSelectDialog
                    .setListItemAndValue(new String[] {
                            context.getResources().getString(R.string.ticket_sort_price_up),
                            context.getResources().getString(R.string.ticket_sort_price_down),
                            context.getResources().getString(R.string.ticket_sort_time_up),
                            context.getResources().getString(R.string.ticket_sort_time_down),
                            context.getResources().getString(R.string.ticket_sort_airline) },
                            new String[] {
                                    context.getResources().getString(
                                            R.string.ticket_sort_price_up),
                                    context.getResources().getString(
                                            R.string.ticket_sort_price_down),
                                    context.getResources().getString(
                                            R.string.ticket_sort_time_up),
                                    context.getResources().getString(
                                            R.string.ticket_sort_time_down),
                                    context.getResources().getString(R.string.ticket_sort_airline) });

            singleSelectDialog.setOkText(getString(R.string.dialog_ok));

            // Pre-selects the current sort, so choosing it again is filtered out in dialogHandler.
            singleSelectDialog.setSelectIndex(sortType);
            singleSelectDialog.show();
        }
    };

    private int getSortLabelRes() {
        // The default "2" means a first visit sorts by departure time, earliest first. A stored
        // value outside 0 to 4 returns 0 here instead of a string id.
        sortType = Integer.parseInt(PreferenceData.getMQCString("ticketSortHistory", "2"));
        int labelResId = 0;
        switch (sortType) {
            case 0:
                labelResId = R.string.ticket_sort_price_up;
                break;

            case 1:
                labelResId = R.string.ticket_sort_price_down;
                break;

            case 2:
                labelResId = R.string.ticket_sort_time_up;
                break;
            case 3:
                labelResId = R.string.ticket_sort_time_down;
                break;
            case 4:
                labelResId = R.string.ticket_sort_airline;
                break;

        }
        return labelResId;
    }

    @Override
    public void onRefresh() {

    }

    @Override public void onLoadMore() {

    }

    @Override public String getPageId() {
        // Fixed page id this screen reports to the base activity.
        return "106304";
    }
}
