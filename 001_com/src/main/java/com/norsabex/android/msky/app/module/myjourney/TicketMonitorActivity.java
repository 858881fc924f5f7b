/*
 * Shows the monitoring result for one ticket coupon. onCreate reads the ticket identifiers from
 * the launching Intent, fills four placeholder rows, sends request 1011016 with
 * MonitorListCallback, and binds two expandable lists (normal and abnormal) whose adapters both
 * start on the shared items list. renderMonitorList turns a TicketMonitorListBean into fresh row
 * lists, routing each of the four details by its normal flag. It then stops the spinning circle,
 * stores the update time in LocalPreferences and shows or hides the abnormal section. updateRemind
 * sends request 1011018 behind a progress dialog that DismissHandler closes, and openPlugin starts
 * a plugin activity with the same identifiers.
 */
package com.norsabex.android.msky.app.module.myjourney;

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

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.AbnormalAdapter;
import com.norsabex.android.msky.app.common.adapter.MonitorAdapter;
import com.norsabex.android.msky.app.common.util.ClickStatUtil;
import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTicketMonitorListGet;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdateTktMonRemind;
import com.norsabex.android.msky.journey.myjourney.s2c.C2sTktMonRemindPara;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.msky.analysis.LocalPreferences;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zeus.plugin.PluginManager;

public class TicketMonitorActivity extends AbstractActivity {
    private ImageView circleImage;

    /**
     * Values stored in MonitorItem.type by renderMonitorList, one per detail kind; placeholder
     * rows keep the default 0.
     */
    public static int STATUS_TYPE = 1, TICKET_TYPE = 2, PRICE_TYPE = 3, PASSENGER_TYPE = 4;
    private TextView lastUpdateText;

