/*
 * Runs the ticket-monitoring page. Four check rows (ticket status, ticket type, price and personal
 * information) start as in-progress placeholders. One list request then splits them into a normal
 * list and an abnormal list, and the abnormal list is shown only when it is non-empty. statusItems
 * seeds both adapters, and showMonitorResult later gives each adapter its own fresh list. The
 * abnormal adapter's callback sends a remind-update request behind a loading indicator. The
 * title-bar icon opens TicketMonitorHistoryActivity and the activation button launches a plugin
 * activity; both outgoing intents carry the same six ticket fields read from the starting intent.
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
import com.braranor.android.lib.common.event.monitor.TicketMonitorEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.BaseMessage;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.StatisticsUtil;
import com.braranor.android.lib.common.view.AnimatedExpandableListView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.adapter.AbnormalItemAdapter;
import com.norsabex.android.msky.journey.myjourney.adapter.StatusItemAdapter;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sTicketMonitorListGet;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sUpdateTktMonRemind;
import com.norsabex.android.msky.journey.myjourney.s2c.C2sTktMonRemindPara;
import com.norsabex.android.msky.journey.myjourney.s2c.TicketMonitorListBean;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zeus.plugin.PluginManager;

/**
 * <pre>
 * 功能说明：客票监控页面
 * </pre>
 */

public class TicketMonitorActivity extends AbstractActivity {

    /**
     * Holds the normal rows and is bound to statusAdapter in onCreate.
     */
    private AnimatedExpandableListView listView;
    /**
     * Holds the abnormal rows. It stays hidden until showMonitorResult finds at least one abnormal
     * item, and then every group is expanded.
     */
    private AnimatedExpandableListView abnormalListView;
    private StatusItemAdapter statusAdapter;
    private AbnormalItemAdapter abnormalAdapter;
    private Button activistButton;//激活
    private ImageView monitorCircle;//正在监控

    /**
     * Read from the "activityid" extra, defaulting to 0. It is sent as the tid in both requests
     * and forwarded to the history page and the plugin.
     */
    private long activityId;//现在具体哪个活动的监控
    private String flightNo;//航班号
    private String opFlightNo;//实际承运人
    private String deptFlightDate;//去程日期
    private String coupon;
    private String tktNo;//票号

    private TextView lastUpdateText;//上一次更新的时间
    private TextView doingText;

    Long requestTime;//请求发起时间

    private LinearLayout abnormalTop;

    //旋转动画
    final Animation rotateAnimation = new RotateAnimation(0f, +360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * showMonitorResult stores one of these values in StatusItem.type for each check row; the
     * placeholders from initDefaultItems keep the default 0.
     */
    public static int TYPE_STATUS = 1;
    public static int TYPE_TICKET_TYPE = 2;
    public static int TYPE_PRICE = 3;
    public static int TYPE_PASSENGER = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("TicketMonitorActivity.onCreate","TicketMonitorActivity.onCreate");
        setContentView(R.layout.ticket_monitor_activity);
        //标题栏
        initTitleBar();
        //本地的布局
        initViews();
        // Fills statusItems with the four placeholders before either adapter is built, so both
        // adapters start from the same list.
        initDefaultItems();
        Intent intent = getIntent();
        // A missing extra leaves its string field null, or activityId at 0, and the value goes
        // into the requests and adapters unchanged.
        activityId = intent.getLongExtra("activityid", 0);
        flightNo = intent.getStringExtra("flightNo");
        coupon = intent.getStringExtra("coupon");
        tktNo = intent.getStringExtra("tktNo");
        opFlightNo = intent.getStringExtra("opFlightNo");
        deptFlightDate = intent.getStringExtra("deptFlightDate");

        // Starts the monitor-list request; showMonitorResult renders its result through the
        // adapters created below.
        requestMonitorList();
        statusAdapter = new StatusItemAdapter(this);
        statusAdapter.setData(statusItems);//默认填充客票状态、票种、票价、个人信息的默认结果
        statusAdapter.setFlightInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        listView = (AnimatedExpandableListView) findViewById(R.id.listView);
        listView.setAdapter(statusAdapter);//设置Adapter
        listView.setGroupIndicator(null);//去掉箭头
        abnormalAdapter = new AbnormalItemAdapter(this);
        // Seeded with the same placeholder list as statusAdapter, but its list view stays hidden
        // until real results arrive.
        abnormalAdapter.setData(statusItems);//默认填充
        abnormalAdapter.setFlightInfo(coupon, tktNo, flightNo, opFlightNo, deptFlightDate);
        // This callback is wired only to the abnormal adapter here; it passes the row's item type
        // on to updateRemind.
        abnormalAdapter.setRequestCallback(new StatusItemAdapter.RequestCallback() {
            @Override
            public void update(String itemType) {
                updateRemind(itemType);
            }
        });
        abnormalListView = (AnimatedExpandableListView) findViewById(R.id.listView2);
        abnormalListView.setAdapter(abnormalAdapter);//设置Adapter
        abnormalListView.setGroupIndicator(null);//去掉箭头

        abnormalListView.setVisibility(View.GONE);
    }

