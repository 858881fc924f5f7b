/*
 * Shows the international flight search results passed in the launching Intent, lets the user hide
 * routes that have stops, and re-queries the schedule one day earlier or later. onCreate reads the
 * request and the first result from the extras, sets up the dates, views and title, then filters
 * the routes into routeList and binds them to the list. The stop switch and the arrow buttons both
 * end in filterRoutes followed by refreshList. Before that, the arrows shift the date held in
 * firstdate or nextdate and fetch a new schedule. The stop filter choice is kept in preferences so
 * the next launch starts with it.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightInfoBean;
import com.braranor.android.lib.common.s2c.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.RouteAdapter;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 国际航班查询结果
 */
public class TickectSearchResult4InterActivity extends AbstractActivity {
    private CommonTitleBar titleBar;
    /**
     * True shows every route; false keeps only routes where no leg reports a stop count above
     * zero. It is loaded from and saved to the same preference key.
     */
    private boolean flag_ischeap = true;
    private XListView listView;
    private RouteAdapter adapter;
    private TextView sumText;
    private TextView weekText;
    private TextView yearText;
    private Button btn_before;
    private Button btn_after;
    /**
     * Selected date in departure mode; computeShiftedDate changes this Date object in place.
     */
    private Date firstdate;
    /**
     * Date shown when not in departure mode; it starts as tomorrow.
     */
    private Date nextdate;
    private String today;
    private List<S2cSearchTkSub> subList;
    /**
     * The same list instance is handed to RouteAdapter, so filterRoutes clears and refills it
     * rather than replacing it, and refreshList only needs to notify the adapter.
     */
    private List<S2cRouteInfoBean> routeList;
    /**
     * Chooses between firstdate and nextdate for the date labels and the date shift.
     */
    private boolean isDepartureMode;
    private boolean isFirst;
    private SimpleDateFormat dateFormat;
    private C2sInternationalSchedule request;
    S2cInterScheduleInfo scheduleInfo;
    private int count;
    private String fromCityName = "";
    private String goCityName = "";
    /**
     * Taken from the extras and passed on unchanged to the detail screen.
     */
    String requestDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);
        // Read before initViews so the switch and the first adapter start with the saved choice.
        flag_ischeap = PreferenceData.getMQCBoolean("ticketsearchresultinterstop", true);
        initData();
        // initData has already called finish() in this case; returning here keeps initViews from
        // dereferencing the null request.
        if (request == null) {
            return;
        }
        initViews();
        // Read after initViews, because filterRoutes needs this value and refreshList needs the
        // views.
        scheduleInfo = (S2cInterScheduleInfo) getIntent().getExtras().getSerializable("data");
        filterRoutes();
        refreshList();
    }

    private void initData() {
        requestDate = getIntent().getExtras().getString("requestDate");
        request = (C2sInternationalSchedule) getIntent().getExtras().getSerializable("request_tk");
        if (request == null) {
            finish();
        }
        isDepartureMode = true;
        isFirst = true;
        routeList = new ArrayList<S2cRouteInfoBean>();
        subList = new ArrayList<S2cSearchTkSub>();
        // Runs after request is read, because initDates prefers the request's departure date.
        initDates();
    }

    private void refreshList() {

        // The first call builds the adapter over routeList and attaches the click handler. Later
        // calls only refresh the date labels and the count and notify the adapter, because
        // routeList has been refilled in place.
        if (adapter == null) {
            adapter = new RouteAdapter(this, R.layout.ticket_list_item_international, routeList, flag_ischeap);
            updateResultCount();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        } else {
            updateDateLabels();
            updateResultCount();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Fallback for initDates when the request has no departure date. It reads the "data" extra
     * directly because scheduleInfo is not yet set at that point. It returns the flight date when
     * non-empty, otherwise today, which initDates assigns before calling here.
     */
    public String resolveFlightDate() {
        S2cInterScheduleInfo scheduleInfo = (S2cInterScheduleInfo) getIntent().getExtras()
                .getSerializable("data");
        S2cFlightInfoBean flightInfoBean = null;
        if (scheduleInfo != null) {
            flightInfoBean = scheduleInfo.getS2cFlightInfoBean();
            if (!Tools.isEmptyString(flightInfoBean.getFlightDate())) {
                return flightInfoBean.getFlightDate();
            }
        }
        return today;
    }

    private void updateResultCount() {
        List<? extends Object> listDataSource = null;
        if (isDepartureMode) {
            listDataSource = routeList;
        }
        // For example, five routes left after filtering give "共5个结果".
        sumText.setText("共" + listDataSource.size() + "个结果");
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 列表头部占第0项
            position = position - 1;
            // The bound check also drops any position past the end of the data, e.g. position 6
            // with five routes becomes 5 and is ignored.
            if (position >= 0 && position < routeList.size()) {
                S2cRouteInfoBean routeInfoBean = routeList.get(position);

                Bundle b = new Bundle();
                b.putSerializable("data", routeInfoBean);
                // These are the names set by updateTitle, so the detail screen shows the same
                // cities as the title.
                b.putString("fromCityName", fromCityName);
                b.putString("goCityName", goCityName);
                b.putString("requestDate", requestDate);
                Intent intent = new Intent();
                intent.setClass(TickectSearchResult4InterActivity.this,
                        TicketInfoActivityInternational.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    };

    /**
     * 过滤要显示的航班 flag_ischeap true 显示所有航班 false只显示非经停航班
     */
    private void filterRoutes() {
        S2cFlightInfoBean flightInfoBean = null;
        if (scheduleInfo != null) {
            flightInfoBean = scheduleInfo.getS2cFlightInfoBean();
            if (flightInfoBean != null) {

                List<S2cRouteInfoBean> routeInfoBeanList = flightInfoBean.getRouteInfos();

                // Both lists are emptied first so toggling the switch rebuilds from the full route
                // list instead of appending. When scheduleInfo or its flight info is null, the
                // lists keep their earlier contents.
                subList.clear();
                routeList.clear();
                boolean haveStop = false;
                // Example with flag_ischeap false: a route whose legs have stops 0 and 1 reaches
                // the break with haveStop true and is skipped, while a route with stops 0 and 0
                // ends with haveStop false and is added.
                for (int i = 0; i < routeInfoBeanList.size(); i++) {
                    if (flag_ischeap) {
                        routeList.add(routeInfoBeanList.get(i));
                    } else {
                        if (!flag_ischeap) {
                            for (int j = 0;
                                 j < routeInfoBeanList.get(i).getLegInfos().size();
                                 j++) {
                                if (routeInfoBeanList.get(i).getLegInfos().get(j).getStop() > 0) {
                                    haveStop = true;
                                    break;
                                }
                                haveStop = false;
                            }
                            if (!haveStop) {
                                routeList.add(routeInfoBeanList.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        initTitleBar();
        findViewById(R.id.ll_check).setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.searchreturn_list_table);
        // Pull-to-refresh and load-more are turned off; new data only arrives through the arrow
        // buttons.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        sumText = (TextView) findViewById(R.id.sumitemstext);
        weekText = (TextView) findViewById(R.id.weektext);
        yearText = (TextView) findViewById(R.id.yeartext);

        btn_before = (Button) findViewById(R.id.button_before);
        btn_after = (Button) findViewById(R.id.button_after);

        SwitchButton sb = (SwitchButton) findViewById(R.id.sb_switch);
        // The state is set before the listener is attached, so restoring it neither writes the
        // preference nor re-filters.
        sb.setChecked(flag_ischeap);
        sb.setOnCheckedChangeListener(onCheckedChangeListener);

        // Both arrows share one listener that dispatches on the view tag.
        btn_before.setOnClickListener(onArrowClickListener);
        btn_after.setOnClickListener(onArrowClickListener);
        // Needs request, which onCreate has already checked is non-null.
        refreshAll();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    /**
     * 刷新标题、日期切换按钮和日期
     */
    private void refreshAll() {
        updateTitle();
        updateArrowButtons();
        updateDateLabels();
    }

    /**
     * 1 means step one day back and any other value steps forward. The arrow buttons set it, and
     * onRequestError flips it.
     */
    private int flag;// 标记最初点击的是哪个按钮

    private void initDates() {
        try {
            this.dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            this.today = this.dateFormat.format(cal.getTime());
            // The request's own departure date takes precedence. Only when it or the request is
            // missing does the date come from the result extras or today.
            String flightDate = (request != null && request.getDepartureDate() != null) ? request
                    .getDepartureDate() : resolveFlightDate();

            // The text must match yyyyMMdd; a string in another shape throws ParseException and
            // lands in the catch.
            this.firstdate = this.dateFormat.parse(flightDate);
            cal.setTime(new Date());
            cal.add(Calendar.DATE, 1);
            // nextdate always starts as tomorrow, independent of the flight date.
            this.nextdate = cal.getTime();
            cal.setTimeInMillis(System.currentTimeMillis());
        } catch (ParseException p) {
            // On an unparsable date, both firstdate and nextdate fall back to tomorrow.
            Date d = new Date();
            Calendar cld = Calendar.getInstance();
            cld.setTime(d);
            cld.add(Calendar.DATE, 1);
            this.nextdate = cld.getTime();
            this.firstdate = cld.getTime();
            cld.setTimeInMillis(System.currentTimeMillis());
        }
    }

    private void updateTitle() {
        // City codes in the request are looked up in static data. An unknown code yields an empty
        // name, so the title can read " -- " with one side blank.
        CityData from = StaticDataCitycodeAdapter.getCityObject(request
                .getDepartureCity());
        CityData to = StaticDataCitycodeAdapter.getCityObject(request.getArrivalCity());

        fromCityName = from != null ? from.getCityName() : "";
        goCityName = to != null ? to.getCityName() : "";
        String titleString = fromCityName.concat(" -- ".concat(goCityName));
        titleBar.setTitle(titleString);
    }

    // 日期更新
    private void updateDateLabels() {
        // Labels use yyyy-MM-dd here, unlike the yyyyMMdd used for the request.
        Date date = isDepartureMode ? firstdate : nextdate;
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = s.format(date);
        String weekStr = UmeDateTime.getWeekOfDate(date);
        weekText.setText(weekStr);
        yearText.setText(dateStr);
    }

    /**
     * 经停航班显示开关切换
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean on) {
            if (on) {
                flag_ischeap = true;
            } else {
                flag_ischeap = false;

            }
            // Saved under the key onCreate reads, so the next launch starts with this choice.
            PreferenceData.putMQCBoolean("ticketsearchresultinterstop", flag_ischeap);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    filterRoutes();
                    refreshList();
                }
            });
        }
    };

    public void back(View v) {
        onBack();
    }

    /**
     * 按切换后的日期重新查询国际航班
     */
    private void requestSchedule() {
        // The date is shifted before the key is built, so the key and the request carry the new
        // departure date. If the key check below fails, the shifted date stays in effect.
        applyDateShift();

        String key = UmeSystem.getKey(7, this.getApplicationContext(), new String[]{
                request.getArrivalCity(),
                request.getDepartureCity(), request.getDepartureDate(),
                request.getEndTime(), request.getStartTime()
        });
        // An empty key or the literal "ERROR" stops the request with a toast.
        if (TextUtils.isEmpty(key) || key.equals("ERROR")) {
            Toast.makeText(
                    this.getApplicationContext(), "客户端数据错误",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        UmeHttp.requestFor(3).pid("300199").version("1.0").key(key).data(request)
                .request(new RequestCallback<S2cInterScheduleInfo>(this, true) {
                    public void onRequestSuccess(S2cInterScheduleInfo data, boolean isCacheData) {
                        S2cInterScheduleInfo response = data;
                        handleSchedule(response, isCacheData);
                    }

                    @Override
                    public void onRequestError(int status, String errMsg) {
                        // Reverses the direction and applies the shift again, undoing the step
                        // taken before the request. For example, after a failed step back (flag
                        // 1), flag becomes 2 and the date moves forward one day to where it was.
                        if (flag == 1) {
                            flag = 2;
                        } else {
                            flag = 1;
                        }
                        computeShiftedDate();
                    }

                    public void handleSchedule(S2cInterScheduleInfo response, boolean flag) {
                        // Re-evaluated against the new departure date so the back arrow matches
                        // the date just fetched.
                        updateArrowButtons();
                        // The response replaces scheduleInfo before filtering, so routeList is
                        // rebuilt from it.
                        scheduleInfo = response;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                filterRoutes();
                                refreshList();
                            }
                        });
                    }
                });
    }

    private void updateArrowButtons() {
        // Both arrows are reset to enabled first, so a back arrow disabled earlier comes back
        // unless a check below disables it again.
        btn_before.setEnabled(true);
        btn_after.setEnabled(true);
        btn_before.setBackgroundResource(R.drawable.backward_arrow_selector);
        btn_after.setBackgroundResource(R.drawable.forward_arrow_selector);
        btn_before.setTextColor(Color.WHITE);
        btn_after.setTextColor(Color.WHITE);
        // 第一次进入时,当日期等于今天则后退按钮不可点击
        if (((isFirst) && (UmeDateTime.compareDate(today, request
                .getDepartureDate()) == 1))) {
            disableArrow(btn_before);
        }

        // 第二次回到出發地時,当日期等于今天则后退按钮不可点击
        if (((!isFirst) && isDepartureMode)
                && (UmeDateTime.compareDate(today, request.getDepartureDate()) == 1)) {
            disableArrow(btn_before);
        }
    }

    private void disableArrow(Button button) {
        button.setEnabled(false);
        // The button's tag must be a String; "3" picks the disabled backward image and any other
        // tag picks the forward one.
        button.setBackgroundResource(button.getTag().equals("3") ? R.drawable.flight_dynamics_backward
                : R.drawable.flight_dynamics_forward);
    }

    /**
     * 日期切换
     */
    private void applyDateShift() {
        // In the other mode, only nextdate moves and the request's date stays unchanged.
        Date value = computeShiftedDate();
        if (isDepartureMode) {
            request.setDepartureDate(dateFormat.format(value));
        }
    }

    private Date computeShiftedDate() {
        // The chosen field itself is mutated: setTime on value writes the shifted time back into
        // firstdate or nextdate, and the same object is returned.
        Date value = isDepartureMode ? firstdate : nextdate;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        // flag 1 subtracts a day; any other value, including the initial 0, adds one.
        if (flag == 1) {
            calendar.add(Calendar.DATE, -1);
        } else {
            calendar.add(Calendar.DATE, 1);
        }
        value.setTime(calendar.getTime().getTime());
        return value;
    }

    private final View.OnClickListener onArrowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tags are numeric strings. Tags 1 and 2 switch between the departure date and the
            // next date without a network call, while 3 and 4 set the direction and re-query.
            int tag = Integer.parseInt((String) v.getTag());
            switch (tag) {

                case 1:
                    isDepartureMode = true;
                    updateTitle();
                    updateArrowButtons();
                    refreshList();
                    break;
                case 2:
                    isDepartureMode = false;
                    updateTitle();
                    updateArrowButtons();
                    refreshList();
                    break;
                case 3:
                    flag = 1;
                    requestSchedule();
                    break;
                case 4:
                    flag = 2;
                    requestSchedule();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns a constant identifier for this screen, independent of any state.
     */
    public String getPageId() {
        return "101406";
    }
}
