/*
 * Shows an order-confirmation screen for a car booking and keeps it current while the screen is
 * visible. The screen takes the selected price info from the launching Intent and builds a
 * CarOrderConfirmPresenter from it. A Handler runnable asks the presenter to reload the order
 * every refreshInterval. The presenter calls back into reload() to fill the views, and it reads
 * the form and price texts back through the VoucherSelectView getters. Voucher choices and close
 * requests arrive as EventBus events, and the clicks are sent to the presenter to bind an agent,
 * submit the order or open dialogs.
 */
package com.norsabex.android.msky.carservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.s2c.S2cOrderConfirmInit;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.s2c.S2cSelelcTCarAgentPrice;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.presenter.CarOrderConfirmPresenter;
import com.norsabex.android.msky.carservice.entity.CarOrderCloseEvent;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceBalanceActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGrainCoupons;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.carservice.view.VoucherSelectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单页面
 *
 */
public class ComfirmOrderActivity extends AbstractActivity implements View.OnClickListener, VoucherSelectView {

    private Context context;

    /**
     * Created only in parseIntent. Refresh, reload, the click handlers and the voucher event all
     * call it without a null check, so those paths rely on the Intent having carried the price
     * info.
     */
    private CarOrderConfirmPresenter presenter;

    private S2cSelectCarGroupPriceInfo carGroupPriceInfo;

    //代理商信息
    private ImageView agentLogo;
    private TextView agentName;
    private TextView agentCarType;
    private TextView orderTime;
    private TextView startAddress;
    private TextView endAddress;
    private TextView maySpendTime;
    private TextView userHint;
    private LinearLayout cancelLayout;
    //神州
    private ImageView shenzhouLogo;
    private TextView shenzhouTitle;
    private TextView phoneBalanceInfo;
    private RelativeLayout shenzhouLayout;
    //联系人信息
    private EditText contactsEdit;
    private EditText phoneEdit;
    //优惠券
    private TextView couponHint;
    private RelativeLayout couponLayout;
    //温馨提示
    private RelativeLayout deleteLayout;
    private LinearLayout topMsgLayout;
    private TextView topMsg;
    //最终价格
    private TextView discountPrice;
    private TextView originPrice;
    private RelativeLayout priceDetailLayout;
    //提交订单
    private Button confirmButton;
    //出行豆
    private RelativeLayout travelBeanLayout;
    private TextView serviceKnowText;
    private TextView subTitle;//出行豆服务介绍下面的
    private TextView grainCouponsText;   //领取粮票的text

    private View dividerView;//分割线

    /**
     * The voucher currently applied. It is either seeded from the server response in reload() or
     * replaced by a VoucherInfo event, and it is handed to the presenter when the coupon row is
     * tapped.
     */
    private VoucherInfo voucher;

    /**
     * Set by the VoucherInfo event. Once it is true, reload() stops overwriting voucher and
     * couponHint with the server's default voucher.
     */
    private boolean voucherReceived = false;
    /**
     * These flags become true on any text change in the matching field. While false, reload()
     * refills the field from CarServiceParam.
     */
    private boolean contactsEdited = false;
    private boolean phoneEdited = false;

    private S2cSelelcTCarAgentPrice agentPrice;   //代理商选择
    private S2cOrderConfirmInit orderInit;        //  车型订单选择

    /**
     * Delay in milliseconds between refreshes. reload() can replace it with the server-supplied
     * value.
     */
    private long refreshInterval = 60 * 1000; //页面刷新的时间
    /**
     * Sent with every refresh as 1 when the user chose not to use a voucher, otherwise 0.
     */
    private int voucherUnusedClicked = 0;

    private Handler handler = new Handler();

    /**
     * The runnable schedules its own next run before loading. A single post therefore keeps a
     * refresh loop going until removeCallbacks is called. Because of this ordering, a
     * refreshInterval set by reload() takes effect only from the run after next.
     */
    private Runnable refreshRunnable = new Runnable() {     //60秒刷新的机制
        @Override
        public void run() {
            handler.postDelayed(this, refreshInterval);
            presenter.loadOrderConfirm(voucherId, voucherUnusedClicked);
        }
    };

    /**
     * Voucher id sent with each refresh. It is null until a VoucherInfo event arrives and is reset
     * to an empty string when the coupon dialog is closed.
     */
    private String voucherId;

