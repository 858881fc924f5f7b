/*
 * Shows a single seat order that is fetched from the server and lets the user cancel it. onCreate
 * binds the views, sets up the toolbar, reads the order id and then sends request code 1140007
 * with that id; OrderDetailCallback is given this activity, and showOrderDetail then fills the
 * labels, the refund timeline and the cancel button. The cancel button opens a confirmation dialog
 * whose confirm listener also receives this activity, and requestCancelOrder sends code 1140005
 * with the same orderId. orderId can be set either from the JSON template parameter or from the
 * "orderId" intent extra.
 */
package com.norsabex.android.msky.app.module.boarding;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderCancel;
import com.norsabex.android.msky.app.entity.s2c.data.S2cOptimizationSeatOrderDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.HashMap;

/**
 * @description 优选座位订单详情
 */
public class OptimizationSeatOrderDetailActivity extends AbstractActivity {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_opt_tips)
    TextView tvOptTips;
    @Bind(R.id.iv_aircorp)
    ImageView ivAircorp;
    @Bind(R.id.tv_setinfo)
    TextView tvSetinfo;
    @Bind(R.id.tv_orderstatus)
    TextView tvOrderstatus;
    @Bind(R.id.tv_ordernum)
    TextView tvOrdernum;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.ll_status_container)
    LinearLayout llStatusContainer;
    @Bind(R.id.tv_setnum)
    TextView tvSetnum;
    @Bind(R.id.tv_orderprice)
    TextView tvOrderprice;
    @Bind(R.id.tv_psgname)
    TextView tvPsgname;
    @Bind(R.id.tv_flightnum)
    TextView tvFlightnum;
    @Bind(R.id.tv_addinfo)
    TextView tvAddinfo;
    @Bind(R.id.tv_std)
    TextView tvStd;
    @Bind(R.id.tv_sta)
    TextView tvSta;
    @Bind(R.id.tv_tktnum)
    TextView tvTktnum;
    @Bind(R.id.btn_cancel_order)
    Button btnCancelOrder;

    /**
     * This is the id sent by both the detail request and the cancel request. If no source supplies
     * it, null goes into the request map.
     */
    private String orderId;
    /**
     * The parsed template object is kept, but the only thing taken from it here is the order id.
     */
    private C2sCarOrderDetail carOrderDetail;
    S2cOptimizationSeatOrderDetail orderDetail;
    /**
     * This is set to the activity itself in initData and is used for the dialog and for colour
     * lookups. Code that uses it must run after initData.
     */
    Context context;

    /**
     * The order of steps matters: ButterKnife.bind must come before initToolbar, which uses
     * commonToolbar, and initData must come before requestOrderDetail so that an id from the
     * extras is included in the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optseat_order_detail_activity_layout);
        ButterKnife.bind(this);
        initToolbar();
        initData();
        requestOrderDetail();
    }

    /**
     * Parses the inherited jsonStr with Gson into C2sCarOrderDetail and copies its order id. An
     * empty or null string is skipped. A parse error is printed and orderId keeps its previous
     * value.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                carOrderDetail = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, C2sCarOrderDetail.class);
                if (carOrderDetail != null)
                    orderId = carOrderDetail.getOrderId();
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.carservice_order_detail));
        // The click listener is attached to titlebar_iv_right after setRightIcon has set its
        // image.
        commonToolbar.setRightIcon(R.drawable.ic_question, R.drawable.home_title_bg_selector);
        ((ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right)).setOnClickListener(new ToolbarRightClickListener(this));
    }

    /**
     * orderId is overwritten only when the extras contain the "orderId" key. A key that is present
     * with a null value still replaces the value taken from the template.
     */
    private void initData() {
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderId")) {
                orderId = extras.getString("orderId");
            }
        }
    }

    /**
     * 获取优选座位订单详情
     */
    final void requestOrderDetail() {
        // The only request parameter is the order id, sent under the key "orderId".
        HashMap<String, Object> paras = new HashMap<String, Object>();
        paras.put("orderId", orderId);
        OrderDetailCallback orderDetailCallback = new OrderDetailCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(orderDetailCallback);
        // The response is parsed as S2cOptimizationSeatOrderDetail and delivered to the callback
        // that was set on the line above.
        okHttpWrapper.request(S2cOptimizationSeatOrderDetail.class, "1140007", true, paras);
    }

    /**
     * 展示报文返回的优选座位订单详情
     *
     * @param result
     */
    final void showOrderDetail(S2cOptimizationSeatOrderDetail result) {
        // The tips banner is shown only when the order alert is non-empty; otherwise it is removed
        // from the layout with GONE.
        if (!AppUtils.isEmpty(result.getOrderAlert())) {
            tvOptTips.setText(result.getOrderAlert());
            tvOptTips.setVisibility(View.VISIBLE);
        } else {
            tvOptTips.setVisibility(View.GONE);
        }
        AppUtils.setAirlineLogo(ivAircorp, result.getAirline());
        tvSetinfo.setText(result.getOrderTitle());
        tvOrderstatus.setText(result.getOrderStatusDesc());
        tvOrdernum.setText(result.getOrderId());
        tvOrderTime.setText(result.getOrderDateTime());
        tvSetnum.setText(result.getSeatNum());
        tvOrderprice.setText(result.getAmount());
        tvPsgname.setText(result.getPassengerName());
        tvFlightnum.setText(result.getFlightNo());
        // The route line joins the two airport names with " - ", so departure "A" and destination
        // "B" are shown as "A - B".
        tvAddinfo.setText(result.getDeptAirportName() + " - " + result.getDestAirportName());
        tvStd.setText(result.getStd());
        tvSta.setText(result.getSta());
        tvTktnum.setText(result.getTktNo());

        if (result.getRefundStatusList() != null && result.getRefundStatusList().size() > 0) {
            //动态添加订状态view
            llStatusContainer.setVisibility(View.VISIBLE);
            // Clearing old rows first keeps a repeated call from appending a second copy of the
            // timeline.
            llStatusContainer.removeAllViews();
            for (int i = 0; i < result.getRefundStatusList().size(); i++) {
                View statusView = LayoutInflater.from(this).inflate(R.layout.optseat_order_status_item, null);
                S2cOptimizationSeatOrderDetail.RefundStatusListBean statusBean = result.getRefundStatusList().get(i);
                // The description and time labels are made visible only when their text is
                // non-empty; otherwise they keep whatever visibility the item layout gives them.
                if (!AppUtils.isEmpty(statusBean.getRefundDesc())) {
                    ((TextView) statusView.findViewById(R.id.tv_status_desc)).setText(statusBean.getRefundDesc());
                    statusView.findViewById(R.id.tv_status_desc).setVisibility(View.VISIBLE);
                }
                if (!AppUtils.isEmpty(statusBean.getDateTime())) {
                    ((TextView) statusView.findViewById(R.id.tv_status_time)).setText(statusBean.getDateTime());
                    statusView.findViewById(R.id.tv_status_time).setVisibility(View.VISIBLE);
                }
                // A status of 0 turns this step grey: its text, its dot, and the connector line
                // above it.
                if (statusBean.getStatus() == 0) {
                    ((TextView) statusView.findViewById(R.id.tv_status_desc)).setTextColor(ContextCompat.getColor(context, R.color.other_point_color));
                    ((TextView) statusView.findViewById(R.id.tv_status_time)).setTextColor(ContextCompat.getColor(context, R.color.other_point_color));
                    statusView.findViewById(R.id.view_point).setBackgroundResource(R.drawable.grey_circle_bg);
                    statusView.findViewById(R.id.view_top).setBackgroundColor(ContextCompat.getColor(context, R.color.other_point_color));
                }
                // The lower connector is greyed when the next step has status 0, so the segment
                // joining two steps matches the later step. For statuses [1,1,0], row 1 gets a
                // grey bottom and row 2 gets a grey top.
                if (i+1<result.getRefundStatusList().size() && result.getRefundStatusList().get(i+1).getStatus() == 0) {
                    statusView.findViewById(R.id.view_bottom).setBackgroundColor(ContextCompat.getColor(context, R.color.other_point_color));
                }
                // The first row hides its top connector and the last row hides its bottom one, so
                // a single-entry list shows its dot with no lines. INVISIBLE keeps the space the
                // connectors take up.
                if (i == 0) {
                    statusView.findViewById(R.id.view_top).setVisibility(View.INVISIBLE);
                }
                if (i == result.getRefundStatusList().size() - 1) {
                    statusView.findViewById(R.id.view_bottom).setVisibility(View.INVISIBLE);
                }
                llStatusContainer.addView(statusView);
            }
        } else {
            llStatusContainer.setVisibility(View.GONE);
        }
        // The cancel button is shown only when canBeCancel equals 1. Any other value hides it.
        if (result.getCanBeCancel() == 1) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        } else {
            btnCancelOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Only opens a confirmation dialog. The positive button's listener is given this activity, and
     * the negative button has no listener.
     */
    @OnClick(R.id.btn_cancel_order)
    public void onClick() {
        DialogUtils.showDialog(context, getString(R.string.tip), getString(R.string.checkin_paid_cancel_tips), getString(R.string.dialog_ok), getString(R.string.cancel), new CancelConfirmListener(this), null);
    }

    /**
     * 取消优选座位订单
     */
    final void requestCancelOrder() {
        HashMap<String, Object> paras = new HashMap<String, Object>();
        paras.put("orderId", orderId);

        CancelOrderCallback cancelOrderCallback = new CancelOrderCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(cancelOrderCallback);
        okHttpWrapper.request(S2cOptimizationSeatOrderCancel.class, "1140005", true, paras);
    }

}
