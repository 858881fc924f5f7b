/*
 * Shows the chain of flights flown by one aircraft around a flight handed over by the previous
 * screen, and lets the user open the status detail of any of them. onCreate reads that flight from
 * the "data" extra, builds the views, then requests the list by registration number. The success
 * callback replaces flightList, flags the current and preceding rows, works out the active
 * position, and hands the list to the adapter. Tapping a row sends a second request by flight
 * number, and handleStatusResult opens FlightDetailActivityNew with the matching status. Both
 * requests run through OkHttpWrapper callbacks that write the activity's fields, and the item
 * listener reads whatever flightList the last list callback assigned.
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

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.CommRequestError;
import com.braranor.android.lib.common.network.OkHttpCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.UmeBaseBody;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.app.flight.adapter.PreFlightListAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sGetPreFlightList;
import com.norsabex.android.msky.app.flight.s2c.FlightBusyInfo;
import com.norsabex.android.msky.app.flight.s2c.FlightSimpleInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cGetFlightListByRegNo;
import com.norsabex.android.msky.app.flight.view.FlightBusyIndexView;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight fields below are copied once from the intent and reused by every list reload; the
 * view fields are bound in initViews.
 */
public class PreFlightActivity extends AbstractActivity implements View.OnClickListener{
    /*****FlightInfo*****/
    private String deptFlightDate;
    /**
     * regNo and deptFlightDate must both be non-null for loadPreFlightList to send anything.
     */
    private String regNo;
    String flightNo;
    private String deptCityCode;
    private String destCityCode;
    private String std;
    /*****view*****/
    private FlightBusyIndexView busyIndexView;
    private TextView flyTimeText;
    private TextView flyTimesText;
    //航班列表
    PullToRefreshListView flightListView;
    PreFlightListAdapter flightAdapter;
    //当前查询的航班信息
    private S2cFlightStatusBean flightStatusBean;

    /**
     * Set in onCreate before initViews, which passes it to the adapter; the network callbacks also
     * use it for their toasts.
     */
    Context context = null;

    //航班列表
    List<FlightSimpleInfo> flightList = new ArrayList<FlightSimpleInfo>();

    //当前航班位置
    int curFlightIndex;
    //当前正在飞航班
    int activeIndex;
    //上一航班
    private int preFlightIndex;

