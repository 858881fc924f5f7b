/*
 * Shows ticket monitoring results for one ticket across four checks (ticket status, ticket type,
 * price and passenger info), split into a normal list and an abnormal list. onCreate reads the
 * ticket identity from Intent extras, fills the normal list with four placeholder groups in a
 * checking state and sends the monitor request. showMonitorResult then rebuilds both lists from
 * the response, stops the spinning circle and records the update time. A remind tap in the
 * abnormal list calls submitRemind, which on success repeats the monitor request so both lists are
 * rebuilt. The title bar's right icon opens TicketMonitorHistoryActivity with the same identity
 * extras.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.AbnormalMonitorAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketMonitorAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTicketMonitorListGet;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sUpdateTktMonRemind;
import com.norsabex.android.msky.journey.myjourney.s2c.C2sTktMonRemindPara;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TicketMonitorActivity extends AbstractActivity {
    private AnimatedExpandableListView listView;
    private AnimatedExpandableListView abnormalListView;
    private TicketMonitorAdapter normalAdapter;
    private AbnormalMonitorAdapter abnormalAdapter;
    private ImageView monitorCircle;
    private Button activistButton;
    private TextView lastUpdateText;
    private TextView statusText;
    private LinearLayout abnormalTop;

    /**
     * One row under a group; showMonitorResult sets only the field that matches the group's type
     * and leaves the other three null.
     */
    public static class MonitorDetail {
        public TicketMonitorListBean.TktStatusDetail tktStatus;
        public TicketMonitorListBean.TktTypeDetail tktType;
        public TicketMonitorListBean.PsgInfoDetail psgInfo;
        public TicketMonitorListBean.TktPriceDetail tktPrice;
    }

    /**
     * One expandable group: the title and status text for its header, its detail rows, and one of
     * the TYPE_ codes.
     */
    public static class MonitorGroup {
        public String title = "测试";
        public String status;
        public List<MonitorDetail> items = new ArrayList<MonitorDetail>();
        public int type;
    }

    /**
     * Group type codes 1 to 4, in the same order in which showMonitorResult builds the groups.
     */
    public static int TYPE_STATUS = 1;
    public static int TYPE_TICKET = TYPE_STATUS + 1;
    public static int TYPE_PRICE = TYPE_TICKET + 1;
    public static int TYPE_PASSENGER = TYPE_PRICE + 1;

    /**
     * Holds the four placeholder groups, which stay on screen until the first response is shown.
     */
    List<MonitorGroup> normalItems = new ArrayList<MonitorGroup>();
    List<MonitorGroup> abnormalItems = new ArrayList<MonitorGroup>();

    private long activityId;
    private String flightNo, coupon, tktNo, opFlightNo, deptFlightDate;

    /**
     * One full turn about the image's own centre (0.5 of its width and height).
     */
    final Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemLog.debug("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
        setContentView(R.layout.ticket_monitor_activity);
        initTitleBar();
        initViews();
        initMonitorItems();

        Intent intent = getIntent();
        // activityid falls back to 0 when the extra is absent, and missing string extras come back
        // as null.
        activityId = intent.getLongExtra("activityid", 0);
        flightNo = intent.getStringExtra("flightNo");
        coupon = intent.getStringExtra("coupon");
        tktNo = intent.getStringExtra("tktNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");

        // The request is sent before the adapters and list views below exist; showMonitorResult
        // uses them, so it depends on the response being handled after onCreate has returned.
        requestTicketMonitor();

        normalAdapter = new TicketMonitorAdapter(TicketMonitorActivity.this);
        normalAdapter.setItems(normalItems);
        normalAdapter.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        listView.setAdapter(normalAdapter);
        // Passing null removes the default expand/collapse indicator of the expandable list.
        listView.setGroupIndicator(null);

        abnormalAdapter = new AbnormalMonitorAdapter(TicketMonitorActivity.this);
        abnormalAdapter.setItems(normalItems);
        abnormalAdapter.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        // A remind tap in the abnormal list passes the tapped item's id on to submitRemind.
        abnormalAdapter.setRemindListener(new AbnormalMonitorAdapter.OnRemindClickListener() {
            @Override
            public void onRemindClick(String id) {
                submitRemind(id);
            }
        });
        abnormalListView = (AnimatedExpandableListView) findViewById(R.id.listView2);
        abnormalListView.setAdapter(abnormalAdapter);
        abnormalListView.setGroupIndicator(null);
        // The abnormal list stays hidden until a response contains at least one abnormal check.
        abnormalListView.setVisibility(View.GONE);
    }

    /**
     * The order of the groups here (status, type, price, passenger) matches the order in which
     * showMonitorResult adds groups from the response.
     */
    private void initMonitorItems() {
        MonitorGroup statusGroup = new MonitorGroup();
        statusGroup.title = "客票状态";
        statusGroup.status = "检测中...";

        MonitorGroup ticketGroup = new MonitorGroup();
        ticketGroup.title = "购票种类";
        ticketGroup.status = "检测中...";

        MonitorGroup priceGroup = new MonitorGroup();
        priceGroup.title = "购票价格";
        priceGroup.status = "检测中...";

        MonitorGroup passengerGroup = new MonitorGroup();
        passengerGroup.title = "个人信息";
        passengerGroup.status = "检测中...";

        normalItems.add(statusGroup);
        normalItems.add(ticketGroup);
        normalItems.add(priceGroup);
        normalItems.add(passengerGroup);
    }

    private void initViews() {
        statusText = findViewById(R.id.tv_doing);
        activistButton = (Button) findViewById(R.id.btn_activist);
        monitorCircle = (ImageView) findViewById(R.id.monitor_circle);
        lastUpdateText = (TextView) findViewById(R.id.last_update_tv);
        // Hidden by default; it becomes visible below only when a previous update time was saved.
        lastUpdateText.setVisibility(View.GONE);

        abnormalTop = findViewById(R.id.abnormal_top);
        abnormalTop.setVisibility(View.GONE);

        activistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", "http://www.travel-service.example/weixin/CheatProof/report.html");
                intent.putExtra("title", "我要维权");
                intent.setClassName(TicketMonitorActivity.this, UmeClass.WEB_VIEW);
                startActivity(intent);
            }
        });

        // Spins once per second, without end, until showMonitorResult cancels the animation.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        monitorCircle.setAnimation(rotateAnimation);
        rotateAnimation.startNow();

        // Reads the time text stored by the last handled response; an empty value means no
        // response has been shown before.
        String lastTime = PreferenceData.getMQCString("last_update_tm", "");
        if (TextUtils.isEmpty(lastTime)) {
            lastUpdateText.setText("");
        } else {
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText("上次更新  " + lastTime);
        }

    }

    private void initTitleBar() {
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ticket_monitor_title));
        titleBar.setRightIcon(R.drawable.ic_his, R.drawable.airpot_inout_top_selector);
        // The right icon opens the history screen through historyClickListener.
        titleBar.getRightIv().setOnClickListener(historyClickListener);
    }

    private void requestTicketMonitor() {
        requestTime = System.currentTimeMillis();
        // The request identifies the monitored ticket by activity id, ticket number and coupon.
        C2sTicketMonitorListGet c2sTicketMonitorListGet = new C2sTicketMonitorListGet();
        c2sTicketMonitorListGet.setTid(activityId);
        c2sTicketMonitorListGet.setTktNo(tktNo);
        c2sTicketMonitorListGet.setCoupon(coupon);
        UmeHttp.defaultRequest().pid("1011016").data(c2sTicketMonitorListGet)
                .request(new RequestCallback<TicketMonitorListBean>(this, false) {

                    @Override
                    public void onRequestSuccess(TicketMonitorListBean bean, boolean networkAvailable) {
                        // A successful response goes straight to showMonitorResult, which does
                        // nothing with a null bean.
                        handleResponse(bean, networkAvailable);
                    }

                    public void handleResponse(TicketMonitorListBean monitorListBean, boolean networkAvailable) {
                        showMonitorResult(monitorListBean);
                    }

                });
    }

    Long requestTime;

    /**
     * Closes the progress indicator opened in submitRemind whenever it receives a message.
     */
    private class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    }

    /**
     * Sends a remind update for one item type under the current activity id and shows a progress
     * indicator while it runs.
     */
    private void submitRemind(String type) {
        SysProgress.showProgress(this, new ProgressHandler());

        C2sUpdateTktMonRemind c2sUpdateTktMonRemind = new C2sUpdateTktMonRemind();
        c2sUpdateTktMonRemind.setItemType(type);
        c2sUpdateTktMonRemind.setTid(activityId);

        UmeHttp.defaultRequest().pid("1011018").data(c2sUpdateTktMonRemind)
                .request(new RequestCallback<C2sTktMonRemindPara>(this, false) {

                    @Override
                    public void onRequestSuccess(C2sTktMonRemindPara bean, boolean networkAvailable) {
                        handleResponse(bean, networkAvailable);
                    }

                    public void handleResponse(C2sTktMonRemindPara para, boolean networkAvailable) {
                        // Only a successful response triggers a new monitor request, which
                        // rebuilds both lists from fresh data; otherwise the lists stay as they
                        // were.
                        if (para.success) {
                            requestTicketMonitor();
                        }
                    }

                });
    }

    /**
     * Rebuilds both lists from scratch: each check goes to the normal list when its normal field
     * equals "1" and to the abnormal list otherwise, and each list keeps the status, type, price,
     * passenger order. If only the price check is not "1", the normal list gets three groups and
     * the abnormal list one. tktMoniItems and each detail's normal field must be non-null. A null
     * bean leaves the screen unchanged and the circle spinning.
     */
    private void showMonitorResult(TicketMonitorListBean monitorListBean) {
        if (monitorListBean != null) {
            List<MonitorGroup> monitorItems = new ArrayList<>();
            List<MonitorGroup> abnormalItems = new ArrayList<>();
            if (monitorListBean.tktMoniItems.tktStatusDetail.normal.equals("1")) {
                MonitorGroup statusGroup = new MonitorGroup();
                MonitorDetail statusDetail = new MonitorDetail();
                statusDetail.tktStatus = monitorListBean.tktMoniItems.tktStatusDetail;
                statusGroup.title = "客票状态";
                statusGroup.status = monitorListBean.tktMoniItems.tktStatusDetail.itemStatus;
                statusGroup.type = TYPE_STATUS;
                statusGroup.items.add(statusDetail);

                monitorItems.add(statusGroup);
            } else {
                MonitorGroup statusGroup = new MonitorGroup();
                MonitorDetail statusDetail = new MonitorDetail();
                statusDetail.tktStatus = monitorListBean.tktMoniItems.tktStatusDetail;
                statusGroup.title = "客票状态";
                statusGroup.status = monitorListBean.tktMoniItems.tktStatusDetail.itemStatus;
                statusGroup.type = TYPE_STATUS;
                statusGroup.items.add(statusDetail);

                abnormalItems.add(statusGroup);
            }

            if (monitorListBean.tktMoniItems.tktTypeDetail.normal.equals("1")) {
                MonitorGroup ticketTypeGroup = new MonitorGroup();
                MonitorDetail ticketTypeDetail = new MonitorDetail();
                ticketTypeDetail.tktType = monitorListBean.tktMoniItems.tktTypeDetail;
                ticketTypeGroup.title = "购票种类";
                ticketTypeGroup.status = monitorListBean.tktMoniItems.tktTypeDetail.itemStatus;
                ticketTypeGroup.type = TYPE_TICKET;
                ticketTypeGroup.items.add(ticketTypeDetail);

                monitorItems.add(ticketTypeGroup);
            } else {
                MonitorGroup ticketTypeGroup = new MonitorGroup();
                MonitorDetail ticketTypeDetail = new MonitorDetail();
                ticketTypeDetail.tktType = monitorListBean.tktMoniItems.tktTypeDetail;
                ticketTypeGroup.title = "购票种类";
                ticketTypeGroup.status = monitorListBean.tktMoniItems.tktTypeDetail.itemStatus;
                ticketTypeGroup.type = TYPE_TICKET;
                ticketTypeGroup.items.add(ticketTypeDetail);

                abnormalItems.add(ticketTypeGroup);
            }

            if (monitorListBean.tktMoniItems.tktPriceDetail.normal.equals("1")) {
                MonitorGroup tktPriceGroup = new MonitorGroup();
                MonitorDetail tktPriceDetail = new MonitorDetail();
                tktPriceDetail.tktPrice = monitorListBean.tktMoniItems.tktPriceDetail;
                tktPriceGroup.title = "购票价格";
                tktPriceGroup.type = TYPE_PRICE;

                // In both branches the price group's header shows the price with its unit rather
                // than itemStatus.
                tktPriceGroup.status = monitorListBean.tktMoniItems.tktPriceDetail.tktPriceWithUnit;
                tktPriceGroup.items.add(tktPriceDetail);

                monitorItems.add(tktPriceGroup);
            } else {
                MonitorGroup tktPriceGroup = new MonitorGroup();
                MonitorDetail tktPriceDetail = new MonitorDetail();
                tktPriceDetail.tktPrice = monitorListBean.tktMoniItems.tktPriceDetail;
                tktPriceGroup.title = "购票价格";
                tktPriceGroup.status = monitorListBean.tktMoniItems.tktPriceDetail.tktPriceWithUnit;
                tktPriceGroup.type = TYPE_PRICE;
                tktPriceGroup.items.add(tktPriceDetail);

                abnormalItems.add(tktPriceGroup);
            }

            if (monitorListBean.tktMoniItems.psgInfoDetail.normal.equals("1")) {
                MonitorGroup psgInfoGroup = new MonitorGroup();
                MonitorDetail psgInfoDetail = new MonitorDetail();
                psgInfoDetail.psgInfo = monitorListBean.tktMoniItems.psgInfoDetail;
                psgInfoGroup.title = "个人信息";
                // A normal passenger check shows a fixed status text, while an abnormal one shows
                // the server's itemStatus.
                psgInfoGroup.status = "正常";
                psgInfoGroup.type = TYPE_PASSENGER;
                psgInfoGroup.items.add(psgInfoDetail);

                monitorItems.add(psgInfoGroup);
            } else {
                MonitorGroup psgInfoGroup = new MonitorGroup();
                MonitorDetail psgInfoDetail = new MonitorDetail();
                psgInfoDetail.psgInfo = monitorListBean.tktMoniItems.psgInfoDetail;
                psgInfoGroup.title = "个人信息";
                psgInfoGroup.status = monitorListBean.tktMoniItems.psgInfoDetail.itemStatus;
                psgInfoGroup.type = TYPE_PASSENGER;
                psgInfoGroup.items.add(psgInfoDetail);

                abnormalItems.add(psgInfoGroup);
            }

            normalAdapter.setItems(monitorItems);
            // Both adapters get setHighlighted(true) on every result, together with the new item
            // lists.
            normalAdapter.setHighlighted(true);
            normalAdapter.notifyDataSetChanged();

            abnormalAdapter.setItems(abnormalItems);
            abnormalAdapter.setHighlighted(true);
            abnormalAdapter.notifyDataSetChanged();
            // Expands every abnormal group so its details are visible without tapping.
            for (int i = 0; i < abnormalItems.size(); i++) {
                abnormalListView.expandGroup(i);
            }

            // Saves the finish time as text for initViews to show on the next visit; the pattern
            // gives year, month, day, hour and minute.
            PreferenceData.putMQCString("last_update_tm",
                    new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis())));
            // Stopping the spin and swapping in the success image marks the check as finished,
            // whether or not any check was abnormal.
            rotateAnimation.cancel();
            monitorCircle.setImageResource(R.drawable.circle_success);

            if (abnormalItems.size() > 0) {
                abnormalListView.setVisibility(View.VISIBLE);
                abnormalTop.setVisibility(View.VISIBLE);
                statusText.setText("有监控提示");
            } else {
                abnormalListView.setVisibility(View.GONE);
                abnormalTop.setVisibility(View.GONE);
                statusText.setText("暂无新的监控提示");
                // An UpdateStatus event with "0" is posted to EventBus subscribers only when no
                // check is abnormal.
                EventBus.getDefault().post(new TicketMonitorEvent.UpdateStatus("0"));
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "101110";
    }

    /**
     * Passes the same extras under the same keys that onCreate reads, so the history screen
     * receives this ticket's identity.
     */
    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TicketMonitorActivity.this, TicketMonitorHistoryActivity.class);
            intent.putExtra("activityid", activityId);
            intent.putExtra("flightNo", flightNo);
            intent.putExtra("opFlightNo", opFlightNo);
            intent.putExtra("deptFlightDate", deptFlightDate);
            intent.putExtra("coupon", coupon);
            intent.putExtra("tktNo", tktNo);
            startActivity(intent);
        }
    };
}