    private TextView statusText;
    private Button activistButton;
    /**
     * Ticket identifiers copied from the launching Intent; they go to both adapters and, through
     * openPlugin, to the plugin activity unchanged.
     */
    String flightNo, coupon, tktNo, opFlightNo, deptFlightDate;
    private LocalPreferences preferences;
    /**
     * Read from the "activityid" extra (0 when absent) and sent as the tid of the list and remind
     * requests.
     */
    long activityId;
    /**
     * Wall-clock milliseconds taken each time requestMonitorList sends a request.
     */
    Long startTime;
    private MonitorAdapter normalAdapter;
    private AbnormalAdapter abnormalAdapter;
    private AnimatedExpandableListView normalList, abnormalList;
    private LinearLayout abnormalTop;
    /**
     * One full turn around the image centre; initViews makes it last 1000 ms and repeat until
     * renderMonitorList cancels it.
     */
    final Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Views and the four placeholder rows are set up before the Intent is read, and both adapters
     * exist only once this method returns, so renderMonitorList, which uses them, must not run
     * earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("TicketMonitorActivity.onCreate", "TicketMonitorActivity.onCreate");
        setContentView(R.layout.ticket_monitor_activity);
        initTitleBar();
        initViews();
        initMonitorItems();
        Intent intent = getIntent();
        activityId = intent.getLongExtra("activityid", 0);
        flightNo = intent.getStringExtra("flightNo");
        coupon = intent.getStringExtra("coupon");
        tktNo = intent.getStringExtra("tktNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");
        requestMonitorList();
        normalAdapter = new MonitorAdapter(this);
        normalAdapter.setItems(items);
        normalAdapter.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        normalList = (AnimatedExpandableListView) findViewById(R.id.listView);
        normalList.setAdapter(normalAdapter);
        normalList.setGroupIndicator(null);
        abnormalAdapter = new AbnormalAdapter(this);
        abnormalAdapter.setItems(items);
        abnormalAdapter.setTicketInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        abnormalAdapter.setChildListener(new AbnormalChildListener(this));
        abnormalList = (AnimatedExpandableListView) findViewById(R.id.listView2);
        abnormalList.setAdapter(abnormalAdapter);
        abnormalList.setGroupIndicator(null);
        abnormalList.setVisibility(View.GONE);
    }

    /**
     * Appends four "checking" rows in the fixed order status, type, price, passenger info; it
     * appends rather than replaces, so a second call would show eight rows.
     */
    private void initMonitorItems() {
        MonitorItem statusItem = new MonitorItem();
        statusItem.title = "客票状态";
        statusItem.statusText = "检测中...";
        MonitorItem typeItem = new MonitorItem();
        typeItem.title = "购票种类";
        typeItem.statusText = "检测中...";
        MonitorItem priceItem = new MonitorItem();
        priceItem.title = "购票价格";
        priceItem.statusText = "检测中...";
        MonitorItem psgItem = new MonitorItem();
        psgItem.title = "个人信息";
        psgItem.statusText = "检测中...";
        items.add(statusItem);
        items.add(typeItem);
        items.add(priceItem);
        items.add(psgItem);
    }

    /**
     * One group row in the expandable lists: a title, the text shown beside it, a type constant
     * and the detail entries shown as its children.
     */
    public static class MonitorItem {
        public String title = "测试";
        public String statusText;
        public int type;

        public List<DetailHolder> details = new ArrayList<DetailHolder>();
    }

    /**
     * renderMonitorList sets exactly one of these four fields per holder, matching the row's type.
     */
    public static class DetailHolder {
        public TicketMonitorListBean.TktStatusDetail tktStatusDetail;
        public TicketMonitorListBean.TktTypeDetail tktTypeDetail;
        public TicketMonitorListBean.TktPriceDetail tktPriceDetail;
        public TicketMonitorListBean.PsgInfoDetail psgInfoDetail;
    }

    /**
     * Also starts the progress spinner and restores the last update time; the "last_update_tm"
     * value is written by renderMonitorList, so the line stays hidden until one list has rendered.
     */
    private void initViews() {
        statusText = (TextView) findViewById(R.id.tv_doing);
        activistButton = (Button) findViewById(R.id.btn_activist);
        circleImage = (ImageView) findViewById(R.id.monitor_circle);
        lastUpdateText = (TextView) findViewById(R.id.last_update_tv);
        lastUpdateText.setVisibility(View.GONE);
        abnormalTop = (LinearLayout) findViewById(R.id.abnormal_top);
        abnormalTop.setVisibility(View.GONE);
        activistButton.setOnClickListener(new ActivistClickListener(this));
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        circleImage.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
        preferences = new LocalPreferences(this);
        String lastUp = preferences.getString("last_update_tm", "");
        if (TextUtils.isEmpty(lastUp))
            lastUpdateText.setText("");
        else {
            lastUpdateText.setVisibility(View.VISIBLE);
            // For a stored value T the label reads "上次更新  " followed by T, with two spaces.
            lastUpdateText.setText("上次更新  " + lastUp);
        }
    }

    /**
     * The right icon's click is handled by RightIconClickListener; the back action comes from
     * systemBack.
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ticket_monitor_title));
        titleBar.setRightIcon(R.drawable.ic_his, R.drawable.airpot_inout_top_selector);
        titleBar.getRightIv().setOnClickListener(new RightIconClickListener(this));
    }

    /**
     * Loads the newest version of the named plugin and resolves its main class through
     * PluginManager's current class loader before starting it with this screen's six identifiers.
     * Click id 801001 is recorded in both branches, so the statistic is counted even when loading
     * or starting the plugin throws.
     */
    private void openPlugin(String plugin) {
        PluginManager.loadLastVersionPlugin(plugin);
        Class cl;
        try {
            cl = PluginManager.mNowClassLoader.loadClass(PluginManager.getPlugin(plugin).getPluginMeta().mainClass);
            Intent intent = new Intent(TicketMonitorActivity.this, cl);
            intent.putExtra("activityid", activityId);
            intent.putExtra("flightNo", flightNo);
            intent.putExtra("opFlightNo", opFlightNo);
            intent.putExtra("deptFlightDate", deptFlightDate);
            intent.putExtra("coupon", coupon);
            intent.putExtra("tktNo", tktNo);
            PluginManager.startActivity(this, intent);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("clickId", "801001");
            ClickStatUtil.record(getApplicationContext(), map);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("clickId", "801001");
            ClickStatUtil.record(getApplicationContext(), map);
        }
    }

    /**
     * Sends only tid, ticket number and coupon; the response type is TicketMonitorListBean and is
     * handled by MonitorListCallback.
     */
    final void requestMonitorList() {
        startTime = System.currentTimeMillis();
        C2sTicketMonitorListGet c2s = new C2sTicketMonitorListGet();
        c2s.setTid(activityId);
        c2s.setTktNo(tktNo);
        c2s.setCoupon(coupon);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(new MonitorListCallback(this));
        client.request(TicketMonitorListBean.class, "1011016", false, c2s);
    }

    /**
     * The type string is passed as the item type together with tid; the progress dialog is tied to
     * a DismissHandler so that a message to it closes the dialog.
     */
    final void updateRemind(String type) {
        ActivityUtils.showProgress(this, new DismissHandler());
        C2sUpdateTktMonRemind para = new C2sUpdateTktMonRemind();
        para.setItemType(type);
        para.setTid(activityId);
        OkHttpWrapper client2 = new OkHttpWrapper(this);
        client2.setCallBack(new RemindCallback(this));
        client2.request(C2sTktMonRemindPara.class, "1011018", false, para);
    }

    // Closes the loading indicator when a message arrives.
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            SysProgress.closeProgress();
        }
    }

    /**
     * Holds the four placeholder rows given to both adapters in onCreate; renderMonitorList hands
     * the adapters new lists, so this list keeps the placeholders.
     */
    List<MonitorItem> items = new ArrayList<MonitorItem>();
    List<MonitorItem> pendingItems = new ArrayList<MonitorItem>();

    /**
     * A null result returns at once, leaving the spinner running and the placeholders shown.
     * Otherwise tktMoniItems and all four details, and each detail's normal field, are
     * dereferenced, so each must be non-null.
     */
    void renderMonitorList(TicketMonitorListBean result) {
        if (result == null)
            return;

        // Items flagged normal ("1") go to the upper list, the rest to the abnormal list.
        List<MonitorItem> normalItems = new ArrayList<MonitorItem>();
        List<MonitorItem> abnormalItems = new ArrayList<MonitorItem>();

        if (result.tktMoniItems.tktStatusDetail.normal.equals("1")) {
            MonitorItem statusItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktStatusDetail = result.tktMoniItems.tktStatusDetail;
            statusItem.title = "客票状态";
            statusItem.statusText = result.tktMoniItems.tktStatusDetail.itemStatus;
            statusItem.type = STATUS_TYPE;
            statusItem.details.add(detail);
            normalItems.add(statusItem);
        } else {
            MonitorItem statusItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktStatusDetail = result.tktMoniItems.tktStatusDetail;
            statusItem.title = "客票状态";
            statusItem.statusText = result.tktMoniItems.tktStatusDetail.itemStatus;
            statusItem.type = STATUS_TYPE;
            statusItem.details.add(detail);
            abnormalItems.add(statusItem);
        }
        if (result.tktMoniItems.tktTypeDetail.normal.equals("1")) {
            MonitorItem typeItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktTypeDetail = result.tktMoniItems.tktTypeDetail;
            typeItem.title = "购票种类";
            typeItem.statusText = result.tktMoniItems.tktTypeDetail.itemStatus;
            typeItem.type = TICKET_TYPE;
            typeItem.details.add(detail);
            normalItems.add(typeItem);
        } else {
            MonitorItem typeItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktTypeDetail = result.tktMoniItems.tktTypeDetail;
            typeItem.title = "购票种类";
            typeItem.statusText = result.tktMoniItems.tktTypeDetail.itemStatus;
            typeItem.type = TICKET_TYPE;
            typeItem.details.add(detail);
            abnormalItems.add(typeItem);
        }
        // Price rows show tktPriceWithUnit rather than itemStatus in both branches.
        if (result.tktMoniItems.tktPriceDetail.normal.equals("1")) {
            MonitorItem priceItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktPriceDetail = result.tktMoniItems.tktPriceDetail;
            priceItem.title = "购票价格";
            priceItem.type = PRICE_TYPE;
            priceItem.statusText = result.tktMoniItems.tktPriceDetail.tktPriceWithUnit;
            priceItem.details.add(detail);
            normalItems.add(priceItem);
        } else {
            MonitorItem priceItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.tktPriceDetail = result.tktMoniItems.tktPriceDetail;
            priceItem.title = "购票价格";
            priceItem.statusText = result.tktMoniItems.tktPriceDetail.tktPriceWithUnit;
            priceItem.type = PRICE_TYPE;
            priceItem.details.add(detail);
            abnormalItems.add(priceItem);
        }
        // A normal passenger row shows the fixed text "正常"; only an abnormal one uses the server's
        // itemStatus.
        if (result.tktMoniItems.psgInfoDetail.normal.equals("1")) {
            MonitorItem psgInfoItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.psgInfoDetail = result.tktMoniItems.psgInfoDetail;
            psgInfoItem.title = "个人信息";
            psgInfoItem.statusText = "正常";
            psgInfoItem.type = PASSENGER_TYPE;
            psgInfoItem.details.add(detail);
            normalItems.add(psgInfoItem);
        } else {
            MonitorItem psgInfoItem = new MonitorItem();
            DetailHolder detail = new DetailHolder();
            detail.psgInfoDetail = result.tktMoniItems.psgInfoDetail;
            psgInfoItem.title = "个人信息";
            psgInfoItem.statusText = result.tktMoniItems.psgInfoDetail.itemStatus;
            psgInfoItem.type = PASSENGER_TYPE;
            psgInfoItem.details.add(detail);
            abnormalItems.add(psgInfoItem);
        }
        // setLoaded(true) is set before each notify so the adapters draw the loaded rows rather
        // than a loading state.
        normalAdapter.setItems(normalItems);
        normalAdapter.setLoaded(true);
        normalAdapter.notifyDataSetChanged();
        abnormalAdapter.setItems(abnormalItems);
        abnormalAdapter.setLoaded(true);
        abnormalAdapter.notifyDataSetChanged();
        // Every abnormal group starts expanded: with two abnormal rows, groups 0 and 1 are
        // expanded.
        for (int i = 0; i < abnormalItems.size(); i++) {
            abnormalList.expandGroup(i);
        }
        // Formats the current time as year, month, day, hour and minute with Chinese date markers;
        // initViews shows this string the next time the screen opens.
        String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis()));
        preferences.putString("last_update_tm", time);
        // Cancelling the infinite rotation and swapping in the success image marks the check as
        // finished whatever the outcome.
        rotateAnimation.cancel();
        circleImage.setImageResource(R.drawable.circle_success);
        // Posting UpdateStatus("0") on the default EventBus happens only when all four items are
        // normal; with any abnormal row nothing is posted.
        if (abnormalItems.size() > 0) {
            abnormalList.setVisibility(View.VISIBLE);
            abnormalTop.setVisibility(View.VISIBLE);
            statusText.setText("有监控提示");
        } else {
            abnormalList.setVisibility(View.GONE);
            abnormalTop.setVisibility(View.GONE);
            statusText.setText("暂无新的监控提示");
            EventBus.getDefault().post(new TicketMonitorEvent.UpdateStatus("0"));
        }
    }

    /**
     * Only delegates to the superclass; no request or animation is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