    /**
     * 客票状态、票种、票价、个人信息的初始默认值填充
     */
    private void initDefaultItems() {
        // Placeholders use the same titles and order (status, type, price, personal info) that
        // showMonitorResult produces, each showing the in-progress text until results replace
        // them.
        StatusItem status = new StatusItem();
        status.title = "客票状态";
        status.status = "检测中...";

        StatusItem type = new StatusItem();
        type.title = "购票种类";
        type.status = "检测中...";

        StatusItem price = new StatusItem();
        price.title = "购票价格";
        price.status = "检测中...";

        StatusItem info = new StatusItem();
        info.title = "个人信息";
        info.status = "检测中...";

        statusItems.add(status);
        statusItems.add(type);
        statusItems.add(price);
        statusItems.add(info);
    }

    private void initViews() {
        this.doingText = (TextView) findViewById(R.id.tv_doing);
        this.activistButton = (Button) findViewById(R.id.btn_activist);
        this.monitorCircle = (ImageView) findViewById(R.id.monitor_circle);
        this.lastUpdateText = (TextView) findViewById(R.id.last_update_tv);
        // Hidden by default and shown only if an earlier result stored a time under
        // "last_update_tm".
        lastUpdateText.setVisibility(View.GONE);
        this.abnormalTop = (LinearLayout) findViewById(R.id.abnormal_top);
        abnormalTop.setVisibility(View.GONE);

        // Records click 801003 and then launches the activation plugin, which itself records
        // 801001, so one tap logs two click events.
        activistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("clickId", "801003");
                StatisticsUtil.onClickEvent(getApplicationContext(), map);
                launchPlugin("plugin.activist");
            }
        });

        //循环播放动画
        rotateAnimation.setDuration(1000);
        // Turns the icon a full circle about its center every 1000 ms with no end;
        // showMonitorResult cancels it when results arrive.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        monitorCircle.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
        // Shows the time saved by the last successful showMonitorResult. The time saved by the
        // current load appears only on the next visit, since nothing else sets this text.
        String time = PreferenceStorage.getString("last_update_tm", "");
        if (TextUtils.isEmpty(time)) {
            lastUpdateText.setText("");
        } else {
            lastUpdateText.setVisibility(View.VISIBLE);
            lastUpdateText.setText("上次更新  " + time);
        }
    }

    private void initTitleBar() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title.setReturnOrRefreshClick(systemBack);
        title.setReturn(true);
        title.setLogoVisible(false);
        title.setTitle(getString(R.string.ticket_monitor_title));
        title.setRightIcon(R.drawable.ic_his, R.drawable.airpot_inout_top_selector);
        // Opens the history page with the same six ticket fields that launchPlugin sends.
        title.getRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("clickId", "801002");
                StatisticsUtil.onClickEvent(getApplicationContext(), map);
                Intent intent = new Intent(TicketMonitorActivity.this, TicketMonitorHistoryActivity.class);
                intent.putExtra("activityid", activityId);
                intent.putExtra("flightNo", flightNo);
                intent.putExtra("opFlightNo", opFlightNo);
                intent.putExtra("deptFlightDate", deptFlightDate);
                intent.putExtra("coupon", coupon);
                intent.putExtra("tktNo", tktNo);
                startActivity(intent);
            }
        });
    }

    //动态加载插件并启动
    private void launchPlugin(String pluginName) {
        // Loads the newest version of the named plugin, then resolves its main class through
        // PluginManager's current class loader and starts it with the ticket extras.
        PluginManager.loadLastVersionPlugin(pluginName);
        try {
            Class<?> className = PluginManager.mNowClassLoader.loadClass(PluginManager.getPlugin(pluginName).getPluginMeta().mainClass);
            Intent intent = new Intent(this, className);
            intent.putExtra("activityid", activityId);
            intent.putExtra("flightNo", flightNo);
            intent.putExtra("opFlightNo", opFlightNo);
            intent.putExtra("deptFlightDate", deptFlightDate);
            intent.putExtra("coupon", coupon);
            intent.putExtra("tktNo", tktNo);

            PluginManager.startActivity(this, intent);//调用插件中的Activity
            HashMap<String, String> map = new HashMap<>();
            map.put("clickId", "801001");
            StatisticsUtil.onClickEvent(getApplicationContext(), map);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, String> map = new HashMap<>();
            map.put("clickId", "801001");
            StatisticsUtil.onClickEvent(getApplicationContext(), map);
        }
    }

    //查询监控结果列表
    final void requestMonitorList() {
        requestTime = System.currentTimeMillis();
        C2sTicketMonitorListGet ruler = new C2sTicketMonitorListGet();
        ruler.setTid(activityId);
        ruler.setTktNo(tktNo);
        ruler.setCoupon(coupon);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            protected void onSuccess(BaseMessage baseMessage) {
                // The cast matches the TicketMonitorListBean class passed to request below.
                TicketMonitorListBean resultBean = (TicketMonitorListBean) baseMessage;
                showMonitorResult(resultBean);
            }
        });
        wrapper.request(TicketMonitorListBean.class, "1011016", false, ruler);
    }

    //确认更新数据
    final void updateRemind(String itemType) {
        // The loading indicator is paired with LoadingHandler, which dismisses it on any message;
        // the success callback adds nothing further.
        ActivityUtil.showLoading(this, new LoadingHandler());
        C2sUpdateTktMonRemind paras = new C2sUpdateTktMonRemind();
        // Only the item type and the tid are sent; the ticket number and coupon are not part of
        // this request.
        paras.setItemType(itemType);
        paras.setTid(activityId);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new OkHttpWrapper.CallBack() {
            @Override
            protected void onSuccess(BaseMessage baseMessage) {

            }
        });
        wrapper.request(C2sTktMonRemindPara.class, "1011018", false, paras);
    }

    /**
     * Dismisses the loading indicator on every message, whatever its content.
     */
    private class LoadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ActivityUtil.dismissLoading();
        }
    }

    /**
     * One expandable group row: a title, a status text, its detail holders and one of the TYPE_
     * constants.
     */
    public static class StatusItem {
        public String title = "测试";
        public String status;
        /**
         * showMonitorResult adds exactly one holder to each row it builds.
         */
        public List<DetailHolder> details = new ArrayList<>();
        public int type;//状态、票种、价格、个人信息
    }

    /**
     * Only the field that matches the row's type is set; the other three stay null.
     */
    public static class DetailHolder {
        public TicketMonitorListBean.TktStatusDetail tktStatusDetail;
        public TicketMonitorListBean.TktTypeDetail tktTypeDetail;
        public TicketMonitorListBean.TktPriceDetail tktPriceDetail;
        public TicketMonitorListBean.PsgInfoDetail psgInfoDetail;
    }

    /**
     * Starts empty, is filled with placeholders by initDefaultItems and is handed to both
     * adapters. showMonitorResult gives the adapters new lists rather than changing this one.
     */
    List<StatusItem> statusItems = new ArrayList<>();
    List<StatusItem> abnormalItems = new ArrayList<>();

    private void showMonitorResult(TicketMonitorListBean response) {
        // A null response leaves the placeholders, the spinning animation and the hidden abnormal
        // section as they are.
        if (response != null) {
            List<StatusItem> result = new ArrayList<>();//正常的
            List<StatusItem> abnormals = new ArrayList<>();//异常的
            //状态
            if (response.tktMoniItems.tktStatusDetail.normal.equals("1")) {//正常
                StatusItem statusTitle = new StatusItem();
                DetailHolder statusDetailHolder = new DetailHolder();
                statusDetailHolder.tktStatusDetail = response.tktMoniItems.tktStatusDetail;

                statusTitle.title = "客票状态";
                statusTitle.status = response.tktMoniItems.tktStatusDetail.itemStatus;
                statusTitle.type = TYPE_STATUS;
                statusTitle.details.add(statusDetailHolder);

                result.add(statusTitle);
            } else {//异常
                StatusItem statusTitle = new StatusItem();
                DetailHolder statusDetailHolder = new DetailHolder();
                statusDetailHolder.tktStatusDetail = response.tktMoniItems.tktStatusDetail;

                statusTitle.title = "客票状态";
                statusTitle.status = response.tktMoniItems.tktStatusDetail.itemStatus;
                statusTitle.type = TYPE_STATUS;
                statusTitle.details.add(statusDetailHolder);

                abnormals.add(statusTitle);
            }
            //票种
            if (response.tktMoniItems.tktTypeDetail.normal.equals("1")) {//正常
                StatusItem typeTitle = new StatusItem();
                DetailHolder typeDetailHolder = new DetailHolder();
                typeDetailHolder.tktTypeDetail = response.tktMoniItems.tktTypeDetail;

                typeTitle.title = "购票种类";
                typeTitle.status = response.tktMoniItems.tktTypeDetail.itemStatus;
                typeTitle.type = TYPE_TICKET_TYPE;
                typeTitle.details.add(typeDetailHolder);
                result.add(typeTitle);
            } else {//异常
                StatusItem typeTitle = new StatusItem();
                DetailHolder typeDetailHolder = new DetailHolder();
                typeDetailHolder.tktTypeDetail = response.tktMoniItems.tktTypeDetail;

                typeTitle.title = "购票种类";
                typeTitle.status = response.tktMoniItems.tktTypeDetail.itemStatus;
                typeTitle.type = TYPE_TICKET_TYPE;
                typeTitle.details.add(typeDetailHolder);
                abnormals.add(typeTitle);
            }

            //票价
            if (response.tktMoniItems.tktPriceDetail.normal.equals("1")) {//正常
                StatusItem priceTitle = new StatusItem();
                DetailHolder priceDetailHolder = new DetailHolder();
                priceDetailHolder.tktPriceDetail = response.tktMoniItems.tktPriceDetail;

                priceTitle.title = "购票价格";
                priceTitle.type = TYPE_PRICE;
                // Price rows show tktPriceWithUnit as their status in both branches, not
                // itemStatus.
                priceTitle.status = response.tktMoniItems.tktPriceDetail.tktPriceWithUnit;

                priceTitle.details.add(priceDetailHolder);
                result.add(priceTitle);
            } else {//异常
                StatusItem priceTitle = new StatusItem();
                DetailHolder priceDetailHolder = new DetailHolder();
                priceDetailHolder.tktPriceDetail = response.tktMoniItems.tktPriceDetail;

                priceTitle.title = "购票价格";
                priceTitle.type = TYPE_PRICE;
                priceTitle.status = response.tktMoniItems.tktPriceDetail.tktPriceWithUnit;

                priceTitle.details.add(priceDetailHolder);
                abnormals.add(priceTitle);
            }

            //个人信息
            if (response.tktMoniItems.psgInfoDetail.normal.equals("1")) {
                StatusItem infoTitle = new StatusItem();
                DetailHolder infoDetailHolder = new DetailHolder();
                infoDetailHolder.psgInfoDetail = response.tktMoniItems.psgInfoDetail;

                infoTitle.title = "个人信息";
                // A normal passenger row shows the fixed text 正常, while an abnormal one shows the
                // server's itemStatus.
                infoTitle.status = "正常";
                infoTitle.type = TYPE_PASSENGER;

                infoTitle.details.add(infoDetailHolder);
                result.add(infoTitle);
            } else {
                StatusItem infoTitle = new StatusItem();
                DetailHolder infoDetailHolder = new DetailHolder();
                infoDetailHolder.psgInfoDetail = response.tktMoniItems.psgInfoDetail;

                infoTitle.title = "个人信息";
                infoTitle.status = response.tktMoniItems.psgInfoDetail.itemStatus;
                infoTitle.type = TYPE_PASSENGER;

                infoTitle.details.add(infoDetailHolder);
                abnormals.add(infoTitle);
            }

            statusAdapter.setData(result);//页面的数据填充
            statusAdapter.setLoaded(true);
            statusAdapter.notifyDataSetChanged();

            abnormalAdapter.setData(abnormals);//绑定异常页面的数据
            abnormalAdapter.setLoaded(true);
            abnormalAdapter.notifyDataSetChanged();

            // Expands every abnormal group so its details show without a tap; normal groups stay
            // collapsed.
            for (int i = 0; i < abnormals.size(); i++) {//展开ListView中的数据到界面
                abnormalListView.expandGroup(i);
            }

            //存储最后更新的时间
            PreferenceStorage.putString("last_update_tm", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis())));
            // The spinner stops and the icon switches to the success image whether or not abnormal
            // items were found.
            rotateAnimation.cancel();
            monitorCircle.setImageResource(R.drawable.circle_success);
            // With no abnormal items the section is hidden and a TicketMonitorEvent carrying "0"
            // is posted on the default EventBus; when any abnormal item exists, no event is
            // posted.
            if (abnormals.size() > 0) {//显示
                abnormalListView.setVisibility(View.VISIBLE);
                abnormalTop.setVisibility(View.VISIBLE);
                doingText.setText("有监控提示");
            } else {
                abnormalListView.setVisibility(View.GONE);
                abnormalTop.setVisibility(View.GONE);
                doingText.setText("暂无新的监控提示");
                EventBus.getDefault().post(new TicketMonitorEvent("0"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
