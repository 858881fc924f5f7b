/*
 * Shows a list of flight-status entries passed in through the launching intent, grouped under date
 * headers, and opens a detail screen for a tapped flight. loadIntentData reads the serialized
 * result, groupByDate buckets the entries by departure date in key order, and the flattened
 * buckets fill displayList, which FlightListAdapter renders. A tap either hands the row to the
 * travel-validation flow or re-queries that flight's status and then starts FlightDetailActivity.
 * Rows whose date differs from the query date carry a link that queries the previous day. That
 * click stores its request values in activity fields, and handleFlightStatusResult later reads
 * them to pick the matching result, so the fields must be set before that callback runs.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 联程航班列表
 */
public class MultisegmentFlightListActivity extends AbstractActivity implements AdapterView.OnItemClickListener
{

    /** 列表 */
    private ListView listView;

    /** 列表适配器 */
    private FlightListAdapter adapter;

    /** 上下文 */
    private Context context;

    /** 航班动态列表 */
    private List<S2cFlightStatusBean> flightStatusList = null;

    /** 查询日期 */
    private String queryDate = null;

    /** 选中航班 */
    private S2cFlightStatusBean selectedFlight = null;

    /** 是否来自旅程校验 */
    private boolean fromTravelValidate = false;

    /** 航班动态结果 */
    private S2cGetFlightStatusOrFlightList flightResult;

    /** 前一天查询的出发城市 */
    private String deptCityCode;

    /** 前一天查询的到达城市 */
    private String destCityCode;

    /** 前一天查询的日期 */
    private String searchDate;

    /** 前一天查询的航班号 */
    private String flightNo;

