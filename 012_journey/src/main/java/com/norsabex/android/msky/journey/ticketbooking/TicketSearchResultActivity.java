/*
 * Shows a paged list of flight tickets for a search request passed in the Intent, and lets the
 * user re-sort it, hide tickets with stops and move the search one day back or forward. The Intent
 * supplies the request (C2sSearchTk) and the first result (S2cSearchTKFly). Each received page is
 * appended to allTickets, then shownTickets is rebuilt from it through the stop filter and handed
 * to the list adapter. Later pages and day changes go through searchTickets, which prepares the
 * request in prepareRequest, signs it with a key from UmeSystem and sends it with UmeHttp. The
 * response returns through the same append, filter, updatePaging and refreshList steps, and the
 * sort choice and stop filter are kept in PreferenceData.
 */
package com.norsabex.android.msky.journey.ticketbooking;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sSearchTk;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.SingleSelectDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.XListView;
import com.norsabex.android.msky.business.adapter.TicketListViewAdapter;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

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
 * @描述 搜索结果Activity
 */
public class TicketSearchResultActivity extends AbstractActivity implements XListView.IXListViewListener
{
    private TicketListViewAdapter adapter;
    private XListView resultList;// 显示列表的Layout
    private String requestDate;// 搜索日
    private C2sSearchTk searchRequest;// 请求对象
    private CommonTitleBar titleBar;// toolbar
    private TextView rightTitleText;// toolbar右侧tv
    private TextView weekText;// view_date_row中的周几
    private TextView yearText;// view_date_row中的年月日
    private TextView countText;// view_date_row中的结果条数
    private Button nextDayButton;// view_date_row中下一天箭头
    private Button prevDayButton;// view_date_row中上一天的箭头
    private List<S2cSearchTkSub> shownTickets;// 当前显示的tickets
    private List<S2cSearchTkSub> allTickets;// 所有tickets
    /**
     * Despite the word size, this holds the total page count reported by the server, and
     * updatePaging compares currentPage against it.
     */
    private int pageSize;// 结果的总页数
    /**
     * This is the page number the next request will ask for. updatePaging advances it after each
     * response, and prepareRequest resets it to 1 on a new search.
     */
    private int currentPage = 1;// 当前页
    private int sortType;// 排序方式
    /**
     * This is the sortType in force when the loaded pages were fetched. onLoadMore compares it
     * with sortType to decide whether to append the next page or restart from page 1.
     */
    private int lastSortType; // 上次排序方式，用于加载后面几页
    private Date searchDate;// 查询的时间
    /**
     * prepareRequest only reads this when isDateChanged is true, and shiftSearchDate then moves
     * the date by one day in the chosen direction.
     */
    private int dateDirection;// 1为前一天，其他为后一天
    private String today;// 今天的时间
    private SimpleDateFormat dateFormat;
    /**
     * This guard keeps a second request from going out while one is in flight. Every branch of
     * searchTickets clears it again, on success, on error and on a bad key.
     */
    private boolean isLoading = false; // 是否在加载数据中
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. loadIntentData must run first because initViews, updateTitle and the
        // date labels all read searchRequest and searchDate. initViews must come before
        // loadResultFromBundle because updatePaging touches resultList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_search_result_activity_new);// 设置layout
        loadIntentData();// 加载intent传递的数据
        // loadIntentData has already called finish() when the request extra is missing, so no
        // views are bound and nothing else runs.
        if (searchRequest == null)
        {
            return;
        }
        initViews();// toolbar和布局的初始化
        loadResultFromBundle(getIntent().getExtras());// 将请求结果显示到view
        refreshList(false);// 刷新view
        SwitchButton sb = (SwitchButton)findViewById(R.id.sb_switch);
        // The switch state comes from the same preference that loadResultFromBundle used to filter
        // the first page, so the list and the switch agree. Toggling it re-filters the list
        // without re-sorting.
        sb.setChecked(PreferenceData.getMQCBoolean("ticketsearchresultinterstop",true));
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                setStopFilter(isChecked,false);
            }
        });
    }
    
    /**
     * @描述 保存排序方式
     */
    @Override
    protected void onDestroy()
    {
        // The sort index is stored as a string because getSortLabelRes reads it back with
        // getMQCString and Integer.parseInt, using "2" as the default.
        PreferenceData.putMQCString("ticketSortHistory", sortType + "");
        super.onDestroy();
    }
    
    /**
     * @描述 加载intent中存储的数据
     */
    private void loadIntentData()
    {
        // Both extras are read from getExtras(), so the Intent must carry a Bundle. The request
        // date is only forwarded to the detail screen when a ticket is clicked.
        requestDate = getIntent().getExtras()
                .getString("requestDate");
        searchRequest = (C2sSearchTk)getIntent().getExtras()
                .getSerializable("request_tk");
        if(searchRequest == null)
        {
            finish();
            return;
        }
        // Both lists are created before initDates. The adapter receives shownTickets itself, so
        // later clear and addAll calls on it reach the list view once notifyDataSetChanged runs.
        shownTickets = new ArrayList<S2cSearchTkSub>();
        allTickets = new ArrayList<S2cSearchTkSub>();
        initDates();// 初始化日期
    }
    
    /**
     * @描述 刷新列表
     */
    private void refreshList(boolean isReSort)
    {
        // On the first call the adapter is created, loaded and attached along with the click
        // listener. On later calls the date labels are refreshed first, because a day change may
        // have moved searchDate.
        if(adapter == null)
        {
            adapter = new TicketListViewAdapter(this, R.layout.ticket_list_item_new,
                    shownTickets);
            refreshTickets(isReSort);
            resultList.setAdapter(adapter);// 为listView添加adapter
            resultList.setOnItemClickListener(itemClickListener);
        }else{
            updateDateLabels();
            refreshTickets(isReSort);
        }
    }
    
    /**
     * 
     * @描述 刷新tickets
     * @param isReSort 是否重新排序
     * 
     */
    private void refreshTickets(boolean isReSort)
    {
        List<S2cSearchTkSub> shownList = shownTickets;
        // The count shows only the tickets that pass the stop filter, not allTickets. For example,
        // 12 tickets with 4 direct ones and the filter off shows 4.
        countText.setText("共" + shownList.size() + "个结果");
        if(isReSort)
        {
            // The list is sorted in place, so the order stays until the next re-sort. Pages
            // appended later are added in server order and are not re-sorted here.
            sortTickets(shownList,sortType);
            
        }
        adapter.changeTickets(shownList);
        adapter.notifyDataSetChanged();
    }
    
    private void sortTickets(List<S2cSearchTkSub> ticketsToSort,int sortType)
    {
        // The indices match the order of the sort dialog items and getSortOrderKey. Any other
        // value leaves the list as it is.
        switch(sortType)
        {
            case 0:
                Collections.sort(ticketsToSort,priceAscComparator);
                break;
            case 1:
                Collections.sort(ticketsToSort,priceDescComparator);
                break;
            case 2:
                Collections.sort(ticketsToSort,timeComparator);
                break;
            case 3:
                // Reversing timeComparator gives latest departure first. A tie still compares as
                // 0, and an unparsable time still gives 1 in the reversed direction.
                Collections.sort(ticketsToSort,Collections.reverseOrder(timeComparator));
                break;
            case 4:
                Collections.sort(ticketsToSort,flightNoComparator);
                break;
        }
    }

    /**
     * @描述 从bundle中加载输出Result
     */
    private void loadResultFromBundle(Bundle bundle)
    {
        // A missing "data" extra leaves the lists empty and skips paging, so pull-to-load stays as
        // initViews set it.
        S2cSearchTKFly requestResult = (S2cSearchTKFly)bundle
                .getSerializable("data");
        if(requestResult != null)
        {
            this.pageSize = requestResult.getPageSize();
            S2cSearchTkSub[] parray = requestResult.getParray();
           
            if(parray != null)
            {
                shownTickets.clear();
                // Items are appended, not replaced, so allTickets grows across pages. shownTickets
                // is cleared and then rebuilt from the whole of allTickets.
                allTickets.addAll(Arrays.asList(parray));
                // The preference is true by default, meaning tickets with stops are shown. When it
                // is false, only tickets whose stop field equals "0" are kept, for example 3
                // tickets with stops "0", "1" and "0" leave 2.
                if (PreferenceData.getMQCBoolean("ticketsearchresultinterstop",true))
                {
                    shownTickets.addAll(allTickets);
                }
                else
                {
                    for(int i = 0 ; i < allTickets.size(); i++)
                    {
                        // The filter calls equals on getStop(), so each ticket is expected to
                        // carry a non-null stop value.
                        if(allTickets.get(i).getStop().equals("0"))
                        {
                            shownTickets.add(allTickets.get(i));
                        }
                    }
                }
            }
            updatePaging();
        }
    }
    
    private void setStopFilter(boolean showTransfer,boolean isResort)
    {
        // The choice is saved first so that later pages, filtered in the search response handler,
        // follow the same setting.
        PreferenceData.putMQCBoolean("ticketsearchresultinterstop",showTransfer);
        shownTickets.clear();
        if (showTransfer)
        {
            shownTickets.addAll(allTickets);
        }
        else if(!allTickets.isEmpty())
        {
            for(int i = 0 ; i < allTickets.size(); i++)
            {
                if(allTickets.get(i).getStop().equals("0"))
                {
                    shownTickets.add(allTickets.get(i));
                }
            }
        }
        refreshTickets(isResort);
    }

    /**
     * @描述 初始化views和toolbar
     */
    private void initViews()
    {
        initTitleBar();// 初始化title toolbar
        resultList = (XListView)findViewById(R.id.searchreturn_list_table);
        // Only pull-to-load is used. Loading the next page goes through onLoadMore, and
        // pull-to-refresh is off.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(true);
        resultList.setXListViewListener(this);// 设置监听
        countText = (TextView)findViewById(R.id.sumitemstext);
        weekText = (TextView)findViewById(R.id.weektext);
        yearText = (TextView)findViewById(R.id.yeartext);
        prevDayButton = (Button)findViewById(R.id.button_before);
        nextDayButton = (Button)findViewById(R.id.button_after);
        prevDayButton.setOnClickListener(dateClickListener);
        nextDayButton.setOnClickListener(dateClickListener);
        // getSortLabelRes also restores sortType and lastSortType from the stored preference, so
        // it must run before any sorting or request is built.
        titleBar.setRightText(getString(getSortLabelRes()));
        rightTitleText.setOnClickListener(sortClickListener);
        updateTitle();// 设置title text
        
    }
    
    /**
     * @描述 初始化toolbar
     */
    private void initTitleBar()
    {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        rightTitleText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }
    
    /**
     * @描述 加载title的title text
     */
    private void updateTitle()
    {
        if(searchRequest == null)
        {
            return;
        }
        // Unknown codes become "" through formatCityName, so the title can read just "-" when
        // neither city is found.
        String depart = formatCityName(StaticDataCitycodeAdapter
                .getCityNameByCode(searchRequest.getRbeg3code()));
        String arrive = formatCityName(StaticDataCitycodeAdapter
                .getCityNameByCode(searchRequest.getRend3code()));
        titleBar.setTitle(depart.concat("-".concat(arrive)));
        updateNavButtons();// 设置前进和后退按钮显示/隐藏
        updateDateLabels();// 设置年月日的显示
    }

    /**
     * @描述 格式化城市名称
     * @param cityname 城市名称
     * @return 格式化后的城市名称
     */
    private String formatCityName(String cityname)
    {
        if(!TextUtils.isEmpty(cityname))
        {
            // Any name starting with the Beijing or Shanghai prefix is cut down to that prefix, so
            // longer airport-specific names show as the plain city name.
            if(cityname.startsWith("北京"))
            {
                cityname = "北京";
            }else if(cityname.startsWith("上海"))
            {
                cityname = "上海";
            }
        }else
        {
            cityname = "";
        }
        return cityname;
    }
    
    /**
     * @描述 初始化日期相关信息，为搜索结果的上一日和下一日按钮服务
     */
    private void initDates()
    {
        try
        {
            // The yyyyMMdd format is kept in a field because prepareRequest later uses it to write
            // the shifted date back into the request.
            dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            today = dateFormat.format(calendar.getTime());
            if(searchRequest != null)
            {
                // The request's start date is parsed in the same yyyyMMdd pattern. The parse fills
                // searchDate, which shiftSearchDate moves and updateDateLabels displays.
                searchDate = dateFormat.parse(searchRequest.getRbegdate());
            }
        }catch(ParseException e)
        {
            // When parsing fails, searchDate falls back to tomorrow: the current time plus one
            // calendar day.
            searchDate = new Date();
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(searchDate);
            calendar1.add(Calendar.DATE, 1);
            searchDate = calendar1.getTime();
            calendar1.setTimeInMillis(System.currentTimeMillis());
        }
    }

    /**
     * 
     * @描述 设置周，年月日
     * 
     */
    private void updateDateLabels()
    {
        // A new formatter is built on each call to give the dashed yyyy-MM-dd display form, while
        // dateFormat keeps the compact request form.
        String yyMMDate = new SimpleDateFormat("yyyy-MM-dd").format(searchDate);
        String weekDay = UmeDateTime.getWeekOfDate(searchDate);
        weekText.setText(weekDay);
        yearText.setText(yyMMDate);
    }

    /**
     * @描述 重置搜索
     */
    private void resetSearch()
    {
        // This runs right after searchTickets has sent a day-change request. It empties both lists
        // and stops pull-to-load so the old day's tickets vanish until the response arrives and
        // updatePaging turns loading back on.
        resultList.setPullLoadEnable(false);
        resultList.stopLoadMore();
        shownTickets.clear(); // 如果日期变动请清空之前的数据。
        allTickets.clear(); // 如果日期变动请清空之前的数据。
        refreshList(false);
    }
    
    /**
     * @描述 计算分页相关的信息
     */
    private void updatePaging()
    {
        resultList.stopLoadMore();
        // This records which sort order the loaded pages were fetched under, for onLoadMore.
        lastSortType = sortType;
        // For example, with pageSize 3: page 1 arrives and currentPage becomes 2 with loading on,
        // then page 2 makes it 3. When page 3 arrives, 3 <= 3, so loading turns off and
        // currentPage returns to 1.
        if(pageSize <= currentPage)
        {
            resultList.setPullLoadEnable(false);
            currentPage = 1;
        }else{
            resultList.setPullLoadEnable(true);
            currentPage++;
        }
    }
    
     // 价格为0的项排在最后
     final private Comparator<S2cSearchTkSub> priceAscComparator = new Comparator<S2cSearchTkSub>()
     {

         @Override
         public int compare(S2cSearchTkSub lhs, S2cSearchTkSub rhs)
         {
             // Prices are compared as strings against "0" first, and the rest are parsed as
             // doubles. For prices "120", "0" and "80" the order is 80, 120, 0, because a zero
             // price always loses to a non-zero one.
             int result = 0;
             if(!lhs.getPprice().equals("0")){
                 if(rhs.getPprice().equals("0")){
                     return -1;
                 }else if((Double.parseDouble(lhs.getPprice()) > Double
                         .parseDouble(rhs.getPprice()))){
                     result = 1;
                 }else if((Double.parseDouble(lhs.getPprice()) < Double
                         .parseDouble(rhs.getPprice()))){
                     result = -1;
                 }
             }else{
                 // When lhs is "0", it goes after any non-zero rhs and ties with another "0".
                 result = rhs.getPprice().equals("0") ? 0 : 1;
             }
             return result;
         }
     };
     
     final private Comparator<S2cSearchTkSub> priceDescComparator = new Comparator<S2cSearchTkSub>()
     {
         
         @Override
         public int compare(S2cSearchTkSub lhs, S2cSearchTkSub rhs)
         {
             // This mirrors the ascending comparator with the non-zero results flipped, while zero
             // prices still go last. For "120", "0" and "80" the order is 120, 80, 0.
             int result = 0;
             if(!lhs.getPprice().equals("0")){
                 if(rhs.getPprice().equals("0")){
                     return -1;
                 }else if((Double.parseDouble(lhs.getPprice()) > Double
                         .parseDouble(rhs.getPprice()))){
                     result = -1;
                 }else if((Double.parseDouble(lhs.getPprice()) < Double
                         .parseDouble(rhs.getPprice()))){
                     result = 1;
                 }
             }else{
                 result = rhs.getPprice().equals("0") ? 0 : 1;
             }
             return result;
         }
     };
    
     private final Comparator<S2cSearchTkSub> timeComparator = new Comparator<S2cSearchTkSub>()
     {

         // The formatter is shared by every compare call on this comparator. Only hour and minute
         // are parsed, so times sort within a single day.
         private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

         @Override
         public int compare(S2cSearchTkSub lhs, S2cSearchTkSub rhs)
         {
             // The result stays 1 when either departure time fails to parse, so such pairs put lhs
             // after rhs. For example, "07:30" against "13:05" gives -1.
             int result = 1;
             try
             {
                 long depLhs = timeFormat.parse(lhs.getPbegtime()).getTime();
                 long depRhs = timeFormat.parse(rhs.getPbegtime()).getTime();
                 result = ((depLhs > depRhs) ? 1
                         : ((depLhs < depRhs) ? -1 : 0));
             }catch(ParseException e)
             {
                 e.printStackTrace();
             }
             return result;
         }
     }; 
     
     private final Comparator<S2cSearchTkSub> flightNoComparator = new Comparator<S2cSearchTkSub>()
     {
         @Override
         public int compare(S2cSearchTkSub lhs, S2cSearchTkSub rhs)
         {
             // This is a plain string comparison, so flight numbers sort by character and not by
             // numeric value. For example, "MU5101" comes before "MU987" because '5' is less than
             // '9'.
             return lhs.getPflynum().compareTo(rhs.getPflynum());
         }
     };
    
    /**
     * @描述 列表项目点击事件监听器，点击项目跳转到详情页
     * 
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // List positions here are offset by one: position 1 opens shownTickets index 0.
            // Positions outside 1 to size are ignored.
            if(position >= 1 && position <= shownTickets.size())
            {
                S2cSearchTkSub tid = shownTickets.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", tid);
                bundle.putString("request_date", requestDate);
                Intent intent = new Intent();
                intent.setClass(TicketSearchResultActivity.this, TicketInfoAcitivyCivil.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    
    /**
     * @描述 日期按钮的点击事件监听器
     * 
     */
    private final View.OnClickListener dateClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // The view's tag selects the action. Tags 3 and 4 are the previous and next day,
                // matching disableButton's check for "3". Any exception, such as a tag that is not
                // a number, is swallowed.
                switch(Integer.parseInt((String)v.getTag()))
                {
                    case 1:
                        updateNavButtons();// 显示和隐藏前进后退按钮
                        refreshList(false); // 刷新view
                        break;
                        
                    case 2:
                        updateNavButtons();// 显示和隐藏前进后退按钮
                        refreshList(false); // 刷新view
                        break;
                    case 3: // 上一天
                        dateDirection = 1;
                        // The search is sent before resetSearch runs. Both pass isReset and
                        // isDateChanged, so prepareRequest moves searchDate one day and restarts
                        // at page 1.
                        searchTickets(true,true);
                        resetSearch(); // 如果日期变动请清空之前的数据。
                        break;
                    case 4: // 下一天
                        dateDirection = 2;
                        searchTickets(true,true);
                        resetSearch(); // 如果日期变动请清空之前的数据。
                        break;
                }
            }catch(Exception e)
            {
                ;
            }
        }
    };
    
    private Handler sortHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The dialog reports its result through the message data. Button values -1 and 2 are
            // dropped, and so is choosing the sort already in use.
            Bundle data = msg.getData();
            if(data == null)
            {
                SystemLog.error("SearchReturnActivity.dialogHandler", " data is null");
                return;
            }
            int buttonType = msg.getData().getInt("button");
            if(buttonType == -1
                    || buttonType == 2)
            {
                return;
            }
            
            int index = data.getInt("index");
            if(index == sortType)
            {
                return;
            }
            String name = data.getString("value");
            switch (msg.what)
            {
                case 0:
                    // Only indices 0 to 4 change sortType, and other indices keep the old one. In
                    // both cases the list is re-sorted locally and no new request is sent.
                    if(index > -1)
                    {
                        titleBar.setRightText(name);
                        switch (index)
                        {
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
                    refreshList(true);
                    break;
                default:
                    break;
            }
        }
        
    };
    
    private View.OnClickListener sortClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Context context = TicketSearchResultActivity.this;
            SingleSelectDialog dialog =
                    new SingleSelectDialog(sortHandler, TicketSearchResultActivity.this,
                            0);
            // The item order fixes the index the dialog returns, and it matches the sortType
            // values 0 to 4 used in sortTickets, getSortOrderKey and getSortLabelRes. Values
            // repeat the labels because only the index and display name are read back.
            String[] items = new String[]
            {
                    context.getResources().getString(R.string.ticket_sort_price_up),
                    context.getResources().getString(R.string.ticket_sort_price_down),
                    context.getResources().getString(R.string.ticket_sort_time_up),
                    context.getResources().getString(R.string.ticket_sort_time_down),
                    context.getResources().getString(R.string.ticket_sort_airline) };
            String[] codes = new String[]
            {
                    context.getResources().getString(R.string.ticket_sort_price_up),
                    context.getResources().getString(R.string.ticket_sort_price_down),
                    context.getResources().getString(R.string.ticket_sort_time_up),
                    context.getResources().getString(R.string.ticket_sort_time_down),
                    context.getResources().getString(R.string.ticket_sort_airline) };
            dialog.setListItemAndValue(items, codes);
            dialog.setOkText(getString(R.string.dialog_ok));
            // Preselecting the current sortType is what lets sortHandler ignore an unchanged
            // choice.
            dialog.setSelectIndex(sortType);
            dialog.show();
        }
    };
    
    /**
     * This public method with a View parameter fits a layout onClick binding, and it hands off to
     * onBack.
     */
    public void back(View view)
    {
        this.onBack();
    }
    
    /**
     * 设置前进后退按钮显示/隐藏
     */
    private void updateNavButtons()
    {
        // Both arrows are first reset to their enabled look, so a button disabled on an earlier
        // day comes back once the date moves.
        prevDayButton.setEnabled(true);
        nextDayButton.setEnabled(true);
        
        prevDayButton.setBackgroundResource(R.drawable.backward_arrow_selector);
        nextDayButton.setBackgroundResource(R.drawable.forward_arrow_selector);
        
        prevDayButton.setTextColor(Color.WHITE);
        nextDayButton.setTextColor(Color.WHITE);
        // 通过比较当前查询日期以及今天的日期，隐藏向前按钮
        if(UmeDateTime.compareDate(today, searchRequest.getRbegdate()) == 1)
        {
            // When UmeDateTime.compareDate reports 1 for today against the request's date, only
            // the previous-day arrow is greyed out. The next-day arrow always stays active.
            disableButton(prevDayButton);
        }
    }
    
    /**
     * @param b 设为不可用的按钮，tag为"3"时使用后退箭头图片，否则使用前进箭头图片
     */
    private void disableButton(Button b)
    {
        b.setEnabled(false);
        // The tag picks the greyed-out image, so each button's tag must be the string "3" or "4".
        b.setBackgroundResource(b.getTag().equals("3") ? R.drawable.flight_dynamics_backward
                : R.drawable.flight_dynamics_forward);
        
    }
    
    /**
     * @描述 可以加载数据的时候查询数据
     * @param isReset 是否重置查询
     * @param isDateChanged 是否变更日期
     * 
     */
    private void searchTickets(boolean isReset,boolean isDateChanged)
    {
        if(isLoading == true)
        {
            return;
        }
        isLoading = true;
        // prepareRequest must run before the key is built, because the key covers the request's
        // date and page, which it may change.
        prepareRequest(isReset,isDateChanged);// 准备请求
        // The key is built over both city codes, both times, the start date and the page number.
        // An empty result or the literal "ERROR" stops the request and shows a client data error
        // toast.
        String pkey = UmeSystem.getKey(6, getApplicationContext(), new String[]{searchRequest.getRbeg3code(),
                searchRequest.getRend3code(), searchRequest.getRbegtime(),
                searchRequest.getRendtime(), searchRequest.getRbegdate(),
                String.valueOf(searchRequest.getPage())});
        if(!TextUtils.isEmpty(pkey) && !pkey.equals("ERROR"))
        {
            UmeHttp.requestFor(3).pid("300053").version("1.0").key(pkey).data(searchRequest)
                    .request(new RequestCallback<S2cSearchTKFly>(this, isReset)
                    {
                        @Override
                        public void onRequestSuccess(S2cSearchTKFly response,boolean isReset)
                        {
                            // The flag is cleared before the null check so that an empty response
                            // does not block later loads. The arrows are refreshed because the
                            // request date may have moved.
                            isLoading = false;
                            updateNavButtons();
                            if(response == null)
                            {
                                return;
                            }
                            
                            pageSize = response.getPageSize();
                            S2cSearchTkSub[] parray = response.getParray();
                            
                            if(parray != null)
                            {
                                shownTickets.clear();
                                // This uses the same append-and-filter rule as
                                // loadResultFromBundle. Pages build up in allTickets until a new
                                // search clears it in prepareRequest.
                                allTickets.addAll(Arrays.asList(parray));
                                if(PreferenceData.getMQCBoolean("ticketsearchresultinterstop",true))
                                {
                                    shownTickets.addAll(allTickets);
                                }
                                else
                                {
                                    for(int i = 0 ; i < allTickets.size() ; i++)
                                    {
                                        if(allTickets.get(i).getStop().equals("0"))
                                        {
                                            shownTickets.add(allTickets.get(i));
                                        }
                                    }
                                }
                            }
                            // updatePaging runs even when parray is null, so the page counter
                            // still advances or resets based on the new pageSize.
                            updatePaging();
                            refreshList(false);
                        }
                        
                        @Override
                        public void onRequestError(int code, String msg)
                        {
                            // Clearing the flag lets the next load-more or date change send a
                            // request; the footer stops and paging is on again, so it can be retried.
                            isLoading = false;
                            resultList.stopLoadMore();
                            resultList.setPullLoadEnable(true);
                        }
                    });
        }else
        {
            isLoading = false;
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Left empty because initViews turns pull-to-refresh off.
     */
    @Override
    public void onRefresh()
    {
    }
    
    /**
     * 准备查询请求
     */
    private void prepareRequest(boolean isNewSearch,boolean isDateChanged)
    {
        // Shifting the date also changes searchDate itself, since shiftSearchDate edits that Date
        // object in place. The labels and the next shift follow the new day.
        if (isDateChanged)
        {
            Date date = shiftSearchDate();
            searchRequest.setRbegdate(dateFormat.format(date));
        }
        // The current sort is sent to the server each time, so fetched pages come back in the
        // chosen order.
        searchRequest.setOrder(getSortOrderKey());
        if(isNewSearch)
        {
            // A new search empties both lists and starts from page 1. Otherwise the request asks
            // for currentPage as updatePaging left it.
            shownTickets.clear(); // 如果日期变动请清空之前的数据。
            allTickets.clear(); // 如果日期变动请清空之前的数据。
            currentPage = 1;
        }
        searchRequest.setPage(currentPage);
    }

    /**
     * @描述 获取当前排序方式对应的key
     * @return 排序key
     */
    private String getSortOrderKey()
    {
        // An index outside 0 to 4 sends an empty order key.
        String orderkey = "";
        switch(sortType)
        {
            case 0:
                orderkey = "price_up";
                break;
            case 1:
                orderkey = "price_down";
                break;
            case 2:
                orderkey = "time_up";
                break;
            case 3:
                orderkey = "time_down";
                break;
            case 4:
                orderkey = "airCorp";
                break;
        }
        return orderkey;
    }
    
    /**
     * @描述 获取搜索时间
     * @return 搜索时间
     */
    private Date shiftSearchDate()
    {
        Date theDay = searchDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDay);
        if(dateDirection == 1)
        {
            calendar.add(Calendar.DATE, -1);
        }else
        {
            calendar.add(Calendar.DATE, 1);
        }
        theDay.setTime(calendar.getTime().getTime());
        return theDay;
    }
    
    private int getSortLabelRes()
    {
        // The stored value is the one onDestroy writes, with time ascending (2) as the default.
        // Both sort fields are set so that the first load-more appends rather than restarts.
        sortType = Integer.parseInt(PreferenceData.getMQCString("ticketSortHistory","2"));
        lastSortType = sortType;
        // An index outside 0 to 4 leaves the resource id at 0.
        int res = 0;
        switch(sortType)
        {
            case 0:
                res = R.string.ticket_sort_price_up;
                break;
            case 1:
                res = R.string.ticket_sort_price_down;
                break;
            case 2:
                res = R.string.ticket_sort_time_up;
                break;
            case 3:
                res = R.string.ticket_sort_time_down;
                break;
            case 4:
                res = R.string.ticket_sort_airline;
                break;
        }
        return res;
    }

    @Override
    public void onLoadMore()
    {
        // When the sort is unchanged since the last page, the next page is appended. When it
        // changed, the search restarts at page 1 with cleared lists so that all pages share one
        // server order.
        if(lastSortType == sortType)
        {
            searchTickets(false,false);
        }else
        {
            searchTickets(true,false);
        }
    }

    @Override
    public String getPageId()
    {
        return "111002";
    }
}
