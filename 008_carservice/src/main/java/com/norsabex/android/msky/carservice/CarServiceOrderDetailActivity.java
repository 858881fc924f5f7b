/*
 * Shows one car-service order and keeps it current by polling. onCreate binds the views and reads
 * the order id and agent id from the Intent; getTemplateParam can also take them from template
 * JSON. onCreate then builds the presenter with that order id. From onResume, pollTask asks the
 * presenter to load the detail every 15 s. reload reads the presenter's latest response: it hides
 * the action buttons, shows the ones the response flags allow, fills the text fields and rebuilds
 * orderParam, which later clicks pass back to the presenter. Polling stops on pause, on destroy,
 * or when a response has isFresh 0. Calls wait for the CALL_PHONE permission, and contactType
 * records whether the call is to the driver or to support.
 */
package com.norsabex.android.msky.carservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.s2c.S2cCarOrderDetailNew;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceApplyInvoiceActivity;
import com.norsabex.android.msky.carservice.presenter.CarOrderDetailPresenter;
import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;
import com.norsabex.android.msky.carservice.view.CarOrderView;
import com.norsabex.android.umeutils.PermissionUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情界面
 */

public class CarServiceOrderDetailActivity extends AbstractActivity implements View.OnClickListener, CarOrderView {
    /**
     * Read from the Intent and passed to the presenter's constructor, so it must be set before
     * onCreate builds the presenter.
     */
    private String orderId;
    /**
     * Starts from the Intent or the template JSON, but reload replaces it with the order detail's
     * agent id. A value of 1 sends the invoice button to CarServiceApplyInvoiceActivity.
     */
    private int agentId;
    private Button modifyButton;
    private Button orderResultButton;
    private LinearLayout driverDetailLayout;
    // 状态
    private TextView statusText;
    // 状态描述
    private TextView statusDescText;
    // 司机姓名
    private TextView driverNameText;
    // 司机评分
    private TextView driverScoreText;
    // 车牌号
    private TextView carNumberText;
    // 车型
    private TextView carTypeText;
    /**
     * Shows the service name from the order detail.
     */
    private TextView contentText;
    // 航班信息
    private TextView flightInfoText;
    // 服务时间
    private TextView serviceTimeText;
    // 起点地址
    private TextView deptAddressText;
    // 终点地址
    private TextView destAddressText;
    // 右箭头
    private ImageView phoneArrowView;
    // 用户姓名
    private TextView userNameText;
    // 用户电话
    private TextView phoneNumText;
    // 订单号
    private TextView orderNumText;
    /**
     * Shows the property of the service description, and serviceKnowHintText shows its value;
     * reload sets both only when each is non-empty.
     */
    private TextView serviceKnowText;
    private TextView serviceKnowHintText;
    // 车服描述
    private RelativeLayout descLayout;
    /**
     * Clicking it asks the presenter to show the service notice.
     */
    private RelativeLayout serviceKnowLayout;
    // 车服
    private ImageView typeIcon;
    private TextView typeText;
    /**
     * Shows the value of agentAbout when it is non-empty.
     */
    private TextView userPhoneText;
    /**
     * Clicking it asks the presenter to open the agent's page.
     */
    private LinearLayout shenzhouLayout;
    // 车服 文案
    private TextView descText;
    // 价格
    private TextView priceText;
    /**
     * Clicking it shows the cost-detail dialog, unless that dialog is already showing.
     */
    private LinearLayout priceDetailLayout;
    // 申请发票
    private Button applyBillButton;
    // 评价服务
    private Button evaluateButton;
    // 支付订单
    private Button payButton;
    // 联系司机
    private Button callPhoneButton;
    /**
     * Shown only when the response allows contacting the agent; a click sets contactType to 1
     * before the call.
     */
    private Button customServiceButton;
    // 取消订单
    private Button cancelOrderButton;
    // 重新下单
    private Button retryOrderButton;
    /**
     * Plays the status animation as a GIF when the status has animation set to 1; otherwise it is
     * hidden.
     */
    private ImageView gifView;
    /**
     * Created in onCreate; pollTask, onClick, MYURLSpan and makeCall all call through it.
     */
    private CarOrderDetailPresenter presenter;
    /** 轮询时间间隔（15 s） */
    private final int   POLL_INTERVAL_MS = 15 * 1000;
    private Handler     pollHandler;
    private Runnable    pollTask;
    // 司机电话
    private String driverPhone;
    // 0：联系司机 1：联系客服
    private int contactType;
    /**
     * Taken from the Intent; reload writes the agent id from each response back into it.
     */
    private CarServiceParam serviceParam;
    /**
     * Built again by every reload that has a response, so it always matches the latest poll. It is
     * handed to the comment, driver-location and other presenter calls.
     */
    private CarServiceParam orderParam;
    /**
     * Parsed from the template JSON; only its order id and agent id are copied out.
     */
    private C2sCarOrderDetail request;

