/*
 * Shows one car service order and keeps it current. The constructor builds a task that reschedules
 * itself, and onResume starts it. Each run calls fetchOrderDetail, whose response is stored in
 * orderDetail and rendered by updateViews. updateViews also derives the state the click handler
 * reads: status, actionType, priceType and passParam, the parameter object handed to the child
 * screens it opens. Agent and order ids come from the launch intent or from template JSON, and
 * agentId defaults to 1. Polling halts on pause, on statuses 0, 5 and 10, and when onDestroy runs.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CommonEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarOrderDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the single click listener for the views registered in bindViews, and onClick
 * dispatches on the view id.
 */
public class CarServiceOrderDetailActivity extends AbstractActivity
        implements View.OnClickListener {
    // Layout bindings
    CommonTitleBar titleBar;
    TextView statusText;
    TextView statusDescText;
    TextView contentText;
    TextView flightInfoText;
    TextView serviceTimeText;
    TextView deptAddressText;
    TextView destAddressText;
    TextView userNameText;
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
    Button payButton;
    ImageView carTypeIcon;
    TextView carTypeNameText;
    TextView carDescText;
    TextView userPhoneNumText;
    ImageView phoneArrowIcon;
    LinearLayout changeBindLayout;
    RelativeLayout operateBottomLayout;
    Button customerServiceFreeButton;
    Button orderBillButton;
    LinearLayout descBtnLayout;
    RelativeLayout buttonLayout;
    Button cancelOrderButton;

    // Fields
    private Context context;
    /**
     * Latest response from fetchOrderDetail. It stays null until the first response arrives, so
     * callSupport, showCancelDialog and several click branches check it before use.
     */
    private S2cCarOrderDetail orderDetail;

    /**
     * Launch parameter from the intent. initTitleBar reads only its agentId and orderId.
     */
    private CarServiceParam intentParam;
    /**
     * Rebuilt on each updateViews call with the response's agent id and this orderId, then filled
     * with the fields the current status needs, such as driver data for statuses 9 and 10 or the
     * price list for estimates. It is sent as the CarServiceParam extra to child screens and is
     * null before the first response.
     */
    private CarServiceParam passParam;
    private String orderId;
    /**
     * Starts at 1 in the constructor and is replaced by the intent param or template JSON. It
     * selects titles, dialog texts, fallback support numbers, the invoice screen and which
     * controls stay visible.
     */
    private int agentId;
    /**
     * Status from the latest response, and 0 until then. A cancel click before any response
     * therefore takes the status < 5 branch.
     */
    private int status;
    /**
     * Set to 1 by a sticky OrderStateEvent of type 1. Back navigation checks it to decide whether
     * to post refresh events.
     */
    private int orderChanged;
    /**
     * 1 when the actual price is shown (statuses 8 to 10) and 0 for an estimate. It picks which
     * price detail screen rl_price_detail opens.
     */
    private int priceType;
    /**
     * Chosen in updateViews for the main action button: 1 calls the driver, 2 opens the comment
     * screen, 3 opens the balance screen, and 0 does nothing on click.
     */
    private int actionType;
    /**
     * Delay in milliseconds between detail polls, which is 15 seconds.
     */
    private final int refreshInterval = 15000;
    private Handler handler;
    private Runnable pollTask;
    /**
     * Lets the recharge dialog appear once per activity instance. It is cleared the first time an
     * arrears amount is rendered, so later polls update the text without reopening the dialog.
     */
    private boolean chargeTipPending;

    /**
     * Defaults are set here so the poll task already exists when onResume first posts it.
     */
    public CarServiceOrderDetailActivity() {
        agentId = 1;
        chargeTipPending = true;
        handler = new Handler();
        // Handler() binds to the looper of the constructing thread. Activities are constructed on
        // the main thread, so each poll runs there and its callback chain may touch views.
        pollTask = new Runnable() {
            @Override
            public void run() {
                // Rescheduling before fetching keeps polling alive even when a request fails or
                // its callback never runs. Only removeCallbacks stops the cycle.
                handler.postDelayed(this, refreshInterval);
                fetchOrderDetail();
            }
        };
    }

    /**
     * Find all child views for the carservice_order_detail_layout.
     */
    private void bindViews() {
        // This must run after setContentView, because findViewById searches the inflated layout.
        // Every listener set here routes to onClick.
        statusText = (TextView) this.findViewById(R.id.tv_status);
        statusDescText = (TextView) this.findViewById(R.id.tv_status_desc);
        contentText = (TextView) this.findViewById(R.id.tv_content);
        flightInfoText = (TextView) this.findViewById(R.id.tv_flight_info);
        serviceTimeText = (TextView) this.findViewById(R.id.tv_service_time);
        deptAddressText = (TextView) this.findViewById(R.id.tv_dept_address);
        destAddressText = (TextView) this.findViewById(R.id.tv_dest_address);
        userNameText = (TextView) this.findViewById(R.id.tv_user);
        phoneNumText = (TextView) this.findViewById(R.id.tv_phone_num);
        driverDetailLayout = (LinearLayout) this.findViewById(R.id.ll_carservice_driver_detail);
        driverNameText = (TextView) this.findViewById(R.id.tv_driver_name);
        carNumberText = (TextView) this.findViewById(R.id.tv_car_number);
        carTypeText = (TextView) this.findViewById(R.id.tv_car_type);
        driverScoreText = (TextView) this.findViewById(R.id.tv_driver_score);
        priceTitleText = (TextView) this.findViewById(R.id.tv_price_title);
        priceText = (TextView) this.findViewById(R.id.tv_price);
        callDriverButton = (Button) this.findViewById(R.id.btn_call_driver);
        callDriverButton.setOnClickListener(this);
        driverLocationButton = (Button) this.findViewById(R.id.btn_driver_location);
        driverLocationButton.setOnClickListener(this);
        priceDetailLayout = (RelativeLayout) this.findViewById(R.id.rl_price_detail);
        priceDetailLayout.setOnClickListener(this);
        customerServiceButton = (Button) this.findViewById(R.id.btn_customer_service);
        customerServiceButton.setOnClickListener(this);
        rechargeButton = (Button) this.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        carTypeIcon = (ImageView) this.findViewById(R.id.iv_carservice_type);
        carTypeNameText = (TextView) this.findViewById(R.id.tv_carservice_type);
        carDescText = (TextView) this.findViewById(R.id.tv_carservice_desc);
        userPhoneNumText = (TextView) this.findViewById(R.id.tv_user_phonenum);
        phoneArrowIcon = (ImageView) this.findViewById(R.id.iv_phone_arrow);
        changeBindLayout = (LinearLayout) this.findViewById(R.id.ll_change_bind);
        changeBindLayout.setOnClickListener(this);
        operateBottomLayout = (RelativeLayout) this.findViewById(R.id.rl_operate_bottom);
        customerServiceFreeButton = (Button) this.findViewById(R.id.btn_customer_service_free);
        customerServiceFreeButton.setOnClickListener(this);
        orderBillButton = (Button) this.findViewById(R.id.btn_order_bill);
        orderBillButton.setOnClickListener(this);
        descBtnLayout = (LinearLayout) this.findViewById(R.id.ll_desc_btn);
        buttonLayout = (RelativeLayout) this.findViewById(R.id.btn_rl);
        cancelOrderButton = (Button) this.findViewById(R.id.btn_cancel_order);
        cancelOrderButton.setOnClickListener(this);
        payButton = (Button) this.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
    }

    // Response handling for cancel order
    private void handleDetailResponse(S2cCarOrderDetail result) {
        Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
        if (result.getCode() == 0) {
            handler.removeCallbacks(pollTask);
            handler.post(pollTask);
        }
    }

    /**
     * Asks for confirmation before dialing. callType 0 uses the driver wording and any other value
     * the support wording. Agent 1 reads its text from resources, while other agents get fixed
     * strings. The number is used only once the user confirms.
     */
    private void confirmCall(final String phoneNumber, int callType) {
        String message;
        if (callType == 0) {
            message = agentId == 1
                    ? getResources().getString(R.string.carservice_call_driver_tip)
                    : "您即将拨打司机电话";
        } else {
            message = agentId == 1
                    ? getResources().getString(R.string.carservice_call_customer_service_tip)
                    : "您即将拨打服务商客服电话";
        }

        DialogUtil.showMaterialDialog(context,
                context.getResources().getString(R.string.tip), message,
                context.getResources().getString(R.string.dialog_ok),
                context.getResources().getString(R.string.dialog_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // ACTION_CALL dials directly without the dialer step, so the app needs the
                        // CALL_PHONE permission; without it the number is opened in the dialer.
                        Intent callIntent = new Intent(ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                                ? "android.intent.action.CALL" : Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneNumber));
                        startActivity(callIntent);
                    }
                }, null);
    }

    /**
     * Prefers the support phone from the response. When that is empty, agents 1, 2 and 3 each fall
     * back to a fixed number, and any other agent gets no call. Nothing happens before the first
     * detail response arrives.
     */
    private void callSupport() {
        if (orderDetail != null) {
            if (!BusinessUtils.isEmpty(orderDetail.getSupportPhone())) {
                confirmCall(orderDetail.getSupportPhone(), 1);
            } else if (agentId == 1) {
                confirmCall("10101111", 1);
            } else if (agentId == 2) {
                confirmCall("4008188388", 1);
            } else if (agentId == 3) {
                confirmCall("075588844455", 1);
            }
        }
    }

    /**
     * Besides setting up the title bar, this sets context and reads agentId and orderId from the
     * CarServiceParam extra. It runs from onCreate, so both ids are in place before onResume
     * triggers the first fetch.
     */
    private void initTitleBar() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(returnClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        // Without the extra, agentId and orderId keep whatever the constructor or getTemplateParam
        // set.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            intentParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = intentParam.getAgentId();
            orderId = intentParam.getOrderId();
        }

        // For example, agentId 2 gets the reservation title and agentId 1 the order title.
        if (agentId != 1) {
            titleBar.setTitle(getResources().getString(R.string.carservice_reservation_detail));
        } else {
            titleBar.setTitle(getResources().getString(R.string.carservice_order_detail));
        }
    }

    /**
     * Builds the request from the current agentId and orderId and sends it through a new
     * OkHttpWrapper on each call. The same shape of request is used by cancelOrder.
     */
    private void fetchOrderDetail() {
        C2sCarOrderDetail request = new C2sCarOrderDetail();
        request.setAgentId(agentId);
        request.setOrderId(orderId);

        OkRequestCallBack callback = new OkRequestCallBack() {
            @Override
            public void onError(String errorCode, Exception e, String... extra) {
                getResources().getString(R.string.call_service_fail);
            }

            @Override
            public void onSuccess(Object result, String s, String... extra) {
                // The response replaces orderDetail even when it is null. Views refresh only for a
                // non-null result, so a null keeps the old screen, but click handlers then see no
                // order.
                orderDetail = (S2cCarOrderDetail) result;
                if (orderDetail != null) {
                    // Any exception while filling views is printed and the rest of updateViews is
                    // skipped. The screen stays partly updated instead of the callback failing.
                    try {
                        updateViews();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callback);
        client.request(S2cCarOrderDetail.class, "1090008", false, request);
    }

    /**
     * Sends the same request shape as fetchOrderDetail under a different service code, and hands a
     * non-null response to handleDetailResponse.
     */
    private void cancelOrder() {
        C2sCarOrderDetail request = new C2sCarOrderDetail();
        request.setAgentId(agentId);
        request.setOrderId(orderId);

        OkRequestCallBack callback = new OkRequestCallBack() {
            @Override
            public void onError(String errorCode, Exception e, String... extra) {
                getResources().getString(R.string.call_service_fail);
            }

            @Override
            public void onSuccess(Object result, String s, String... extra) {
                S2cCarOrderDetail detail = (S2cCarOrderDetail) result;
                if (detail != null) {
                    handleDetailResponse(detail);
                }
            }
        };

        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callback);
        client.request(S2cCarOrderDetail.class, "1090007", true, request);
    }

    /**
     * Called from onDestroy. It clears the pending poll and drops the task reference, so no
     * scheduled runnable outlives the activity.
     */
    private void stopPolling() {
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }

    /**
     * Renders orderDetail into every section and recomputes the state the click handler uses.
     * Sections run in a fixed order, and later ones overwrite visibility and text set earlier, so
     * a control's final state comes from the last section that touches it. The block for agents
     * other than 1 near the end overrides most earlier choices.
     */
    private void updateViews() {
        status = orderDetail.getStatus();
        // A new object is built each time, so data attached for an earlier status, such as comment
        // fields, does not carry into this render.
        passParam = new CarServiceParam();
        passParam.setAgentId(orderDetail.getAgentId());
        passParam.setOrderId(orderId);

        // Stop polling for terminal statuses
        if (status == 0 || status == 5 || status == 10) {
            handler.removeCallbacks(pollTask);
        }

        // Status text
        if (status == 1 || status == 2 || status == 3) {
            if (orderDetail.getAgentId() == 1) {
                if (status == 3) {
                    statusText.setText("司机已出发");
                } else {
                    statusText.setText("预订成功");
                }
            } else {
                statusText.setText("预约成功");
            }
        } else if (status == 4) {
            statusText.setText("司机已到达");
        } else if (status == 5) {
            statusText.setText("订单取消");
        } else if (status == 6) {
            statusText.setText("服务开始");
        } else if (status == 7 || status == 8 || status == 9 || status == 10) {
            statusText.setText("服务完成");
        }

        // Status text color
        if (status == 0 || status == 5) {
            statusText.setTextColor(getResources().getColor(R.color.red_new));
        } else {
            statusText.setTextColor(getResources().getColor(R.color.theme_color));
        }

        // The action button row is hidden for status 5. Later sections may make it visible for
        // other statuses.
        if (status == 5) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        statusDescText.setText(orderDetail.getStatusDesc());

        // Only service ids 7 and 8 set this text; any other id leaves what it held before.
        if (orderDetail.getServiceId() == 7) {
            contentText.setText("接机 - " + orderDetail.getCarType());
        } else if (orderDetail.getServiceId() == 8) {
            contentText.setText("送机 - " + orderDetail.getCarType());
        }

        flightInfoText.setText(orderDetail.getFlightNo() + "  " + orderDetail.getFlightDate());

        // A departure time of exactly 19 characters loses its last three, so 16 are shown. Any
        // other length, and null, is passed through unchanged.
        if (orderDetail.getDepTime() != null && orderDetail.getDepTime().length() == 19) {
            serviceTimeText.setText(orderDetail.getDepTime().substring(0,
                    orderDetail.getDepTime().length() - 3));
        } else {
            serviceTimeText.setText(orderDetail.getDepTime());
        }

        deptAddressText.setText(orderDetail.getStartName());
        destAddressText.setText(orderDetail.getEndName());
        userNameText.setText(orderDetail.getPsgName());
        phoneNumText.setText(orderDetail.getPsgPhone());

        // Status-specific controls
        if (1 <= status && status <= 4) {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setText(getResources().getString(R.string.carservice_cancel_order));

            // The recharge prompt needs status 1 and an arrears amount that is present and not
            // exactly the string "0". For example, "0" skips it, while any other value, including
            // "0.00", triggers it.
            if (status == 1) {
                if (orderDetail.getPriceDetail() != null
                        && orderDetail.getPriceDetail().getArrearsPrice() != null
                        && !orderDetail.getPriceDetail().getArrearsPrice().equals("0")) {

                    statusText.setTextColor(getResources().getColor(R.color.red_new));
                    statusText.setText("需要充值");

                    String arrears = orderDetail.getPriceDetail().getArrearsPrice();
                    // The arrears amount is placed between fixed HTML font tags and rendered
                    // through Html.fromHtml, so it appears in the highlight colour inside the grey
                    // message.
                    statusDescText.setText(Html.fromHtml(
                            "<font color='#858585'>您的账户余额还差</font>"
                                    + "<font color='#fc6120'>" + arrears + "</font>"
                                    + "<font color='#858585'>元<br/>请在</font>"
                                    + "<font color='#fc6120'>5分钟</font>"
                                    + "<font color='#858585'>内完成充值，逾期将自动取消。</font>"));

                    // Confirming the dialog opens the balance screen with passParam; dismissing it
                    // does nothing.
                    if (chargeTipPending) {
                        DialogUtil.showMaterialDialog(context,
                                context.getResources().getString(R.string.tip),
                                getString(R.string.car_charge_tip),
                                context.getResources().getString(R.string.car_charge_confirm),
                                context.getResources().getString(R.string.car_charge_giveup),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        Intent balanceIntent = new Intent(
                                                CarServiceOrderDetailActivity.this,
                                                CarServiceBalanceActivity.class);
                                        balanceIntent.putExtra("CarServiceParam", passParam);
                                        startActivity(balanceIntent);
                                    }
                                }, null);
                    }

                    chargeTipPending = false;
                    // Turns the main action button into a recharge button. If the response
                    // includes a driver, the driver section below still overrides this.
                    actionType = 3;
                    callDriverButton.setText(getString(R.string.carservice_charge_immediately));
                    buttonLayout.setVisibility(View.VISIBLE);
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else {
                // For statuses 2 to 4 the action button is hidden here. The driver section shows
                // it again when a driver is present.
                callDriverButton.setVisibility(View.GONE);
            }
        } else if (status >= 8) {
            if (status >= 9) {
                orderBillButton.setVisibility(View.VISIBLE);
                orderBillButton.setText(R.string.carservice_apply_invoice);
                if (status == 10 && agentId == 5) {
                    orderBillButton.setVisibility(View.GONE);
                }
            } else {
                orderBillButton.setVisibility(View.GONE);
            }
            cancelOrderButton.setVisibility(View.GONE);
        } else {
            cancelOrderButton.setVisibility(View.GONE);
        }

        // Driver details
        if (orderDetail.getDriver() != null) {
            driverDetailLayout.setVisibility(View.VISIBLE);
            driverNameText.setText(orderDetail.getDriver().getName());
            carNumberText.setText(orderDetail.getDriver().getVehicleNo());
            carTypeText.setText(orderDetail.getDriver().getVehicleModel());

            if (!BusinessUtils.isEmpty(orderDetail.getDriverAgentScore())) {
                driverScoreText.setVisibility(View.VISIBLE);
                driverScoreText.setText(orderDetail.getDriverAgentScore());
            } else {
                driverScoreText.setVisibility(View.GONE);
            }

            // The green style is reapplied on every render because the status 10 timeout branch
            // switches to grey, and the button otherwise keeps its last style.
            callDriverButton.setTextColor(
                    ContextCompat.getColor(context, R.color.carservice_detail_green));
            callDriverButton.setBackgroundResource(
                    R.drawable.carserver_detail_green_hollow_shape);

            // Statuses 8 to 10 set the button from the review state, and every other status makes
            // it a call-driver button.
            if (status == 8) {
                buttonLayout.setVisibility(View.GONE);
                callDriverButton.setVisibility(View.GONE);
            } else if (status == 9) {
                passParam.setName(orderDetail.getDriver().getName());
                passParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
                passParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
                passParam.setSupportPhone(orderDetail.getSupportPhone());

                actionType = 2;
                callDriverButton.setText(getString(R.string.carservice_serivce_comment));
                if (agentId == 1) {
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else if (status == 10) {
                // A non-zero order score switches the button to viewing the existing comment, with
                // score and text attached. A score of 0 shows a grey button whose actionType of 0
                // makes clicks do nothing.
                if (orderDetail.getOrderScore() != 0) {
                    passParam.setName(orderDetail.getDriver().getName());
                    passParam.setVehicleNo(orderDetail.getDriver().getVehicleNo());
                    passParam.setDriverAgentScore(orderDetail.getDriverAgentScore());
                    passParam.setOrderComment(orderDetail.getOrderComment());
                    passParam.setOrderScore(orderDetail.getOrderScore());
                    passParam.setSupportPhone(orderDetail.getSupportPhone());

                    actionType = 2;
                    callDriverButton.setText(R.string.carservice_check_comment);
                } else {
                    actionType = 0;
                    callDriverButton.setText(R.string.carservice_comment_timeout);
                    callDriverButton.setTextColor(
                            ContextCompat.getColor(context, R.color.carservice_detail_black));
                    callDriverButton.setBackgroundResource(
                            R.drawable.carserver_detail_grey_hollow_shape);
                }
                if (agentId == 1) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    callDriverButton.setVisibility(View.VISIBLE);
                }
            } else {
                actionType = 1;
                callDriverButton.setText(R.string.carservice_call_driver);
                buttonLayout.setVisibility(View.VISIBLE);
                callDriverButton.setVisibility(View.VISIBLE);

                if (status == 6 || status == 7) {
                    buttonLayout.setVisibility(View.GONE);
                    callDriverButton.setVisibility(View.GONE);
                }
            }

            // The driver location button is offered only for statuses 2, 3 and 4.
            if (status == 2 || status == 3 || status == 4) {
                buttonLayout.setVisibility(View.VISIBLE);
                driverLocationButton.setVisibility(View.VISIBLE);
            } else {
                driverLocationButton.setVisibility(View.GONE);
            }
        } else {
            driverDetailLayout.setVisibility(View.GONE);
        }

        // Price section
        if (status == 8 || status == 9 || status == 10) {
            priceType = 1;
            priceTitleText.setText(getResources().getString(R.string.carservice_actual_price));
            priceText.setText("￥" + BusinessUtils.formatPrice(orderDetail.getRealPrice()));
            passParam.setRealPrice(orderDetail.getRealPrice());
            passParam.setPriceDetail(orderDetail.getPriceDetail());
        } else {
            priceType = 0;
            priceTitleText.setText(getResources().getString(R.string.carservice_estimate_price));
            priceText.setText("￥" + BusinessUtils.formatPrice(orderDetail.getEstimatePrice()));

            // Unlike the arrears check in the status section, this one also treats an empty string
            // as no arrears, through BusinessUtils.isEmpty.
            if (orderDetail.getPriceDetail() != null
                    && !BusinessUtils.isEmpty(orderDetail.getPriceDetail().getArrearsPrice())
                    && !orderDetail.getPriceDetail().getArrearsPrice().equals("0")) {
                priceText.setTextColor(
                        ContextCompat.getColor(context, R.color.carservice_detail_red));
            } else {
                priceText.setTextColor(
                        ContextCompat.getColor(context, R.color.carservice_detail_black));
            }

            // Builds the estimate data for the estimated-price detail screen. A total price that
            // cannot be parsed as a double makes parseDouble throw, and the catch then skips
            // setDetailPageTip and setPriceList, so passParam carries no price list for that
            // render.
            try {
                S2cEstimatePrice priceInfo = new S2cEstimatePrice();
                priceInfo.setCarAndBigUrl(orderDetail.getCarGroupUrl());
                priceInfo.setCarGroupName(orderDetail.getCarType());
                if (orderDetail.getDriver() != null) {
                    priceInfo.setCarGroupDesc(orderDetail.getDriver().getVehicleModel());
                }
                if (orderDetail.getPriceDetail() != null) {
                    priceInfo.setEstPrice(Double.parseDouble(orderDetail.getPriceDetail().getTotalPrice()));
                    priceInfo.setOriginPriceDetail(orderDetail.getPriceDetail().getPriceList());
                    priceInfo.setVoucher(orderDetail.getPriceDetail().getVoucher());
                }

                passParam.setDetailPageTip(orderDetail.getDetailPageTip());
                passParam.setPriceList(priceInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Car type icon
        if (orderDetail.getAgentId() == 1) {
            carTypeIcon.setImageResource(R.drawable.car_shenzhou_icon);
            carTypeNameText.setText(getResources().getString(R.string.carservice_zhenzhou));
        }

        // User phone
        if (!TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
            userPhoneNumText.setText(orderDetail.getUserAgentPhone());
        }

        // The arrow and the phone in passParam appear only for statuses 5 and 10 with a non-empty
        // agent phone. The ll_change_bind click checks the same conditions before opening the
        // change-bind screen.
        if (status == 5 || status == 10) {
            if (!TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
                phoneArrowIcon.setVisibility(View.VISIBLE);
                passParam.setUserAgentPhone(orderDetail.getUserAgentPhone());
            } else {
                phoneArrowIcon.setVisibility(View.GONE);
            }
        } else {
            phoneArrowIcon.setVisibility(View.GONE);
        }

        carDescText.setText(orderDetail.getAgentDesc());

        // Hide elements that only agent 1 supports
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

            if (1 <= status && status <= 4) {
                cancelOrderButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setText(getResources().getString(R.string.carservice_cancel_order));
            } else {
                cancelOrderButton.setVisibility(View.GONE);
            }
        }

        // Payment
        if (orderDetail.getPayParams() != null) {
            if (orderDetail.getPayType() == 2) {
                payButton.setVisibility(View.GONE);
            } else {
                payButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the text by how many orders the user has cancelled. Up to 4 gives the notice (the
     * agent-1 or the free variant), and 5 or more gives the stronger warning. Only confirming
     * calls cancelOrder.
     */
    private void showCancelDialog() {
        if (orderDetail != null) {
            String message;
            if (orderDetail.getCanceledOrderCount() <= 4) {
                message = agentId == 1
                        ? getResources().getString(R.string.carservice_cancel_notice)
                        : getResources().getString(R.string.carservice_cancel_notice_free);
            } else {
                message = getResources().getString(R.string.carservice_cancel_warning);
            }

            DialogUtil.showMaterialDialog(context,
                    context.getResources().getString(R.string.carservice_cancel_tip), message,
                    context.getResources().getString(R.string.carservice_cancel_confirm),
                    context.getResources().getString(R.string.carservice_cancel_abort),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            cancelOrder();
                        }
                    }, null);
        }
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                C2sCarOrderDetail params = gson.fromJson(jsonStr, C2sCarOrderDetail.class);
                if (params != null) {
                    agentId = params.getAgentId();
                    orderId = params.getOrderId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onBack() {
        if (orderChanged == 1) {
            EventBus.getDefault().post(new CommonEvents.RefreshListEvent(1));
            EventBus.getDefault().post(new CommonEvents.RefreshPageEvent(1));
        }
        finish();
        return super.onBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_order) {
            // Before status 5, an order with pay type 2 gets a different dialog, whose only
            // callback opens the common pay screen with the order's pay params. Every other case
            // uses the regular cancel confirmation.
            if (status < 5) {
                if (orderDetail != null && orderDetail.getPayType() == 2) {
                    DialogUtil.showMaterialDialog(this, null, "专车正在赶来的路上，取消订单将会产生取消费用，您是否要变更出行计划", "继续服务", "仍然取消", null,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent payIntent = new Intent();
                                    payIntent.setClass(CarServiceOrderDetailActivity.this, CommonPayActivity.class);
                                    payIntent.putExtra("CommonPayType", "Native");
                                    payIntent.putExtra("CommonPayParam", orderDetail.getPayParams());
                                    payIntent.putExtra("BusinessType", 2);
                                    startActivity(payIntent);
                                }
                            });
                } else {
                    showCancelDialog();
                }
            } else {
                showCancelDialog();
            }
        } else if (id == R.id.btn_order_bill) {
            Intent invoiceIntent = new Intent();
            // Agent 1 and agent 5 use different invoice screens, and the click is also recorded as
            // a Countly event.
            if (agentId == 1) {
                invoiceIntent.setClass(this, CarServiceApplyInvoiceActivity.class);
                invoiceIntent.putExtra("CarServiceParam", passParam);
            } else if (agentId == 5) {
                invoiceIntent.setClass(this, CarServiceInputInvoiceInfoActivity.class);
                invoiceIntent.putExtra("CarServiceParam", passParam);
            }
            startActivity(invoiceIntent);
            CountlyHelper.recordEventToCountly("订单详情（订单完成后)", new String[]{"申请发票"});
        } else if (id == R.id.btn_call_driver) {
            // Acts on actionType from the last render. 1 dials the driver, or toasts an error when
            // the driver phone is empty; 2 opens the comment screen; 3 opens the balance screen; 0
            // does nothing.
            if (orderDetail != null) {
                if (actionType == 1) {
                    if (!BusinessUtils.isEmpty(orderDetail.getDriver().getPhone())) {
                        confirmCall(orderDetail.getDriver().getPhone(), 0);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.carservice_protocol_error),
                                Toast.LENGTH_LONG).show();
                    }
                } else if (actionType == 2) {
                    Intent commentIntent = new Intent(this, CarServiceDriverCommentActivity.class);
                    commentIntent.putExtra("CarServiceParam", passParam);
                    startActivity(commentIntent);
                } else if (actionType == 3) {
                    Intent balanceIntent = new Intent(this, CarServiceBalanceActivity.class);
                    balanceIntent.putExtra("CarServiceParam", passParam);
                    startActivity(balanceIntent);
                }
            }
        } else if (id == R.id.btn_driver_location) {
            Intent locationIntent = new Intent(this, CarServiceDriverLocationActivity.class);
            locationIntent.putExtra("CarServiceParam", passParam);
            startActivity(locationIntent);
        } else if (id == R.id.rl_price_detail) {
            if (orderDetail != null) {
                Intent priceIntent = new Intent();
                // priceType from the last render selects the screen: 1 opens the actual-price
                // detail, and 0 the estimate detail that uses the price list built in updateViews.
                if (priceType == 1) {
                    priceIntent.setClass(this, CarServicePriceDetail.class);
                    priceIntent.putExtra("CarServiceParam", passParam);
                    startActivity(priceIntent);
                } else {
                    priceIntent.setClass(this, CarOrderePriceDetailActivity.class);
                    priceIntent.putExtra("CarServiceParam", passParam);
                    startActivity(priceIntent);
                }
            }
        } else if (id == R.id.btn_customer_service) {
            callSupport();
        } else if (id == R.id.btn_recharge) {
            Intent balanceIntent = new Intent(this, CarServiceBalanceActivity.class);
            balanceIntent.putExtra("CarServiceParam", passParam);
            startActivity(balanceIntent);
        } else if (id == R.id.ll_change_bind) {
            // These are the same status and phone conditions that made the arrow visible in
            // updateViews.
            if (orderDetail != null && (status == 5 || status == 10)) {
                if (!TextUtils.isEmpty(orderDetail.getUserAgentPhone())) {
                    Intent bindIntent = new Intent();
                    bindIntent.putExtra("CarServiceParam", passParam);
                    bindIntent.setClass(this, CarServiceChangeBindActivity.class);
                    startActivity(bindIntent);
                }
            }
        } else if (id == R.id.btn_customer_service_free) {
            // Both support buttons go through callSupport, so they dial the same number.
            callSupport();
        } else if (id == R.id.btn_pay) {
            Intent payIntent = new Intent();
            payIntent.setClass(this, CommonPayActivity.class);
            payIntent.putExtra("CommonPayType", "Native");
            payIntent.putExtra("CommonPayParam", orderDetail.getPayParams());
            payIntent.putExtra("BusinessType", 2);
            startActivity(payIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_order_detail_layout);
        bindViews();
        // Registering here lets a sticky OrderStateEvent posted before this screen opened be
        // delivered at once.
        EventBus.getDefault().register(this);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only the
        // order-state one.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        stopPolling();
        super.onDestroy();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(CommonEvents.OrderStateEvent event) {
        if (event != null && event.getType() == 1) {
            orderChanged = 1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden, and onResume starts it again.
        handler.removeCallbacks(pollTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps at most one pending instance, so repeated resumes do not
        // double the poll rate. The post also triggers an immediate fetch.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }

    /**
     * Return action for the title bar, with the same behaviour as onBack.
     */
    private View.OnClickListener returnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderChanged == 1) {
                EventBus.getDefault().post(new CommonEvents.RefreshListEvent(1));
                EventBus.getDefault().post(new CommonEvents.RefreshPageEvent(1));
            }
            finish();
        }
    };
}
