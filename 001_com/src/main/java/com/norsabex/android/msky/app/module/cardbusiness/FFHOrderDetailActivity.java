/*
 * Shows one order's detail. onCreate binds the layout's views, configures the title bar, takes the
 * order id from the launching intent and attaches a list adapter, then requests the detail from
 * the server. OrderDetailCallback is given this activity for the response. fillOrderDetail copies
 * the detail held in orderDetail into the views and the adapter. The call button dials the
 * detail's contact number once a detail is present.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FFHDetailAdapter;
import com.norsabex.android.msky.util.AppUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetailItem;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class FFHOrderDetailActivity extends AbstractActivity {

    @Bind(R.id.ffp_detail_logo_iv)
    ImageView        ffpDetailLogoIv;
    @Bind(R.id.ffp_detail_arrow_iv)
    ImageView        ffpDetailArrowIv;
    @Bind(R.id.ffp_detail_name_tv)
    TextView         ffpDetailNameTv;
    @Bind(R.id.ffp_detail_info_rl)
    RelativeLayout   ffpDetailInfoRl;
    @Bind(R.id.ffp_detail_status_tv)
    TextView         ffpDetailStatusTv;
    @Bind(R.id.ffp_detail_price_tv)
    TextView         ffpDetailPriceTv;
    @Bind(R.id.ffp_detail_action_ll)
    LinearLayout     ffpDetailActionLl;
    @Bind(R.id.ffh_detail_despt_tv)
    TextView         ffhDetailDesptTv;
    @Bind(R.id.ffh_detail_tell_bt)
    Button           ffhDetailTellBt;
    @Bind(R.id.common_toolbar)
    CommonTitleBar   commonToolbar;
    @Bind(R.id.ffh_detail_mlv)
    MyListView       ffhDetailMlv;

    private Context  context;

    /**
     * Package-private so other classes in this package can store the server response here; while
     * it is null, fillOrderDetail and the call button do nothing.
     */
    S2cFFHOrderDetail orderDetail;

    private FFHDetailAdapter detailAdapter;

    /**
     * Starts empty and is the list the adapter is built on, so the list view shows no rows until
     * setItems supplies the detail's items.
     */
    private List<S2cFFHOrderDetailItem> items = new ArrayList<S2cFFHOrderDetailItem>();

    /**
     * Stays null when the intent has no "FFH_OrderId" extra, and then no request is sent.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_order_detail);
        // Views must be bound before initViews dereferences them; context is set next because the
        // adapter built there uses it.
        ButterKnife.bind(this);
        context = this;
        initViews();
        // Runs after initViews because it reads the orderId set there.
        loadOrderDetail();
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.ffh_detail));
        ffpDetailArrowIv.setVisibility(View.GONE);

        if (getIntent().hasExtra("FFH_OrderId")) {
            orderId = getIntent().getStringExtra("FFH_OrderId");
        }

        detailAdapter = new FFHDetailAdapter(context, items);
        ffhDetailMlv.setAdapter(detailAdapter);
    }

    private void loadOrderDetail() {
        // A null or empty id skips the request, leaving an empty list and the layout's default
        // texts.
        if (!TextUtils.isEmpty(orderId)) {
            C2sGetFFHDetail req = new C2sGetFFHDetail();
            req.setOrderId(orderId);
            OkHttpWrapper wrapper = new OkHttpWrapper(context);
            wrapper.setCallBack(new OrderDetailCallback(this));
            wrapper.request(S2cFFHOrderDetail.class, "1110011", true, req);
        }
    }

    /**
     * 订单详情返回数据处理
     */
    final void fillOrderDetail() {
        if (orderDetail != null) {

            // A null or empty item list keeps the adapter's current rows rather than clearing
            // them; likewise each empty text field below leaves its view unchanged.
            if (orderDetail.getItems() != null && orderDetail.getItems().size() != 0) {
                detailAdapter.setItems(orderDetail.getItems());
            }

            String logoUrl = orderDetail.getLogo();
            if (!TextUtils.isEmpty(logoUrl)) {
                ServiceInitializer.loadeImage (logoUrl, ffpDetailLogoIv);
            }

            if (!TextUtils.isEmpty(orderDetail.getTitle())) {
                ffpDetailNameTv.setText(orderDetail.getTitle());
            }

            if (!TextUtils.isEmpty(orderDetail.getOrderStatus())) {
                // The status color comes from the detail along with its text, and is applied only
                // when there is status text.
                ffpDetailStatusTv.setTextColor(orderDetail.getOrderStatusColor());
                ffpDetailStatusTv.setText(orderDetail.getOrderStatus());
            }

            if (!TextUtils.isEmpty(orderDetail.getPrice())) {
                ffpDetailPriceTv.setText(orderDetail.getPrice());
            }

            if (!TextUtils.isEmpty(orderDetail.getDescription())) {
                ffhDetailDesptTv.setText(orderDetail.getDescription());
            }
        }
    }

    /**
     * Dials only when a detail has arrived and it has a non-empty contact; earlier clicks are
     * ignored.
     */
    @OnClick(R.id.ffh_detail_tell_bt)
    public void onViewClicked() {
        if ( null != orderDetail ){

            String contact = orderDetail.getContact();

            if (!TextUtils.isEmpty(contact)) {
                AppUtil.callPhone(contact, context);
            }
        }
    }
}
