/*
 * Shows one car-service order and keeps it current by polling the server every 15 seconds while
 * the screen is in the foreground. onResume posts a Runnable on a Handler; each run calls
 * refreshOrderDetail and reposts itself. onPause and onDestroy remove the Runnable, and
 * bindOrderDetail removes it once the status is 0, 5 or 10. bindOrderDetail turns orderDetail into
 * texts and button visibility, sets orderStatus, driverAction and priceMode, and rebuilds
 * carServiceParam, which onClick passes to the child screens it opens. agentId and orderId come
 * from the launch intent or the template JSON and go into every detail request.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.model.CarOrderEvent;
import com.braranor.android.lib.common.event.model.OrderListEvent;
import com.braranor.android.lib.common.event.model.OrderStateEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.util.AnalyticsUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarServiceOrderDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * 返回 或者 刷新
     */
    private View.OnClickListener returnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBack();
        }
    };
    CommonTitleBar titleBar;
    TextView statusText;
    TextView statusDescText;
    TextView contentText;
    TextView flightInfoText;
    TextView serviceTimeText;
    TextView deptAddressText;
    TextView destAddressText;
    TextView userText;
    TextView phoneNumText;
    LinearLayout driverDetailLayout;
    TextView driverNameText;
    TextView carNumberText;
    TextView carTypeText;
    TextView driverScoreText;
    TextView priceTitleText;
    TextView priceText;
    Button callDriverButton;
    Button driverLocationButton;
    RelativeLayout priceDetailLayout;
    Button customerServiceButton;
    Button rechargeButton;
    ImageView carTypeIcon;
    TextView carServiceTypeText;
    TextView carServiceDescText;
    TextView userPhoneNumText;
    ImageView phoneArrowIcon;
    LinearLayout changeBindLayout;
    RelativeLayout operateBottomLayout;
    Button customerServiceFreeButton;
    Button orderBillButton;
    LinearLayout descButtonLayout;
    RelativeLayout buttonLayout;
    Button cancelOrderButton;
    Button payButton;
    /**
     * Latest detail from the server. It is null until a response is bound, which is why several
     * click paths check it before use.
     */
    S2cCarOrderDetail orderDetail;
    /**
     * Rebuilt from scratch on every bindOrderDetail call and passed as the "CarServiceParam" extra
     * to each child screen. It stays null until the first bind.
     */
    CarServiceParam carServiceParam;
    private Context context;
    /**
     * Status of the last bound order. bindOrderDetail treats 1 to 4 as before service, 6 and 7 as
     * in service, 8 to 10 as finished and 5 as cancelled. Status 0 shares the red status colour
     * and the stop of polling with 5.
     */
    private int orderStatus;
    /**
     * Kept from the intent; only its agentId and orderId are read.
     */
    private CarServiceParam incomingParam;
    /**
     * Polling period: 15000 ms puts about 15 seconds between one refresh request and the next.
     */
    private final int refreshIntervalMs = 15000;
    private C2sCarOrderDetail orderDetailRequest;
    private String orderId;
    /**
     * Defaults to 1 when neither the intent nor the template JSON supplies one. Agents 1 and 5
     * open different invoice screens, and only agent 1 keeps the price detail, change-bind and
     * location controls visible.
     */
    private int agentId = 1;
    private int driverAction; //0:超过评论时间不能评论,1:打电话,2:代表评论,3:充值
    /**
     * Set to 1 by a CarOrderEvent of type 1. onBack then posts an OrderListEvent and an
     * OrderStateEvent, each built with 1.
     */
    int needRefresh;
    /**
     * Lets the recharge dialog appear only on the first bind that finds arrears. Later polls
     * update the text without opening another dialog.
     */
    private boolean showChargeTip = true;
    /**
     * Chooses the price detail screen in onClick; bindOrderDetail sets it to 1 for statuses 8 to
     * 10 and to 0 otherwise.
     */
    private int priceMode;//0:预估价格；1:实际价格
    Handler handler = new Handler();
    /**
     * Each run sends one refresh request and schedules itself again. The response arrives
     * asynchronously, so a terminal status seen in bindOrderDetail cancels the repost that is
     * already pending.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshOrderDetail();
            handler.postDelayed(this, refreshIntervalMs);
        }
    };

    /**
     * Views are bound before initTitleBar, which also reads agentId and orderId from the intent.
     * The first data request is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_order_detail_layout);
        bindViews();
        EventBus.getDefault().a(this);
        initTitleBar();
    }

    /**
     * Looks up every view once and registers this activity as the click listener on each button
     * and clickable layout that onClick dispatches on.
     */
    private void bindViews() {
        statusText = (TextView) findViewById(R.id.tv_status);
        statusDescText = (TextView) findViewById(R.id.tv_status_desc);
        contentText = (TextView) findViewById(R.id.tv_content);
        flightInfoText = (TextView) findViewById(R.id.tv_flight_info);
        serviceTimeText = (TextView) findViewById(R.id.tv_service_time);
        deptAddressText = (TextView) findViewById(R.id.tv_dept_address);
        destAddressText = (TextView) findViewById(R.id.tv_dest_address);
        userText = (TextView) findViewById(R.id.tv_user);
        phoneNumText = (TextView) findViewById(R.id.tv_phone_num);
        driverDetailLayout = (LinearLayout) findViewById(R.id.ll_carservice_driver_detail);
        driverNameText = (TextView) findViewById(R.id.tv_driver_name);
        carNumberText = (TextView) findViewById(R.id.tv_car_number);
        carTypeText = (TextView) findViewById(R.id.tv_car_type);
        driverScoreText = (TextView) findViewById(R.id.tv_driver_score);
        priceTitleText = (TextView) findViewById(R.id.tv_price_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        callDriverButton = (Button) findViewById(R.id.btn_call_driver);
        callDriverButton.setOnClickListener(this);
        driverLocationButton = (Button) findViewById(R.id.btn_driver_location);
        driverLocationButton.setOnClickListener(this);
        priceDetailLayout = (RelativeLayout) findViewById(R.id.rl_price_detail);
        priceDetailLayout.setOnClickListener(this);
        customerServiceButton = (Button) findViewById(R.id.btn_customer_service);
        customerServiceButton.setOnClickListener(this);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        carTypeIcon = (ImageView) findViewById(R.id.iv_carservice_type);
        carServiceTypeText = (TextView) findViewById(R.id.tv_carservice_type);
        carServiceDescText = (TextView) findViewById(R.id.tv_carservice_desc);
        userPhoneNumText = (TextView) findViewById(R.id.tv_user_phonenum);
        phoneArrowIcon = (ImageView) findViewById(R.id.iv_phone_arrow);
        changeBindLayout = (LinearLayout) findViewById(R.id.ll_change_bind);
        changeBindLayout.setOnClickListener(this);
        operateBottomLayout = (RelativeLayout) findViewById(R.id.rl_operate_bottom);
        customerServiceFreeButton = (Button) findViewById(R.id.btn_customer_service_free);
        customerServiceFreeButton.setOnClickListener(this);
        orderBillButton = (Button) findViewById(R.id.btn_order_bill);
        orderBillButton.setOnClickListener(this);
        descButtonLayout = (LinearLayout) findViewById(R.id.ll_desc_btn);
        buttonLayout = (RelativeLayout) findViewById(R.id.btn_rl);
        cancelOrderButton = (Button) findViewById(R.id.btn_cancel_order);
        cancelOrderButton.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
    }

    /**
     * Sticky, so a CarOrderEvent posted before this subscriber is active can still be delivered.
     * Only type 1 sets the flag, and nothing here resets it.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(CarOrderEvent event) {
        if (event != null && event.getType() == 1) {
            needRefresh = 1;
        }
    }

    /**
     * Removing first keeps a single pending copy of the task. post runs it right away, so the
     * detail is fetched as soon as the screen returns and every 15 seconds after that.
     */
    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Stops polling while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * removeRefreshTask cancels any pending run and also clears the refreshTask field.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().b(this);
        EventBus.getDefault().b();
        removeRefreshTask();
        super.onDestroy();
    }

    /**
     * Takes orderId and agentId from the inherited jsonStr when it parses to a C2sCarOrderDetail.
     * An empty string skips parsing, and malformed JSON is only logged, leaving the previous
     * values in place.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                orderDetailRequest = new GsonBuilder().create().fromJson(jsonStr, C2sCarOrderDetail.class);
                if (orderDetailRequest != null) {
                    agentId = orderDetailRequest.getAgentId();
                    orderId = orderDetailRequest.getOrderId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id. Child screens receive carServiceParam as it was built by the last
     * bindOrderDetail.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel_order) {
            // Before status 5 with pay type 2, a warning about a cancellation fee comes first and
            // CancelConfirmListener handles the choice. Every other case goes straight to the
            // standard cancel dialog.
            if (orderStatus < 5) {
                if (orderDetail.getPayType() == 2) {
                    DialogUtil2.showDialog(this, null, "专车正在赶来的路上，取消订单将会产生取消费用，您是否要变更出行计划", "继续服务", "仍然取消", null,
                            new CancelConfirmListener(this));
                } else {
                    showCancelDialog();
                }
            } else {
                showCancelDialog();
            }
        } else if (id == R.id.btn_order_bill) {
            Intent intent = new Intent();
            // Agent 1 opens the apply-invoice screen and agent 5 the invoice-info entry screen.
            if (agentId == 1) {
                intent.setClass(this, CarServiceApplyInvoiceActivity.class);
                intent.putExtra("CarServiceParam", carServiceParam);
            } else if (agentId == 5) {
                intent.setClass(this, CarServiceInputInvoiceInfoActivity.class);
                intent.putExtra("CarServiceParam", carServiceParam);
            }
            startActivity(intent);
            AnalyticsUtil.onEvent("订单详情（订单完成后)", new String[]{"申请发票"});
        } else if (id == R.id.btn_call_driver) {
            if (orderDetail != null) {
                // driverAction, set in bindOrderDetail, decides what this one button does. 1 asks
                // to call the driver, 2 opens the comment screen, 3 opens the balance screen, and
                // 0 does nothing.
                if (driverAction == 1) {
                    // Without a driver phone number, a protocol-error toast is shown instead of
                    // the call dialog.
                    if (!StringUtils.isEmpty(orderDetail.getDriver().getPhone())) {
                        callPhone(orderDetail.getDriver().getPhone(), 0);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.carservice_protocol_error), Toast.LENGTH_LONG).show();
                    }
                } else if (driverAction == 2) {
                    Intent intent = new Intent(this, CarServiceDriverCommentActivity.class);
                    intent.putExtra("CarServiceParam", carServiceParam);
                    startActivity(intent);
                } else if (driverAction == 3) {
                    Intent intent = new Intent(this, CarServiceBalanceActivity.class);
                    intent.putExtra("CarServiceParam", carServiceParam);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.btn_driver_location) {
            Intent intent = new Intent(this, CarServiceDriverLocationActivity.class);
            intent.putExtra("CarServiceParam", carServiceParam);
            startActivity(intent);
        } else if (id == R.id.rl_price_detail) {
            if (orderDetail != null) {
                Intent intent = new Intent();
                // priceMode 1 (statuses 8 to 10) opens the actual price breakdown. Otherwise the
                // estimate breakdown opens, whose data bindOrderDetail placed in carServiceParam's
                // price list.
                if (priceMode == 1) {
                    intent.setClass(this, CarServicePriceDetail.class);
                    intent.putExtra("CarServiceParam", carServiceParam);
                    startActivity(intent);
                } else {
                    intent.setClass(this, CarOrderePriceDetailActivity.class);
                    intent.putExtra("CarServiceParam", carServiceParam);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.btn_customer_service) {
            callCustomerService();
        } else if (id == R.id.btn_recharge) {
            Intent intent = new Intent(this, CarServiceBalanceActivity.class);
            intent.putExtra("CarServiceParam", carServiceParam);
            startActivity(intent);
        } else if (id == R.id.ll_change_bind) {
            // Same rule that shows the phone arrow in bindOrderDetail: only status 5 or 10 with a
            // non-empty agent phone opens the change-bind screen.
            if (orderDetail != null && (orderStatus == 5 || orderStatus == 10)
                    && !TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
                Intent intent = new Intent();
                intent.putExtra("CarServiceParam", carServiceParam);
                intent.setClass(this, CarServiceChangeBindActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.btn_customer_service_free) {
            callCustomerService();
        } else if (id == R.id.btn_pay) {
            // Opens the shared payment screen with the server's pay params and business type 2.
            Intent intent = new Intent();
            intent.setClass(this, CommonPayActivity.class);
            intent.putExtra("CommonPayType", "Native");
            intent.putExtra("CommonPayParam", orderDetail.getPayParams());
            intent.putExtra("BusinessType", 2);
            startActivity(intent);
        }

    }

    /**
     * Uses the order's support phone when it has one. When it is empty, a fixed number is chosen
     * for agents 1, 2 and 3, and any other agent gets no call. Nothing happens before the detail
     * is loaded.
     */
    private void callCustomerService() {
        if (orderDetail != null) {
            if (!StringUtils.isEmpty(orderDetail.getSupportPhone())) {
                callPhone(orderDetail.getSupportPhone(), 1);
            } else {
                if (agentId == 1) {
                    callPhone("4000000001", 1);
                } else if (agentId == 2) {
                    callPhone("4000000002", 1);
                } else if (agentId == 3) {
                    callPhone("4000000003", 1);
                }
            }
        }
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        // Caches the context used later by dialogs and colour lookups. Intent values replace the
        // default agentId and orderId. Agent 1 gets the order-detail title and other agents the
        // reservation-detail title.
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(returnClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("CarServiceParam") != null) {
                incomingParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
                agentId = incomingParam.getAgentId();
                orderId = incomingParam.getOrderId();

            }
        }
        if (agentId != 1) {
            titleBar.setTitle(getResources().getString(R.string.carservice_reservation_detail));

        } else {
            titleBar.setTitle(getResources().getString(R.string.carservice_order_detail));
        }
    }


    /**
     * Builds a detail request from agentId and orderId and sends it with OrderDetailCallback. It
     * differs from refreshOrderDetail only in the callback class, the request code string and the
     * boolean flag passed to request.
     */
    final void requestOrderDetail() {
        C2sCarOrderDetail c2sDetail = new C2sCarOrderDetail();
        c2sDetail.setAgentId(agentId);
        c2sDetail.setOrderId(orderId);
        OrderDetailCallback callback = new OrderDetailCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cCarOrderDetail.class, "1090008", false, c2sDetail);
    }

    /**
     * Request sent by each polling run; ReloadCallback receives the answer.
     */
    final void refreshOrderDetail() {
        C2sCarOrderDetail c2sDetail = new C2sCarOrderDetail();
        c2sDetail.setAgentId(agentId);
        c2sDetail.setOrderId(orderId);
        ReloadCallback callback = new ReloadCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cCarOrderDetail.class, "1090007", true, c2sDetail);
    }


    /**
     * Nulls the field after removing the callbacks; because of the null check, a second call does
     * nothing.
     */
    private void removeRefreshTask() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * Applies orderDetail to the screen in a fixed order, and later blocks override earlier ones:
     * the driver block and the agentId != 1 block can change visibility set by the status blocks
     * above them. Example: for status 3 with a driver and agent 1, the status block first hides
     * callDriverButton. The driver block then sets driverAction to 1, shows the call-driver text,
     * and shows the driver-location button.
     */
    final void bindOrderDetail() {
        orderStatus = orderDetail.getStatus();
        carServiceParam = new CarServiceParam();
        carServiceParam.setAgentId(orderDetail.getAgentId());
        // agentId comes from the response, but orderId comes from this screen's own field.
        carServiceParam.setOrderId(orderId);
        // 这些状态下不再轮询
        if (orderStatus == 0
                || orderStatus == 5
                || orderStatus == 10) {
            // Only the pending repost is removed; onResume or handleActionResult post the task
            // again.
            handler.removeCallbacks(refreshTask);
        }
        // For agent 1, status 3 shows the driver-departed text and statuses 1 and 2 the booked
        // text; other agents get one reserved text. Statuses with no branch, such as 0, keep
        // whatever text was there before.
        if (orderStatus == 1
                || orderStatus == 2
                || orderStatus == 3) {
            if (orderDetail.getAgentId() == 1) {
                if (orderStatus == 3) {
                    statusText.setText("司机已出发");
                } else {
                    statusText.setText("预订成功");
                }
            } else {
                statusText.setText("预约成功");
            }
        } else if (orderStatus == 4) {
            statusText.setText("司机已到达");
        } else if (orderStatus == 5) {
            statusText.setText("订单取消");
        } else if (orderStatus == 6) {
            statusText.setText("服务开始");
        } else if (orderStatus == 7
                || orderStatus == 8
                || orderStatus == 9
                || orderStatus == 10) {
            statusText.setText("服务完成");
        }
        // Statuses 0 and 5 are red and all others use the theme colour. Status 1 with arrears
        // turns red again further down.
        if (orderStatus != 0
                && orderStatus != 5) {
            statusText.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            statusText.setTextColor(getResources().getColor(R.color.red_new));
        }
        // A cancelled order starts with the button row hidden, but the driver block below can set
        // it visible again.
        if (orderStatus == 5) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        statusDescText.setText(orderDetail.getStatusDesc());
        // Service ids 7 and 8 prefix the car type with the pickup or drop-off label; other ids
        // leave contentText unchanged.
        if (orderDetail.getServiceId() == 7) {
            contentText.setText("接机 - " + orderDetail.getCarType());
        } else if (orderDetail.getServiceId() == 8) {
            contentText.setText("送机 - " + orderDetail.getCarType());
        }
        flightInfoText.setText(orderDetail.getFlightNo() + "  " + orderDetail.getFlightDate());
        // 19 位时间去掉末尾的秒
        if (orderDetail.getDepTime() != null && orderDetail.getDepTime().length() == 19) {
            // Example: a 19-character yyyy-MM-dd HH:mm:ss value keeps its first 16 characters,
            // yyyy-MM-dd HH:mm. Null or any other length is shown as is.
            serviceTimeText.setText(orderDetail.getDepTime().substring(0, orderDetail.getDepTime().length() - 3));
        } else {
            serviceTimeText.setText(orderDetail.getDepTime());
        }
        deptAddressText.setText(orderDetail.getStartName());
        destAddressText.setText(orderDetail.getEndName());
        userText.setText(orderDetail.getPsgName());
        phoneNumText.setText(orderDetail.getPsgPhone());
        // Statuses 1 to 4 can be cancelled. Within them, status 1 with arrears turns the driver
        // button into a recharge button, while 2 to 4 hide it until the driver block decides.
        if (1 <= orderStatus && orderStatus <= 4) {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setText(getResources().getString(R.string.carservice_cancel_order));
            if (orderStatus == 1) {
                // Arrears count as present unless the value is null or exactly the string "0". The
                // HTML text embeds the amount and a 5-minute deadline.
                if (orderDetail.getPriceDetail() != null && orderDetail.getPriceDetail().getArrearsPrice() != null && !orderDetail.getPriceDetail().getArrearsPrice().equals("0")) {
                    statusText.setTextColor(getResources().getColor(R.color.red_new));
                    statusText.setText("需要充值");
                    String arrearsPrice = orderDetail.getPriceDetail().getArrearsPrice();
                    statusDescText.setText(Html.fromHtml("<font color='#858585'>您的账户余额还差</font><font color='#fc6120'>" + arrearsPrice + "</font><font color='#858585'>元<br/>请在</font><font color='#fc6120'>5分钟</font><font color='#858585'>内完成充值，逾期将自动取消。</font>"));
                    if (showChargeTip) {
                        DialogUtil2.showDialog(context, context.getResources().getString(R.string.tip),
                                getString(R.string.car_charge_tip), context.getResources().getString(R.string.car_charge_confirm)
                                , context.getResources().getString(R.string.car_charge_giveup), new ChargeConfirmListener(this), null);
                    }
                    // Cleared after the first check, so polling every 15 seconds does not reopen
                    // the dialog.
                    showChargeTip = false;
                    driverAction = 3;
                    callDriverButton.setText(getString(R.string.carservice_charge_immediately));
                    buttonLayout.setVisibility(View.VISIBLE);
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else {
                callDriverButton.setVisibility(View.GONE);
            }
        } else if (orderStatus >= 8) {
            // Among finished orders, 9 and 10 offer an invoice, except status 10 for agent 5, and
            // 8 hides it. The cancel button is hidden for all of them.
            if (orderStatus >= 9) {
                orderBillButton.setVisibility(View.VISIBLE);
                orderBillButton.setText(R.string.carservice_apply_invoice);
                if (orderStatus == 10 && agentId == 5) {
                    orderBillButton.setVisibility(View.GONE);
                }
            } else {
                orderBillButton.setVisibility(View.GONE);
            }
            cancelOrderButton.setVisibility(View.GONE);
        } else {
            // The remaining statuses, such as 0, 5, 6 and 7, cannot be cancelled.
            cancelOrderButton.setVisibility(View.GONE);
        }
        //如果有司机信息 需要展示
        if (orderDetail.getDriver() != null) {
            driverDetailLayout.setVisibility(View.VISIBLE);
            driverNameText.setText(orderDetail.getDriver().getName());
            carNumberText.setText(orderDetail.getDriver().getVehicleNo());
            carTypeText.setText(orderDetail.getDriver().getVehicleModel());
            if (!StringUtils.isEmpty(orderDetail.getDriverAgentScore())) {
                driverScoreText.setVisibility(View.VISIBLE);
                driverScoreText.setText(orderDetail.getDriverAgentScore());
            } else {
                driverScoreText.setVisibility(View.GONE);
            }
            // Green styling is the default for the driver button; only the comment-timeout case
            // below switches it to grey.
            callDriverButton.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_green));
            callDriverButton.setBackgroundResource(R.drawable.carserver_detail_green_hollow_shape);
            // Status 8 hides the row, 9 offers a comment, 10 shows the comment or a timeout, and
            // any other status calls the driver.
            if (orderStatus == 8) {
                buttonLayout.setVisibility(View.GONE);
                callDriverButton.setVisibility(View.GONE);
            } else if (orderStatus == 9) {
                // Driver data is copied into carServiceParam because onClick passes only that
                // object to the comment screen.
                carServiceParam.setName(orderDetail.getDriver().getName());
                carServiceParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
                carServiceParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
                carServiceParam.setSupportPhone(orderDetail.getSupportPhone());
                driverAction = 2;
                callDriverButton.setText(getString(R.string.carservice_serivce_comment));
                // Only agent 1 makes the comment button visible; for other agents, the visibility
                // left by earlier steps stands.
                if (agentId == 1) {
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else if (orderStatus == 10) {
                //订单完成
                if (orderDetail.getOrderScore() != 0) {
                    //有评分
                    carServiceParam.setName(orderDetail.getDriver().getName());
                    carServiceParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
                    carServiceParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
                    carServiceParam.setOrderComment(orderDetail.getOrderComment());
                    carServiceParam.setOrderScore(orderDetail.getOrderScore());
                    carServiceParam.setSupportPhone(orderDetail.getSupportPhone());
                    driverAction = 2;
                    callDriverButton.setText(R.string.carservice_check_comment);
                } else {
                    //超时无评分
                    driverAction = 0;
                    // With driverAction 0, onClick does nothing for this button, and the grey
                    // styling sets it apart from the active green one.
                    callDriverButton.setText(R.string.carservice_comment_timeout);
                    callDriverButton.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
                    callDriverButton.setBackgroundResource(R.drawable.carserver_detail_grey_hollow_shape);
                }
                if (agentId == 1) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else {
                driverAction = 1;
                callDriverButton.setText(R.string.carservice_call_driver);
                buttonLayout.setVisibility(View.VISIBLE);
                callDriverButton.setVisibility(View.VISIBLE);
                // In service (6 and 7), the row and button are hidden again right after being
                // shown.
                if (orderStatus == 6 || orderStatus == 7) {
                    buttonLayout.setVisibility(View.GONE);
                    callDriverButton.setVisibility(View.GONE);
                }
            }
            // The driver-location button shows only for statuses 2 to 4, and for them the button
            // row is forced visible.
            if(orderStatus == 2
                    || orderStatus == 3
                    || orderStatus == 4){
                buttonLayout.setVisibility(View.VISIBLE);
                driverLocationButton.setVisibility(View.VISIBLE);
            }else{
                driverLocationButton.setVisibility(View.GONE);
            }
        } else {
            // Without a driver, the panel is hidden and driverAction keeps its value from the
            // previous bind.
            driverDetailLayout.setVisibility(View.GONE);
        }
        // Finished statuses set priceMode to 1 and show the real price, passing realPrice and the
        // price detail on for the actual-price screen.
        if (orderStatus == 9 || orderStatus == 8
                || orderStatus == 10) {
            priceMode = 1;
            priceTitleText.setText(getResources().getString(R.string.carservice_actual_price));
            priceText.setText("￥" + StringUtils.formatPrice(orderDetail.getRealPrice()));
            carServiceParam.setRealPrice(orderDetail.getRealPrice());
            carServiceParam.setPriceDetail(orderDetail.getPriceDetail());
        } else {
            // For all other statuses the estimate is shown and a price list is assembled for the
            // estimate detail screen.
            priceMode = 0;
            priceTitleText.setText(getResources().getString(R.string.carservice_estimate_price));
            priceText.setText("￥" + StringUtils.formatPrice(orderDetail.getEstimatePrice()));
            // 欠费金额大于0时，展示红色，否则展示黑色
            if (orderDetail.getPriceDetail() != null && !StringUtils.isEmpty(orderDetail.getPriceDetail().getArrearsPrice()) && !orderDetail.getPriceDetail().getArrearsPrice().equals("0")) {
                priceText.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_red));
            } else {
                priceText.setTextColor(ContextCompat.getColor(context, R.color.carservice_detail_black));
            }
            // parseDouble throws on a null or non-numeric total. The catch then skips
            // setDetailPageTip and setPriceList, so the estimate screen gets a carServiceParam
            // without them.
            try {
                S2cEstimatePrice estPrice = new S2cEstimatePrice();
                //添加车型组的大图的URL和车型组的名称
                estPrice.setCarAndBigUrl(orderDetail.getCarGroupUrl());
                estPrice.setCarGroupName(orderDetail.getCarType());
                if (orderDetail.getDriver() != null) {
                    estPrice.setCarGroupDesc(orderDetail.getDriver().getVehicleModel()); //服务车辆描述
                }
                if (orderDetail.getPriceDetail() != null) {
                    estPrice.setEstPrice(Double.parseDouble(orderDetail.getPriceDetail().getTotalPrice()));
                    estPrice.setOriginPriceDetail(orderDetail.getPriceDetail().getPriceList());
                    estPrice.setVoucher(orderDetail.getPriceDetail().getVoucher());
                }
                carServiceParam.setDetailPageTip(orderDetail.getDetailPageTip());
                carServiceParam.setPriceList(estPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only agent 1 gets a specific icon and provider name; other agents keep what the layout
        // shows.
        if (orderDetail.getAgentId() == 1) {
            carTypeIcon.setImageResource(R.drawable.car_shenzhou_icon);
            carServiceTypeText.setText(getResources().getString(R.string.carservice_zhenzhou));
        }
        if (!TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
            userPhoneNumText.setText(orderDetail.getUserAgentPhone());
        }
        // By precedence this reads as (status not 5 and not 10) or empty phone. So the arrow, and
        // the phone in carServiceParam, appear only for status 5 or 10 with an agent phone,
        // matching the change-bind click check.
        if (orderStatus != 5 && orderStatus != 10
                || TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
            phoneArrowIcon.setVisibility(View.GONE);
        } else {
            phoneArrowIcon.setVisibility(View.VISIBLE);
            carServiceParam.setUserAgentPhone(orderDetail.getUserAgentPhone());
        }
        carServiceDescText.setText(orderDetail.getAgentDesc());
        // Agents other than 1 lose the extra controls, and agent 5 keeps the invoice button. The
        // cancel button again follows the status 1 to 4 rule.
        if (agentId != 1) {
            priceDetailLayout.setVisibility(View.GONE);
            changeBindLayout.setVisibility(View.GONE);
            operateBottomLayout.setVisibility(View.GONE);
            customerServiceFreeButton.setVisibility(View.GONE);
            driverScoreText.setVisibility(View.GONE);
            driverLocationButton.setVisibility(View.GONE);
            rechargeButton.setVisibility(View.GONE);
            if (agentId != 5) {
                orderBillButton.setVisibility(View.GONE);
            }
            if (1 <= orderStatus && orderStatus <= 4) {
                cancelOrderButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setText(getResources().getString(R.string.carservice_cancel_order));
            } else {
                cancelOrderButton.setVisibility(View.GONE);
            }
        }
        //是否展示立即支付按钮
        if (orderDetail.getPayParams() != null) {
            if (orderDetail.getPayType() == 2) {
                payButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone, int phoneStatus) {
        // phoneStatus 0 means the driver and any other value means customer service. Agent 1 uses
        // string resources and other agents fixed texts. The number is handed to
        // CallDialogListener with the dialog rather than used here.
        String messageStr;
        if (phoneStatus == 0) {
            if (agentId == 1) {
                messageStr = getResources().getString(R.string.carservice_call_driver_tip);
            } else {
                messageStr = "您即将拨打司机电话";
            }
        } else {
            if (agentId == 1) {
                messageStr = getResources().getString(R.string.carservice_call_customer_service_tip);
            } else {
                messageStr = "您即将拨打服务商客服电话";
            }
        }
        DialogUtil2.showDialog(context, context.getResources().getString(R.string.tip),
                messageStr, context.getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel), new CallDialogListener(this, phone), null);
    }

    /**
     * 展示取消订单弹框
     */
    private void showCancelDialog() {
        // Up to 4 earlier cancellations give the normal notice, which is the free-cancel text for
        // agents other than 1; 5 or more give the warning. Example: a count of 4 gets the notice
        // and 5 the warning. CancelDialogListener receives the choice.
        if (orderDetail != null) {
            String messageStr;
            if (orderDetail.getCanceledOrderCount() <= 4) {
                if (agentId == 1) {
                    messageStr = getResources().getString(R.string.carservice_cancel_notice);
                } else {
                    messageStr = getResources().getString(R.string.carservice_cancel_notice_free);
                }
            } else {
                messageStr = getResources().getString(R.string.carservice_cancel_warning);
            }
            DialogUtil2.showDialog(context, context.getResources().getString(R.string.carservice_cancel_tip), messageStr,
                    context.getResources().getString(R.string.carservice_cancel_confirm), context.getResources().getString(R.string.carservice_cancel_abort), new CancelDialogListener(this), null);
        }
    }

    /**
     * 处理返回结果
     */
    final void handleActionResult(S2cCarOrderDetail orderDetail) {
        // Shows the server message whatever the outcome. Code 0 restarts polling at once, even if
        // a terminal status had stopped it.
        Toast.makeText(getApplicationContext(), orderDetail.getMsg(), Toast.LENGTH_LONG).show();
        if (orderDetail.getCode() == 0) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    @Override
    protected boolean onBack() {
        // Pending list and state refreshes are announced before finishing, for every caller of
        // onBack, including the title bar listener.
        if (needRefresh == 1) {
            EventBus.getDefault().post(new OrderListEvent(1));
            EventBus.getDefault().post(new OrderStateEvent(1));
        }
        finish();
        return super.onBack();
    }

}
