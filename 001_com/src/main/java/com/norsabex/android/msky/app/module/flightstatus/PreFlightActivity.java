/*
 * Shows the earlier flights flown by the same aircraft on the day of a given flight, and opens a
 * detail screen for a flight chosen from that list. onCreate reads a serialized
 * S2cFlightStatusBean from the intent, builds the views, then calls requestPreFlightList, which
 * signs the request and sends it with a PreFlightListCallback bound to this activity.
 * markCurrentAndPrevious flags the current and previous flights in a returned list and records
 * their positions and an active index. queryFlightStatus saves its date and airport codes in
 * fields that handleFlightStatusResult reads later to pick the matching route and open
 * FlightDetailActivityNew.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.adapter.FlightListAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.view.FlightBusyIndexView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPreFlightList;
import cn.hx.msky.mob.p1.s2c.data.FlightBusyInfo;
import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightListByRegNo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PreFlightActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Route fields copied from the intent bean by readIntentData; requestPreFlightList sends
     * nothing unless deptFlightDate and planeRegNo are non-null.
     */
    private String deptFlightDate;
    private String planeRegNo;
    String flightNo;
    private String deptCityCode;
    private String destCityCode;
    private String std;

    private TextView flyTimeText;
    private TextView flyTimesText;
    PullToRefreshListView preFlightList;
    Context context = null;
    /**
     * Backing list handed to listAdapter in initViews; entries are FlightSimpleInfo items that
     * markCurrentAndPrevious can flag as current or previous.
     */
    List<FlightSimpleInfo> flightList = new ArrayList<FlightSimpleInfo>();
    FlightListAdapter listAdapter;
    /**
     * Position of the entry matched as the current flight by markCurrentAndPrevious; left
     * unchanged when no entry matches.
     */
    int curFlightIndex;

    private S2cFlightStatusBean flightStatusBean;
    private int preFlightIndex;
    /**
     * Last position chosen by updateActiveIndex during a markCurrentAndPrevious pass, so later
     * qualifying entries overwrite earlier ones.
     */
    int activeIndex;
    private List<String> flightNoList = null;
    private List<S2cFlightStatusBean> flightStatusList = null;//航班状态解析列表
    private S2cFlightStatusBean selectedStatus = null;//选中的航班

    private FlightBusyIndexView busyIndexView;
    /**
     * Saved by queryFlightStatus so handleFlightStatusResult can match the returned routes and
     * pass the date on to the detail screen.
     */
    private String queryDate;
    private String deptCode;
    private String destCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_flight_layout);
        context = this;
        // readIntentData runs before the request because requestPreFlightList builds its
        // parameters from the fields it fills.
        readIntentData();
        initViews();

        // The list and adapter already exist here; true is passed through unchanged as the boolean
        // argument of OkHttpWrapper.request.
        requestPreFlightList(true);
    }

    private void readIntentData() {
        Bundle extrasData = getIntent().getExtras();
        if (extrasData != null) {
            // Without a "data" extra the bean stays null, every route field stays null, and the
            // initial list request returns early.
            if (extrasData.containsKey("data")) {
                flightStatusBean = (S2cFlightStatusBean) extrasData.getSerializable("data");
            }
            if (flightStatusBean != null) {
                deptFlightDate = flightStatusBean.getDeptFlightDate();
                planeRegNo = flightStatusBean.getPlaneRegNo();
                flightNo = flightStatusBean.getFlightNo();
                deptCityCode = flightStatusBean.getDeptCityCode();
                destCityCode = flightStatusBean.getDestCityCode();
                std = flightStatusBean.getStd();
            }
        }

    }

    /**
     * A null info object leaves all busy-index views untouched.
     */
    void updateBusyInfo(FlightBusyInfo beizyInfo) {
        if (beizyInfo != null) {
            // A zero threshold on either side means no busy scale is shown. The view keeps its
            // defaults. The flying time is labelled in hours either way.
            if (beizyInfo.getIdleThreshold() == 0 || beizyInfo.getBusyThreshold() == 0) {
                flyTimeText.setText(beizyInfo.getScheduleFlyHour() + "小时");
                flyTimesText.setText(beizyInfo.getScheduleFlyTime() + "次");
            } else {
                // Values are cast to float and shown against the maximum of 1.0 set on this view
                // in initViews.
                busyIndexView.setProgressA((float) beizyInfo.getIdleThreshold());
                busyIndexView.setProgressB((float) beizyInfo.getBusyThreshold());
                busyIndexView.setCurrentCount((float) beizyInfo.getBusyRatio());
                flyTimeText.setText(beizyInfo.getScheduleFlyHour() + "小时");
                flyTimesText.setText(beizyInfo.getScheduleFlyTime() + "次");
            }
        }
    }

    private void initViews() {
        CommonTitleBar topBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        topBar.setReturnOrRefreshClick(systemBack);
        topBar.setReturn(true);
        topBar.setLogoVisible(false);
        topBar.setTitle("前序航班");

        busyIndexView = (FlightBusyIndexView) this.findViewById(R.id.busy_index_view);
        // The scale maximum is set once here; updateBusyInfo only supplies thresholds and the
        // current ratio.
        busyIndexView.setMaxCount(1.0F);
        flyTimeText = (TextView) this.findViewById(R.id.fly_time_tv);
        flyTimesText = (TextView) this.findViewById(R.id.fly_times_tv);

        preFlightList = (PullToRefreshListView) this.findViewById(R.id.pre_flight_list);
        // The adapter is built around the flightList field, so the same list object backs the
        // displayed rows.
        listAdapter = new FlightListAdapter(context, flightList);
        preFlightList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // Pull-to-refresh and item taps are handled by separate listener classes that each hold
        // this activity.
        preFlightList.setOnRefreshListener(new PreFlightRefreshListener(this));
        preFlightList.setOnItemClickListener(itemClickListener);
    }


    void requestPreFlightList(boolean type) {
        C2sGetPreFlightList param = new C2sGetPreFlightList();
        // Checked before any parameter is set, so a screen opened without a bean never reaches the
        // network.
        if (deptFlightDate == null || planeRegNo == null) {
            return;
        }
        param.setDeptFlightDate(deptFlightDate);
        param.setRegNo(planeRegNo);
        param.setFlightNo(flightNo);
        param.setDeptAirportCode(deptCityCode);
        param.setStd(std);
        param.setDestAirportCode(destCityCode);
        // The signature covers five values in this order; changing the order or the set of values
        // changes the signature sent with the request.
        String attckey = AppUtils.getSign(7, this.getApplicationContext(),
                new String[]{deptCityCode, flightNo, planeRegNo, std, deptFlightDate});
        // An empty signature or the literal "ERROR" stops the request and shows a client data
        // error toast instead.
        if (TextUtils.isEmpty(attckey) || attckey.equals("ERROR")) {
            Toast.makeText(this.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpWrapper wapper = new OkHttpWrapper(this);
        wapper.setCallBack(new PreFlightListCallback(this));
        // The response is parsed as S2cGetFlightListByRegNo and handed to PreFlightListCallback.
        wapper.request(S2cGetFlightListByRegNo.class, "1060030", type, param, 3, "1.0", attckey);
    }

    /**
     * 航班动态查询节口参数条用
     *
     * @param flightNo
     */
    final void queryFlightStatus(String flightNo, String date, String deptCode, String destCode) {
        C2sGetFlightStatusByCode params = new C2sGetFlightStatusByCode();
        params.setDeptFlightDate(date);
        params.setFlightNo(flightNo);
        params.setDeptAirportCode(deptCode);
        params.setDestAirportCode(destCode);
        // These are stored before signing, so they are updated even when signing fails and no
        // request is sent.
        this.queryDate = date;
        this.deptCode = deptCode;
        this.destCode = destCode;
        // The signed array holds the flight number, two empty strings and the date, in that order.
        String attckey = AppUtils.getSign(4, this.getApplicationContext(),
                new String[]{flightNo, "", "", date});
        if (TextUtils.isEmpty(attckey) || attckey.equals("ERROR")) {
            Toast.makeText(this.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        FlightStatusCallback callback = new FlightStatusCallback(this);
        OkHttpWrapper wapper = new OkHttpWrapper(context);
        wapper.setCallBack(callback);
        wapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, params, 3, "1.0", attckey);
    }

    /**
     * Does nothing when the intent bean is null; otherwise compares every entry of newList against
     * two keys built from the bean.
     */
    void markCurrentAndPrevious(String flightNo, List<FlightSimpleInfo> newList) {

        if (flightStatusBean != null) {
            // key1 describes the current flight: the given flight number with the bean's own
            // departure, destination and std.
            FlightRouteKey key1 = new FlightRouteKey();
            key1.setFlightNo(flightNo);
            key1.setDeptAirportCode(flightStatusBean.getDeptCityCode());
            key1.setDestAirportCode(flightStatusBean.getDestCityCode());
            key1.setStd(flightStatusBean.getStd());
            // key2 describes the previous flight from the bean's pre-flight fields, but it carries
            // the current flight's std.
            FlightRouteKey key2 = new FlightRouteKey();
            key2.setFlightNo(flightStatusBean.getPreFlightNo());
            key2.setDeptAirportCode(flightStatusBean.getPreDeptCity());
            key2.setDestAirportCode(flightStatusBean.getPreDestCity());
            key2.setStd(flightStatusBean.getStd());

            for (int i = 0; i < newList.size(); i++) {
                FlightSimpleInfo info = newList.get(i);
                FlightRouteKey key3 = new FlightRouteKey(info);
                if (key3.equals(key1)) {
                    info.setCur(true);
                    curFlightIndex = i;
                }
                if (key3.equals(key2)) {
                    info.setPre(true);
                    preFlightIndex = i;
                }
                // Every entry is passed on, so activeIndex ends on the last position that
                // qualifies.
                updateActiveIndex(info, i);
            }
        }
    }

    /**
     * Route identity used only for matching list entries; equals ignores the getters' callers and
     * compares the four string fields directly.
     */
    class FlightRouteKey {
        String flightNo;
        String deptAirportCode;
        String destAirportCode;
        String std;

        public FlightRouteKey() {
        }

        public FlightRouteKey(FlightSimpleInfo info) {
            flightNo = info.getFlightNo();
            deptAirportCode = info.getDeptAirportCode();
            destAirportCode = info.getDestAirportCode();
            std = info.getStd();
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
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class comparison, so only other FlightRouteKey instances can match.
            if (o == null || o.getClass() != getClass()) {
                return false;
            }
            FlightRouteKey other = (FlightRouteKey) o;
            return this.flightNo.equals(other.getFlightNo()) && this.deptAirportCode.equals(other.getDeptAirportCode()) && this.destAirportCode.equals(other.getDestAirportCode()) || this.flightNo.equals(other.getFlightNo()) && this.deptAirportCode.equals(other.getDeptAirportCode()) && this.std.equals(other.getStd());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 航班状态解析成功处理函数
     */
    void handleFlightStatusResult(S2cGetFlightStatusOrFlightList flightStatusCodeParse) {
        try {
            // Only a successful response of type 1 is handled; anything else, including a null
            // response, shows a query failure toast.
            if (flightStatusCodeParse != null && flightStatusCodeParse.isSuccess()
                    && flightStatusCodeParse.getType() == 1) {
                flightStatusList = flightStatusCodeParse.getFlightStatusList();
                // With several statuses, a detail screen is started for each entry whose departure
                // and destination city codes equal those saved by queryFlightStatus, carrying
                // queryDate.
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    for (int i = 0; i < flightStatusList.size(); i++) {
                        if (flightStatusList.get(i).getDeptCityCode().equals(deptCode) && flightStatusList.get(i).getDestCityCode().equals(destCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", queryDate);
                            Intent intent = new Intent();
                            intent.setClass(PreFlightActivity.this, FlightDetailActivityNew.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();
                        }
                    }
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    selectedStatus = flightStatusList.get(0);
                    if (selectedStatus != null) {
                        String no = selectedStatus.getFlightNo();
                        AirlineNameHelper.init(getApplicationContext());
                        // Uses the first two characters of the flight number; a shorter number
                        // throws here and is caught by the outer catch.
                        AirlineNameHelper.queryAirline(no.substring(0, 2));//使用航司二字码查询航司
                        final String FLIGHT_NUM = "flight_number";
                        // Recent searches are one comma-separated preference value with the newest
                        // number first. Example: stored "B,C" and query "A" gives "A,B,C"; query
                        // "B" gives "B,C".
                        String val = PreferenceUtils.getString(FLIGHT_NUM, null);
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(no);
                        if (val != null && !"".equals(val.trim())) {
                            if (val.indexOf(",") == -1) {
                                if (!val.equals(no)) {
                                    buffer.append("," + val);//最近查询的航班动态
                                }
                            } else {
                                String[] flightPreArray = val.split(",");
                                for (int i = 0; i < flightPreArray.length; i++) {
                                    // Only the first five stored entries are carried over, so the
                                    // saved list holds at most six numbers.
                                    if (i < 5) {
                                        String temp = flightPreArray[i];
                                        if (!temp.equals(no)) {
                                            buffer.append("," + temp);//最近查询的航班动态
                                        }
                                    }
                                }
                            }
                        }
                        PreferenceUtils.putString(FLIGHT_NUM, buffer.toString());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", selectedStatus);
                        // The single-result path passes the intent's deptFlightDate, while the
                        // multi-result path passes queryDate.
                        bundle.putString("date", deptFlightDate);
                        Intent intent = new Intent();
                        intent.setClass(PreFlightActivity.this, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SysProgress.closeProgress();
                    } else {
                        Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.error("FlightDynamicActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
        }
    }

    private void updateActiveIndex(FlightSimpleInfo flightInfo, int i) {
        // Arrived and flying entries always become active; a not-yet-flown entry does so only when
        // it is first or the entry before it in flightList has arrived. Example: arrived, arrived,
        // not flown, not flown gives 0, 1, 2, ending at 2.
        if (FlightListAdapter.getStatusType(flightInfo.getFlightStatusCode()) == FlightListAdapter.FlightStatusType.ARRIAVED) {
            activeIndex = i;
        } else if (FlightListAdapter.getStatusType(flightInfo.getFlightStatusCode()) == FlightListAdapter.FlightStatusType.FLYING) {
            activeIndex = i;
        } else if (FlightListAdapter.getStatusType(flightInfo.getFlightStatusCode()) == FlightListAdapter.FlightStatusType.NOFLY) {
            if (i != 0) {
                // The predecessor's status is read from flightList, not from the list being
                // marked.
                if (FlightListAdapter.getStatusType(flightList.get(i - 1).getFlightStatusCode()) == FlightListAdapter.FlightStatusType.ARRIAVED) {
                    activeIndex = i;
                }
            } else {
                activeIndex = i;
            }
        }
    }

    /**
     * Created during field initialization with this activity and attached to the list in
     * initViews.
     */
    AdapterView.OnItemClickListener itemClickListener = new PreFlightItemClickListener(this);
}