    private Dialog couponDialog;
    private TextView dialogTitle;
    private TextView dialogPriceSymbol;
    private TextView dialogPrice;
    private TextView dialogServiceProvider;
    private TextView dialogNote;
    private ImageView serviceKnowLogo;

    private String activityUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before parseIntent and onResume, because the refresh started in
        // onResume leads to reload() writing into these views.
        setContentView(R.layout.activity_comfirm_order);
        context = this;
        EventBus.getDefault().register(this);
        initViews();
        parseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single refresh loop. Otherwise every resume would add another
        // self-rescheduling chain.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops refreshing while the screen is not in the foreground. onResume restarts it with an
        // immediate load.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the pending refresh and drops the runnable reference, so no load can fire after
        // the activity is gone.
        releaseRefresh();
    }

    private void releaseRefresh() {
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

    /**
     * Any CarOrderCloseEvent posted on the bus closes this screen.
     */
    @Subscribe
    public void onEventMainThread(CarOrderCloseEvent carOrderCloseEvent) {
        if (carOrderCloseEvent == null)
            return;
        finish();
    }

    public void parseIntent() {                 //解析数据信息
        // With no price info in the Intent, presenter stays null.
        if (getIntent() == null || getIntent().getSerializableExtra("S2cSelectCarGroupPriceInfo") == null)
            return;

        carGroupPriceInfo = (S2cSelectCarGroupPriceInfo) getIntent().getSerializableExtra("S2cSelectCarGroupPriceInfo");
        if (carGroupPriceInfo == null)
            return;
        presenter = new CarOrderConfirmPresenter(this, carGroupPriceInfo);
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");

        // Keeps the keyboard hidden when the screen opens. The pan mode shifts the window instead
        // of resizing it when an edit field is focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        );

        agentLogo = findViewById(R.id.iv_agent_logo);
        agentName = findViewById(R.id.tv_agent_name);
        agentCarType = findViewById(R.id.tv_agent_car_type);
        orderTime = findViewById(R.id.tv_order_time);
        startAddress = findViewById(R.id.tv_start_address);
        endAddress = findViewById(R.id.tv_end_address);
        maySpendTime = findViewById(R.id.tv_may_spand_time);
        userHint = findViewById(R.id.tv_user_hint);
        cancelLayout = findViewById(R.id.ll_cancancel);

        shenzhouLogo = findViewById(R.id.iv_agent_shenzhou_logo);
        shenzhouTitle = findViewById(R.id.tv_agent_shenzhou_title);
        phoneBalanceInfo = findViewById(R.id.tv_phone_balance_info);
        shenzhouLayout = findViewById(R.id.rl_shenzhou);
        topMsgLayout = findViewById(R.id.view_carservice_top_msg);
        topMsg = findViewById(R.id.tv_top);
        shenzhouLayout.setOnClickListener(this);

        contactsEdit = findViewById(R.id.et_contacts);
        contactsEdit.addTextChangedListener(contactsWatcher);

        phoneEdit = findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(phoneWatcher);

        couponHint = findViewById(R.id.tv_coupon_hint);
        couponLayout = findViewById(R.id.rl_coupon);
        couponLayout.setOnClickListener(this);

        deleteLayout = findViewById(R.id.rl_delete);
        deleteLayout.setOnClickListener(this);

        discountPrice = findViewById(R.id.tv_discount_price);
        originPrice = findViewById(R.id.tv_origin_price);
        priceDetailLayout = findViewById(R.id.rl_price_detail);
        priceDetailLayout.setOnClickListener(this);

        confirmButton = findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);

        dividerView = findViewById(R.id.view_divider);
        travelBeanLayout = findViewById(R.id.rl_travel_bean);
        serviceKnowText = findViewById(R.id.tv_service_know);
        subTitle = findViewById(R.id.sub_title_tv);
        grainCouponsText = findViewById(R.id.tv_travel_bean_grain_coupons);
        grainCouponsText.setOnClickListener(this);
        serviceKnowLogo = findViewById(R.id.iv_service_know_logo);

        // The coupon-detail dialog is built once here and only refilled in showVoucherDetail, so
        // its views are reused between showings.
        couponDialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(context, R.layout.view_dialog_coupons, null);
        dialogTitle = view.findViewById(R.id.dialog_title);
        dialogPriceSymbol = view.findViewById(R.id.dialog_price_symbol);
        dialogPrice = view.findViewById(R.id.dialog_price);
        dialogServiceProvider = view.findViewById(R.id.dialog_service_provider);
        dialogNote = view.findViewById(R.id.dialog_note);

        // Closing this dialog is handled in onClick, which also clears voucherId and forces a
        // refresh.
        view.findViewById(R.id.dialog_close).setOnClickListener(this);
        couponDialog.setContentView(view);
    }

    @Override
    public void reload() {
        agentPrice = presenter.getCarAgentPrice();

        orderInit = presenter.getOrderConfirm();

        CarServiceParam param = carGroupPriceInfo.getCarServiceParam();

        ImageLoaderUtil.loadeImage(orderInit.getIcon(), agentLogo);
        agentName.setText(agentPrice.getAgentTitle());
        agentCarType.setText(carGroupPriceInfo.getCarGroupName());

        startAddress.setText(param.getStartName());
        endAddress.setText(param.getEndName());

        orderTime.setText(presenter.formatDepartureTime(param.getDepartureTime()));

        maySpendTime.setText("" + orderInit.getEstDuration());

        // The clickable text is appended after the cancel message, and both spans cover only its
        // last concact.length() characters. For example, a 10-character message gives a combined
        // length of 14, so the spans cover 10 to 14.
        if (!TextUtils.isEmpty(orderInit.getCancelInfo())) {
            cancelLayout.setVisibility(View.VISIBLE);
            String cancelMsg = orderInit.getCancelInfo();
            String concact = "服务须知";
            SpannableString msp = new SpannableString(cancelMsg + concact);
            if (!TextUtils.isEmpty(cancelMsg)) {  //取消信息
                msp.setSpan(new MYURLSpan(null), msp.length() - concact.length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_53)), msp.length() - concact.length(), msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            userHint.setText(msp);
            // LinkMovementMethod is needed for the URLSpan to receive taps. Without it,
            // MYURLSpan.onClick would never fire.
            userHint.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Agent id 1 gets the extra agent row, which leads to binding or the balance screen in
        // onClick. The row's text is only set when both property and value are non-empty.
        if (agentPrice.getAgentId() == 1) {   //神州专车的

            shenzhouLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadeImage(agentPrice.getIcon(), shenzhouLogo);
            if (orderInit.getAgentAbout() != null && !TextUtils.isEmpty(orderInit.getAgentAbout().getProperty())
                    && !TextUtils.isEmpty(orderInit.getAgentAbout().getValue())) {
                shenzhouTitle.setText(orderInit.getAgentAbout().getProperty());
                phoneBalanceInfo.setText(orderInit.getAgentAbout().getValue());
            }
        }

        // setText here fires contactsWatcher, and the same applies to phoneWatcher below. After
        // the first reload both flags are therefore true, and later refreshes leave the typed
        // values in place.
        if (!contactsEdited)
            contactsEdit.setText(param.getName());

        if (!phoneEdited)
            phoneEdit.setText(param.getMobile());

        if (!voucherReceived && orderInit.getVoucher() != null) {
            String name = orderInit.getVoucher().getVoucherName();
            // The price goes through String.valueOf and back through Double.parseDouble. The hint,
            // for example "name立减5.0元", and the stored VoucherInfo therefore hold the same number.
            String price = String.valueOf(orderInit.getVoucher().getVoucherPrice());
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price))
                couponHint.setText(name + "立减" + price + "元");
            voucher = new VoucherInfo();
            voucher.setVoucherId(orderInit.getVoucher().getVoucherId());
            voucher.setVoucherName(name);
            voucher.setVoucherPrice(Double.parseDouble(price));
        }

        if (orderInit.getAlertBar() != null && !TextUtils.isEmpty(orderInit.getAlertBar())) {
            topMsgLayout.setVisibility(View.VISIBLE);
            topMsg.setText(orderInit.getAlertBar());
        }

        if (!TextUtils.isEmpty(orderInit.getFinalPrice())) {
            discountPrice.setText("¥" + orderInit.getFinalPrice());
        }

        if (!TextUtils.isEmpty(orderInit.getOriginPrice())) {

            originPrice.setText("¥" + orderInit.getOriginPrice());
            // setFlags replaces all paint flags, including anti-aliasing. That is why
            // anti-aliasing is switched back on on the next line.
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
            originPrice.getPaint().setAntiAlias(true);
        }

        if (!TextUtils.isEmpty(orderInit.getOriginPrice()) && !TextUtils.isEmpty(orderInit.getFinalPrice())) {
            // The two prices are compared as strings. Equal values such as "30" and "30" hide the
            // struck-through original price, and a later VoucherInfo event makes it visible again.
            if (orderInit.getOriginPrice().equals(orderInit.getFinalPrice())) {
                originPrice.setVisibility(View.GONE);
            }

        }

        if (!TextUtils.isEmpty(orderInit.getButtonName())) {
            confirmButton.setText(orderInit.getButtonName());
        }

        // The server signals a price change with isChange == 1. Its tips are shown in a plain
        // dialog with only an OK button.
        if (orderInit.getPriceChange() != null && orderInit.getPriceChange().getIsChange() == 1) {
            DialogUtil.showMaterialDialog(context, "提示", orderInit.getPriceChange().getTips(), context.getResources().getString(R.string.dialog_ok), null, null, null);
        }

        if (orderInit.getIsFresh() != null) {
            // The server gives freshTime in seconds. For example, 30 becomes 30000 ms.
            refreshInterval = orderInit.getIsFresh().getFreshTime() * 1000;
            if (orderInit.getIsFresh().getIsFresh() == 0) {
                // This drops the pending next run. The loop stays stopped until onResume or
                // closing the coupon dialog posts the runnable again.
                handler.removeCallbacks(refreshRunnable);
            }
        }

        boolean isShowActivityBar = orderInit.isShowActivityBar();

        if (isShowActivityBar) {
            travelBeanLayout.setVisibility(View.VISIBLE);
            if (orderInit.getActivity() != null)
                activityUrl = orderInit.getActivity().getActivityUrl();
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            travelBeanLayout.setVisibility(View.INVISIBLE);
        }

        if (isShowActivityBar && orderInit.getActivity() != null) {
            serviceKnowText.setText(orderInit.getActivity().getActivityName());
            subTitle.setText(orderInit.getActivity().getActivityDesc());
            grainCouponsText.setText(orderInit.getActivity().getActivityButName());
            //控制是否可点击
            grainCouponsText.setEnabled(orderInit.isReceiveVoucher());
            if (orderInit.isReceiveVoucher()) {    //领取按钮的字体颜色现实
                grainCouponsText.setTextColor(Color.parseColor("#53AB3A"));
            } else {
                grainCouponsText.setTextColor(Color.parseColor("#FF999999"));
            }

        }
    }

    @Subscribe
    public void onEventMainThread(VoucherInfo voucherInfo1) {
        voucherReceived = true;
        voucher = voucherInfo1;
        // The original price is made visible first, so that hideIfSame can decide afresh from the
        // current texts whether to hide it.
        originPrice.setVisibility(View.VISIBLE);
        if (voucherInfo1 == null || TextUtils.isEmpty(voucherInfo1.getVoucherId())) {
            voucher.setVoucherId("");
            couponHint.setText("");
        } else
            couponHint.setText(voucherInfo1.getVoucherName() + "立减" + voucherInfo1.getVoucherPrice() + "元");
        //比较
        presenter.hideIfSame(getCouponCode(), getCouponName(), originPrice);
        voucherId = voucherInfo1.getVoucherId();
        // The "unused" choice is remembered as 1 and sent with later refreshes until another event
        // changes it.
        if (voucherInfo1.isUserClickedUnused()) {    //用户点击了不使用
            voucherUnusedClicked = 1;
        } else {
            voucherUnusedClicked = 0;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent;

        // Both values are read fresh from the presenter on every click, so decisions use the
        // latest loaded data.
        S2cSelelcTCarAgentPrice carAgentPrice = presenter.getCarAgentPrice();
        S2cOrderConfirmInit orderInit = presenter.getOrderConfirm();

        if (i == R.id.rl_shenzhou) {
            // The balance screen opens when no agent price is loaded or the account is already
            // bound. Otherwise the agent-binding flow starts.
            if (carAgentPrice == null || orderInit.getIsBindAgent() != 0) {
                CountlyHelper.recordEventToCountly("确认订单", new String[]{"神州充值"});
                intent = new Intent();
                intent.setClass(context, CarServiceBalanceActivity.class);
                startActivity(intent);
            } else {
                presenter.startAgentBind();
            }
        } else if (i == R.id.rl_coupon) {
            presenter.openVoucherSelect(voucher);
        } else if (i == R.id.rl_delete) {
            topMsgLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_price_detail) {    //点击了数据详情的布局
            CountlyHelper.recordEventToCountly("确认订单", new String[]{"费用明细"});
            Dialog dialog = presenter.getCostDetailDialog();
            // Opens the cost detail dialog only if none exists or it is not already showing, so
            // repeated taps don't stack dialogs.
            if (dialog == null || (dialog != null && !dialog.isShowing())) {
                presenter.showCostDetailDialog();
            }
        } else if (v.getId() == R.id.bt_confirm) {
            if (carAgentPrice != null) {
                CountlyHelper.recordEventToCountly("确认订单页", new String[]{"订单确认"});
                // For agent id 1 an order is submitted only once isBindAgent is 1, and until then
                // confirm starts binding. Other agents submit directly. Nothing happens before
                // agent price data has loaded.
                if (carAgentPrice.getAgentId() == 1) {
                    if (orderInit.getIsBindAgent() == 1) {
                        presenter.submitOrder();
                    } else {
                        presenter.startAgentBind();
                    }
                } else {
                    presenter.submitOrder();
                }
            }

        } else if (v.getId() == R.id.tv_travel_bean_grain_coupons) {
            CountlyHelper.recordEventToCountly("确认订单页", new String[]{"beanBonusBtn"});
            presenter.loadGrainCoupons();

        } else if (v.getId() == R.id.dialog_close) {
            DialogUtil.dismissDialog(context, couponDialog);
            // Clearing voucherId and posting the runnable right away reloads the order without the
            // voucher, instead of waiting for the next scheduled refresh.
            voucherId = "";
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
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

    @Override
    public VoucherInfo getVoucherInfo() {
        return voucher;
    }

    @Override
    public String getCouponCode() {
        // Returns the original-price text. The presenter compares it with getCouponName's
        // discounted-price text in hideIfSame.
        return originPrice.getText().toString().trim();
    }

    @Override
    public String getCouponName() {
        return discountPrice.getText().toString().trim();
    }


    @Override
    public String getExpireText() {
        // Returns the trimmed phone field, and getPriceText below returns the trimmed contact
        // name, for the presenter to read the form.
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getPriceText() {
        return contactsEdit.getText().toString().trim();
    }

    @Override
    public void showVoucherDetail(S2cGrainCoupons.VoucherDetailBean voucherDetailBean) {

        // Does nothing when the dialog was never built. The price symbol view keeps whatever the
        // layout defines.
        if (context == null || couponDialog == null)
            return;

        dialogTitle.setText(voucherDetailBean.getVoucherTitle());
        dialogPrice.setText(voucherDetailBean.getVoucherPrice());
        dialogServiceProvider.setText(voucherDetailBean.getVoucherName());
        dialogNote.setText(voucherDetailBean.getVoucherDesc());
        DialogUtil.showDialog(context, couponDialog);
    }

    private TextWatcher contactsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for programmatic setText as well as typing, and records an analytics event each
            // time.
            contactsEdited = true;
            CountlyHelper.recordEventToCountly("确认订单", new String[]{"用车人姓名"});
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Like contactsWatcher: any change, including reload()'s setText, marks the phone as
            // edited and logs an event.
            phoneEdited = true;
            CountlyHelper.recordEventToCountly("确认订单", new String[]{"手机号码"});
        }
    };

    /**
     * Draws the appended text as an underlined link. Its onClick never opens the null URL and
     * instead asks the presenter for the service description.
     */
    private class MYURLSpan extends URLSpan {              //带下划线的可点击链接
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            tp.setUnderlineText(true);
        }

        @Override
        public void onClick(View view) {
            CountlyHelper.recordEventToCountly("确认订单页", new String[]{"serviceIntro1"});
            presenter.showServiceDescription();
        }
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId() {
        return "109011";
    }
}