    public CarServiceOrderDetailActivity() {
        // A no-argument Handler binds to the constructing thread's looper, so poll runs share the
        // main thread with the view updates in reload.
        pollHandler = new Handler();

        pollTask = new Runnable() {
            @Override
            public void run() {
                // The next run is queued before the refresh, so a removeCallbacks from onPause or
                // from reload (isFresh == 0) always finds and cancels it. Only onResume
                // and onOrderOperationResult post this task, both after onCreate has set
                // presenter.
                pollHandler.postDelayed(this, POLL_INTERVAL_MS);
                // 轮询拉取订单状态
                presenter.loadOrderDetail();
            }
        };
    }

    /**
     * initView must come first because reload and the click handlers use the views. parseIntent
     * must come before the presenter is built, because the presenter takes orderId at
     * construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        initView();
        parseIntent();
        presenter = new CarOrderDetailPresenter(orderId, this);
    }

    /**
     * 从 Intent 解析订单参数
     */
    public void parseIntent() {
        // With no CarServiceParam extra, orderId and agentId keep their earlier values, which is 0
        // for agentId unless the template set them.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            orderId = serviceParam.getOrderId();
            agentId = serviceParam.getAgentId();
        }
    }

    /**
     * 从模板 JSON 解析订单参数
     */
    @Override
    protected void getTemplateParam() {
        // jsonStr comes from the base class. If parsing fails, the stack trace is printed and
        // orderId and agentId keep their earlier values.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                request = new GsonBuilder().create().fromJson(jsonStr, C2sCarOrderDetail.class);
                if (request != null) {
                    orderId = request.getOrderId();
                    agentId = request.getAgentId();
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 启动轮询
        pollHandler.removeCallbacks(pollTask);
        pollHandler.post(pollTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停轮询
        pollHandler.removeCallbacks(pollTask);
    }

    @Override
    protected void onDestroy() {
        // Stops polling before the base class tears down, so no queued run reaches the presenter
        // after destroy.
        stopPolling();
        super.onDestroy();
    }

    private void stopPolling() {
        // 移除轮询任务并置空
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }

    @Override
    public void reload() {
        // With no response loaded yet, reload changes nothing on screen.
        S2cCarOrderDetailNew response = presenter.getOrderDetail();
        if (response != null) {
            orderParam = new CarServiceParam();
            orderParam.setOrderId(orderId);
            orderParam.setAgentId(agentId);
            // Every action button starts hidden on each refresh and is shown again only if this
            // response's flag allows it. This keeps a button from a previous poll from staying
            // visible.
            payButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
            evaluateButton.setClickable(true);
            evaluateButton.setText("评价服务");
            applyBillButton.setVisibility(View.GONE);
            callPhoneButton.setVisibility(View.GONE);
            cancelOrderButton.setVisibility(View.GONE);
            customServiceButton.setVisibility(View.GONE);

            // A response with isFresh 0 removes the run that pollTask has already queued, which
            // ends polling. onResume or a successful showOrderDetail starts it again.
            if (response.getIsFresh() == 0) {
                pollHandler.removeCallbacks(pollTask);
            }
            // 订单状态
            S2cCarOrderDetailNew.OrderStatusBean orderStatusBean = response.getOrderStatus();
            // The status text changes only when the new status is non-empty. If Color.parseColor
            // rejects the colour string, the text keeps its previous colour.
            if (orderStatusBean != null && !TextUtils.isEmpty(orderStatusBean.getOrderStatus())) {
                statusText.setText(orderStatusBean.getOrderStatus());
                try {
                    // 设置状态颜色
                    if (orderStatusBean.getTextColor() != null) {
                        statusText.setTextColor(Color.parseColor(orderStatusBean.getTextColor()));
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (orderStatusBean != null && orderStatusBean.getAnimation() == 1) {
                gifView.setVisibility(View.VISIBLE);
                Glide.with(UmeSystem.context)
                        .load(orderStatusBean.getAnimationUrl())
                        .asGif()
                        .into(gifView);
            } else {
                gifView.setVisibility(View.GONE);
            }

            if (orderStatusBean != null) {
                statusDescText.setText(orderStatusBean.getOrderDesc());

                // When the driver's location is available, a tappable " 查看位置" is added to the
                // status description. For example, a 5-character description gives a 10-character
                // string, and the span covers indices 6 to 10, the 4 link characters. An empty
                // description gets no span.
                if (response.getCanGetDriverLocation() == 1) {
                    String text = orderStatusBean.getOrderDesc();
                    String fullStr = text + " 查看位置";
                    SpannableString sp = new SpannableString(fullStr);
                    if (!TextUtils.isEmpty(text)) {
                        sp.setSpan(new MYURLSpan(null), fullStr.length() - 4, fullStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green_53)), fullStr.length() - 4, fullStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    statusDescText.setText(sp);
                    // Without LinkMovementMethod, taps on the span would not reach
                    // MYURLSpan.onClick.
                    statusDescText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // 价格
            if (!TextUtils.isEmpty(response.getFinalPrice())) {
                priceText.setText(response.getFinalPrice());
            }
            // 有跳转页时显示箭头
            if (response.getAgentAbout() != null && !TextUtils.isEmpty(response.getAgentAbout().getJumpPage())) {
                phoneArrowView.setVisibility(View.VISIBLE);
            }

            // 是否可以支付
            if (response.getCanBePaid() == 1) {
                payButton.setVisibility(View.VISIBLE);
            }
            // 是否可以评价
            if (response.getCanCommentOrder() == 1) {
                evaluateButton.setVisibility(View.VISIBLE);
            } else if (response.getCanCommentOrder() == 2) {
                evaluateButton.setClickable(false);
                evaluateButton.setText(R.string.carservice_comment_timeout);
                evaluateButton.setTextColor(ContextCompat.getColor(CarServiceOrderDetailActivity.this, R.color.carservice_detail_black));
                evaluateButton.setBackgroundResource(R.drawable.carserver_detail_grey_hollow_shape);
            }

            // 已评论过时显示查看评价
            if (response.getOrderScore() != 0) {
                evaluateButton.setClickable(true);
                evaluateButton.setText(R.string.carservice_check_comment);
            }

            // 是否可以申请发票
            if (response.getCanWriteReceipt() == 1) {
                applyBillButton.setVisibility(View.VISIBLE);
            }
            // 是否可以取消订单
            if (response.getCanBeCanceled() == 1) {
                cancelOrderButton.setVisibility(View.VISIBLE);
            }

            if (response.getCanContactAgent() == 1) {
                // 是否可以联系客服
                customServiceButton.setVisibility(View.VISIBLE);
            }
            // 是否可以联系司机
            if (response.getCanContactDriver() == 1) {
                callPhoneButton.setVisibility(View.VISIBLE);
            }
            // 是否可以重下订单
            if (response.getCanReorder() == 1) {
                retryOrderButton.setVisibility(View.VISIBLE);
            }
            S2cCarOrderDetailNew.OrderDetailBean orderDetailBean = response.getOrderDetail();
            if (orderDetailBean != null) {
                // The agent id from the server replaces the one from the Intent. It flows into
                // orderParam, into serviceParam and into the invoice routing in onClick.
                agentId = orderDetailBean.getAgentId();
                orderParam.setAgentId(agentId);
                if (serviceParam != null) {
                    serviceParam.setAgentId(agentId);
                }

                flightInfoText.setText(orderDetailBean.getFlightNo() + "  " + orderDetailBean.getFlightDate());
                // 服务时间 去除秒
                if (orderDetailBean.getDeptime() != null && orderDetailBean.getDeptime().length() == 19) {
                    serviceTimeText.setText(orderDetailBean.getDeptime().substring(0, orderDetailBean.getDeptime().length() - 3));
                } else {
                    serviceTimeText.setText(orderDetailBean.getDeptime());
                }
                deptAddressText.setText(orderDetailBean.getStartAddress());
                destAddressText.setText(orderDetailBean.getEndAddress());

                userNameText.setText(orderDetailBean.getUserName());
                phoneNumText.setText(orderDetailBean.getUserPhone());
                orderNumText.setText(orderDetailBean.getOrderId());
            }
        }
        // Past this check, orderParam has been built in the block above, so the setters below can
        // use it.
        if (response == null) {
            return;
        }
        if (response.getDriver() != null) {
            S2cCarOrderDetailNew.DriverBean driverBean = response.getDriver();
            driverDetailLayout.setVisibility(View.VISIBLE);
            driverNameText.setText(driverBean.getName());
            carNumberText.setText(driverBean.getVehicleNo());
            carTypeText.setText(driverBean.getVehicleModel());

            // A missing or "0" driver score hides the score view rather than showing zero.
            if (Tools.isEmptyString(driverBean.getScore()) || "0".equals(driverBean.getScore())) {
                driverScoreText.setVisibility(View.GONE);
            } else {
                driverScoreText.setVisibility(View.VISIBLE);
                driverScoreText.setText(driverBean.getScore());
            }
            // The driver name, vehicle, score, comment and support phone go into orderParam only
            // when a driver is present.
            orderParam.setName(driverBean.getName());
            orderParam.setVehicleNo(driverBean.getVehicleNo());
            orderParam.setDriverAgentScore(driverBean.getScore());
            orderParam.setOrderComment(response.getOrderComment());
            orderParam.setOrderScore(response.getOrderScore());
            orderParam.setSupportPhone(response.getSupportPhone());
        } else {
            driverDetailLayout.setVisibility(View.GONE);
        }

        // The price and tip fields are copied whether or not there is a driver.
        orderParam.setRealPrice(response.getFinalPrice());
        orderParam.setPriceDetail(response.getPriceDetail());
        orderParam.setDetailPageTip(response.getDetailPageTip());

        if (!TextUtils.isEmpty(response.getUserAgentPhone())) {
            orderParam.setUserAgentPhone(response.getUserAgentPhone());
        }
        if (response.getOrderDetail() != null) {
            contentText.setText(response.getOrderDetail().getServiceName());
        }

        if (response.getServiceDescription() != null && !TextUtils.isEmpty(response.getServiceDescription().getProperty()) &&
                !TextUtils.isEmpty(response.getServiceDescription().getValue())) {
            serviceKnowText.setText(response.getServiceDescription().getProperty());
            serviceKnowHintText.setText(response.getServiceDescription().getValue());
        }

        // Each agentAbout field updates its view only when non-empty, so blank values leave the
        // previous content.
        if (response.getAgentAbout() != null) {
            if (!TextUtils.isEmpty(response.getAgentAbout().getIcon())) {
                ImageLoaderUtil.loadeImage(response.getAgentAbout().getIcon(), this.typeIcon);
            }
        }

        if (response.getAgentAbout() != null && !TextUtils.isEmpty(response.getAgentAbout().getValue())) {
            userPhoneText.setText(response.getAgentAbout().getValue());
        }

        if (response.getAgentAbout() != null && !TextUtils.isEmpty(response.getAgentAbout().getProperty())) {
            typeText.setText(response.getAgentAbout().getProperty());
        }

        // The description block is shown when there is text and is never hidden by a later
        // refresh.
        if (!TextUtils.isEmpty(response.getAgentDesc())) {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(response.getAgentDesc());
        }
    }

    /**
     * Binds every view that reload and onClick use, and registers this activity as the click
     * listener for the clickable ones.
     */
    private void initView() {
        CommonTitleBar topTitleView = (CommonTitleBar) findViewById(R.id.common_toolbar);
        topTitleView.setReturnOrRefreshClick(backClickListener);
        topTitleView.setReturn(true);
        topTitleView.setLogoVisible(false);
        topTitleView.setTitle("订单详情");
        modifyButton = (Button)(Object) findViewById(R.id.btModify);
        modifyButton.setOnClickListener(this);

        orderResultButton = (Button)(Object) findViewById(R.id.btorderResult);
        orderResultButton.setOnClickListener(this);
        driverDetailLayout = (LinearLayout)(Object) findViewById(R.id.ll_carservice_driver_detail);
        statusText = (TextView)(Object) findViewById(R.id.tv_status);
        statusDescText = (TextView)(Object) findViewById(R.id.tv_status_desc);
        driverNameText = (TextView)(Object) findViewById(R.id.tv_driver_name);
        driverScoreText = (TextView)(Object) findViewById(R.id.tv_driver_score);
        carNumberText = (TextView)(Object) findViewById(R.id.tv_car_number);
        carTypeText = (TextView)(Object) findViewById(R.id.tv_car_type);
        contentText = (TextView)(Object) findViewById(R.id.tv_content);
        flightInfoText = (TextView)(Object) findViewById(R.id.tv_flight_info);
        serviceTimeText = (TextView)(Object) findViewById(R.id.tv_service_time);
        deptAddressText = (TextView)(Object) findViewById(R.id.tv_dept_address);
        destAddressText = (TextView)(Object) findViewById(R.id.tv_dest_address);
        phoneArrowView = (ImageView)(Object) findViewById(R.id.iv_phone_arrow);
        userNameText = (TextView)(Object) findViewById(R.id.tv_user);
        phoneNumText = (TextView)(Object) findViewById(R.id.tv_phone_num);
        orderNumText = (TextView)(Object) findViewById(R.id.tv_order_num);
        serviceKnowText = (TextView)(Object) findViewById(R.id.tv_service_know);
        serviceKnowHintText = (TextView)(Object) findViewById(R.id.tv_service_know_hint);
        descLayout = (RelativeLayout)(Object) findViewById(R.id.rl_carservice_desc);
        serviceKnowLayout = (RelativeLayout)(Object) findViewById(R.id.rl_service_know);
        serviceKnowLayout.setOnClickListener(this);
        typeIcon = (ImageView)(Object) findViewById(R.id.iv_carservice_type);
        typeText = (TextView)(Object) findViewById(R.id.tv_carservice_type);
        userPhoneText = (TextView)(Object) findViewById(R.id.tv_user_phonenum);
        shenzhouLayout = (LinearLayout)(Object) findViewById(R.id.ll_shenzhou);
        shenzhouLayout.setOnClickListener(this);
        descText = (TextView)(Object) findViewById(R.id.tv_carservice_desc);
        priceText = (TextView)(Object) findViewById(R.id.tv_price);
        priceDetailLayout = (LinearLayout)(Object) findViewById(R.id.ll_price_detail);
        priceDetailLayout.setOnClickListener(this);
        applyBillButton = (Button)(Object) findViewById(R.id.bt_apply_bill);
        applyBillButton.setOnClickListener(this);
        evaluateButton = (Button)(Object) findViewById(R.id.bt_evaluate_service);
        evaluateButton.setOnClickListener(this);
        payButton = (Button)(Object) findViewById(R.id.bt_pay_order);
        payButton.setOnClickListener(this);
        callPhoneButton = (Button)(Object) findViewById(R.id.bt_call_phone);
        callPhoneButton.setOnClickListener(this);
        customServiceButton = (Button)(Object) findViewById(R.id.bt_custom_service);
        customServiceButton.setOnClickListener(this);
        cancelOrderButton = (Button)(Object) findViewById(R.id.bt_cancel_order);
        cancelOrderButton.setOnClickListener(this);
        retryOrderButton = (Button)(Object) findViewById(R.id.bt_retry_order);
        retryOrderButton.setOnClickListener(this);
        gifView = (ImageView)(Object) findViewById(R.id.iv_gif);
    }

    /**
     * Posts the close events so the order-result page and the payment pages close along with this
     * one; backClickListener posts the same pair.
     */
    @Override
    protected boolean onBack() {
        // 通知关闭订单及支付相关页面
        EventBus.getDefault().post(new CarOrderCloseEvent());
        EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
        return super.onBack();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Every action depends on a loaded response, so taps before the first successful load do
        // nothing.
        S2cCarOrderDetailNew response = presenter.getOrderDetail();
        if (response != null) {
            if (i == R.id.bt_apply_bill) {
                // 申请发票
                Intent intent = new Intent();
                // Agent 1 gets its own invoice screen, which takes a CarServiceParam holding only
                // the order id. Other agents go to InvoiceEntranceActivity with the order id,
                // agent id and final price as separate extras.
                if (agentId == 1) {
                    intent.setClass(this, CarServiceApplyInvoiceActivity.class);
                    CarServiceParam param = new CarServiceParam();
                    param.setOrderId(orderId);
                    intent.putExtra("CarServiceParam", param);
                } else {
                    intent.setClass(this, InvoiceEntranceActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("amount", response.getFinalPrice());
                }
                startActivity(intent);
            } else if (i == R.id.bt_evaluate_service) {
                // 评价服务
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"carRateBtn"});
                presenter.openDriverComment(orderParam);
            } else if (i == R.id.bt_call_phone) {
                // 联系司机
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"driverContact"});
                // Without a driver, the tap does nothing. A driver with an empty phone number gets
                // an error toast.
                if (response.getDriver() != null) {
                    if (!Tools.isEmptyString(response.getDriver().getPhone())) {
                        // 联系司机
                        contactType = 0;
                        driverPhone = response.getDriver().getPhone();

                        // When permission is missing, the call waits for
                        // onRequestPermissionsResult, which uses the stored driverPhone and
                        // contactType.
                        if (PermissionUtils2.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                            presenter.dialPhone(driverPhone, 0);
                        } else {
                            PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.carservice_protocol_error),Toast.LENGTH_LONG).show();
                    }
                }
            } else if (i == R.id.bt_pay_order) {
                // 去支付
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"orderDetailPayBtn"});
                presenter.payOrder();
            } else if (i == R.id.bt_cancel_order) {
                // 取消订单
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"cancelOrderBtn"});
                presenter.cancelOrder();
            } else if (i == R.id.bt_custom_service) {
                // 联系客服
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"联系客服"});
                // Set before the permission check, so makeCall dials support whether permission is
                // granted now or later.
                contactType = 1;

                if (PermissionUtils2.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    makeCall();
                } else {
                    PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
                }
            } else if (i == R.id.bt_retry_order) {
                // 重新预订订单
                presenter.reorder();
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"尝试其他服务商"});
            } else if (i == R.id.rl_service_know) {
                // 服务须知
                presenter.showServiceNotice();
            } else if (i == R.id.ll_price_detail) {
                // 费用明细
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"费用明细"});
                Dialog dialog = presenter.getCostDialog();
                // A new cost dialog is shown only if none exists or the existing one is not
                // showing, so repeated taps do not stack dialogs.
                if (dialog == null || dialog != null && !dialog.isShowing()) {
                    presenter.showCostDetailDialog();
                }
            } else if (i == R.id.ll_shenzhou) {
                // 点击神州
                CountlyHelper.recordEventToCountly("订单详情", new String[]{"神州卡片"});
                presenter.openAgentPage();
            } else if (i == R.id.btModify) {
                // 修改
                presenter.reorder();

            } else if (i == R.id.btorderResult) {
                // 订单结果
                presenter.viewOrderResult();

            }
        }
    }

    /**
     * The span is built with a null URL, and onClick is overridden so a tap opens the driver's
     * location through the presenter. updateDrawState forces the underline on.
     */
    private class MYURLSpan extends URLSpan {
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            CountlyHelper.recordEventToCountly("订单详情",
                    new String[]{"driverLocation"});
            presenter.openDriverLocation(orderParam);
        }
    }

    /**
     * The request code is not checked: whenever CALL_PHONE is now held, makeCall runs using the
     * stored contactType; otherwise a settings tip is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            makeCall();
        } else {
            PermissionUtils2.showPermissionTip(this, Manifest.permission.CALL_PHONE, "请到设置中为航旅纵横开启打电话权限！");
        }
    }

    /**
     * contactType is 0 unless the support button set it to 1, so a call defaults to the driver
     * branch.
     */
    private void makeCall() {
        if (contactType == 0) {
            presenter.dialPhone(driverPhone, 0);
        } else if (contactType == 1) {
            // 联系客服
            CountlyHelper.recordEventToCountly("订单详情", new String[]{"联系客服"});
            presenter.callSupport();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the server message in a toast. A code of 0 restarts polling with an immediate run, in
     * the same way as onResume.
     */
    @Override
    public void showOrderDetail(S2cCarOrderDetail response) {
        ToastUtil.showLongToast(this,response.getMsg());

        if (response.getCode() == 0) {
            // 启动轮询
            pollHandler.removeCallbacks(pollTask);
            pollHandler.post(pollTask);
        }
    }

    public String getPageId() {
        return "109003";
    }

    /**
     * Posts the same close events as onBack, then finishes directly instead of going through
     * onBack.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new CarOrderCloseEvent());
            EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
            finish();
        }
    };
}
