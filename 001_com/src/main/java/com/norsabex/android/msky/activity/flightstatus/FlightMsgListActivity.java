/*
 * Shows the message history of one flight in a pull-to-refresh list. onCreate reads the flight
 * bean and date from the launching intent and fills the title bar, using "--" wherever a value is
 * missing. It then connects the list to its adapter and refresh listener and calls
 * queryFlightMsgs. That method rebuilds the shared sorted set from local storage, then does one of
 * three things: stops there, asks the server for messages from the first stored one's time on, or
 * posts a delayed message with what 100 to the handler. The set is created in onCreate before the
 * first query, so queryFlightMsgs must not run earlier.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sFlightMsg;
import com.braranor.android.lib.common.s2c.S2cFlightMsg;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.FlightMsgAdapter;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 消息列表Activity
 */
public class FlightMsgListActivity extends AbstractActivity implements View.OnClickListener {
    Context                                 context                 = null;
    FlightMsgAdapter                        adapter;
    PullToRefreshListView                refreshListView;

    /**
     * 列表排序Comparator
     */
    private Comparator<S2cFlightMsg>        msgComparator           = new MsgComparator(this);
    /**
     * Ordered by msgComparator, so messages the comparator ranks equal are stored only once; the
     * set is emptied at the start of every query.
     */
    Set<S2cFlightMsg>                       msgSet;
    /**
     * Set from the flight bean only when the local count check in queryFlightMsgs passes, and null
     * until then.
     */
    String                                  deptCityCode;
    String                                  destCityCode;

    /**
     * Passed to the BusinessCallback of the message request, and also the target of the delayed
     * what-100 message posted by queryFlightMsgs.
     */
    private Handler                         handler                 = new MsgHandler(this);

    private S2cFlightStatusBean             statusBean;
    private String                          flightDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_msg_list);
        context = this;
        // Built after the comparator field exists, since field initialisers run before onCreate,
        // and before queryFlightMsgs, which clears it first.
        msgSet = new TreeSet<S2cFlightMsg>(msgComparator);

        Bundle exteras = getIntent().getExtras();
        if (exteras != null) {
            if (exteras.containsKey("data")) {
                statusBean = (S2cFlightStatusBean) exteras.getSerializable("data");
            }
            if (exteras.containsKey("date")) {
                flightDate = exteras.getString("date");
            }
        }

        // 标题栏返回
        ((Button) findViewById(R.id.flightList_return_button)).setOnClickListener(systemBack);

        // 标题栏航班信息
        // 设标题栏航班号
        TextView flightNumTv = (TextView) findViewById(R.id.flightList_flightNum);
        TextView aircorpNumTv = (TextView) findViewById(R.id.flightList_aircorpNum);
        // Each title field falls back to "--" on its own, so a bean with a flight number but no
        // airline name shows the number and a dash.
        if (statusBean != null) {
            if (statusBean.getFlightNo() != null) {
                flightNumTv.setText(statusBean.getFlightNo());
            } else {
                flightNumTv.setText("--");
            }
            if (statusBean.getAirlineName() != null) {
                aircorpNumTv.setText(statusBean.getAirlineName());
            } else {
                aircorpNumTv.setText("--");
            }
        } else {
            flightNumTv.setText("--");
            aircorpNumTv.setText("--");
        }

        // 初始化列表
        refreshListView = (PullToRefreshListView) findViewById(R.id.flight_msg_list);
        adapter = new FlightMsgAdapter(context);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        // Loads messages as soon as the list and adapter are in place.
        queryFlightMsgs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查询航班消息：有消息时先读取本地消息，若最新消息未到终态，则以其创建时间向服务器请求消息；
     * 没有消息或没有航班数据时，延迟1秒发送what为100的消息
     */
    final void queryFlightMsgs() {
        // Starting from an empty set keeps a repeated query from mixing in messages left from the
        // previous run.
        msgSet.clear();
        if (statusBean != null) {
            // Local counts are looked up by flight number, date and both city codes; only the
            // second returned count decides whether stored messages are read.
            int[] m = FlightStatusDao.getInstance(getApplicationContext()).queryFlightCounts(statusBean.getFlightNo(), flightDate,
                statusBean.getDeptCityCode(), statusBean.getDestCityCode());
            if (m[1] > 0) {
                deptCityCode = statusBean.getDeptCityCode();
                destCityCode = statusBean.getDestCityCode();
                // Stored messages are read back by flight number and date only, without the city
                // codes.
                List<S2cFlightMsg> data = FlightStatusDao.getInstance(getApplicationContext()).getFlightMsgs(
                    statusBean.getFlightNo(), flightDate);
                // Stays 0 when nothing is stored locally, so the server request then carries
                // timestamp 0.
                long time = 0l;
                if (data.size() > 0) {
                    for (S2cFlightMsg msg : data) {
                        msgSet.add(msg);
                    }
                    // The first returned message is taken as the newest; if its final-state flag
                    // is 1, the method returns with the local messages only and sends no server
                    // request.
                    S2cFlightMsg msg = data.get(0);
                    if (msg.getFinalStateFlag() == 1) {
                        return;
                    }
                    // Otherwise its creation time becomes the request timestamp, so the server is
                    // asked for messages from that point on.
                    time = msg.getCreateTime();
                }

                C2sFlightMsg msg = new C2sFlightMsg();
                msg.setFlightNo(statusBean.getFlightNo());
                msg.setFlightDate(flightDate);
                msg.setDep(statusBean.getDeptCityCode());
                msg.setArr(statusBean.getDestCityCode());
                msg.setTimestamp(time);
                // The reply goes through the handler field, and the expected response type is
                // given as a full class name string.
                doBusiness(new BusinessRequest("getflightmsg", "200149", msg, 2),
                    new BusinessCallback(149, null, "com.braranor.android.lib.common.s2c.S2cFlightMsgs", handler));
            } else {
                // With a zero second count nothing is requested; instead, a message with what 100
                // reaches the handler after 1000 ms, the same as the no-bean branch below.
                Message msg = new Message();
                msg.what = 100;
                handler.sendMessageDelayed(msg, 1000);
            }

        } else {
            Message msg = new Message();
            msg.what = 100;
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}
