/*
 * Shows the earlier flights of the aircraft behind a flight-status record and marks which list
 * entries are the current and the previous flight. onCreate takes an S2cFlightStatusBean from the
 * "data" extra, copies its registration, flight number, airports, date and scheduled time into
 * fields, binds the views and calls loadPreFlightList(true), which sends request 1060030. Both
 * that request and the status query sent by queryFlightStatus (1060029) report back through
 * dataHandler. The static helpers take the activity as an argument so that handler and listener
 * objects can reach its fields. queryFlightStatus must run before dealWithCodeSuccessNew, because
 * it stores the date and airport codes that the result is later matched against.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPreFlightList;
import cn.hx.msky.mob.p1.s2c.data.FlightBusyInfo;
import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.FlightListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.app.common.view.FlightBusyIndexView;
import com.norsabex.android.msky.view.SystemTitle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 前序航班Activity<br>
 * 
 */
public class PreFlightActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and handed to the list adapter.
     */
    Context context = null;

    /**请求数据所需参数**/
    private String regNo;// 飞机注册号
    String flightNo;// 航班号
    private String airlineName;// 航空公司
    private String preFlightNo;// 前序航班号
    private String deptCityCode;// 起始城市
    private String destCityCode;// 目的城市
    String deptFlightDate;// 起飞日期
    private String std;// 计划起飞时间

    /**界面控件**/
    TextView flyHourText;
    TextView flyCountText;
    FlightBusyIndexView busyIndexView;
    PullToRefreshListView flightListView;
    FlightListAdapter flightListAdapter;

    /**前序航班列表**/
    List<FlightSimpleInfo> flightList = new ArrayList<FlightSimpleInfo>();
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Built during field initialisation with this activity and registered on the list in onCreate.
     */
    AdapterView.OnItemClickListener itemClickListener = new PreFlightItemClickListener(this);

    /**保存当前选择的**/
    int curFlightIndex;
    /**
     * markFlights writes the list positions of the current and previous entries into these two
     * fields. When no entry matches, they keep their earlier value, which is 0 at first.
     */
    int preFlightIndex;

    /**上一个界面传递过来的**/
    S2cFlightStatusBean flightStatus;

    /**
     * Written by queryFlightStatus and read by dealWithCodeSuccessNew to pick among several
     * returned statuses and to pass the date on.
     */
    String queryDate;
    String queryDeptCode;
    String queryDestCode;
    /**
     * Both the previous-flight list callback and the status query callback deliver their results
     * here.
     */
    Handler dataHandler = new PreFlightDataHandler(this);

    private List<String> stringList = null;
    List<S2cFlightStatusBean> statusList = null;
    S2cFlightStatusBean selectedStatus = null;

    /**
     * Reloads the list without a progress dialog. It is static so that helper objects holding the
     * activity can trigger a refresh.
     */
    static void refreshPreFlightList(PreFlightActivity activity) {
        activity.loadPreFlightList(false);
    }

    /**
     * Acts only on a successful result of type 1. With more than one status it opens a detail
     * screen for matching entries. With exactly one it records the flight number in the history
     * and then opens the detail screen. A null or empty list does nothing and shows no message.
     */
    static void dealWithCodeSuccessNew(PreFlightActivity activity, Bundle bundle) {
        int i = 0;
        try {
            S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            if (result != null && result.isSuccess() && result.getType() == 1) {
                activity.statusList = result.getFlightStatusList();
                if (activity.statusList != null && activity.statusList.size() > 1) {
                    for (; i < activity.statusList.size(); i++) {
                        // An entry matches only when both city codes equal the stored query codes.
                        // The loop keeps going after a match, so each matching entry starts its
                        // own detail screen.
                        if (activity.statusList.get(i).getDeptCityCode().equals(activity.queryDeptCode)
                                && activity.statusList.get(i).getDestCityCode().equals(activity.queryDestCode)) {
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable("data", activity.statusList.get(i));
                            // This branch passes the date given to queryFlightStatus. The
                            // single-result branch below passes deptFlightDate instead.
                            detailBundle.putString("date", activity.queryDate);
                            Intent intent = new Intent();
                            intent.setClass(activity, FlightDetailActivityNew.class);
                            intent.putExtras(detailBundle);
                            activity.startActivity(intent);
                            SysProgress.closeProgress();
                        }
                    }
                } else if (activity.statusList != null && activity.statusList.size() == 1) {
                    activity.selectedStatus = activity.statusList.get(0);
                    if (activity.selectedStatus != null) {
                        String selectedFlightNo = activity.selectedStatus.getFlightNo();
                        AirlineNameHelper.init(activity.getApplicationContext());
                        // The first two characters of the flight number are used for the airline
                        // lookup. A flight number shorter than two characters throws here, and the
                        // catch below only logs it.
                        AirlineNameHelper.queryAirline(selectedFlightNo.substring(0, 2));
                        String mqcString = PreferenceData.getMQCString("flight_number", null);
                        // The history string starts with the selected number. Saved numbers follow
                        // it in their old order, with any copy of the selected number left out.
                        // For example, a saved "CA1,MU5,CZ3" with MU5 selected becomes
                        // "MU5,CA1,CZ3". Because up to five saved entries are read after the new
                        // one, the stored string can hold six numbers.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(selectedFlightNo);
                        // 记录查询过的航班号，最多保留前5条
                        if (mqcString != null && !"".equals(mqcString.trim())) {
                            // A single saved number with no comma is kept only when it differs
                            // from the selected one.
                            if (mqcString.indexOf(",") == -1) {
                                if (!mqcString.equals(selectedFlightNo)) {
                                    buffer.append("," + mqcString);
                                }
                            } else {
                                String[] savedNos = mqcString.split(",");
                                for (int j = 0; j < savedNos.length && j < 5; j++) {
                                    String savedNo = savedNos[j];
                                    if (!savedNo.equals(selectedFlightNo)) {
                                        buffer.append("," + savedNo);
                                    }
                                }
                            }
                        }
                        PreferenceData.putMQCString("flight_number", buffer.toString());
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("data", activity.selectedStatus);
                        detailBundle.putString("date", activity.deptFlightDate);
                        Intent intent = new Intent();
                        intent.setClass(activity, FlightDetailActivityNew.class);
                        intent.putExtras(detailBundle);
                        activity.startActivity(intent);
                        SysProgress.closeProgress();
                    } else {
                        // Reached only when the one returned element is null.
                        Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Covers a null result, a failed result and any result type other than 1.
                Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("FlightDynamicActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The hour and count are shown with a 小时 or 次 suffix, so an hour value of 6 is shown as "6小时".
     * The thresholds and the ratio are cast to float for the view.
     */
    static void showBusyInfo(PreFlightActivity activity, FlightBusyInfo info) {
        if (info != null) {
            // A threshold of 0 on either side leaves the busy index view untouched. The flight hour
            // is labeled in hours either way. A null info changes nothing.
            if (info.getIdleThreshold() != 0.0 && info.getBusyThreshold() != 0.0) {
                activity.busyIndexView.setIdleThreshold((float) info.getIdleThreshold());
                activity.busyIndexView.setBusyThreshold((float) info.getBusyThreshold());
                activity.busyIndexView.setBusyRatio((float) info.getBusyRatio());
                activity.flyHourText.setText(info.getScheduleFlyHour() + "小时");
                activity.flyCountText.setText(info.getScheduleFlyTime() + "次");
            } else {
                activity.flyHourText.setText(info.getScheduleFlyHour() + "小时");
                activity.flyCountText.setText(info.getScheduleFlyTime() + "次");
            }
        }
    }

    /**
     * The query fields are stored before the request is sent, so the callback can match the answer
     * against them.
     */
    static void queryFlightStatus(PreFlightActivity activity, String queryFlightNo, String date, String deptCode,
            String destCode) {
        C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
        param.setDeptFlightDate(date);
        param.setFlightNo(queryFlightNo);
        param.setDeptAirportCode(deptCode);
        param.setDestAirportCode(destCode);
        activity.queryDate = date;
        activity.queryDeptCode = deptCode;
        activity.queryDestCode = destCode;
        // The check data is built from the flight number, two empty strings and the date. When it
        // comes back empty or as "ERROR", no request is sent and only a toast appears.
        String serverData = CommonUtil.buildCheckData(4, activity.getApplicationContext(),
                new String[] { queryFlightNo, "", "", date });
        if (!TextUtils.isEmpty(serverData) && !serverData.equals("ERROR")) {
            activity.doBusiness(new BusinessRequest("query", "1060029", param, serverData),
                    new BusinessCallback(27, "网络异常，请稍后再试",
                            "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", activity.dataHandler));
        } else {
            Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在列表中标记当前航班与前序航班
     */
    static void markFlights(PreFlightActivity activity, String curFlightNo, List list) {
        // Does nothing when no flight status was passed in. Otherwise it compares a key built from
        // each list entry against a key for the current flight and a key for the previous flight.
        if (activity.flightStatus != null) {
            FlightKey current = new FlightKey(activity);
            current.flightNo = curFlightNo;
            current.deptCity = activity.flightStatus.getDeptCityCode();
            current.destCity = activity.flightStatus.getDestCityCode();
            current.std = activity.flightStatus.getStd();
            FlightKey previous = new FlightKey(activity);
            previous.flightNo = activity.flightStatus.getPreFlightNo();
            previous.deptCity = activity.flightStatus.getPreDeptCity();
            previous.destCity = activity.flightStatus.getPreDestCity();
            previous.std = activity.flightStatus.getStd();
            // The list is a raw type and each element is cast to FlightSimpleInfo. An entry equal
            // to both keys is marked both current and previous, and a later match overwrites an
            // earlier index.
            for (int i = 0; i < list.size(); i++) {
                FlightSimpleInfo info = (FlightSimpleInfo) list.get(i);
                FlightKey key = new FlightKey(activity, info);
                if (key.equals(current)) {
                    info.setCur(true);
                    activity.curFlightIndex = i;
                }
                if (key.equals(previous)) {
                    info.setPre(true);
                    activity.preFlightIndex = i;
                }
            }
        }
    }

    /**
     * 加载前序航班列表
     * @param isShowProgress
     */
    final void loadPreFlightList(boolean isShowProgress) {

        // isShowProgress only chooses between doBusiness and doBusinessNoProgress. The request
        // itself is the same either way.
        C2sGetPreFlightList param = new C2sGetPreFlightList();
        // Returns with no request and no message when the screen was opened without a usable
        // "data" extra, since these fields then stay null.
        if (deptFlightDate == null || regNo == null) {
            return;
        }

        param.setDeptFlightDate(deptFlightDate);
        param.setRegNo(regNo);
        param.setFlightNo(flightNo);
        param.setDeptAirportCode(deptCityCode);
        param.setStd(std);
        param.setDestAirportCode(destCityCode);
        // The five strings are passed in this fixed order: departure airport, flight number,
        // registration, scheduled time, date.
        String serverData = CommonUtil.buildCheckData(7, this.getApplicationContext(), new String[] { deptCityCode, flightNo, regNo, std, deptFlightDate });

        if (!TextUtils.isEmpty(serverData) && !serverData.equals("ERROR")) {
            BusinessRequest request = new BusinessRequest("query", "1060030", param, serverData);
            // The callback expects an S2cGetFlightListByRegNo result, shows the given text on
            // failure and reports to the same dataHandler as the status query.
            BusinessCallback dataCallback = new BusinessCallback(0, "获取前序航班信息失败", "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightListByRegNo",
                    dataHandler);
            if (isShowProgress)
                this.doBusiness(request, dataCallback);
            else
                this.doBusinessNoProgress(request, dataCallback);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * (非 Javadoc) 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are assigned before the first load is started. The result handling
        // writes into them through helpers such as showBusyInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_profint_prev_flight);
        context = this;
        //上一个界面传递过来的
        Bundle paras = getIntent().getExtras();
        // When the extras or the "data" key are missing, all request fields stay null and the
        // first load returns at once.
        if (paras != null) {
            if (paras.containsKey("data") == true) {
                flightStatus = (S2cFlightStatusBean) paras.getSerializable("data");
            }

            if (flightStatus != null) {
                deptFlightDate = flightStatus.getDeptFlightDate();
                regNo = flightStatus.getPlaneRegNo();
                flightNo = flightStatus.getFlightNo();
                airlineName = flightStatus.getAirlineName();
                preFlightNo = flightStatus.getPreFlightNo();
                deptCityCode = flightStatus.getDeptCityCode();
                destCityCode = flightStatus.getDestCityCode();
                std = flightStatus.getStd();
            }
        }

        SystemTitle systemTitle = (SystemTitle) this.findViewById(R.id.activity_flightstatus_preflight_system_title_view);
        systemTitle.showBackButton();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        TextView titleName = (TextView) this.findViewById(R.id.commontitle_txt_title);
        titleName.setText("前序航班");

        busyIndexView = (FlightBusyIndexView) this.findViewById(R.id.preflightview_busyview);
        busyIndexView.init();

        flyHourText = (TextView) this.findViewById(R.id.preflightview_flyhour);
        flyCountText = (TextView) this.findViewById(R.id.preflightview_flycount);

        flightListView = (PullToRefreshListView) this.findViewById(R.id.preflightview_list);
        // The adapter wraps flightList itself, so the contents of that list are what the rows show
        // after notifyDataSetChanged.
        flightListAdapter = new FlightListAdapter(context, flightList);
        flightListView.setAdapter(flightListAdapter);
        flightListAdapter.notifyDataSetChanged();

        // Pulling the list down triggers a reload through a listener that holds this activity.
        flightListView.setOnRefreshListener(new PreFlightRefreshListener(this));
        flightListView.setOnItemClickListener(itemClickListener);

        //第一次进来的时候查询
        loadPreFlightList(true);

    }

    /**
     * (非 Javadoc) 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * (非 Javadoc) 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
