/*
 * Shows one seat-selection order fetched with request 1140007 and lets the user cancel it with
 * request 1140005. After a successful cancel it fetches the detail again to show the new status.
 * getTemplateParam parses a JSON template, and initParams reads the "orderId" intent extra; both
 * can set orderId, and both requests send it as their only parameter. The response is kept in
 * detailResult. showOrderDetail renders it, including a vertical timeline of refund steps, and the
 * title bar's question icon reads it to show the refund rules.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderCancel;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderDetail;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class OptimizationSeatOrderDetailActivity extends AbstractActivity {

    CommonTitleBar titleBar;
    TextView tipsView;
    ImageView airlineIcon;
    TextView settingInfoView;
    TextView statusView;
    TextView orderNumView;
    TextView orderTimeView;
    LinearLayout statusContainer;
    TextView seatNumView;
    TextView priceView;
    TextView passengerNameView;
    TextView flightNumView;
    TextView addInfoView;
    TextView stdView;
    TextView staView;
    TextView ticketNumView;
    Button cancelButton;
    /**
     * Sent as the only request parameter; stays null when neither the template JSON nor the intent
     * supplied one.
     */
    private String orderId;
    /**
     * Set in initParams and used by the dialog callbacks and color lookups, which all run after
     * onCreate has finished.
     */
    private Context context;
    /**
     * Null until the first detail response arrives; until then the question icon does nothing.
     */
    private S2cOptimizationSeatOrderDetail detailResult;
    /**
     * Kept only to pull orderId out of the template JSON.
     */
    private C2sCarOrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optseat_order_detail_activity_layout);
        initViews();
        initTitleBar();
        initParams();
        loadOrderDetail();
    }

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        tipsView = findViewById(R.id.tv_opt_tips);
        airlineIcon = findViewById(R.id.iv_aircorp);
        settingInfoView = findViewById(R.id.tv_setinfo);
        statusView = findViewById(R.id.tv_orderstatus);
        orderNumView = findViewById(R.id.tv_ordernum);
        orderTimeView = findViewById(R.id.tv_order_time);
        statusContainer = findViewById(R.id.ll_status_container);
        seatNumView = findViewById(R.id.tv_setnum);
        priceView = findViewById(R.id.tv_orderprice);
        passengerNameView = findViewById(R.id.tv_psgname);
        flightNumView = findViewById(R.id.tv_flightnum);
        addInfoView = findViewById(R.id.tv_addinfo);
        stdView = findViewById(R.id.tv_std);
        staView = findViewById(R.id.tv_sta);
        ticketNumView = findViewById(R.id.tv_tktnum);
        cancelButton = findViewById(R.id.btn_cancel_order);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button runs cancelOrder; the negative button has no callback,
                // so it just closes the dialog.
                DialogUtil.showMaterialDialog(context, getString(R.string.tip), getString(R.string.checkin_paid_cancel_tips), getString(R.string.dialog_ok), getString(R.string.cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                cancelOrder();
                            }
                        }, null
                );
            }
        });
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // jsonStr is inherited from AbstractActivity; malformed JSON is printed and leaves
            // orderId unchanged.
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson g = new GsonBuilder().create();
                orderDetail = g.fromJson(jsonStr, C2sCarOrderDetail.class);
                if (orderDetail != null)
                    orderId = orderDetail.getOrderId();
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (JsonParseException ex) {
            ex.printStackTrace();
        }
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.carservice_order_detail));
        titleBar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
        // The right icon view is looked up inside the title bar so the click can be attached to
        // it.
        ImageView iv_right = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResult != null) {
                    // Shows the refund rule text with a single OK button whose callback does
                    // nothing.
                    DialogUtil.showMaterialDialog(context, null, detailResult.getRefundRule(), getString(R.string.dialog_ok), null,
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            }, null);
                }
            }
        });
    }

    private void initParams() {
        context = this;
        // getExtras is null when the activity is started without extras; containsKey keeps an
        // absent key from overwriting an orderId already taken from the template.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("orderId"))
                orderId = bundle.getString("orderId");
        }
    }

    private void loadOrderDetail() {
        Map map = new HashMap();
        map.put("orderId", orderId);
        // The callback is built with this activity as its context; the body is the map {"orderId":
        // orderId}.
        UmeHttp.defaultRequest().pid("1140007").data(map).request(new RequestCallback<S2cOptimizationSeatOrderDetail>(this) {
            @Override
            public void onRequestSuccess(S2cOptimizationSeatOrderDetail s2cOptimizationSeatOrderDetail, boolean local) {
                handleDetail(s2cOptimizationSeatOrderDetail, local);
            }

            public void handleDetail(S2cOptimizationSeatOrderDetail result, boolean local) {
                // A null response still replaces detailResult, but rendering is skipped, so the
                // views keep their previous content.
                detailResult = result;
                if (detailResult != null)
                    showOrderDetail(detailResult);
            }
        });
    }

    private void showOrderDetail(S2cOptimizationSeatOrderDetail result) {
        // The alert banner is shown only when the server sends non-empty alert text; otherwise it
        // is removed from the layout.
        if (!Tools.isEmptyString(result.getOrderAlert())) {
            tipsView.setText(result.getOrderAlert());
            tipsView.setVisibility(View.VISIBLE);
        } else tipsView.setVisibility(View.GONE);
        Airline.setAirCorpIcon(airlineIcon, result.getAirline());
        settingInfoView.setText(result.getOrderTitle());
        statusView.setText(result.getOrderStatusDesc());
        orderNumView.setText(result.getOrderId());
        orderTimeView.setText(result.getOrderDateTime());
        seatNumView.setText(result.getSeatNum());
        priceView.setText(result.getAmount());
        passengerNameView.setText(result.getPassengerName());
        flightNumView.setText(result.getFlightNo());
        addInfoView.setText(result.getDeptAirportName() + " - " + result.getDestAirportName());
        stdView.setText(result.getStd());
        staView.setText(result.getSta());
        ticketNumView.setText(result.getTktNo());

        // The timeline is shown only when the refund status list has at least one entry; otherwise
        // the container is hidden.
        if (result.getRefundStatusList() != null && result.getRefundStatusList().size() > 0) {
            statusContainer.setVisibility(View.VISIBLE);
            // Clearing the container first keeps a reload after cancelling from stacking a second
            // copy of the timeline.
            statusContainer.removeAllViews();
            for (int i = 0; i < result.getRefundStatusList().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.optseat_order_status_item, null);
                S2cOptimizationSeatOrderDetail.RefundStatusListBean item = result.getRefundStatusList().get(i);
                // Description and time views are made visible only when their text is non-empty.
                if (!Tools.isEmptyString(item.getRefundDesc())) {
                    ((TextView) view.findViewById(R.id.tv_status_desc)).setText(item.getRefundDesc());
                    view.findViewById(R.id.tv_status_desc).setVisibility(View.VISIBLE);
                }
                if (!Tools.isEmptyString(item.getDateTime())) {
                    ((TextView) view.findViewById(R.id.tv_status_time)).setText(item.getDateTime());
                    view.findViewById(R.id.tv_status_time).setVisibility(View.VISIBLE);
                }
                // Status 0 marks a past step: its text, dot and top connector turn grey, while a
                // current step keeps the layout's own colors.
                if (item.getStatus() == 0) { //0过去，1当前
                    ((TextView) view.findViewById(R.id.tv_status_desc)).setTextColor(ContextCompat.getColor(context, R.color.other_point_color));
                    ((TextView) view.findViewById(R.id.tv_status_time)).setTextColor(ContextCompat.getColor(context, R.color.other_point_color));
                    view.findViewById(R.id.view_point).setBackgroundResource(R.drawable.grey_circle_bg);
                    view.findViewById(R.id.view_top).setBackgroundColor(ContextCompat.getColor(context, R.color.other_point_color));
                }
                // A row's bottom connector turns grey when the next step is past. For statuses [0,
                // 0, 1], row 0's bottom and row 1's top are grey, and row 1's bottom is not.
                if ((i + 1) < result.getRefundStatusList().size() && result.getRefundStatusList().get(i + 1).getStatus() == 0) {
                    view.findViewById(R.id.view_bottom).setBackgroundColor(ContextCompat.getColor(context, R.color.other_point_color));
                }
                // Hiding the first row's top connector and the last row's bottom connector makes
                // the line start and end at a dot; a single row hides both. INVISIBLE keeps the
                // row height unchanged.
                if (i == 0) view.findViewById(R.id.view_top).setVisibility(View.INVISIBLE);
                if (i == result.getRefundStatusList().size() - 1)
                    view.findViewById(R.id.view_bottom).setVisibility(View.INVISIBLE);
                statusContainer.addView(view);
            }
        } else statusContainer.setVisibility(View.GONE);

        // The cancel button appears only when canBeCancel is exactly 1.
        if (result.getCanBeCancel() == 1) //能够取消
            cancelButton.setVisibility(View.VISIBLE);
        else cancelButton.setVisibility(View.GONE);
    }

    private void cancelOrder() {
        Map map = new HashMap();
        map.put("orderId", orderId);
        UmeHttp.defaultRequest().pid("1140005").data(map).request(new RequestCallback<S2cOptimizationSeatOrderCancel>(this) {
            @Override
            public void onRequestSuccess(S2cOptimizationSeatOrderCancel s2cOptimizationSeatOrderCancel, boolean local) {
                handleCancel(s2cOptimizationSeatOrderCancel, local);
            }

            public void handleCancel(S2cOptimizationSeatOrderCancel result, boolean local) {
                // A null response does nothing. Error code 0 triggers a reload so the status and
                // button refresh; any other code shows errMsg with only an OK button.
                if (result != null) {
                    if (result.getErrCode() == 0)
                        loadOrderDetail();
                    else DialogUtil.showMaterialDialog(context, getString(R.string.tip), result.getErrMsg(), getString(R.string.dialog_ok), null, null, null);
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return "109005";
    }
}