    /*****查询航班相关信息******/
    private String queryDate;
    /**
     * Set by queryFlightByCode just before its request, so handleStatusResult can compare results
     * against the queried airports and pass the queried date on.
     */
    private String queryDeptCode;
    private String queryDestCode;
    private List<String> flightNumbers = null;
    /**
     * Replaced by each status response and read only inside handleStatusResult.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;
    private S2cFlightStatusBean selectedStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.previous_flight_layout);
        context = this;
        loadIntentData();		//获取上一界面传递过来的参数flightStatusBean
        // loadIntentData must run before loadPreFlightList, which sends nothing while
        // deptFlightDate or regNo is null. initViews must also come first, because the success
        // callback writes into flightAdapter.
        initViews();
        loadPreFlightList(true);
    }
    /**
     * With no extras or no "data" entry, every flight field stays null and the first load is
     * skipped without any message.
     */
    private void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("data")){
                this.flightStatusBean = (S2cFlightStatusBean) extras.getSerializable("data");
            }
            if(flightStatusBean!=null){
                deptFlightDate = flightStatusBean.getDeptFlightDate();
                regNo = flightStatusBean.getPlaneRegNo();
                flightNo = flightStatusBean.getFlightNo();
                deptCityCode = flightStatusBean.getDeptCityCode();
                destCityCode = flightStatusBean.getDestCityCode();
                std = flightStatusBean.getStd();
            }
        }
    }
    /**
     * A null busyInfo leaves the whole header unchanged.
     */
    private void showBusyInfo(FlightBusyInfo busyInfo){
        if (null!=busyInfo){
            // If either threshold is 0, the index view is left untouched. Otherwise the view gets
            // the thresholds and ratio. In both cases the scheduled fly value is shown in hours.
            if (busyInfo.getIdleThreshold() == 0 || busyInfo.getBusyThreshold() == 0) {
                flyTimeText.setText(busyInfo.getScheduleFlyHour()
                        + "小时");
                flyTimesText.setText(busyInfo.getScheduleFlyTime() + "次");
            } else {
                busyIndexView.setProgressA((float) busyInfo.getIdleThreshold());
                busyIndexView.setProgressB((float) busyInfo.getBusyThreshold());
                busyIndexView.setCurrentCount((float) busyInfo.getBusyRatio());
                flyTimeText.setText(busyInfo.getScheduleFlyHour()
                        + "小时");
                flyTimesText.setText(busyInfo.getScheduleFlyTime() + "次");
            }
        }
    }


    private void initViews(){

        CommonTitleBar commonTitleBar= (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("前序航班");
        busyIndexView = (FlightBusyIndexView) findViewById(R.id.busy_index_view);
        // The view's maximum is fixed at 1, and showBusyInfo later places both thresholds and the
        // busy ratio against it.
        busyIndexView.setMaxCount(1f);
        flyTimeText = (TextView) findViewById(R.id.fly_time_tv);
        flyTimesText = (TextView) findViewById(R.id.fly_times_tv);

        flightListView = (PullToRefreshListView) findViewById(R.id.pre_flight_list);
        // The adapter starts with the initial empty list. Later loads call setList because the
        // success callback assigns a new list to flightList instead of filling this one.
        flightAdapter = new PreFlightListAdapter(context, flightList);
        flightListView.setAdapter(flightAdapter);
        flightAdapter.notifyDataSetChanged();
        flightListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载数据
                // There is no paging. Pulling up ends the refresh at once and only shows the
                // no-more-data message.
                flightListView.onPullUpRefreshComplete();
                Toast.makeText(PreFlightActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                flightListView.setShowFooterViewText("没有更多数据");
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新数据
                // The pull indicator is closed immediately and the list is reloaded without the
                // progress dialog, so the request keeps running after the gesture has visibly
                // ended.
                flightListView.onPullDownRefreshComplete();
                flightListView.setShowFooterViewText("没有更多数据");
                loadPreFlightList(false);
            }
        });

        flightListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 加载航班列表
     */
    private void loadPreFlightList(boolean isShowProgress){
        C2sGetPreFlightList c2sGetPreFlightList = new C2sGetPreFlightList();
        // deptFlightDate and regNo must both be present, or the method returns with no request and
        // no message. The other flight fields may be null and are sent as they are.
        if (deptFlightDate != null && regNo != null) {
            c2sGetPreFlightList.setDeptFlightDate(deptFlightDate);
            c2sGetPreFlightList.setRegNo(regNo);
            c2sGetPreFlightList.setFlightNo(flightNo);
            c2sGetPreFlightList.setDeptAirportCode(deptCityCode);
            c2sGetPreFlightList.setStd(std);
            c2sGetPreFlightList.setDestAirportCode(destCityCode);
            // The security code is built from the same five flight values sent in the body, in
            // this fixed order. An empty result or the literal "ERROR" aborts the load with a
            // toast.
            String secCode = AppContext.createSecCode(7, getApplicationContext(),
                    new String[] { deptCityCode, flightNo, regNo, std, deptFlightDate });
            if(TextUtils.isEmpty(secCode)||secCode.equals("ERROR")){
                Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each load creates its own wrapper and callback. Overlapping pull-down reloads each
            // deliver a result, and the list from whichever finishes last is kept.
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(new OkHttpCallBack() {
                @Override
                public void onSuccess(UmeBaseBody result) {
                    // The cast holds because request is given S2cGetFlightListByRegNo.class as the
                    // response type.
                    S2cGetFlightListByRegNo s2cGetFlightListByRegNo= (S2cGetFlightListByRegNo) result;
                    if (s2cGetFlightListByRegNo.isSuccess()) {
                        if (null!=s2cGetFlightListByRegNo.getBestMatch()){
                            showBusyInfo(s2cGetFlightListByRegNo.getBestMatch().getBusyInfo());
                        }
                        // The field is replaced rather than filled, so from here on markFlights
                        // and the item listener work on the server's list.
                        flightList = s2cGetFlightListByRegNo.getFlightList();
                        markFlights(flightNo, flightList);
                        // The list reaches the adapter only after markFlights has set the current
                        // and preceding flags, so rows render with their markers.
                        flightAdapter.setList(flightList);
                    } else {
                        Toast.makeText(context, s2cGetFlightListByRegNo.getMsg(),
                                Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Throwable throwable) {
                    // A code-fault error produces two toasts, the network message and then the
                    // generic failure. Any other failure produces only the generic one.
                    if (throwable instanceof CommRequestError) {
                        if (((CommRequestError) throwable).getType() == CommRequestError.COMMON_REQUEST_ERROR_CODEFAULT) {
                            Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
                        }
                    }
                    Toast.makeText(context, "航班动态查询失败", Toast.LENGTH_LONG).show();
                }
            });
            // isShowProgress is true for the first load from onCreate and false for pull-down
            // reloads.
            okHttpWrapper.request(S2cGetFlightListByRegNo.class, "1060030",
                    isShowProgress, c2sGetPreFlightList, 3, "1.0", secCode);
        }
    }
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            int rowID = position;

            // List positions are shifted down by one. Position 0 gives -1 and is ignored, while
            // position 3 opens flightList entry 2.
            rowID = rowID - 1;
            FlightSimpleInfo data;
            if (rowID >= 0) {
                data = flightList.get(rowID);
                // Rows whose status maps to NOFLY, and rows whose share type is "ET", are refused
                // with a toast before any request is made.
                if (PreFlightListAdapter.getFlightStatus(data.getFlightStatusCode()) == PreFlightListAdapter.FlightStatus.NOFLY) {
                    Toast.makeText(getApplicationContext(),
                            "该航班还未起飞，查看飞行轨迹等信息请于起飞后再查询！",
                            Toast.LENGTH_SHORT).show();

                    return;
                }
                if ("ET".equals(data.getFlightShareType())) {
                    Toast.makeText(getApplicationContext(), "深航共享非经济舱接力航班暂时无法查询，请联系深航",
                            Toast.LENGTH_SHORT).show();

                    return;
                }
                // The date sent is the current flight's deptFlightDate converted from yyyy-MM-dd
                // to yyyyMMdd, not a date taken from the tapped row. Only the flight number and
                // airports come from the row.
                queryFlightByCode(data.getFlightNo(),
                        DateUtil.dateToStr(DateUtil.strToDate(deptFlightDate, "yyyy-MM-dd"), "yyyyMMdd"),
                        data.getDeptAirportCode(),
                        data.getDestAirportCode());
            }
        }
    };

    /**
     * 按照航班号查询，并指定了出发地和目的地
     */
    final void queryFlightByCode(String flightNo, String date, String deptCode,
                                 String destCode) {
        C2sGetFlightStatusByCode reqBody = new C2sGetFlightStatusByCode();

        reqBody.setDeptFlightDate(date);
        reqBody.setFlightNo(flightNo);
        reqBody.setDeptAirportCode(deptCode);
        reqBody.setDestAirportCode(destCode);
        // The three query fields are stored before the request goes out so the callback can
        // compare against them. Every tap overwrites them.
        this.queryDate = date;
        this.queryDeptCode = deptCode;
        this.queryDestCode = destCode;

        // Only the flight number and date feed the security code here, with two empty strings
        // between them. A bad code aborts with the same toast as the list load.
        String secCode = AppContext.createSecCode(4, getApplicationContext(),
                new String[] { flightNo, "", "", date });

        if (TextUtils.isEmpty(secCode) || secCode.equals("ERROR")) {
            Toast.makeText(getApplicationContext(),
                    "客户端数据错误", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        OkHttpCallBack callback = new OkHttpCallBack() {
            @Override
            public void onSuccess(UmeBaseBody result) {
                // The cast relies on S2cGetFlightStatusOrFlightList.class being the response type
                // passed to request.
                handleStatusResult((S2cGetFlightStatusOrFlightList) result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable instanceof CommRequestError) {
                    if (((CommRequestError) throwable).getType() == CommRequestError.COMMON_REQUEST_ERROR_CODEFAULT) {
                        Toast.makeText(context, "网络不给力",Toast.LENGTH_LONG).show();
                    }
                }
                Toast.makeText(context, "航班动态查询失败",Toast.LENGTH_LONG).show();
            }
        };
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, reqBody, 3, "2.0", secCode);
    }

    /**
     * Identifies a flight for markFlights. equals treats two keys as the same flight when flight
     * number and departure airport agree and either the destination airport or std also agrees.
     * For example, keys that differ only in std still match if their destinations are equal.
     */
    class FlightKey {
        String flightNo;
        String deptAirportCode;
        String destAirportCode;
        String std;
        public FlightKey(){
        }

        /**
         * Copies the four fields used for matching from a list row.
         */
        public FlightKey(FlightSimpleInfo flightInfo){
            this.flightNo = flightInfo.getFlightNo();
            this.deptAirportCode = flightInfo.getDeptAirportCode();
            this.destAirportCode = flightInfo.getDestAirportCode();
            this.std = flightInfo.getStd();
        }
        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getDeptAirportCode() {
            return deptAirportCode;
        }

        public void setDeptAirportCode(String deptAirportCode) {
            this.deptAirportCode = deptAirportCode;
        }

        public String getDestAirportCode() {
            return destAirportCode;
        }

        public void setDestAirportCode(String destAirportCode) {
            this.destAirportCode = destAirportCode;
        }

        public String getStd() {
            return std;
        }

        public void setStd(String std) {
            this.std = std;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // Only objects of exactly this class can match. A subclass or any other type compares
            // unequal.
            if (obj == null || obj.getClass() != this.getClass())
                return false;
            FlightKey testKey = (FlightKey) obj;

            if((flightNo.equals(testKey.getFlightNo())&&deptAirportCode.equals(testKey.getDeptAirportCode())&&destAirportCode.equals(testKey.getDestAirportCode()))||
                    (flightNo.equals(testKey.getFlightNo())&&deptAirportCode.equals(testKey.getDeptAirportCode())&&std.equals(testKey.getStd()))){
                return true;
            }
            return false;
        }
    }
    /**
     * Runs only when the intent supplied a flight. The current key uses the passed flightNo with
     * the intent's cities and std. The preceding key uses the previous flight number and cities
     * but the current flight's std, so its std branch matches a row whose std equals the current
     * flight's.
     */
    private void markFlights(String flightNo, List<FlightSimpleInfo> flightList) {
        if(flightStatusBean !=null){
            FlightKey curFlightKey = new FlightKey();
            curFlightKey.setFlightNo(flightNo);
            curFlightKey.setDeptAirportCode(flightStatusBean.getDeptCityCode());
            curFlightKey.setDestAirportCode(flightStatusBean.getDestCityCode());
            curFlightKey.setStd(flightStatusBean.getStd());
            FlightKey preFlightKey = new FlightKey();
            preFlightKey.setFlightNo(flightStatusBean.getPreFlightNo());
            preFlightKey.setDeptAirportCode(flightStatusBean.getPreDeptCity());
            preFlightKey.setDestAirportCode(flightStatusBean.getPreDestCity());
            preFlightKey.setStd(flightStatusBean.getStd());
            // Each match overwrites its index, so if several rows match, the last one wins; the
            // isCur and isPre flags are set on every matching row. Indexes from an earlier load
            // are not cleared when no row matches.
            for (int i = 0; i < flightList.size(); i++) {
                FlightSimpleInfo simpleInfo = flightList.get(i);
                FlightKey testFlightKey = new FlightKey(simpleInfo);
                //匹配当前航班
                if (testFlightKey.equals(curFlightKey)) {
                    simpleInfo.setCur(true);
                    curFlightIndex = i;
                }
                //匹配前序航班
                if (testFlightKey.equals(preFlightKey)) {
                    simpleInfo.setPre(true);
                    preFlightIndex = i;
                }
                //匹配当前飞行航班
                updateActiveIndex(simpleInfo,i);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 展示航班状态查询结果
     */
    private void handleStatusResult(S2cGetFlightStatusOrFlightList respBody) {
        // Any exception inside is caught and logged, so a malformed entry ends the handling
        // without crashing the screen.
        try {

            // Only a successful response of type 1 is handled. Anything else, including a null
            // body, shows the failure toast.
            if (respBody == null || !respBody.isSuccess() || respBody.getType()!=1) {

                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT)
                        .show();

                return;
            }

            this.flightStatusList = respBody.getFlightStatusList();

            // With several results, a detail screen is started for each entry whose departure and
            // destination equal the queried airports, so zero or several screens may open. The
            // date passed is queryDate in yyyyMMdd form.
            if (this.flightStatusList != null
                    && this.flightStatusList.size() > 1) {

                for (int i = 0; i < this.flightStatusList.size(); i++) {
                    if (this.flightStatusList.get(i).getDeptCityCode().equals(this.queryDeptCode) && this.flightStatusList.get(i).getDestCityCode().equals(this.queryDestCode)) {
                        // 跳转到航班状态查询结果界面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", this.flightStatusList.get(i));
                        bundle.putString("date", this.queryDate);
                        Intent intent = new Intent();
                        intent.setClass(this, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityUtil.afterStartActivity();
                    }
                }
            }else if(this.flightStatusList!=null
                    && this.flightStatusList.size() == 1){
                // With exactly one result, the airports are not checked. A null or empty list
                // falls through both branches and shows nothing at all.
                this.selectedStatus = this.flightStatusList.get(0);
                if (this.selectedStatus != null) {
                    String flightNoFromStatus = this.selectedStatus.getFlightNo();
                    String corpName = StaticDataAircorpAdapter
                            .getAirCorpNameByCode(flightNoFromStatus.substring(
                                    0, 2));
                    // The history preference is a comma-separated list, newest first. This flight
                    // is moved to the front and its other copies are dropped, so stored "A,B,C"
                    // with flight B becomes "B,A,C".
                    String flight_numbers = PreferenceStorage
                            .getString("flight_number", null);
                    StringBuffer buff = new StringBuffer();
                    buff.append(flightNoFromStatus);

                    if (flight_numbers != null
                            && !"".equals(flight_numbers.trim())) {

                        // A single stored entry is kept behind the new number unless it is the
                        // same flight, in which case only the new number is written.
                        if (flight_numbers.indexOf(",") == -1) {
                            // 当前航班是否为历史记录中的一条
                            if (!flight_numbers.equals(flightNoFromStatus)) {
                                buff.append("," + flight_numbers);
                            }

                        } else {
                            String[] flight_numbers_array = flight_numbers
                                    .split(",");
                            for (int i = 0; i < flight_numbers_array.length; i++) {
                                // Only the first five stored entries are scanned, so the saved
                                // history holds at most six numbers.
                                if (i >= 5) {
                                    break;
                                }
                                String flightNumber = flight_numbers_array[i];

                                if (!flightNumber.equals(flightNoFromStatus)) {
                                    buff.append("," + flightNumber);
                                }
                            }
                        }
                    }

                    PreferenceStorage.putString(
                            "flight_number", buff.toString());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",
                            this.selectedStatus);
                    // This branch sends the activity's deptFlightDate as the date extra, while the
                    // multi-result branch sends queryDate.
                    bundle.putString("date",
                            this.deptFlightDate);
                    Intent intent = new Intent();
                    intent.setClass(this, FlightDetailActivityNew.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ActivityUtil.afterStartActivity();

                } else {
                    Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT)
                            .show();

                }
            }
        } catch (Exception e) {
            Logger.error("FlightDynamicActivity.dealWithCodeSuccessNew",
                    e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Called for each row in order, so later rows overwrite activeIndex. ARRIAVED and FLYING rows
     * always take it. A NOFLY row takes it only at index 0 or directly after an ARRIAVED row, and
     * other statuses leave it unchanged. Statuses ARRIAVED, ARRIAVED, NOFLY, NOFLY give 0, then 1,
     * then 2, and it stays at 2. The previous row is read from the flightList field, which is the
     * list markFlights iterates because the success callback assigns it first.
     */
    private void updateActiveIndex(FlightSimpleInfo flightSimpleInfo,int index) {
        PreFlightListAdapter.FlightStatus flightStatus;

        flightStatus = PreFlightListAdapter.getFlightStatus(flightSimpleInfo.getFlightStatusCode());
        if (flightStatus == PreFlightListAdapter.FlightStatus.ARRIAVED) {
            this.activeIndex = index;
        } else if (flightStatus == PreFlightListAdapter.FlightStatus.FLYING) {
            activeIndex = index;
        } else if (flightStatus == PreFlightListAdapter.FlightStatus.NOFLY) {
            if (index!=0) {
                FlightSimpleInfo preSimpleInfo = flightList.get(index - 1);
                PreFlightListAdapter.FlightStatus preFlightStatus = PreFlightListAdapter.getFlightStatus(preSimpleInfo.getFlightStatusCode());
                if (preFlightStatus == PreFlightListAdapter.FlightStatus.ARRIAVED) {
                    activeIndex =index;
                }
            } else {
                activeIndex = index;
            }
        }
    }
}
