/*
 * Shows the flight search results passed in the launching intent. initData reads the request and
 * finishes without it, and parseDates works out today's date and the flight date. initViews wires
 * the title bar, the result list and the sort label. loadFlights copies every result into
 * allFlights and fills flights, the list actually shown, applying the stored stop-filter
 * preference. showFlightList then binds the adapter. setStopFilter rebuilds flights from
 * allFlights whenever the switch changes. sortType is read from preferences in loadSortType and
 * written back in onDestroy.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.app.flight.c2s.C2sSearchCloseFlights;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.business.adapter.FlightResultAdapter;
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

/**
 * 航班搜索结果界面
 */
public class SearchCloseFlightsResultActivity extends AbstractActivity implements XListView.IXListViewListener
{
    /**
     * 出发日期格式
     */
    private SimpleDateFormat               dateFormat;

    /**
     * 搜索结果集合
     */
    List<S2cSearchTkSub>                   flights;
    /**
     * 搜索结果集合缓存
     */
    private List<S2cSearchTkSub>           allFlights;
    /**
     * 搜索结果适配器
     */
    private FlightResultAdapter            flightAdapter;
    /**
     * Parsed from the request's rflightdate in parseDates, or set to tomorrow if parsing fails;
     * refreshDates formats it for display.
     */
    private Date                           flightDate;
    /**
     * todayText is today's date as yyyyMMdd, compared with the flight date when deciding whether
     * to disable the previous-day button; requestDate comes from the "request_date" extra.
     */
    private String                         todayText, requestDate;
    /**
     * Sort codes: 0 price ascending, 1 price descending, 2 time ascending, 3 time descending, 4
     * airline; sortFlights and loadSortType use the same mapping.
     */
    int                                    sortType;
    private Button                         prevDayButton, nextDayButton;
    private XListView                      resultList;
    private TextView                       countText, weekText, yearText, rightTitleView;
    private C2sSearchCloseFlights          request;
    CommonTitleBar                         titleBar;
    // --sort
    private final Comparator<S2cSearchTkSub> priceAscComparator    = new PriceAscComparator(this);
    /**
     * Each comparator is created once per activity and given this activity; the time-descending
     * order reuses timeAscComparator reversed rather than having its own class.
     */
    private final Comparator<S2cSearchTkSub> priceDescComparator   = new PriceDescComparator(this);
    private final Comparator<S2cSearchTkSub> timeAscComparator     = new TimeAscComparator(this);
    private final Comparator<S2cSearchTkSub> airlineComparator     = new AirlineComparator(this);

    // --click
    private AdapterView.OnItemClickListener itemClickListener      = new ResultItemClickListener(this);
    private final View.OnClickListener      dateClickListener      = new DateClickListener(this);
    Handler                                handler                = new ResultHandler(this);
    // ----title bar
    private View.OnClickListener            sortClickListener      = new SortClickListener(this);
    /**
     * 生命周期 {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);
        // initData calls finish() when the request extra is missing, but finish does not stop
        // onCreate, so the return below keeps initViews from touching a null request.
        initData();
        if (request == null)
        {
            return;
        }
        initViews();

        // Must run before showFlightList, because the adapter is created over the same flights
        // list that loadFlights fills.
        loadFlights(getIntent().getExtras());
        // false shows the results in the order they arrived, without applying sortType.
        showFlightList(false);
        SwitchButton sb = (SwitchButton) findViewById(R.id.sb_switch);
        sb.setOnCheckedChangeListener(new StopFilterListener(this));
        // The preference default (true) is the same one loadFlights used, so the switch starts in
        // agreement with the filter already applied.
        sb.setChecked(PreferenceStorage.getBoolean("ticketsearchresultinterstop", true));
    }

    @Override
    protected void onDestroy()
    {
        // When the request was missing, loadSortType never ran and sortType is still 0; saving it
        // would overwrite the stored order with price ascending, so the save is skipped.
        if (request != null)
        {
            PreferenceStorage.putString("ticketSortHistory", "" + sortType);
        }
        super.onDestroy();
    }

    private void initData()
    {
        requestDate = this.getIntent().getExtras().getString("request_date");
        // If the request is missing the activity finishes and returns before parseDates runs.
        request = (C2sSearchCloseFlights) this.getIntent().getExtras()
                .getSerializable("request_tk");
        if (request == null)
        {
            finish();
            return;
        }
        // Both lists are created here, after the request check, and are reused for the activity's
        // whole life; parseDates needs the request, so it runs last.
        flights = new ArrayList<S2cSearchTkSub>();
        allFlights = new ArrayList<S2cSearchTkSub>();
        parseDates();
    }

    /**
     * 显示搜索结果
     * @param needSort 是否重新排序
     */
    private void showFlightList(boolean needSort)
    {
        // The first call creates the adapter and fills it before attaching it to the list; later
        // calls only refresh the date labels and the list contents.
        if (flightAdapter == null)
        {
            flightAdapter = new FlightResultAdapter(this, R.layout.ticket_list_item_new, flights);
            refreshList(needSort);
            resultList.setAdapter(flightAdapter);
            resultList.setOnItemClickListener(itemClickListener);
        }
        else
        {
            refreshDates();
            refreshList(needSort);
        }
    }

