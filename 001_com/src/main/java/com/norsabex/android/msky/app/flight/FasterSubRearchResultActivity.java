/*
 * Shows flight search results passed in through the launching Intent, either a flight-status list
 * from a number search (type 0) or a route array from a city search (type 1), and lets the user
 * subscribe to or cancel each flight. readIntentData has to run before initViews, because
 * initViews picks the adapter mode and title from the fields it fills. Requests go through
 * OkHttpWrapper with a callback object built on this activity. The handle methods apply each kind
 * of reply: they set subId on the item at position, keep subIds and the title-bar count in step,
 * and refresh the adapter. Re-query replies replace the list data and reset the count.
 */
package com.norsabex.android.msky.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.push.PushSettings;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.FlightSubSearchAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sAddAttention;
import com.norsabex.android.msky.app.flight.c2s.C2sSearchFlyByArea;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 更快的查询结果页面
 *
 */
public class FasterSubRearchResultActivity extends AbstractActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Filled only for city searches; for number searches the title is switched to the first
     * result's flight number instead.
     */
    private String city1Name, city2Name;
    private CommonTitleBar head;
    /**
     * Only one of flightStatusList and flightArray is set, according to the Intent type;
     * searchType tells the handle methods which one position indexes.
     */
    private List<S2cFlightStatusBean> flightStatusList;
    private S2cSearchFlyByCode[] flightArray;
    TextView count_title, number;
    String date;
    String flightno;
    String city1_code;
    String city2_code;
    private FlightSubSearchAdapter listAdapter;
    /**
     * 0 for a number search, 1 for a city search; any Intent type other than 0 becomes 1.
     */
    private int searchType;
    private View headerView;
    Context context;
    /**
     * Index of the list item that the latest subscribe or cancel reply is applied to.
     */
    int position;
    /**
     * Id of the pending cancel request, stored in cancelSubscription so handleCancelResult can
     * drop it from subIds.
     */
    private long subId;
    /**
     * Ids subscribed on this page; its size is the number shown beside the title-bar count text,
     * and it is reset whenever result data is replaced.
     */
    private List<Long> subIds = new ArrayList<>();
    private Handler handler = new HomeAccountSettingPresenterImpl(this);

    public interface SubscribeListener {
        void onSubscribe(C2sAddAttention mC2sAddAttention, int position);

        void onUnsubscribe(C2sAddAttention mC2sAddAttention, int position);
    }

    public interface ItemListener {

        void onItemSubscribe(int pos);

        void onItemCancel(int pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_basic_layout);
        // Must precede initViews: it sets context, which initViews uses for the layout manager and
        // header inflation, and fills the data fields that choose the adapter mode.
        readIntentData();
        initViews();
    }



    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        head = (CommonTitleBar) findViewById(R.id.common_toolbar);
        head.setReturnOrRefreshClick(systemBack);
        head.setReturn(true);
        head.setLogoVisible(false);
        count_title = (TextView) head.findViewById(R.id.titlebar_tv_count_title);
        number = (TextView) head.findViewById(R.id.titlebar_tv_count_number);
        // The count starts blank and is filled later from subIds.size() by the subscribe and
        // cancel handlers.
        head.setCountTitle(getResources().getString(R.string.flightsub_done), "");
        count_title.setOnClickListener(this);
        headerView = View.inflate(context, R.layout.flightsub_search_list_header, null);
        head.setTitle(city1Name + "-" + city2Name);
        // Adapter mode 0 wraps the status list and mode 1 the route array; with neither, the
        // method returns before creating an adapter, so no listeners or header are set and the
        // list stays empty.
        if (flightStatusList != null && flightStatusList.size() > 0) {
            listAdapter = new FlightSubSearchAdapter(context, flightStatusList, date, 0);
            if (searchType == 0) {
                head.setTitle(flightStatusList.get(0).getFlightNo());
            }
        } else if (flightArray != null && flightArray.length > 0) {
            listAdapter = new FlightSubSearchAdapter(context, flightArray, date, 1);
        } else {
            return;
        }
        listAdapter.setSubscribeListener(new SearchResultSubscribeListener(this));


        listAdapter.setItemListener(new SearchResultItemListener(this));
        listAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(listAdapter);
    }





    private void readIntentData() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Both the "data" and "type" extras are required; without them the no-data dialog is shown
        // and no fields are filled.
        if (bundle != null && bundle.containsKey("data") && bundle.containsKey("type")) {
            int type = bundle.getInt("type");
            if (type == 0) {
                searchType = 0;
                flightStatusList = (List<S2cFlightStatusBean>) bundle.getSerializable("data");
                flightno = bundle.getString("flightno");
            } else {
                searchType = 1;
                // For city searches "data" must hold an S2cSearchFlyByArea, and the list shows its
                // pcont array.
                S2cSearchFlyByArea mS2cSearchFlyByArea = (S2cSearchFlyByArea) bundle.getSerializable("data");
                flightArray = mS2cSearchFlyByArea.getPcont();
                city1_code = bundle.getString("city1_code");
                city2_code = bundle.getString("city2_code");
                city1Name = bundle.getString("city1_name");
                city2Name = bundle.getString("city2_name");
            }
            date = bundle.getString("date");
            // Example: type 0 with a null "data" value leaves both collections null, so the
            // no-data dialog is shown.
            if (flightStatusList == null && flightArray == null) {
                showLoadError();
            }
        } else {
            showLoadError();
        }
    }

      private void showLoadError() {
        // The dialog is shown on AppContext.currentContext and given this activity's handler.
        DialogUtil.showDialog(AppContext.currentContext, handler, null, getResources().getString(R.string.no_data), context.getResources().getString(R.string.dialog_ok), null, 2);
    }


    private void queryFlightStatusByCode(String flightno, String date) {
        C2sGetFlightStatusByCode mSearch = new C2sGetFlightStatusByCode();
        mSearch.setFlightNo(flightno);
        mSearch.setDeptFlightDate(date);
        // The request is sent only when getSerializerKey returns a non-empty key other than
        // "ERROR"; any other result shows a short toast instead. Key kind 4 takes the flight
        // number, two empty strings and the date.
        String serializerKey = AppContext.getSerializerKey(4, context, new String[]{flightno, "", "", date});
        if (!TextUtils.isEmpty(serializerKey) && !serializerKey.equals("ERROR")) {

            FlightStatusCallback callBack = new FlightStatusCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, mSearch, 3, "2.0", serializerKey);

        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 根据出发、到达城市和日期查询航班
     */
     final void searchFlightsByArea(final String cityCode, final String cityCode1, final String date) {
        final C2sSearchFlyByArea mSearchFlightByArea = new C2sSearchFlyByArea();
        mSearchFlightByArea.setRstartcity(cityCode);
        mSearchFlightByArea.setRendcity(cityCode1);
        mSearchFlightByArea.setRdate(date);
        // Same key check as queryFlightStatusByCode, here with key kind 3 built from both city
        // codes and the date.
        String serializerKey = AppContext.getSerializerKey(3, context, new String[]{cityCode, cityCode1, date});
        if (!TextUtils.isEmpty(serializerKey) && !serializerKey.equals("ERROR")) {

            AreaSearchCallback callBack = new AreaSearchCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cSearchFlyByArea.class, "300028", true, mSearchFlightByArea, 3, "1.0", serializerKey);

        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理航班编号查询结果
     *
     */
    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList msgInfo) {
        try {
            if (msgInfo != null && msgInfo.isSuccess()) {
                // Only reply type 1 with a non-empty list replaces the data; any other type, or an
                // empty list, leaves the page unchanged, while a null or unsuccessful reply shows
                // the search-error dialog.
                if (msgInfo.getType() == 1) {
                    List<S2cFlightStatusBean> flightStatusLis = msgInfo.getFlightStatusList();
                    if (flightStatusLis != null && flightStatusLis.size() > 0) {
                        flightStatusList = flightStatusLis;
                        listAdapter.setFlightStatusList(flightStatusList);
                        listAdapter.setDate(date);
                        listAdapter.refreshRange(0, flightStatusList.size() + 1);
                        // New results replace the old subscriptions' context, so the count is
                        // reset and the title number cleared.
                        subIds = new ArrayList<>();
                        head.setCountTitle(getResources().getString(R.string.flightsub_done), "");
                    }
                }
            } else {
                DialogUtil2.showDialog(context, null, context.getString(R.string.travel_flightstatus_search_error), "确定", null, null, null);
            }
        } catch (Exception e) {
            Logger.error("FasterSubRearchResultActivity.dealWithCodeSuccessNew",e.toString());
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * 处理航空线路查询结果
     */
    private void handleAreaSearchResult(S2cSearchFlyByArea msgObj) {
        try {
            // A null msgObj throws here and lands in the catch, showing the no-data dialog; a null
            // or empty pcont keeps the current list.
            S2cSearchFlyByCode[] result = msgObj.getPcont();
            if (result != null && result.length > 0) {
                flightArray = result;
                listAdapter.setFlightArray(flightArray);
                listAdapter.setDate(date);
                listAdapter.refreshRange(0, flightArray.length + 1);
                subIds = new ArrayList<>();
                head.setCountTitle(getResources().getString(R.string.flightsub_done), "");

            }
        } catch (Exception e) {
            Logger.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
            showLoadError();
        }
    }

    /**
     * 处理添加关注结果
     */

    private void handleSubscribeResult(S2cFlightAttSub result) {
        // Success here means a result above 0. The returned subId is written to the item and added
        // to subIds, so the count grows by one: two earlier subscriptions plus this one shows 3.
        // Otherwise the server message is toasted.
        if (result.getResult() > 0) {
            if (searchType == 0) {
                flightStatusList.get(position).setSubId(result.getSubId());
            } else {
                flightArray[position].setSubId(result.getSubId());
            }
            subIds.add(result.getSubId());
            head.setCountTitle(getResources().getString(R.string.flightsub_done), "" + subIds.size());
            listAdapter.refreshAll();

        } else {
            Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取消关注Callback接口回调函数
     *
     */

    private void handleCancelResult(S2cCancelSubFs result) {
        // Success here means result equals 0, unlike subscribe. Setting subId to 0 marks the item
        // unsubscribed, which cancelSubscription also reads as not subscribed.
        if (result != null && result.getResult() == 0) {
            Toast.makeText(getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT).show();
            if (searchType == 0) {
                flightStatusList.get(position).setSubId(0);
            } else {
                flightArray[position].setSubId(0);
            }
            // Removes every entry equal to the cancelled subId, so duplicates are dropped too.
            for (Iterator<Long> iterator = subIds.iterator(); iterator.hasNext(); ) {
                long id = iterator.next();
                if (id == subId) {
                    iterator.remove();
                }
            }

            // At zero the count is cleared instead of showing "0".
            if (subIds.size() > 0) {
                head.setCountTitle(getResources().getString(R.string.flightsub_done), "" + subIds.size());
            } else {
                head.setCountTitle(getResources().getString(R.string.flightsub_done), "");
            }
            listAdapter.refreshAll();
        } else {
            Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 添加关注消息提示dialog
     */
    final void confirmAttention(final C2sAddAttention mC2sAddAttention) {
        // 如果未使用的行程中已存在相同航班，给出提示不做操作
        if (isNotInUnusedTravels(mC2sAddAttention.getRflightno(), mC2sAddAttention.getRflightdate(), mC2sAddAttention.getRfromcity(), mC2sAddAttention.getRtocity())) {
            // 判断是否禁止消息推送
            boolean closeMsgPush = PushSettings.getInstance(getApplicationContext()).isPushClosed();
            // This branch is reached only when the flight is not among the unused travels. With
            // push closed, the user is offered to reopen it through OpenPushListener, and this
            // method sends no subscription itself; otherwise it subscribes with scene "1".
            if (closeMsgPush) {
                new AlertDialog.Builder(context).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
                        .setPositiveButton("确定", new OpenPushListener(this)).setNegativeButton("取消", null).show();
            } else {
                subscribeAttention(mC2sAddAttention, "1");
            }
        } else {
            // The flight is already among unused travels, so only a tip dialog is shown and
            // nothing is sent.
            DialogUtil2.showDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.flightsub_not_need), getResources().getString(R.string.dialog_ok), null, null, null);
        }
    }

    /**
     * 取消关注
     *
     */
    public void cancelSubscription(C2sAddAttention mC2sAddAttention) {
        // A subId of 0 means not subscribed, so nothing is sent.
        if (mC2sAddAttention.getSubid() != 0) {
            // Kept before sending, because handleCancelResult uses it to remove the id from
            // subIds.
            subId = mC2sAddAttention.getSubid();
            C2sCancelSubFs mCancelReq = new C2sCancelSubFs();
            List<String> subidList = new ArrayList<String>();
            subidList.add(mC2sAddAttention.getSubid() + "");
            mCancelReq.setSubidList(subidList);

            CancelSubCallback callback = new CancelSubCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callback);
            wrapper.request(S2cCancelSubFs.class, "200305", true, mCancelReq);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_tv_count_title) {
            // 跳转到航班已关注列表
            Intent intent = new Intent(FasterSubRearchResultActivity.this, FlightSubListActivity.class);
            // With CLEAR_TOP, if FlightSubListActivity is already in the task, the activities
            // above it are finished and it is brought forward rather than started as a second
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * 判断未使用的行程中是否没有该航班
     */
    private boolean isNotInUnusedTravels(String fliggt_num, String data, String start_place, String end_place) {
        // Reads the unused travels from local storage; a null or empty array means nothing can
        // match, so the result is true.
        S2cTravelSub[] mTravelDate = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
        if (mTravelDate == null || mTravelDate.length == 0) {
            return true;
        }
        for (int with = 0; with < mTravelDate.length; with++) {
            // A travel matches only when flight number, date, departure and arrival all equal the
            // arguments; equals is called on the stored values.
            if (mTravelDate[with].getPflynum().equals(fliggt_num) && mTravelDate[with].getPflydate().equals(data) && mTravelDate[with].getPbegaddress().equals(start_place)
                    && mTravelDate[with].getPendaddress().equals(end_place)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 添加关注请求后台发送订阅消息
     *
     * @param source 关注请求的发起场景
     */
    private void subscribeAttention(C2sAddAttention mC2sAddAttention, String source) {
        // Copies the departure and arrival codes, date and flight number from the list item; the
        // type is fixed to "1", and the request uses API code "1060032" with S2cFlightAttSub as
        // the reply type.
        C2sFlightAttSub mAdd = new C2sFlightAttSub();
        mAdd.setDeptAirportCode(mC2sAddAttention.getRfromcity());
        mAdd.setDeptFlightDate(mC2sAddAttention.getRflightdate());
        mAdd.setDestAirportCode(mC2sAddAttention.getRtocity());
        mAdd.setFlightNo(mC2sAddAttention.getRflightno());
        mAdd.setSubScene(source);
        mAdd.setType("1");

        AttSubCallback attCallBack = new AttSubCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(attCallBack);
        wrapper.request(S2cFlightAttSub.class, "1060032", true, mAdd);

    }

}
