/*
 * Shows the details of one exchange order. onCreate binds the views, sets up the title bar and
 * sends a detail request for the order id taken from the launching intent. The response goes to a
 * callback that holds this activity, and showDetail fills the views and chooses which sections are
 * visible from the record's type and recordFlag. The share icon opens a share dialog once
 * exchangeDetail is set, and the edit-address button opens the confirm screen with the same order
 * id. A share-success broadcast receiver is registered before the WeChat or Sina share starts and
 * is released in onDestroy.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import stats.click.ClickStatistics;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import me.shaohui.shareutil.ShareManager;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.c2s.C2sExchangeDetailSearch;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailSearch;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换详情
 */
public class SkypeasExchangeDetailsActivityNew extends AbstractActivity implements View.OnClickListener {

    @Bind(R.id.common_toolbar)
    CommonTitleBar         commonToolbar;
    @Bind(R.id.iv_exchange)
    ImageView              ivExchange;
    @Bind(R.id.tv_exchange_date)
    TextView               tvExchangeDate;
    @Bind(R.id.tv_exchange_order)
    TextView               tvExchangeOrder;
    @Bind(R.id.tv_exchange_express)
    TextView               tvExchangeExpress;
    @Bind(R.id.tv_exchange_title)
    TextView               tvExchangeTitle;
    @Bind(R.id.tv_share_desc)
    TextView               tvShareDesc;
    @Bind(R.id.tv_name)
    TextView               tvName;
    @Bind(R.id.tv_phone)
    TextView               tvPhone;
    @Bind(R.id.tv_address)
    TextView               tvAddress;
    @Bind(R.id.tv_status)
    TextView               tvStatus;
    @Bind(R.id.tv_rules)
    TextView               tvRules;
    @Bind(R.id.btn_edit_address)
    Button                 btnEditAddress;
    @Bind(R.id.rl_edit_address)
    RelativeLayout         rlEditAddress;
    @Bind(R.id.ll_address)
    LinearLayout           llAddress;
    @Bind(R.id.ll_present)
    LinearLayout           llPresent;
    @Bind(R.id.tv_exchangecode)
    TextView               tvExchangecode;
    @Bind(R.id.ll_exchangecode)
    LinearLayout           llExchangecode;
    @Bind(R.id.ll_name)
    LinearLayout           llName;
    @Bind(R.id.ll_phone)
    LinearLayout           llPhone;
    /**
     * Detail shown on this screen; onClick and both share helpers read it, and the share icon does
     * nothing while it is null.
     */
    S2cExchangeDetailSearch exchangeDetail;
    /**
     * Order being shown; it stays 0 when the launching intent has no orderid extra, and it is
     * passed unchanged to the confirm screen and into the WeChat share link.
     */
    long                   orderId;
    private PopupWindow    sharePopup;

    /**
     * Receiver for share-success broadcasts; it is non-null only between a share call and
     * unregisterShareReceiver.
     */
    private BroadcastReceiver shareReceiver;
    Context                context;

