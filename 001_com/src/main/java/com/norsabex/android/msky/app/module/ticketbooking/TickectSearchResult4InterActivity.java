/*
 * Shows the international route results for one departure date and lets the user step that date
 * and toggle whether routes with stops are shown. onCreate reads the search request and the
 * schedule response from the intent extras. routeFiter filters the response's routes into
 * routeInfoBeen, and refreshRouteList binds that list to a RouteAdapter or refreshes it. Listener,
 * handler and callback objects are built with a reference to this activity. doQueryRehearsal first
 * moves the departure date by one day, in the direction given by shark, and then sends the signed
 * schedule request. State shared across these steps includes request, departDate, nextDate,
 * isOutboundDate and routeInfoBeen.
 */
package com.norsabex.android.msky.app.module.ticketbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.ticketbooking.adapter.RouteAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 机票预定——国际机票查询界面
 */
public class TickectSearchResult4InterActivity extends AbstractActivity {


    /**
     * Search parameters from the "request_tk" extra. updateDepartureDate overwrites its departure
     * date, so doQueryRehearsal always sends the shifted date.
     */
    private C2sInternationalSchedule request;
    /**
     * Set true in initData. It picks departDate over nextDate in updateDate and allShark, and
     * picks routeInfoBeen in updateSumItems.
     */
    boolean isOutboundDate;
    /**
     * Created in prcossDates with pattern yyyyMMdd; it parses the request date and formats the
     * shifted one.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Current device date as a yyyyMMdd string; checkState compares it with the request's
     * departure date.
     */
    private String today;
    private Date departDate;
    /**
     * One day after the current device time.
     */
    private Date nextDate;
    String requestDate;
    private TextView weektext;
    private TextView yeartext;
    private TextView sumItems;
    private XListView listView;
    private RouteAdapter interRouteAdapter;
    S2cInterScheduleInfo s2cInterScheduleInfo;
    List<S2cRouteInfoBean> routeInfoBeen;
    /**
     * Defaults to true; onCreate overwrites it from the "ticketsearchresultinterstop" preference.
     */
    boolean allowStops = true;
    private Button preButton;
    private Button nextButton;
    private TextView mTitleRight;
    private boolean adapterCreated = false;
    String fromCity = "";
    String toCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);
        // Read before initView and routeFiter, because the switch is set to this value and the
        // filter depends on it.
        allowStops = PreferenceUtils.getBoolean("ticketsearchresultinterstop", true);
        initData();
        // initData calls finish() when the request extra is missing, but finish does not stop
        // onCreate. Returning here skips updateTitle and checkState, which read request.
        if (request == null) {
            return;
        }
        initView();
        Bundle bundle = getIntent().getExtras();
        // Must be stored before routeFiter, which reads it; a null response leaves the list empty.
        s2cInterScheduleInfo = (S2cInterScheduleInfo) bundle.getSerializable("data");

        routeFiter();
        // 刷新列表
        refreshRouteList();
    }

    private void initView() {
        initTitleBar();
        findViewById(R.id.ll_check).setVisibility(View.GONE);
        listView = (XListView) findViewById(R.id.searchreturn_list_table);
        // The list is static here, so both pull-to-refresh and load-more are turned off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        sumItems = (TextView) findViewById(R.id.sumitemstext);
        weektext = (TextView) findViewById(R.id.weektext);
        yeartext = (TextView) findViewById(R.id.yeartext);
        preButton = (Button) findViewById(R.id.button_before);
        nextButton = (Button) findViewById(R.id.button_after);
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.sb_switch);
        // The switch is checked before the listener is attached, so setting its initial state does
        // not trigger a filter change.
        switchButton.setChecked(allowStops);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
        preButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        // Runs last because it writes to the buttons and date text views assigned above.
        refreshHeader();
    }

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new StopFilterChangeListener(this);

    /**
     * 刷新列表
     */
    final void refreshRouteList() {
        // routeFiter refills routeInfoBeen in place and never replaces it. The first call builds
        // the adapter over that list, and later calls only update the date and count and notify
        // the adapter.
        if (interRouteAdapter == null) {
            // allowStops is passed only at construction; later switch changes reach the adapter
            // only through the refiltered list.
            interRouteAdapter = new RouteAdapter(this, R.layout.ticket_list_item_international, routeInfoBeen, allowStops);
            updateSumItems();
        } else {
            updateDate();
            updateSumItems();
            interRouteAdapter.notifyDataSetChanged();
            return;
        }

        // The adapter and the item listener are attached only on the first build.
        adapterCreated = true;
        listView.setAdapter(interRouteAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        requestDate = getIntent().getExtras().getString("request_date");
        request = (C2sInternationalSchedule) getIntent().getExtras().getSerializable("request_tk");
        if (request == null) {
            finish();
        }
        isOutboundDate = true;
        // Starts true, so the first condition in checkState applies.
        isSharking = true;
        routeInfoBeen = new ArrayList<S2cRouteInfoBean>();
        subItems = new ArrayList<S2cSearchTkSub>();
        // Runs even when request is null, because finish is not immediate; prcossDates then falls
        // back to the response's flight date.
        prcossDates();
    }

    /**
     * Returns the response's flight date when AppUtils.isValidDate accepts it, otherwise today. It
     * relies on today already being set.
     */
    public String getValidFlightDate() {
        S2cFlightInfoBean s2cFlightInfoBean = ((S2cInterScheduleInfo) getIntent().getExtras().getSerializable("data")).getS2cFlightInfoBean();
        return AppUtils.isValidDate(s2cFlightInfoBean.getFlightDate()) ? s2cFlightInfoBean.getFlightDate() : today;
    }

    private void updateSumItems() {
        // The count shown is the size of the filtered list, not the raw response.
        int sum = (isOutboundDate ? routeInfoBeen : null).size();
        sumItems.setText("共" + sum + "个结果");
    }

    /**
     * 国际航班线路过滤
     */
    final void routeFiter() {
        // With allowStops true, every route is copied. Otherwise the inner loop breaks at the
        // first leg whose getStop() is above 0 and drops that route. For example, legs with stops
        // 0 and 1 drop the route, while 0 and 0 keep it.
        if (s2cInterScheduleInfo != null) {
            S2cFlightInfoBean s2cFlightInfoBean = s2cInterScheduleInfo.getS2cFlightInfoBean();
            if (s2cFlightInfoBean != null) {
                List<S2cRouteInfoBean> s2cRouteInfoBeanList = s2cFlightInfoBean.getRouteInfos();
                boolean isStop = false;
                subItems.clear();
                routeInfoBeen.clear();
                for (int idx = 0; idx < s2cRouteInfoBeanList.size(); idx++) {
                    if (allowStops) {
                        routeInfoBeen.add(s2cRouteInfoBeanList.get(idx));
                    } else if (!allowStops) {
                        for (int legIdx = 0; legIdx < s2cRouteInfoBeanList.get(idx).getLegInfos().size(); legIdx++) {
                            if (s2cRouteInfoBeanList.get(idx).getLegInfos().get(legIdx).getStop() > 0) {
                                isStop = true;
                                break;
                            }
                            isStop = false;
                        }
                        if (!isStop) {
                            routeInfoBeen.add(s2cRouteInfoBeanList.get(idx));
                        }
                    }
                }
            }
        }


    }


    private AdapterView.OnItemClickListener onItemClickListener = new RouteItemClickListener(this);

    private CommonTitleBar titlebar;

    private final Handler handler = new InterScheduleHandler(this);

    private final View.OnClickListener clickListener = new DateButtonClickListener(this);
    /**
     * Direction for allShark: 1 moves one day earlier, and any other value moves one day later.
     */
    int shark;
    private boolean isSharking;
    private List<S2cSearchTkSub> subItems;

    private void initTitleBar() {
        titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mTitleRight = (TextView) titlebar.findViewById(R.id.titlebar_tv_right);
        titlebar.setReturnOrRefreshClick(systemBack);
        titlebar.setReturn(true);
        titlebar.setLogoVisible(false);
    }

    private void refreshHeader() {
        updateTitle();
        checkState();
        updateDate();

    }

    /**
     * today is assigned before the departure string is chosen, because getValidFlightDate may fall
     * back to it. If parsing fails, departDate and nextDate both become one day after now.
     */
    private void prcossDates() {
        try {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            today = simpleDateFormat.format(calendar.getTime());
            String str = request != null && request.getDepartureDate() != null ? request.getDepartureDate() : getValidFlightDate();
            departDate = simpleDateFormat.parse(str);
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, 1);
            nextDate = calendar.getTime();
            calendar.setTimeInMillis(System.currentTimeMillis());
        } catch (ParseException e) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            nextDate = calendar.getTime();
            departDate = calendar.getTime();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
    }

    final void updateTitle() {
        // Titles use city names looked up through CityDao from the request's codes, shown as "from
        // -- to".
        fromCity = CityDao.getInstance(getApplicationContext()).getCity(request.getDepartureCity()).getCityName();
        toCity = CityDao.getInstance(getApplicationContext()).getCity(request.getArrivalCity()).getCityName();
        String searchRange = fromCity.concat(" -- ".concat(toCity));
        titlebar.setTitle(searchRange);
    }

    private void updateDate() {
        Date date = isOutboundDate ? departDate : nextDate;
        // Displays yyyy-MM-dd, while request dates use yyyyMMdd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String year = format.format(date);
        String week = AppUtils.getWeekDay(date);
        weektext.setText(week);
        yeartext.setText(year);
    }

    //返回
    public void back(View view) {
        onBack();
    }

    /**
     * The date is shifted and written into request before signing, so the signature covers the new
     * departure date. If signing fails, the shift is not undone.
     */
    final void doQueryRehearsal() {
        updateDepartureDate();
        String cn = AppUtils.buildSignature(7, getApplicationContext(), new String[]{
                request.getArrivalCity(),//目的地
                request.getDepartureCity(),//来源
                request.getDepartureDate(),
                request.getEndTime(),
                request.getStartTime()});

        if (TextUtils.isEmpty(cn) || cn.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new ScheduleQueryCallback(this));
        // The reply is handled by ScheduleQueryCallback.
        okHttpWrapper.request(S2cInterScheduleInfo.class, "300199", true, request, 3, "1.0", cn);
    }

    /**
     * Both buttons are reset to enabled first. The previous-day button is then disabled when
     * AppUtils.compareDate(today, departure date) returns 1 and either isSharking or
     * isOutboundDate is true. The next-day button is never disabled here.
     */
    final void checkState() {
        preButton.setEnabled(true);
        nextButton.setEnabled(true);
        preButton.setBackgroundResource(R.drawable.backward_arrow_selector);
        nextButton.setBackgroundResource(R.drawable.forward_arrow_selector);
        preButton.setTextColor(Color.WHITE);
        nextButton.setTextColor(Color.WHITE);
        if (isSharking && AppUtils.compareDate(today, request.getDepartureDate()) == 1) {
            disableButton(preButton);
        }
        if (!isSharking && isOutboundDate && AppUtils.compareDate(today, request.getDepartureDate()) == 1) {
            disableButton(preButton);
        }
    }

    /**
     * Calls equals on the button's tag, so the button needs a non-null tag. Tag "3" selects the
     * backward drawable, and any other tag selects the forward one.
     */
    private void disableButton(Button button) {
        button.setEnabled(false);
        //改变按钮背景
        button.setBackgroundResource(button.getTag().equals("3") ? R.drawable.flight_dynamics_backward : R.drawable.flight_dynamics_forward);
    }

    /**
     * 计算变化后的值
     *
     * @return
     */
    final Date allShark() {
        // date is the departDate or nextDate object itself, so setTime below moves that field in
        // place as well as returning it.
        Date date = isOutboundDate ? departDate : nextDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (shark == 1) {
            calendar.add(Calendar.DATE, -1);
        } else {
            calendar.add(Calendar.DATE, 1);
        }
        date.setTime(calendar.getTime().getTime());
        return date;
    }

    /**
     * 切换日期，设置更新要素
     */
    private void updateDepartureDate() {
        // Only the outbound case writes the shifted date back into request, formatted as yyyyMMdd.
        Date date = allShark();
        if (isOutboundDate)
            request.setDepartureDate(simpleDateFormat.format(date));
    }
}