    /**
     * 刷新搜索结果
     * @param needSort 是否重新排序
     */
    private void refreshList(boolean needSort)
    {
        // list is the flights object itself, so sorting reorders flights in place and the adapter
        // gets that same list.
        List<S2cSearchTkSub> list = flights;
        // The count reflects the filtered list, e.g. 12 results with 3 stopovers and the filter
        // off shows 9.
        countText.setText("共" + list.size() + "个结果");
        if (needSort)
        {
            sortFlights(list, sortType);
        }
        flightAdapter.setData(list);
        flightAdapter.notifyDataSetChanged();
    }

    /**
     * 对结果排序
     * @param list 要排序的集合
     * @param type 排序的类型
     */
    private void sortFlights(List<S2cSearchTkSub> list, int type)
    {
        // Any code outside 0–4 leaves the list in its current order.
        switch (type)
        {
            case 0 :
            {
                Collections.sort(list, priceAscComparator);
                break;
            }
            case 1 :
            {
                Collections.sort(list, priceDescComparator);
                break;
            }
            case 2 :
            {
                Collections.sort(list, timeAscComparator);
                break;
            }
            case 3 :
            {
                Collections.sort(list, Collections.reverseOrder(timeAscComparator));
                break;
            }
            case 4 :
            {
                Collections.sort(list, airlineComparator);
                break;
            }
        }
    }

    private void loadFlights(Bundle extras)
    {
        // The "data" extra is read without a null check; if its parray is null both lists stay
        // empty.
        S2cSearchTKFly data = (S2cSearchTKFly) extras.getSerializable("data");
        S2cSearchTkSub[] flyArr = data.getParray();
        if (flyArr != null)
        {
            flights.clear();
            allFlights.addAll(Arrays.asList(flyArr));

            // true means flights with stops are shown, so every result is copied; false keeps only
            // entries whose getStop() equals "0", e.g. stops "0","1","0" keep two.
            if (PreferenceStorage.getBoolean("ticketsearchresultinterstop", true))
            {
            	flights.addAll(allFlights);
            }
            else
            {
	            for (int i = 0; i < allFlights.size(); i++)
	            {
	            	if(allFlights.get(i).getStop().equals("0"))
	            	{
	            		flights.add(allFlights.get(i));
	            	}
	            }
            }
        }
    }

    /**
     * 设置是否显示经停航班
     * @param interStop  是否显示经停航班
     * @param needSort 是否重新排序
     */
    private void setStopFilter(boolean interStop, boolean needSort)
    {
        // Storing the choice lets loadFlights and the switch start from it next time.
        PreferenceStorage.putBoolean("ticketsearchresultinterstop", interStop);
        // flights is rebuilt from allFlights on every toggle, so turning stopovers back on
        // restores the entries the filter dropped.
        flights.clear();
        if (interStop)
        {
            flights.addAll(allFlights);
        }
        else
        {
            if (!allFlights.isEmpty())
            {
                for (int i = 0; i < allFlights.size(); i++)
                {
                	if(allFlights.get(i).getStop().equals("0"))
                	{
                		flights.add(allFlights.get(i));
                	}
                }

            }
        }
        // Updates the count text and pushes the rebuilt list to the adapter.
        refreshList(needSort);
    }

    /**
     * 初始化控件和事件
     */
    private void initViews()
    {
        initTitleBar();
        resultList = (XListView) findViewById(R.id.searchreturn_list_table);
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(false);
        resultList.setXListViewListener(this);
        countText = (TextView) findViewById(R.id.sumitemstext);

        weekText = (TextView) findViewById(R.id.weektext);
        yearText = (TextView) findViewById(R.id.yeartext);
        prevDayButton = (Button) findViewById(R.id.button_before);
        nextDayButton = (Button) findViewById(R.id.button_after);
        // Both day buttons stay hidden, but refreshDateButtons still sets their enabled state and
        // look.
        prevDayButton.setVisibility(View.INVISIBLE);
        nextDayButton.setVisibility(View.INVISIBLE);
        // loadSortType also sets sortType as a side effect, so this call must come before any
        // sorting.
        titleBar.setRightText(getString(loadSortType()));
        // rightTitleView is looked up in initTitleBar, which must run first.
        rightTitleView.setOnClickListener(sortClickListener);

        refreshTitle();
    }