    /** 处理信息对话框的Handler */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
            }
        }
    };

    /**
     * Flat list the adapter shows: entries grouped by departure date in ascending key order, with
     * the first entry of each group flagged to draw a date header. It is filled once in
     * loadIntentData and read by position in getView and in both click handlers.
     */
    private List<S2cFlightStatusBean> displayList = new ArrayList<S2cFlightStatusBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only sets the layout. Views are wired in initView, which loadIntentData calls only when
        // a result was passed, so on the no-data path listView and adapter stay unset.
        setContentView(R.layout.multisegment_flight_activity);
        loadIntentData();
    }

    /**
     * 按航班日期对航班信息分组
     */
    public Map<String, List<S2cFlightStatusBean>> groupByDate(List<S2cFlightStatusBean> flightStatusList)
    {
        // A TreeMap keeps keys in string order, which for the yyyy-MM-dd dates used elsewhere is
        // chronological, so groups come out earliest first. Within a group, entries keep their
        // input order. Example: inputs dated D2, D1, D2 give D1:[second] and D2:[first, third].
        TreeMap<String, List<S2cFlightStatusBean>> result = new TreeMap<String, List<S2cFlightStatusBean>>();

        for (int i = 0; i < flightStatusList.size(); i++)
        {
            S2cFlightStatusBean flight = flightStatusList.get(i);
            // The first entry with a new date creates its bucket and later ones append to it, so
            // no bucket is ever empty.
            if (result.containsKey(flight.getDeptFlightDate()))
            {
                result.get(flight.getDeptFlightDate()).add(flight);
            }
            else
            {
                List<S2cFlightStatusBean> flightsList = new ArrayList<S2cFlightStatusBean>();
                flightsList.add(flight);
                result.put(flight.getDeptFlightDate(), flightsList);
            }
        }
        return result;
    }

    /**
     * 初始化
     */
    private void initView()
    {
        // context is kept for the row link's listener, which passes it to
        // Flight.getFlightStatusData.
        context = this;
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        titleBar.setTitle("查询结果");
        listView = (ListView)findViewById(R.id.lv_multisegment_flight);
        // The adapter reads displayList on every call, so the rows that loadIntentData adds after
        // initView returns are the ones it shows.
        adapter = new FlightListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载传入参数
     */
    private void loadIntentData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("data"))
            {
                // data is the serialized result. date is compared with each row's departure date
                // and forwarded to detail screens. fromTravelValidate chooses what a tap does.
                flightResult = (S2cGetFlightStatusOrFlightList)bundle.getSerializable("data");
                queryDate = bundle.getString("date");
                bundle.getString("card");
                fromTravelValidate = bundle.getBoolean("fromTravelValidate");
                if (flightResult != null)
                {
                    flightStatusList = flightResult.getFlightStatusList();
                }

                // Without a result the dialog is shown and initView is skipped, leaving the screen
                // with the bare layout.
                if (flightResult == null)
                {
                    showNoDataDialog();
                }
                else
                {
                    // Views are created before rows are added, since initView builds the adapter
                    // that reads displayList.
                    initView();

                    Map<String, List<S2cFlightStatusBean>> flightGroup = groupByDate(flightStatusList);
                    Iterator<String> flightGroupIterator = flightGroup.keySet().iterator();
                    while (flightGroupIterator.hasNext())
                    {
                        String date = flightGroupIterator.next();
                        List<S2cFlightStatusBean> list = flightGroup.get(date);
                        // Marks only the first entry of each date group, so getView draws one
                        // header per date. get(0) cannot fail because groupByDate never creates an
                        // empty bucket.
                        list.get(0).setIsShowDate(true);
                        for (int i = 0; i < list.size(); i++)
                        {
                            S2cFlightStatusBean flight = list.get(i);
                            displayList.add(flight);
                        }
                    }
                }

            }
        }
        else
        {
            // A missing extras bundle shows the same dialog, while a bundle without a data key
            // shows nothing.
            showNoDataDialog();
        }
    }

    /**
     * 显示数据为空对话框
     */
    private void showNoDataDialog()
    {
        // Uses the app-wide UmeSystem.context rather than this activity, and passes handler
        // together with the code 1 that handleMessage tests.
        MessageDialog.showMessageDialog(UmeSystem.context, handler, null, getResources().getString(R.string.no_data),
                getResources().getString(R.string.dialog_ok), null, 1);
    }

    /**
     * 处理航班动态返回结果
     * 
     * @param result 航班动态返回结果
     */
    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList result)
    {
        // Called only from the previous-day link's callback, after that click has set
        // deptCityCode, destCityCode and searchDate. Success means a non-null result with
        // isSuccess() and type 1; anything else shows a failure toast.
        try
        {
            // 如果查询成功
            if (result != null && result.isSuccess() && result.getType() == 1)
            {
                flightStatusList = result.getFlightStatusList();

                // 如果多个航班
                if (flightStatusList != null && flightStatusList.size() > 1)
                {
                    // With several results, every entry whose departure and arrival city codes
                    // equal the tapped row's opens a detail screen dated searchDate. If none
                    // match, nothing opens and no message is shown.
                    for (int i = 0; i < flightStatusList.size(); i++)
                    {
                        if (flightStatusList.get(i).getDeptCityCode().equals(deptCityCode)
                                && flightStatusList.get(i).getDestCityCode().equals(destCityCode))
                        {
                            // 跳到航班动态页面
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", searchDate);

                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();
                        }
                    }

                }
                // 如果单个航班
                else if (flightStatusList != null && flightStatusList.size() == 1)
                {
                    // A single result is opened without checking its cities, again dated
                    // searchDate, the day before the tapped row.
                    selectedFlight = flightStatusList.get(0);
                    if (selectedFlight != null)
                    {
                        // 跳到航班动态页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", selectedFlight);
                        bundle.putString("date", searchDate);

                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SysProgress.closeProgress();
                    }
                    else
                    {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

            }
            // 查询失败
            else
            {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a null city code reaching the equals comparison above, is
            // logged under a fixed tag and reported with the no-data dialog.
            SystemLog.error("MultisegmentFlightListActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id)
    {
        // 来自旅程校验
        if (fromTravelValidate)
        {
            // In travel-validation mode the row and the original query date go to
            // Flight.goToTravelValidate, and no status request is made.
            Flight.goToTravelValidate(context, displayList.get(position), queryDate);
            SysProgress.closeProgress();
        }
        else
        {
            // 获取航班号
            String flightNo = displayList.get(position).getFlightNo();

            String deptDate = displayList.get(position).getDeptFlightDate();

            // The request is keyed by the row's flight number and departure date, and the row's
            // city codes go into the airport-code fields.
            final C2sGetFlightStatusByCode requestData = new C2sGetFlightStatusByCode();

            requestData.setFlightNo(flightNo);
            requestData.setDeptFlightDate(deptDate);
            requestData.setDeptAirportCode(displayList.get(position).getDeptCityCode());
            requestData.setDestAirportCode(displayList.get(position).getDestCityCode());
            // Flight.getFlightStatusData runs the request and reports through this callback. The
            // history is saved right after the call, whether or not the request succeeds.
            Flight.getFlightStatusData(this, requestData, new IFlightCallBack()
            {
                @Override
                public void handleNetResult(S2cGetFlightStatusOrFlightList result)
                {
                    // The progress indicator is closed before the result is checked, so a null or
                    // empty result just ends the wait. Only the first returned entry is opened,
                    // and the detail screen gets queryDate rather than the row's own date.
                    SysProgress.closeProgress();
                    if (result != null)
                    {
                        if (result.getFlightStatusList() != null && result.getFlightStatusList().size() > 0)
                        {
                            S2cFlightStatusBean statusBean = result.getFlightStatusList().get(0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", statusBean);
                            bundle.putString("date", queryDate);

                            Intent intent = new Intent();
                            intent.setClass(MultisegmentFlightListActivity.this, FlightDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void handleNetFiled(int errorCode, String errorMsg)
                {
                }
            });

            // 保存历史记录
            saveFlightNumberHistory(displayList.get(position).getFlightNo());
        }
    }

    /**
     * 获取日期中的日
     * 
     * @param str 当前日期yyyy-MM-dd的字符串
     * @return 日期的最后两位，去除开头的0；无效输入返回空串
     */
    private String getDayOfMonth(String str)
    {
        // Result is the last two characters with one leading zero dropped: a value ending in 07
        // gives 7 and one ending in 15 gives 15. Null, empty or one-character input gives an empty
        // string.
        String str2 = "";
        if (!TextUtils.isEmpty(str) && str.length() >= 2)
        {
            str2 = str.substring(str.length() - 2, str.length());
            if (str2.startsWith("0"))
            {
                str2 = str2.substring(1, 2);
            }
        }
        return str2;
    }

    /**
     * 保存航班号历史信息
     * 
     * @param strFlightNum 输入的航班号
     */
    private void saveFlightNumberHistory(String strFlightNum)
    {
        // History is a comma-separated string under flight_number. The new number always goes
        // first, and a stored copy of it is skipped so it appears only once.
        String strHistoryNumbers = PreferenceData.getMQCString("flight_number", null);
        StringBuffer strbNumbers = new StringBuffer();
        strbNumbers.append(strFlightNum);
        if (strHistoryNumbers != null && !"".equals(strHistoryNumbers.trim()))
        {
            // A single stored entry has no comma; it is kept after the new number unless it equals
            // it.
            if (strHistoryNumbers.indexOf(",") == -1)
            {
                if (!strHistoryNumbers.equals(strFlightNum))
                {
                    strbNumbers.append("," + strHistoryNumbers);
                }
            }
            else
            {
                String[] strArrayNumbers = strHistoryNumbers.split(",");
                // Only the first five stored entries are examined, so the saved list holds at most
                // six numbers. Example: stored A,B,C with new B gives B,A,C, and stored
                // A,B,C,D,E,F with new G gives G,A,B,C,D,E.
                for (int i = 0; i < strArrayNumbers.length && i < 5; i++)
                {
                    String strItemFlightNum = strArrayNumbers[i];

                    if (strItemFlightNum.equals(strFlightNum))
                    {
                        continue;
                    }
                    strbNumbers.append("," + strItemFlightNum);
                }
            }
        }
        // Written even when no history existed, so the first call stores just the new number.
        PreferenceData.putMQCString("flight_number", strbNumbers.toString());

    }

    /**
     * 航班查询结果控制类
     */
    class FlightListAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return displayList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row id is simply the position, matching how onItemClick looks rows up in
            // displayList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            // A new row is inflated only when none is recycled. The holder is cached in the view's
            // tag so recycled rows skip the findViewById lookups.
            if (convertView == null)
            {
                convertView = View.inflate(getApplicationContext(), R.layout.multisegment_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.dateLayout = (LinearLayout)convertView.findViewById(R.id.ll_flight_date);
                viewHolder.dateText = (TextView)convertView.findViewById(R.id.tv_flight_date);
                viewHolder.flightNumText = (TextView)convertView.findViewById(R.id.tv_flight_num);
                viewHolder.companyText = (TextView)convertView.findViewById(R.id.tv_flight_company);
                viewHolder.deptAirportText = (TextView)convertView.findViewById(R.id.tv_dept_airportname);
                viewHolder.destAirportText = (TextView)convertView.findViewById(R.id.tv_dest_airportname);
                viewHolder.deptTimeText = (TextView)convertView.findViewById(R.id.tv_dept_time);
                viewHolder.destTimeText = (TextView)convertView.findViewById(R.id.tv_dest_time);
                viewHolder.statusText = (TextView)convertView.findViewById(R.id.tv_flight_status);
                viewHolder.deptLocalDateText = (TextView)convertView.findViewById(R.id.tv_dept_localdate);
                viewHolder.destLocalDateText = (TextView)convertView.findViewById(R.id.tv_dest_localdate);
                viewHolder.searchYesterdayLayout = (LinearLayout)convertView.findViewById(R.id.ll_search_yesterday);
                viewHolder.searchDescText = (TextView)convertView.findViewById(R.id.tv_search_desc);
                
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            
            // selectedFlight is an activity field, so each bound row overwrites it; after binding
            // it holds the last row drawn, not a user choice.
            selectedFlight = displayList.get(position);

            // Each setting here is made in both directions, because a recycled view keeps the
            // previous row's visibility, text and colour.
            if (selectedFlight.isShowDate())
            {
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText(selectedFlight.getDeptFlightDate());
            }
            else
            {
                viewHolder.dateLayout.setVisibility(View.GONE);
            }
            viewHolder.flightNumText.setText(selectedFlight.getFlightNo());
            viewHolder.companyText.setText(selectedFlight.getAirlineName());
            viewHolder.deptAirportText.setText(selectedFlight.getDeptAirportName());
            viewHolder.destAirportText.setText(selectedFlight.getDestAirportName());
            viewHolder.deptTimeText.setText(selectedFlight.getStd());
            viewHolder.destTimeText.setText(selectedFlight.getSta());
            viewHolder.statusText.setText(selectedFlight.getFlightStatus());

            // Status colour is red for 延误, 备降, 返航, 取消 and 失联, orange for 预警, and green for any
            // other value. getFlightStatus must not return null here, or the equals call throws.
            if (selectedFlight.getFlightStatus().equals("延误") || selectedFlight.getFlightStatus().equals("备降")
                    || selectedFlight.getFlightStatus().equals("返航") || selectedFlight.getFlightStatus().equals("取消")
                    || selectedFlight.getFlightStatus().equals("失联"))
            {
                viewHolder.statusText.setTextColor(Color.parseColor("#f71826"));
            }
            else if (selectedFlight.getFlightStatus().equals("预警"))
            {
                viewHolder.statusText.setTextColor(Color.parseColor("#fb8804"));
            }
            else
            {
                viewHolder.statusText.setTextColor(Color.parseColor("#71be0d"));
            }

            // When both time zones are present the local dates always show. When either is
            // missing, they show only if the departure and arrival dates differ.
            if (Tools.isEmptyString(selectedFlight.getDeptTimeZone())
                    || Tools.isEmptyString(selectedFlight.getDestTimeZone()))
            {
                // In this branch, if the dates are equal the two texts are cleared.
                if (!selectedFlight.getDeptFlightDate().equals(selectedFlight.getDestFlightDate()))
                {
                    viewHolder.deptLocalDateText.setText("当地时间"
                            + getDayOfMonth(selectedFlight.getDeptFlightDate()) + "日");
                    viewHolder.destLocalDateText.setText("当地时间"
                            + getDayOfMonth(selectedFlight.getDestFlightDate()) + "日");
                }
                else
                {
                    viewHolder.deptLocalDateText.setText("");
                    viewHolder.destLocalDateText.setText("");
                }
            }
            else
            {
                viewHolder.deptLocalDateText.setText("当地时间"
                        + getDayOfMonth(selectedFlight.getDeptFlightDate()) + "日");
                viewHolder.destLocalDateText.setText("当地时间"
                        + getDayOfMonth(selectedFlight.getDestFlightDate()) + "日");
            }

            // A row counts as yesterday whenever its departure date differs from queryDate, in
            // either direction. The link then offers the day before the row's own date.
            boolean isYesterday = false;
            if (!selectedFlight.getDeptFlightDate().equals(queryDate))
            {
                isYesterday = true;
            }
            if (isYesterday)
            {
                viewHolder.searchYesterdayLayout.setVisibility(View.VISIBLE);
                // searchClickListener reads the tapped row from the position the link carries as its
                // tag.
                viewHolder.searchYesterdayLayout.setTag(position);
                viewHolder.searchYesterdayLayout.setOnClickListener(viewHolder.searchClickListener);
                // culculateDate shifts the date by one day back. The substrings at 5–7 and 8–10
                // take the month and day, so the returned string must be in yyyy-MM-dd form or
                // substring throws.
                String yesterDay = UmeDateTime.culculateDate(selectedFlight.getDeptFlightDate(), -1);
                viewHolder.searchDescText.setText("想查询" + yesterDay.substring(5, 7) + "月"
                        + yesterDay.substring(8, 10) + "日航班?点击此处查看详情");
            }
            else
            {
                viewHolder.searchYesterdayLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder
        {
            LinearLayout dateLayout;
            TextView dateText;
            TextView flightNumText;
            TextView companyText;
            TextView deptAirportText;
            TextView destAirportText;
            TextView deptTimeText;
            TextView destTimeText;
            TextView statusText;
            TextView deptLocalDateText;
            TextView destLocalDateText;
            LinearLayout searchYesterdayLayout;
            TextView searchDescText;

            /**
             * Each holder has its own listener. It sets the shared activity fields from the tapped
             * row and reads them.
             */
            private View.OnClickListener searchClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    S2cFlightStatusBean tapped = displayList.get((Integer)arg0.getTag());
                    // handleFlightStatusResult later compares against and forwards these values,
                    // so they are assigned before the request is sent.
                    searchDate = UmeDateTime.culculateDate(tapped.getDeptFlightDate(), -1);
                    flightNo = tapped.getFlightNo();
                    deptCityCode = tapped.getDeptCityCode();
                    destCityCode = tapped.getDestCityCode();
                    final C2sGetFlightStatusByCode requestData = new C2sGetFlightStatusByCode();

                    requestData.setFlightNo(flightNo);
                    requestData.setDeptFlightDate(searchDate);
                    requestData.setDeptAirportCode(deptCityCode);
                    requestData.setDestAirportCode(destCityCode);
                    // The result goes through handleFlightStatusResult instead of opening the
                    // first entry directly, so with several results only those matching the tapped
                    // row's cities open.
                    Flight.getFlightStatusData(context, requestData, new IFlightCallBack()
                    {

                        @Override
                        public void handleNetResult(S2cGetFlightStatusOrFlightList result)
                        {
                            handleFlightStatusResult(result);
                        }

                        @Override
                        public void handleNetFiled(int errorCode, String errorMsg)
                        {
                        }
                    });
                }
            };
        }

    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId()
    {
        return "106309";
    }

}
