/*
 * Shows the detail screen for one flight-ticket order and lets the user pay, cancel, open refund
 * or change pages, or call customer service. onCreate reads the order id and round-trip flag from
 * the launching intent; onResume, pull-to-refresh and onNewIntent all call loadOrderDetail, whose
 * success callback hands the response to showOrderDetail to fill the texts, lists, trip views and
 * action buttons. The pay button uses the payInfo saved from the latest response, and the service
 * row dials a number from the latest response. Calling needs the CALL_PHONE permission: a click
 * without it asks for it with code 1002, and onRequestPermissionsResult retries the call. onClick
 * shows and hides the price-detail popup and its cover together.
 */
package com.norsabex.android.msky.ticket.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.TextHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.OrderDetailBottomAdapter;
import com.norsabex.android.msky.ticket.adapter.PassengerInfoAdapter;
import com.norsabex.android.msky.ticket.data.TicketRequests;
import com.norsabex.android.msky.ticket.entity.ButtonProperty;
import com.norsabex.android.msky.ticket.s2c.S2cCancelOrder;
import com.norsabex.android.msky.ticket.s2c.S2cTicketOrderDetail;
import com.norsabex.android.msky.ticket.view.TripLinearLayout;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.List;

public class TicketOrderDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate so the anonymous listeners and request callbacks can pass a
     * Context without reaching for the outer instance.
     */
    private Context context;
    private RelativeLayout customerServiceLayout;
    /**
     * Null until a response brings a non-empty phone list; an empty list later hides the row but
     * leaves the old list stored.
     */
    private List<String> servicePhones;//客服电话
    private NestedScrollView scrollView;
    private TripLinearLayout tripLayout;
    private TextView statusText, orderIdText, priceText, refundText, changeText, payText, cancelText, contactNameText, contactPhoneText, certificateTitleText, certificateDescText,
            totalPriceText;
    private RecyclerView passengerList;
    private PassengerInfoAdapter passengerAdapter;
    private OrderDetailBottomAdapter priceDetailAdapter;
    private RecyclerView priceDetailList;
    private SwipeRefreshLayout refreshLayout;
    private TextView priceDetailButton;
    private View coverView;
    private RelativeLayout refundRuleLayout, popLayout, orderActionLayout;
    private ImageView closeButton;
    /**
     * Both come from the launching intent only once, in onCreate; roundTrip falls back to 0 when
     * the extra is missing.
     */
    private String orderId;
    private int roundTrip;
    /**
     * Replaced on every showOrderDetail, even with null, and read by the pay listener at click
     * time, so payment always uses the latest response.
     */
    private C2sCommonPay payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_ticket_order_detail);
        orderId = getIntent().getStringExtra("orderId");
        roundTrip = getIntent().getIntExtra("isRoundTrip", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here runs after onCreate on first launch and again on each return, for example
        // back from payment or a web page, so the status and buttons match the server.
        loadOrderDetail();
    }

    @Override protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initViews() {
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setTitle("订单详情");
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setTitleBarWhiteStyle();
        scrollView = findViewById(R.id.scroll_view);
        tripLayout = findViewById(R.id.ll_trip);
        statusText = findViewById(R.id.tv_status);
        orderIdText = findViewById(R.id.tv_order_id);
        priceText = findViewById(R.id.tv_price);
        refundText = findViewById(R.id.tv_refund);
        changeText = findViewById(R.id.tv_change);
        orderActionLayout = findViewById(R.id.rl_order_action);
        payText = findViewById(R.id.tv_pay);
        cancelText = findViewById(R.id.tv_cancel);
        refundRuleLayout = findViewById(R.id.rl_refund_rule);
        passengerList = findViewById(R.id.rv_passenger);
        contactNameText = findViewById(R.id.tv_contact_name);
        contactPhoneText = findViewById(R.id.tv_contact_phone);
        certificateTitleText = findViewById(R.id.tv_certificate_title);
        certificateDescText = findViewById(R.id.tv_certificate_desc);
        customerServiceLayout = findViewById(R.id.rl_customer_service);
        customerServiceLayout.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        priceDetailList = findViewById(R.id.rv_price);
        totalPriceText = findViewById(R.id.tv_total_price);
        popLayout = findViewById(R.id.rl_pop);
        // The popup has a listener but no onClick branch, so taps inside it are consumed without
        // closing it.
        popLayout.setOnClickListener(this);
        coverView = findViewById(R.id.view_cover);
        coverView.setOnClickListener(this);
        priceDetailButton = findViewById(R.id.tv_price_detail);
        priceDetailButton.setOnClickListener(this);
        // Stays hidden until a response carries price detail.
        priceDetailButton.setVisibility(View.GONE);
        // Vertical scrolling is turned off so the list lays out all its rows inside the
        // NestedScrollView, which does the scrolling instead.
        passengerList.setLayoutManager(new LinearLayoutManagerWrapper(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        passengerList.setNestedScrollingEnabled(false);
        passengerList.setFocusable(false);
        passengerList.setHasFixedSize(true);
        // Starts with no data; showOrderDetail fills it.
        passengerAdapter = new PassengerInfoAdapter(context, null);
        passengerList.setAdapter(passengerAdapter);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(new int[] { R.color.green_53 });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }
        });
        priceDetailList.setLayoutManager(new LinearLayoutManagerWrapper(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        priceDetailAdapter = new OrderDetailBottomAdapter(null);
        priceDetailList.setAdapter(priceDetailAdapter);
        priceDetailList.setNestedScrollingEnabled(false);
        priceDetailList.setFocusable(false);
        priceDetailList.setHasFixedSize(true);
    }

    private void loadOrderDetail() {
        // Requests the order with the id and round-trip flag taken from the intent.
        TicketRequests.requestOrderDetail(context, orderId, roundTrip, new RequestCallback<S2cTicketOrderDetail>(context) {
            @Override public void onRequestSuccess(S2cTicketOrderDetail result, boolean fromContainer) {
                S2cTicketOrderDetail detail = result;
                handleResult(detail, fromContainer);
            }

            
            public void handleResult(S2cTicketOrderDetail result, boolean fromContainer) {
                // The spinner is stopped before the null check, so a null result still ends a
                // pull-to-refresh.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A null result leaves the previously shown detail as it is.
                if (result == null) {
                    return;
                }
                showOrderDetail(result);
            }

            // A failed request only stops the spinner; the screen keeps its previous content.
            @Override public void onRequestError(int errorCode, String errorMsg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showOrderDetail(S2cTicketOrderDetail result) {
        payInfo = result.getPayInfo();
        if (!TextUtils.isEmpty(result.getStatusColor())) {
            int statusColor = -1;
            // Color.parseColor accepts forms like "#FF0000" and throws on text it cannot read; the
            // failure is logged and the status keeps its current color.
            try {
                statusColor = Color.parseColor(result.getStatusColor());
            } catch (Exception e) {
                SystemLog.error("TicketOrderDetailActivi", e);
            }
            if (statusColor != -1) {
                statusText.setTextColor(Color.parseColor(result.getStatusColor()));
            }
        }
        TextHelper.setText(statusText, result.getStatusDesc());
        TextHelper.setText(orderIdText, orderId);
        TextHelper.setText(priceText, result.getPrice());
        List<ButtonProperty> buttons = result.getButtons();
        // Runs before the refund-rule row is bound below, so the rule URL from the response
        // replaces any listener the button loop set on that row.
        setupActionButtons(buttons);
        passengerAdapter.setNewData(result.getPassengerInfoList());
        TextHelper.setText(contactNameText, result.getLinkMan());
        TextHelper.setText(contactPhoneText, result.getPhone());
        TextHelper.setText(certificateTitleText, result.getReimburseAndBuyTicketTitle());
        TextHelper.setText(certificateDescText, result.getReimburseAndBuyTicketDesc());
        refundRuleLayout.setVisibility(View.VISIBLE);
        bindUrlClick(refundRuleLayout, result.getChangeBackRuleUrl());
        // Clearing first stops a reload from adding a second copy of the trip views.
        tripLayout.removeAllViews();
        tripLayout.bindTripInfoList(true, result.getDepartureFlightTicketInfoList(), result.getReturnFlightTicketInfoList(), 0, false);
        setServicePhones(result.getAirlineServicePhoneList());
        // Without price detail the button keeps its current visibility, hidden after initViews.
        // With it, the total gets a "¥" prefix: price "1280" shows "¥1280".
        if (result.getPriceDetail() != null) {
            priceDetailButton.setVisibility(View.VISIBLE);
            priceDetailAdapter.setNewData(result.getPriceDetail());
            totalPriceText.setText("¥" + result.getPrice());
        }
    }


    /**
     * Buttons are matched by their exact Chinese display name, and unknown names are ignored.
     * The action views are hidden first, then shown only for the buttons in the current list.
     */
    private void setupActionButtons(List<ButtonProperty> buttons) {
        // Everything is hidden first so a button dropped by a newer response disappears instead of
        // staying from the last load.
        refundText.setVisibility(View.GONE);
        changeText.setVisibility(View.GONE);
        orderActionLayout.setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        // An empty list leaves all action views hidden.
        if (buttons.isEmpty()) {
            return;
        }
        // Each button is checked against all five labels. Pay and cancel share orderActionLayout,
        // which shows if either one is present; a repeated label rebinds the same view, so its
        // last URL wins.
        for (ButtonProperty button : buttons) {
            if ("我要退票".equals(button.getButtonName())) {
                refundText.setVisibility(View.VISIBLE);
                bindUrlClick(refundText, button.getUrl());
            }
            if ("我要改签".equals(button.getButtonName())) {
                changeText.setVisibility(View.VISIBLE);
                bindUrlClick(changeText, button.getUrl());
            }
            if ("去支付".equals(button.getButtonName())) {
                orderActionLayout.setVisibility(View.VISIBLE);
                payText.setVisibility(View.VISIBLE);
                bindPayClick(payText);
            }
            if ("取消订单".equals(button.getButtonName())) {
                orderActionLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                bindCancelClick(cancelText);
            }
            if ("退改签规则".equals(button.getButtonName())) {
                refundRuleLayout.setVisibility(View.VISIBLE);
                bindUrlClick(refundRuleLayout, button.getUrl());
            }
        }
    }

    /**
     * The URL is captured when the listener is bound; a later bind replaces the view's single
     * listener.
     */
    private void bindUrlClick(View parentView, final String url) {
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    private void bindPayClick(View parent) {
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payInfo is read when the user taps, not when the button is bound.
                if (payInfo == null) {
                    DialogUtil.showMaterialDialogNotCancelable(context, null, "支付信息异常", "确定", "", null, null);
                    return;
                }
                // Opens the pay screen with native pay type, the saved pay info, a fixed business
                // type and the order id; onResume reloads the order on return.
                Intent intent = new Intent();
                intent.setClass(context, CommonPayActivity.class);
                intent.putExtra("CommonPayType", "Native");
                intent.putExtra("CommonPayParam", payInfo);
                intent.putExtra("BusinessType", 4);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });
    }

    private void bindCancelClick(View parent) {
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap sends the cancel request straight away, with no confirmation step.
                TicketRequests.cancelOrder(context, orderId, new RequestCallback<S2cCancelOrder>(context) {
                    @Override public void onRequestSuccess(S2cCancelOrder result, boolean fromContainer) {
                        S2cCancelOrder cancel = result;
                        handleResult(cancel, fromContainer);
                    }

                     public void handleResult(S2cCancelOrder result, boolean fromContainer) {
                        // Result code 0 finishes the screen; the server message is shown in a
                        // dialog whatever the code.
                        if (result.getResultCode() == 0) {
                            finish();
                        }
                        DialogUtil.showMaterialDialogNotCancelable(context, null, result.getMessage(), "确定", "", null, null);
                    }
                });
            }
        });
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not read, so orderId and roundTrip keep their old values and the same
        // order reloads.
        loadOrderDetail();
    }

    @Override public String getPageId() {
        // Fixed page id handed to the base activity.
        return "120005";
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_customer_service) {
            // ACTION_CALL dials without user input and needs CALL_PHONE, so the permission is
            // checked first; code 1002 links the request to onRequestPermissionsResult.
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                callCustomerService();
            } else {
                PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
            }
        } else if (id == R.id.tv_price_detail) {
            // The popup and its cover always change together; both the close icon and a tap on the
            // cover hide them.
            popLayout.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_close) {
            popLayout.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        } else if (id == R.id.view_cover) {
            popLayout.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        }
    }

    private void setServicePhones(List<String> data) {
        // Null or empty hides the service row and returns without clearing servicePhones.
        if (data == null || data.isEmpty()) {
            customerServiceLayout.setVisibility(View.GONE);
            return;
        }
        customerServiceLayout.setVisibility(View.VISIBLE);
        // Stores the response's list itself, not a copy.
        servicePhones = data;
    }

    private void callCustomerService() {
        // Nothing happens until a response has set a phone list.
        if (servicePhones == null) {
            return;
        }
        final String phone;
        // With two or more numbers the user picks one from a list, then confirms; the picked
        // item's text is dialed. With exactly one, only the confirm dialog appears.
        if (servicePhones.size() > 1) {
            DialogUtil.showMaterialList(this, servicePhones, new MaterialDialog.ListCallback() {
                @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    DialogUtil.showMaterialDialog(context, null, "即将拨打客服电话", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + text.toString()));
                            startActivity(intent);
                        }
                    }, null);
                }
            });
        } else {
            // Kept in a final local so the dialog callback can capture it.
            phone = servicePhones.get(0);
            DialogUtil.showMaterialDialog(context, null, "即将拨打客服电话", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + phone));
                    startActivity(intent);
                }
            }, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1002 is handled; the permission is checked again instead of reading
        // grantResults, and a denial shows a dialog pointing to the settings.
        if (requestCode == 1002) {//打电话
            if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                callCustomerService();
            } else {
                PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为示例旅行开启打电话权限！");
            }
        }
    }
}