    private void initTitleBar()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }

    /**
     * 刷新标题、搜索日期和切换日期按钮
     */
    private void refreshTitle()
    {
        // Both city names are looked up from the request's airport codes and shortened; the title
        // reads start-end.
        String start = shortenCityName(AirportCityResolver.getCityName(request
                .getRbeg3code()));
        String end = shortenCityName(AirportCityResolver.getCityName(request.getRend3code()));
        titleBar
                .setTitle(start.concat("-".concat(end)));
        refreshDateButtons();
        refreshDates();
    }

    /**
     * 获取地址名称简短形式
     * @param name 地址名
     * @return 地址简写
     */
    private String shortenCityName(String name)
    {
        // Any name starting with 北京 or 上海 collapses to just that prefix; other names pass through
        // unchanged.
        if(name.startsWith("北京"))
        {
            name= "北京";
        }else if(name.startsWith("上海"))
        {
            name= "上海";
        }
        return name;
    }

    /**
     * 解析搜索日期，今天和操作日期
     */
    private void parseDates()
    {
        try
        {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            // today
            todayText = dateFormat.format(calendar.getTime());
            // flights
            String newDateStr = request.getRflightdate();
            // The request date must match yyyyMMdd; otherwise ParseException sends control to the
            // fallback below.
            flightDate = dateFormat.parse(newDateStr);
        } catch (ParseException e)
        {
            // Fallback: the flight date becomes the current time plus one day.
            Date date = new Date();
            Calendar cd = Calendar.getInstance();
            cd.setTime(date);
            cd.add(Calendar.DATE, 1);
            flightDate = cd.getTime();
            cd.setTimeInMillis(System.currentTimeMillis());
        }
    }

    /**
     * 刷新搜索日期
     */
    private void refreshDates()
    {
        // Displayed as yyyy-MM-dd, with the weekday name from DateUtils in a separate view.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(flightDate);
        String dayStr = DateUtils.getWeekDay(flightDate);

        weekText.setText(dayStr);
        yearText.setText(dateStr);
    }

    public void back(View view)
    {
        onBack();
    }

    /**
     * 刷新日期按钮
     */
    final void refreshDateButtons()
    {
        // Both buttons are first reset to the enabled look, and then only the previous-day button
        // may be disabled again; -1 as an ARGB int is opaque white.
        prevDayButton.setEnabled(true);
        nextDayButton.setEnabled(true);
        prevDayButton.setBackgroundResource(R.drawable.selectdaybackground);
        nextDayButton.setBackgroundResource(R.drawable.afterselectdaybackground);
        prevDayButton.setTextColor(-1);
        nextDayButton.setTextColor(-1);
        // Disables the previous-day button when DateUtils.compareDate returns 1 for today against
        // the requested flight date.
        if (1 == DateUtils.compareDate(todayText, request.getRflightdate()))
        {
            disableButton(prevDayButton);
        }
    }

    /**
     * 设置日期按钮不可用
     * @param button 操作的button
     */
    private void disableButton(Button button)
    {
        button.setEnabled(false);
        // The button's tag, set outside this code, picks the background: "3" selects the
        // previous-day disabled image, anything else the next-day one.
        int resid = button.getTag().equals("3") ? R.drawable.button_day_before_disable
                : R.drawable.button_after_disable;
        button.setBackgroundResource(resid);
        button.setTextColor(-10132123);
    }

    /**
     * 读取排序类型
     * @return 排序类型对应的文字资源
     */
    private int loadSortType()
    {
        // The stored value is kept as a string and defaults to "2" (time ascending); a non-numeric
        // stored value makes parseInt throw.
        sortType = Integer.parseInt(PreferenceStorage.getString("ticketSortHistory", "2"));
        int resId = 0;
        switch (sortType)
        {
            case 0 :
            {
                resId = R.string.ticket_sort_price_up;
                break;
            }
            case 1 :
            {
                resId = R.string.ticket_sort_price_down;
                break;
            }
            case 2 :
            {
                resId = R.string.ticket_sort_time_up;
                break;
            }
            case 3 :
            {
                resId = R.string.ticket_sort_time_down;
                break;
            }
            case 4 :
            {
                resId = R.string.ticket_sort_airline;
                break;
            }
            default :
        }
        // An unknown sort code returns 0 as the resource id.
        return resId;
    }

    /**
     * Pull-to-refresh and load-more are turned off in initViews, so these callbacks have nothing
     * to do.
     */
    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {

    }
}