    /**
     * Share helper waiting for an activity result; onActivityResult forwards one result to it and
     * then drops it.
     */
    private ShareDialog    shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypeas_exchange_details);
        // Binding has to follow setContentView, because the required lookups search the inflated
        // layout. It also has to come before initToolbar, which uses the bound title bar and edit
        // button.
        ButterKnife.bind(this);

        context = this;
        initToolbar();

        requestDetail();
    }

    private void initToolbar() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("兑换详情");

        // The right icon is found by id inside the title bar, and onClick tests that same id to
        // recognise a share tap.
        ImageView rightBtn = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        ClickStatistics.bindClick(this, "110205", rightBtn);
        commonToolbar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
        // Both the share icon and the edit-address button route to this activity's onClick, which
        // tells them apart by view id.
        rightBtn.setOnClickListener(this);

        btnEditAddress.setOnClickListener(this);
    }

    /**
     * 请求数据
     */
    final void requestDetail() {
        // Only an orderid extra that is present overwrites orderId; otherwise the request goes out
        // with the field's current value, which is 0 on first load.
        if (getIntent().getExtras().containsKey("orderid")) {
            orderId = getIntent().getExtras().getLong("orderid");
        }
        C2sExchangeDetailSearch request = new C2sExchangeDetailSearch();
        request.setOrderId(orderId);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new DetailRequestCallback(this));
        // The request is asynchronous: its result reaches DetailRequestCallback, which holds this
        // activity, and does not come back through this method.
        httpWrapper.request(S2cExchangeDetailSearch.class, "1102010", true, request);

    }

    /**
     * 赋值
     * 
     * @param response
     */
    final void showDetail(S2cExchangeDetailSearch response) {
        // A null response leaves every view as the layout defined it.
        if (null != response) {
            // get img
            if (!TextUtils.isEmpty(response.getImg())) {
                ServiceInitializer.loadeImage(response.getImg(), ivExchange);
            }

            // share text

            if (!TextUtils.isEmpty(response.getShareDesc())) {
                tvShareDesc.setText(response.getShareDesc());
            } else {
                // An empty share text hides the row instead of leaving a blank line.
                tvShareDesc.setVisibility(View.GONE);
            }

            tvExchangeTitle.setText(response.getPresentTitle());
            tvExchangeDate.setText("时间：" + response.getTime());
            tvExchangeOrder.setText("订单号：" + response.getStasticorderid());

            tvStatus.setText(response.getStatus());
            // recordFlag selects the status badge background: 2 gives red, 3 gives gray, and any
            // other value, 1 included, gives green.
            if (response.getRecordFlag() == 2) {
                tvStatus.setBackgroundResource(R.drawable.rectangle_red_oneside);
            } else if (response.getRecordFlag() == 3) {
                tvStatus.setBackgroundResource(R.drawable.rectangle_gray_oneside);
            } else {
                tvStatus.setBackgroundResource(R.drawable.rectangle_green_oneside);
            }

            // Address, mobile, name and rules are written only when non-empty, so an empty value
            // keeps whatever text the layout already shows.
            if (!TextUtils.isEmpty(response.getAddress())) {
                tvAddress.setText(response.getAddress());
            }

            if (!TextUtils.isEmpty(response.getMobile())) {
                tvPhone.setText(response.getMobile());
            }

            if (!TextUtils.isEmpty(response.getName())) {
                tvName.setText(response.getName());
            }

            // The extra info row appears only when there is text; a long press on it offers a
            // single copy entry holding the full text.
            if (!TextUtils.isEmpty(response.getExtrainfo())) {
                tvExchangeExpress.setVisibility(View.VISIBLE);
                tvExchangeExpress.setText(response.getExtrainfo());
                final List<String> list = new ArrayList<String>();
                list.add("复制");
                final String text = response.getExtrainfo();
                tvExchangeExpress.setOnLongClickListener(new ExpressCopyListener(this, list, text));
            }

            if (!TextUtils.isEmpty(response.getRules())) {
                tvRules.setText(response.getRules());
            }

            // Type 0 shows the address block; every other type hides it.
            if (response.getType() == 0) {
                llAddress.setVisibility(View.VISIBLE);
            } else {
                llAddress.setVisibility(View.GONE);
            }

            // The edit-address row needs both type 0 and a recordFlag other than 1. For example,
            // type 0 with flag 2 shows it, type 0 with flag 1 hides it, and type 2 with any flag
            // hides it.
            if (response.getType() == 0 && response.getRecordFlag() != 1) {
                rlEditAddress.setVisibility(View.VISIBLE);
            } else {
                rlEditAddress.setVisibility(View.GONE);
            }

            // Type 2 replaces the name and phone rows with the exchange-code row. Every other type
            // shows name and phone and hides the code, so type 1 shows neither the address nor the
            // code.
            if (response.getType() == 2) {
                llPhone.setVisibility(View.GONE);
                llName.setVisibility(View.GONE);
                llExchangecode.setVisibility(View.VISIBLE);

                // The copy listener is attached only when a code exists, so an empty code leaves
                // the row visible but not copyable.
                if (!TextUtils.isEmpty(response.getCode())) {
                    this.tvExchangecode.setText(response.getCode());
                    List<String> listCodeCopy = new ArrayList<String>();
                    listCodeCopy.add("复制兑换码");
                    final String codeCopy = response.getCode();

                    tvExchangecode.setOnLongClickListener(new ExchangeCodeCopyListener(this, listCodeCopy, codeCopy));
                }
            } else {
                llExchangecode.setVisibility(View.GONE);
                llPhone.setVisibility(View.VISIBLE);
                llName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending share helper receives exactly one result and is then cleared, so later results
        // are not routed to it.
        if (shareHelper != null) {
            shareHelper.handleActivityResult(requestCode, resultCode, data);
            shareHelper = null;
        }
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSina() {
        // The receiver is registered before the share starts so that the success broadcast can be
        // caught.
        registerShareReceiver();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.exchange_share_sina_pic);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The drawable is compressed to JPEG at quality 50, and the bitmap is recycled only after
        // its bytes have been copied into the stream, since it is not used again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        bitmap.recycle();
        String image = Base64.encodeToString(b);
        // The Base64 text of the image is saved under the share_image key before the dialog is
        // created, and useDefaultImage is set to false for this dialog.
        PreferenceUtils.put("share_image", image);
        // A null subtitle falls back to a fixed gift word in the share text.
        String shareName = exchangeDetail.getSubTitle() == null ? "礼品" : exchangeDetail.getSubTitle();
        ShareDialog sinaShare = new ShareDialog(this, "刚用航班延误赚来的旅豆换了\"" + shareName + "\"，航班延误，@云途出行 买单的感觉真好！你是飞行常客?");
        sinaShare.useDefaultImage = false;
        sinaShare.share(0);
    }

    private void shareToWechat() {

        registerShareReceiver();
        // The link appends sid and gid directly onto the share URL, so that URL must already end
        // in a query separator such as ? or &. sid is the session id encoded by CommonUtil, and
        // gid is the order id.
        new ShareDialog(this, "来看看云途出行为我航班延误补偿了什么？", "我在云途出行兑换了礼品", exchangeDetail.getShareInfo().getShareUrl()
                + "sid=" + CommonUtil.encodeId(UserSession.sessionId()) + "&gid=" + orderId)
                .share(2);
    }

    private void registerShareReceiver() {
        // Each call creates a new receiver that listens for both share-success actions.
        shareReceiver = new ShareResultReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.braranor.wxshare.success");
        intentFilter.addAction("com.braranor.sinashare.success");
        registerReceiver(shareReceiver, intentFilter);
    }

    final void unregisterShareReceiver() {
        // The null check lets this run more than once, for example from onDestroy when no share
        // was started, without unregistering twice.
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.titlebar_iv_right) {
            // Tapping share before the detail has arrived does nothing.
            if (exchangeDetail == null) {
                return;
            }
            String url = exchangeDetail.getSharedUrl();
            ShareManager shareDialog = new ShareManager();
            shareDialog.initDataWithUrl(this, "110205", exchangeDetail, url);
            shareDialog.showDialog();

        } else if (v.getId() == R.id.tv_cancle) {
            // The cancel and the two share entries belong to the popup, and each one dismisses it
            // before acting.
            sharePopup.dismiss();
        } else if (v.getId() == R.id.tv_sharewx) {
            sharePopup.dismiss();
            shareToWechat();
        } else if (v.getId() == R.id.tv_share_sina) {
            sharePopup.dismiss();
            shareToSina();
        } else if (v.getId() == R.id.btn_edit_address) {
            // Opens the confirm screen with this order id under the same orderid key that screen
            // reads.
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
        // Releases any registered share receiver so that it does not outlive the activity.
        unregisterShareReceiver();
    }

}
