/*
 * Shows the earlier flights flown by the same aircraft as a flight handed in through the intent,
 * and opens a flight's detail page when a row is tapped. onCreate reads the incoming
 * S2cFlightStatusBean into the query fields, builds the views, then asks the server for the
 * aircraft's flight list keyed by registration number and date; pulling the list repeats that
 * request. The reply fills the busy-index gauge, replaces flightList, marks the current and
 * previous flights by FlightKey matching and picks a scroll position. Tapping a row sends a status
 * query for that flight, and the answer starts FlightDetailActivity with the matching leg.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.app.flight.adapter.PreFlightListAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sGetPreFlightList;
import com.norsabex.android.msky.app.flight.s2c.FlightBusyInfo;
import com.norsabex.android.msky.app.flight.s2c.FlightSimpleInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cGetFlightListByRegNo;
import com.norsabex.android.msky.app.flight.view.FlightBusyIndexView;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class PreFlightActivity extends AbstractActivity implements View.OnClickListener
{

    /**
     * Set to the activity itself in onCreate; used for the adapter and for toasts.
     */
    private Context context = null;

    private PullToRefreshListView listView;

    private PreFlightListAdapter adapter;

    /**
     * Backs both the adapter and the click handler. It starts empty and is replaced by the
     * server's list on each successful load, so row clicks index into the list last loaded.
     */
    private List<FlightSimpleInfo> flightList = new ArrayList<FlightSimpleInfo>();

    /**
     * Filled with the two scheduled figures from the busy info, whether or not the gauge is drawn.
     */
    private TextView flyTimeView;
    private TextView flyTimesView;

    private List<String> flightNoList = null;

    // list position to scroll to after loading
    private int scrollPosition;

    private FlightBusyIndexView busyIndexView;

    /**
     * Legs returned by the last status query; more than one when a flight number covers several
     * legs.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;

    private S2cFlightStatusBean singleFlightStatus = null;

    // departure airport of the last status query
    private String queryDeptAirport;
    // arrival airport of the last status query
    private String queryDestAirport;
    // departure date of the last status query
    private String queryDate;

    // flight passed in by the previous page
    private S2cFlightStatusBean flightStatus;
    /**
     * Together with std, these come from the incoming flight and make up both the list request and
     * the key that derives its signature.
     */
    private String regNo;
    private String flightNo;
    private String deptFlightDate;
    private String deptAirportCode;
    private String destAirportCode;

    private String std;

    /**
     * Row index matched as current by markCurrentAndPrevious and passed to the adapter; preIndex
     * holds the row matched as previous.
     */
    private int curIndex;
    private int preIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_flight_layout);
        context = this;
        loadIntentExtras();
        initViews();
        loadPreFlightList(true);
    }

    private void loadIntentExtras()
    {
        // Without extras or without a "data" entry every query field stays null, so
        // loadPreFlightList returns before sending anything.
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null)
        {
            if (mBundle.containsKey("data"))
            {
                flightStatus = (S2cFlightStatusBean) mBundle.getSerializable("data");
            }
            if (flightStatus != null)
            {
                // City codes from the status bean are used as the airport codes for the request
                // and later for FlightKey matching.
                deptFlightDate = flightStatus.getDeptFlightDate();
                regNo = flightStatus.getPlaneRegNo();
                flightNo = flightStatus.getFlightNo();
                deptAirportCode = flightStatus.getDeptCityCode();
                destAirportCode = flightStatus.getDestCityCode();
                std = flightStatus.getStd();
            }
        }

    }

    // shows the aircraft busy index
    private void showBusyInfo(FlightBusyInfo flightBusyInfo)
    {
        // Null busy info leaves the gauge and both texts as they were.
        if (flightBusyInfo != null)
        {
            // The gauge is drawn only when both thresholds are non-zero. Otherwise only the two
            // texts are set. The first is in hours either way.
            if (flightBusyInfo.getIdleThreshold() != 0 && flightBusyInfo.getBusyThreshold() != 0)
            {
                // initViews fixes the gauge maximum at 1, so the busy ratio and both thresholds
                // are drawn on that scale.
                busyIndexView.setProgressA((float) flightBusyInfo.getIdleThreshold());
                busyIndexView.setProgressB((float) flightBusyInfo.getBusyThreshold());
                busyIndexView.setCurrentCount((float) flightBusyInfo.getBusyRatio());
                flyTimeView.setText(flightBusyInfo.getScheduleFlyHour() + "\u5c0f\u65f6");
                flyTimesView.setText(flightBusyInfo.getScheduleFlyTime() + "\u6b21");
            }
            else
            {
                flyTimeView.setText(flightBusyInfo.getScheduleFlyHour() + "\u5c0f\u65f6");
                flyTimesView.setText(flightBusyInfo.getScheduleFlyTime() + "\u6b21");
            }
        }
    }

    private void initViews()
    {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The return action uses the inherited systemBack listener.
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle("\u524d\u5e8f\u822a\u73ed");
        busyIndexView = (FlightBusyIndexView) findViewById(R.id.busy_index_view);
        busyIndexView.setMaxCount(1f);
        flyTimeView = (TextView) findViewById(R.id.fly_time_tv);
        flyTimesView = (TextView) findViewById(R.id.fly_times_tv);
        listView = (PullToRefreshListView) findViewById(R.id.pre_flight_list);
        // The adapter starts on the empty list; handleFlightListResult later hands it the server
        // list through setList.
        adapter = new PreFlightListAdapter(context, flightList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pulling reruns the same request; both request callbacks call onRefreshComplete so the
        // indicator stops on success and on error.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadPreFlightList(false);
            }

        });
        listView.setOnItemClickListener(itemClickListener);
    }

    // requests the previous flights of the same aircraft
    private void loadPreFlightList(boolean isFirst)
    {

        C2sGetPreFlightList c = new C2sGetPreFlightList();
        // Both values come from the incoming flight; with either missing no request is sent.
        if (deptFlightDate == null || regNo == null)
        {
            return;
        }
        c.setDeptFlightDate(deptFlightDate);
        c.setRegNo(regNo);
        c.setFlightNo(flightNo);
        c.setDeptAirportCode(deptAirportCode);
        c.setStd(std);

        c.setDestAirportCode(destAirportCode);

        // UmeSystem derives the request key from these five values in this order. An empty result
        // or the literal "ERROR" shows a toast and aborts before any network call.
        String key = UmeSystem.getKey(7, getApplicationContext(), new String[]
        { deptAirportCode, flightNo, regNo, std, deptFlightDate });
        if (TextUtils.isEmpty(key) || key.equals("ERROR"))
        {
            Toast.makeText(getApplicationContext(), "\u5ba2\u6237\u7aef\u6570\u636e\u9519\u8bef", Toast.LENGTH_SHORT).show();
            return;
        }

        // Success hands the typed reply to handleFlightListResult; an error only stops the refresh
        // indicator and leaves the shown list unchanged.
        UmeHttp.requestFor(3).pid("1060030").version("1.0").key(key).data(c).request(new RequestCallback<S2cGetFlightListByRegNo>(PreFlightActivity.this)
        {
            @Override
            public void onRequestSuccess(S2cGetFlightListByRegNo data, boolean isNormalJson)
            {
                handleFlightListResult(data, isNormalJson);
            }

            @Override
            public void onRequestError(int requestId, String error)
            {
                listView.onRefreshComplete();
            }
        });
    }

    protected void handleFlightListResult(S2cGetFlightListByRegNo data, boolean success)
    {
        // Stopped first so the indicator ends on the empty path as well as the filled one.
        listView.onRefreshComplete();
        if (null != data)
        {
            showBusyInfo(data.getFlightBusyInfo());

            // Replaces the field, so row clicks and updateScrollPosition's look at the previous
            // row both read this new list.
            flightList = data.getFlightInfo();

            if (flightList != null && flightList.size() > 0)
            {
                // Must run before setCurPos because it is what sets curIndex.
                markCurrentAndPrevious(flightNo, flightList);

                adapter.setCurPos(curIndex);
                adapter.setList(flightList);
                adapter.notifyDataSetChanged();

                // scroll to the current flight
                if (scrollPosition != 0)
                {
                    listView.requestFocusFromTouch();
                    listView.getRefreshableView().setSelection(scrollPosition);
                }
            }
            else
            {
                UmeSystem.showToast(context, "\u6682\u65e0\u524d\u5e8f\u822a\u73ed\u4fe1\u606f");
            }
        }
        else
        {
            UmeSystem.showToast(context, "\u6682\u65e0\u524d\u5e8f\u822a\u73ed\u4fe1\u606f");
        }

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int mPosition, long arg3)
        {

            // list positions start at 1 because of the header
            if (flightList != null && flightList.size() != 0)
            {
                // Shifted back by one to reach the data list: the first data row arrives as
                // position 1 and reads flightList.get(0).
                FlightSimpleInfo newStatus = flightList.get(mPosition - 1);
                String flightNo = newStatus.getFlightNo();
                if (!Tools.isEmptyString(flightNo))
                {
                    parent.getClass().toString();

                    FlightSimpleInfo bean = flightList.get(mPosition - 1);
                    if (bean != null)
                    {
                        // Sends the tapped row's number, date and both airports; queryFlightStatus
                        // remembers these for choosing a leg from the reply.
                        queryFlightStatus(bean.getFlightNo(), bean.getDeptFlightDate(), bean.getDeptAirportCode(), bean.getDestAirportCode());
                    }
                }
            }

        }
    };

    // marks the current and the previous flight in the list
    private void markCurrentAndPrevious(String curFlightNo, List<FlightSimpleInfo> flightSimpleInfos)
    {
        // Without an incoming flight no row is marked, and curIndex and scrollPosition keep their
        // earlier values.
        if (flightStatus != null)
        {
            // curKey describes the incoming flight; preKey is built from its pre* fields but the
            // same std, so it can match a row by either of FlightKey.equals's two rules.
            FlightKey curKey = new FlightKey();
            curKey.setFlightNo(curFlightNo);
            curKey.setDeptAirport(flightStatus.getDeptCityCode());
            curKey.setDestAirport(flightStatus.getDestCityCode());
            curKey.setStd(flightStatus.getStd());

            FlightKey preKey = new FlightKey();
            preKey.setFlightNo(flightStatus.getPreFlightNo());
            preKey.setDeptAirport(flightStatus.getPreDeptCity());
            preKey.setDestAirport(flightStatus.getPreDestCity());
            preKey.setStd(flightStatus.getStd());

            // Every row is tested against both keys and may also move scrollPosition. If several
            // rows match a key, the last match's index is kept.
            for (int curPosition = 0; curPosition < flightSimpleInfos.size(); curPosition++)
            {
                FlightSimpleInfo bean = flightSimpleInfos.get(curPosition);
                FlightKey fKey = new FlightKey(bean);

                if (fKey.equals(curKey))
                {
                    bean.setCur(true);
                    curIndex = curPosition;
                }
                if (fKey.equals(preKey))
                {
                    bean.setPre(true);
                    preIndex = curPosition;
                }

                updateScrollPosition(bean, curPosition);

            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {
        // No view id is handled; every click falls to default and does nothing.
        switch (view.getId())
        {
        default:
            break;
        }
    }

    private void queryFlightStatus(String flightNo, String deptDate, String deptAirport, String destAirport)
    {
        C2sGetFlightStatusByCode flightStatusReq = new C2sGetFlightStatusByCode();
        flightStatusReq.setDeptFlightDate(deptDate);
        flightStatusReq.setFlightNo(flightNo);
        flightStatusReq.setDeptAirportCode(deptAirport);
        flightStatusReq.setDestAirportCode(destAirport);

        // Stored because handleStatusResult runs later in the callback and needs these to pick the
        // leg and pass the date on.
        queryDate = deptDate;
        queryDeptAirport = deptAirport;
        queryDestAirport = destAirport;

        // Both callbacks stop the list's refresh indicator; a failure shows nothing else.
        Flight.getFlightStatusData(this, flightStatusReq, new IFlightCallBack()
        {

            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList resultBean)
            {
                listView.onRefreshComplete();
                handleStatusResult(resultBean);
            }

            @Override
            public void handleNetFiled(int requestId, String error)
            {
                listView.onRefreshComplete();
            }
        });
    }

    private void handleStatusResult(S2cGetFlightStatusOrFlightList result)
    {
        try
        {
            // Only a successful reply of type 1 is read as a status list; anything else shows a
            // failure toast. A null or empty list passes this check and does nothing.
            if (result != null && result.isSuccess() && result.getType() == 1)
            {
                flightStatusList = result.getFlightStatusList();
                // several legs: open the one matching the queried airports
                if (flightStatusList != null && flightStatusList.size() > 1)
                {
                    // Every leg whose departure and arrival codes both equal the queried airports
                    // starts a detail page with that leg and queryDate. A null city code throws
                    // and ends in the catch below.
                    for (int i = 0; i < flightStatusList.size(); i++)
                    {
                        if (flightStatusList.get(i).getDeptCityCode().equals(queryDeptAirport) && flightStatusList.get(i).getDestCityCode().equals(queryDestAirport))
                        {

                            Bundle bundle = new Bundle();

                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", queryDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();

                        }
                    }
                }
                else if (flightStatusList != null && flightStatusList.size() == 1)
                {
                    singleFlightStatus = flightStatusList.get(0);

                    if (singleFlightStatus != null)
                    {
                        String flightCode = singleFlightStatus.getFlightNo();
                        // The first two characters of the flight number are looked up as an
                        // airline code; the result is not kept, and a number shorter than two
                        // characters throws into the catch.
                        StaticDataAircorpAdapter.getAirCorpNameByCode(flightCode.substring(0, 2));
                        // recently queried flight numbers, newest first
                        String lastQueriedFlightNum = "";
                        // Stored as a comma-separated list, newest first. Trace: stored "X,Y,Z"
                        // with query "Y" builds ",X,Z" in the loop, then saves "Y,X,Z". Only the
                        // first five stored entries are read, so at most six are saved.
                        String msqc = PreferenceData.getMQCString("flight_number", null);
                        if (msqc != null && !"".equals(msqc.trim()))
                        {
                            // A single stored number is kept behind the new one unless they are
                            // equal: stored "X" with query "W" saves "W,X", with query "X" saves
                            // just "X".
                            if (msqc.indexOf(",") == -1)
                            {
                                if (!msqc.equals(flightCode))
                                {
                                    lastQueriedFlightNum = "," + msqc;
                                }

                            }
                            else
                            {
                                String[] strlist = msqc.split(",");
                                for (int i = 0; i < strlist.length; i++)
                                {
                                    if (i < 5)
                                    {
                                        String str = strlist[i];
                                        if (!str.equals(flightCode))
                                        {
                                            lastQueriedFlightNum = lastQueriedFlightNum + "," + str;
                                        }
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                        lastQueriedFlightNum = flightCode + lastQueriedFlightNum;
                        PreferenceData.putMQCString("flight_number", lastQueriedFlightNum);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", singleFlightStatus);
                        // This path sends deptFlightDate from the incoming flight as the date,
                        // while the several-leg path sends queryDate.
                        bundle.putString("date", deptFlightDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SysProgress.closeProgress();
                    }
                    else
                    {
                        Toast.makeText(this, "\u67e5\u8be2\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                Toast.makeText(this, "\u822a\u73ed\u52a8\u6001\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception above, from string comparisons to starting the activity, is only
            // logged and printed; the user sees no toast.
            SystemLog.error("FlightDynamicActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
        }

    }

    // picks the list position to scroll to from the flight status
    private void updateScrollPosition(FlightSimpleInfo flightSimpleInfo, int curPosition)
    {

        // Arrived or flying rows always become the target, so the last such row wins. A
        // not-yet-flown row wins only if it is first or follows an arrived row. Trace: arrived,
        // arrived, nofly, nofly sets 0, 1, 2, then nothing, ending at 2.
        if (PreFlightListAdapter.getFlightStatus(flightSimpleInfo.getFlightStatusCode()) == PreFlightListAdapter.FlightStatus.ARRIAVED)
        {
            scrollPosition = curPosition;
        }
        else if (PreFlightListAdapter.getFlightStatus(flightSimpleInfo.getFlightStatusCode()) == PreFlightListAdapter.FlightStatus.FLYING)
        {

            scrollPosition = curPosition;
        }
        else if (PreFlightListAdapter.getFlightStatus(flightSimpleInfo.getFlightStatusCode()) == PreFlightListAdapter.FlightStatus.NOFLY)
        {
            if (curPosition != 0)
            {
                // Reads the field, which handleFlightListResult set to the same list being walked,
                // so this is the preceding row.
                if (PreFlightListAdapter.getFlightStatus(flightList.get(curPosition - 1).getFlightStatusCode()) == PreFlightListAdapter.FlightStatus.ARRIAVED)
                {
                    scrollPosition = curPosition;
                }
            }
            else
            {
                scrollPosition = curPosition;
            }
        }
    }

    public String getPageId()
    {
        // Fixed id returned for this page.
        return "106003";
    }

    /*
     * Key used to find the current and the previous flight in the list.
     */
    class FlightKey
    {

        /**
         * Compared by equals under two rules; the receiving key's fields must be non-null or the
         * comparison throws NullPointerException.
         */
        String flightNo;
        String deptAirport;
        String destAirport;
        String std;

        public FlightKey()
        {
        }

        public FlightKey(FlightSimpleInfo simpleInfo)
        {
            this.flightNo = simpleInfo.getFlightNo();
            this.deptAirport = simpleInfo.getDeptAirportCode();
            this.destAirport = simpleInfo.getDestAirportCode();
            this.std = simpleInfo.getStd();

        }

        public String getFlightNo2()
        {
            return flightNo;
        }

        public void setFlightNo(String flightNo)
        {
            this.flightNo = flightNo;
        }

        public String getDeptAirport()
        {
            return deptAirport;
        }

        public void setDeptAirport(String deptAirport)
        {
            this.deptAirport = deptAirport;
        }

        public String getDestAirport()
        {
            return destAirport;
        }

        public void setDestAirport(String destAirport)
        {
            this.destAirport = destAirport;
        }

        public String getStd()
        {
            return std;
        }

        public void setStd(String std)
        {
            this.std = std;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Keys match when number and both airports agree, or when number, departure airport
            // and std agree. So a row with another std still matches on its route, and a row on
            // another arrival airport matches on std.
            if (this == obj)
                return true;
            if (obj == null || obj.getClass() != this.getClass())
                return false;

            FlightKey singleFlightKey = (FlightKey) obj;
            // same flight number and airports
            if (flightNo.equals(singleFlightKey.getFlightNo2()) && deptAirport.equals(singleFlightKey.getDeptAirport()) && destAirport.equals(singleFlightKey.getDestAirport()))
                return true;
            // same flight number, departure airport and departure time
            if (flightNo.equals(singleFlightKey.getFlightNo2()) && deptAirport.equals(singleFlightKey.getDeptAirport()) && std.equals(singleFlightKey.getStd()))
                return true;

            return false;
        }
    }

}
