/*
 * Shows one exchange order, looked up by the "orderid" extra. onCreate binds the views, sets up
 * the title bar and sends request "1102010"; an `ExchangeDetailCallback` holding this activity
 * gets the reply. showDetail stores the reply in detail and fills the layout, switching blocks by
 * type and recordFlag. onClick reads detail for sharing, or opens the info-confirm screen with the
 * same order id.
 */
package com.norsabex.android.msky.skypeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ImageUtil;
import app.share.ShareHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailSearch;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeDetailSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so the share icon and the edit-address button both go through
 * onClick, which tells them apart by view id.
 */
public class SkypeasExchangeDetailsActivityNew extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar;
    ImageView exchangeImage;
    TextView dateText;
    TextView orderText;
    TextView expressText;
    TextView titleText;
    TextView statusText;
    TextView shareDescText;
    TextView nameText;
    TextView phoneText;
    TextView addressText;
    TextView rulesText;
    TextView exchangeCodeText;

    Button editAddressButton;

    RelativeLayout editAddressLayout;
    LinearLayout addressLayout;
    LinearLayout presentLayout;
    LinearLayout exchangeCodeLayout;
    LinearLayout nameLayout;
    LinearLayout phoneLayout;

    /**
     * Stays 0 when the intent has no "orderid" key; that 0 is then sent in the request and passed
     * on to the edit screen.
     */
    private long orderId;

    private BroadcastReceiver receiver;

    /**
     * Null until showDetail runs; the share branch of onClick returns early while it is null, so
     * tapping share before the reply arrives does nothing.
     */
    S2cExchangeDetailSearch detail;

    Context context;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_skypeas_exchange_details);
        initViews();
        context = this;
        initTitleBar();
        loadDetail();
    }

    private void initViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        exchangeImage = (ImageView)findViewById(R.id.iv_exchange);
        dateText = (TextView)findViewById(R.id.tv_exchange_date);
        orderText = (TextView)findViewById(R.id.tv_exchange_order);
        expressText = (TextView)findViewById(R.id.tv_exchange_express);
        titleText = (TextView)findViewById(R.id.tv_exchange_title);
        statusText = (TextView)findViewById(R.id.tv_status);
        shareDescText = (TextView)findViewById(R.id.tv_share_desc);
        nameText = (TextView)findViewById(R.id.tv_name);
        phoneText = (TextView)findViewById(R.id.tv_phone);
        addressText = (TextView)findViewById(R.id.tv_address);
        rulesText = (TextView)findViewById(R.id.tv_rules);
        editAddressButton = (Button)findViewById(R.id.btn_edit_address);
        editAddressLayout = (RelativeLayout)findViewById(R.id.rl_edit_address);
        addressLayout = (LinearLayout)findViewById(R.id.ll_address);
        presentLayout = (LinearLayout)findViewById(R.id.ll_present);
        exchangeCodeText = (TextView)findViewById(R.id.tv_exchangecode);
        exchangeCodeLayout = (LinearLayout)findViewById(R.id.ll_exchangecode);
        nameLayout = (LinearLayout)findViewById(R.id.ll_name);
        phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
    }

    private void initTitleBar() {

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("兑换详情");
        ImageView titleRight = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        module.permission.PermissionChecker.check(this, "110205", titleRight);
        titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
        // The right icon and the edit button get this activity as their listener, so both clicks
        // end in onClick.
        titleRight.setOnClickListener(this);
        editAddressButton.setOnClickListener(this);

    }

    private void loadDetail(){
        // Precondition: the launching intent must carry an extras bundle, because getExtras() is
        // dereferenced without a null check.
        if (getIntent().getExtras().containsKey("orderid")) {

            orderId = getIntent().getExtras().getLong("orderid");
        }
        C2sExchangeDetailSearch search = new C2sExchangeDetailSearch();
        search.setOrderId(orderId);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new ExchangeDetailCallback(this));
        // The reply is parsed as `S2cExchangeDetailSearch` and handed to `ExchangeDetailCallback`,
        // which holds a reference to this activity.
        httpWrapper.request(S2cExchangeDetailSearch.class, "1102010", true, search);
    }

    /**
     * A null reply still overwrites the stored detail, so sharing stays blocked, and it leaves
     * every view as laid out.
     */
    final void showDetail(S2cExchangeDetailSearch detail) {
        this.detail = detail;
        if(detail != null) {
            // The image is loaded only when a URL is present; otherwise the layout's default image
            // stays.
            if(! TextUtils.isEmpty(detail.getImg())){
                ImageUtil.loadeImage(detail.getImg(), exchangeImage);
            }
            if(! TextUtils.isEmpty(detail.getShareDesc())) {
                shareDescText.setText(detail.getShareDesc());
            } else {
                shareDescText.setVisibility(View.GONE);
            }
            titleText.setText(detail.getPresentTitle());
            dateText.setText("时间：" + detail.getTime());
            orderText.setText("订单号：" + detail.getStasticorderid());
            statusText.setText(detail.getStatus());
            // recordFlag picks the status badge: 2 is red, 3 is gray, and any other value, 1
            // included, is green.
            if (detail.getRecordFlag() == 2) {
                statusText.setBackgroundResource(R.drawable.rectangle_red_oneside);
            } else if (detail.getRecordFlag() == 3) {
                statusText.setBackgroundResource(R.drawable.rectangle_gray_oneside);
            } else {
                statusText.setBackgroundResource(R.drawable.rectangle_green_oneside);
            }

            // Empty address, phone or name values leave whatever text the layout already holds
            // instead of blanking it.
            if (! TextUtils.isEmpty(detail.getAddress())) {
                addressText.setText(detail.getAddress());
            }
            if (! TextUtils.isEmpty(detail.getMobile())) {
                phoneText.setText(detail.getMobile());
            }
            if (! TextUtils.isEmpty(detail.getName())){
                nameText.setText(detail.getName());
            }
            // The extra-info line appears only when there is extra info; a long press offers a
            // single "复制" option for that text.
            if (! TextUtils.isEmpty(detail.getExtrainfo())) {
                expressText.setVisibility(View.VISIBLE);
                expressText.setText(detail.getExtrainfo());
                final List<String> copyStrings = new ArrayList<>();
                copyStrings.add("复制");
                final String extra = detail.getExtrainfo();
                expressText.setOnLongClickListener(new ExtraInfoCopyListener(this, copyStrings, extra));
            }

            if (! TextUtils.isEmpty(detail.getRules())) {
                rulesText.setText(detail.getRules());
            }

            // Type 0 shows the address block. The edit-address row also needs recordFlag not equal
            // to 1: type 0 with flag 2 shows both, type 0 with flag 1 shows the address only, and
            // type 1 shows neither.
            if (detail.getType() == 0) {
                addressLayout.setVisibility(View.VISIBLE);
            }else{
                addressLayout.setVisibility(View.GONE);
            }
            if (detail.getType() == 0 && detail.getRecordFlag() != 1){
                editAddressLayout.setVisibility(View.VISIBLE);
            } else {
                editAddressLayout.setVisibility(View.GONE);
            }

            // Type 2 swaps the name and phone rows for the exchange-code row; every other type
            // hides the code row and shows name and phone.
            if (detail.getType() == 2) {
                //兑换码
                phoneLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                exchangeCodeLayout.setVisibility(View.VISIBLE);
                // The code is filled in and made copyable on long press only when it is non-empty;
                // otherwise the row shows with its layout text.
                if(! TextUtils.isEmpty(detail.getCode())){
                    exchangeCodeText.setText(detail.getCode());
                    final List<String> copyCodeStrings = new ArrayList<>();
                    copyCodeStrings.add("复制兑换码");
                    final String extra = detail.getCode();
                    exchangeCodeText.setOnLongClickListener(new ExchangeCodeCopyListener(this, copyCodeStrings, extra));
                }

            } else {
                exchangeCodeLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Clearing the field after unregistering makes a second call a no-op instead of a second
     * unregister.
     */
    private void releaseReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.titlebar_iv_right) {
            if (detail == null) {
                return;
            }
            String url = detail.getSharedUrl();
            ShareHelper mDataCollect = new ShareHelper();
            mDataCollect.setShareContent(this, "110205", detail, url);
            mDataCollect.showShare();
        } else if(v.getId() == R.id.btn_edit_address) {
            // Passes the order id under the same "orderid" key that the confirm screen reads, as a
            // long.
            Intent intent = new Intent();
            intent.setClass(context, SkypeasExchangeInfoConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("orderid", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseReceiver();
    }
}
