/*
 * Confirms a car-service order before it is submitted. onCreate reads a CarServiceParam from the
 * intent and copies it into two requests: one for price estimates and one for saving the order. It
 * then fetches the estimate list, picks the car at the param's current index, and fills in the
 * agent, balance, voucher and price views. Tapping the voucher row opens a voucher list, and the
 * chosen voucher comes back as a VoucherInfo event that updates both the shown price and the save
 * request. Confirm posts the save request. The screen stays registered on EventBus from onCreate
 * to onDestroy, so it can receive these events and a closing FinishEvent.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.order.FinishEvent;
import com.braranor.android.lib.common.event.order.OrderEvent;
import com.braranor.android.lib.common.network.OkHttpManagerCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarRelatedAccountActivity extends AbstractActivity implements View.OnClickListener {


    TextView businessTitle;

    TextView balance;
    //    商务专享
    TextView businessContent;
    //    抵用券text
    TextView voucher;
    //    预估费用
    TextView estTitle;
    //    预估费用
    TextView price;
    //    预估费用
    TextView info;

    //可使用的余额
    TextView businessTitle2;
    //    活动信息
    TextView businessContent2;
    //    选择抵用券的布局
    RelativeLayout voucherLayout;
    Button confirmButton;
    ImageView businessIcon;//商务专享的商务icon
    ImageView voucherIcon;
    //    有关账户的布局
    RelativeLayout accountListLayout;

    //    抵用券金额
    TextView voucherNum;
    private Context context;


    /**
     * 预估费用请求参数
     */
    private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();
    /**
     * Null until the estimate response arrives; selectCurrentCar, showEstimate and onOrderSaved
     * all read this field rather than the callback argument.
     */
    S2cEstimatePriceList estimatePriceList;
    /**
     * 订单保存请求参数
     */
    private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();
    private CarServiceParam param;
    /**
     * The estimate entry for the car the user picked; it stays null until selectCurrentCar
     * succeeds.
     */
    private S2cEstimatePrice estimatePrice;
    CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_related_account_activity);
        // Registration comes first so that VoucherInfo and FinishEvent posts reach this screen;
        // onDestroy undoes it.
        EventBus.getDefault()
                .register(this);
        context = this;
        bindViews();
        initTitleBar();
        // Must run before requestEstimatePrice, because that request sends estimateRequest as it
        // stands at that moment.
        fillRequestParams();
        requestEstimatePrice();
    }

    private void bindViews() {
        businessTitle = (TextView) findViewById(R.id.tv_business_title);
        balance = (TextView) findViewById(R.id.tv_balance);
        businessContent = (TextView) findViewById(R.id.tv_business_content);
        voucher = (TextView) findViewById(R.id.tv_voucher);
        estTitle = (TextView) findViewById(R.id.tv_est_title);
        price = (TextView) findViewById(R.id.tv_price);
        info = (TextView) findViewById(R.id.tv_info);
        businessTitle2 = (TextView) findViewById(R.id.tv_business_title2);
        businessContent2 = (TextView) findViewById(R.id.tv_business_content2);
        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
        voucherLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        businessIcon = (ImageView) findViewById(R.id.iv_business);
        voucherIcon = (ImageView) findViewById(R.id.iv_voucher);
        accountListLayout = (RelativeLayout) findViewById(R.id.account_list_rl);
        voucherNum = (TextView) findViewById(R.id.tv_voucher_num);
    }


    private void fillRequestParams() {

        // When the extra is absent, param stays null; when the flight date is empty, both requests
        // keep their defaults and no fields are copied.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            if (param != null && !TextUtils.isEmpty(param.getFlightDate())) {
                estimateRequest.setAgentId(1);
                estimateRequest.setDepartureTime(param.getDepartureTime());
                estimateRequest.setDeptAirportCode(param.getDeptAirportCode());
                estimateRequest.setDestAirportCode(param.getDestAirportCode());
                estimateRequest.setDeptTerminal(param.getDeptTerminal());
                estimateRequest.setDestTerminal(param.getDestTerminal());
                estimateRequest.setSlat(param.getSlat());
                estimateRequest.setSlng(param.getSlng());
                estimateRequest.setElat(param.getElat());
                estimateRequest.setElng(param.getElng());
                estimateRequest.setFlightDate(param.getFlightDate());
                estimateRequest.setFlightDelayTime(param.getFlightDelayTime());
                estimateRequest.setFlightNo(param.getFlightNo());
                estimateRequest.setServiceId(param.getServiceId());


                saveOrderRequest.setAgentId(1);
                // The departure airport code wins when it is non-empty, otherwise the destination
                // code is used; for example, departure "" and destination "X" gives "X". Terminals
                // follow the same rule further down.
                if (!TextUtils.isEmpty(param.getDeptAirportCode())) {
                    saveOrderRequest.setAirCode(param.getDeptAirportCode());
                } else {
                    saveOrderRequest.setAirCode(param.getDestAirportCode());
                }
                saveOrderRequest.setDepTime(param.getDepartureTime());
                saveOrderRequest.setElat(param.getElat());
                saveOrderRequest.setElng(param.getElng());
                // Both names default to the addresses; service ID 7 then replaces the end name and
                // 8 replaces the start name with the address label.
                saveOrderRequest.setEndAddress(param.getEndAddress());
                saveOrderRequest.setEndName(param.getEndAddress());
                saveOrderRequest.setPsgName(param.getName());
                saveOrderRequest.setPsgPhone(param.getMobile());
                saveOrderRequest.setStartAddress(param.getStartAddress());
                saveOrderRequest.setStartName(param.getStartAddress());
                if (param.getServiceId() == 7) {
                    saveOrderRequest.setEndName(param.getAddressLabel());
                } else if (param.getServiceId() == 8) {
                    saveOrderRequest.setStartName(param.getAddressLabel());
                }
                saveOrderRequest.setFlightDelayTime(param.getFlightDelayTime());
                saveOrderRequest.setFlightNo(param.getFlightNo());
                saveOrderRequest.setServiceId(param.getServiceId());
                saveOrderRequest.setSlat(param.getSlat());
                saveOrderRequest.setSlng(param.getSlng());
                if (!TextUtils.isEmpty(param.getDeptTerminal())) {
                    saveOrderRequest.setTerminal(param.getDeptTerminal());
                } else {
                    saveOrderRequest.setTerminal(param.getDestTerminal());

                }
                saveOrderRequest.setFlightDate(param.getFlightDate());
                //从上个界面传递过来的抵用券  估算价格保存价格明细
                S2cEstimatePrice priceList = param.getPriceList();
                if (priceList != null) {
                    saveOrderRequest.setVoucher(priceList.getVoucher());
                    saveOrderRequest.setEstimatePriceDetail(priceList.getOriginPriceDetail());
                }
            }

        }

    }

    /**
     * 请求预估费用接口
     */
    private void requestEstimatePrice() {
        OkHttpWrapper estimateManager = new OkHttpWrapper(this);
        estimateManager.setCallBack(new OkHttpManagerCallBack() {
            @Override
            public void doSuccess(Object response) {
                estimatePriceList = (S2cEstimatePriceList) response;
                if (estimatePriceList != null) {
                    // Code 0 means success. Any other code shows the server message, if there is
                    // one, and closes the screen; a null response does nothing.
                    if (estimatePriceList.getCode() == 0) {
//网络请求成功返回预估费用列表界面
                        selectCurrentCar();
                        showEstimate(estimatePriceList, 1);
                    } else {
                        if (!TextUtils.isEmpty(estimatePriceList.getMsg()))
                            ToastUtil.showToast(context, estimatePriceList.getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void doError(Object paramObject) {
                // Any network error closes the screen, since there is no price to confirm.
                finish();
            }
        });
        // The wrapper decodes the reply as S2cEstimatePriceList for the given request code; true
        // asks it to show its loading dialog.
        estimateManager.request(S2cEstimatePriceList.class, "1090023", true, estimateRequest);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // Uses the price detail of the car now selected rather than the one passed in from the
        // previous screen.
        if (estimatePrice != null) {
            saveOrderRequest.setEstimatePriceDetail(estimatePrice.getOriginPriceDetail());
        }

        OkHttpWrapper estimateManager = new OkHttpWrapper(this);
        estimateManager.setCallBack(new OkHttpManagerCallBack() {
            @Override
            public void doSuccess(Object response) {
                S2cSaveOrder saveOrder = (S2cSaveOrder) response;
                onOrderSaved(saveOrder);
            }

            @Override
            public void doError(Object paramObject) {
            }
        });
        estimateManager.request(S2cSaveOrder.class, "1090018", true, saveOrderRequest);
    }


    /**
     * On code 0, copies the agent ID from the estimate list and the new order ID into param, posts
     * OrderEvent(1) and opens the order detail screen with param. This screen is not finished
     * here; a later FinishEvent of type 1 closes it. On a failing code, the server message is
     * shown if non-empty.
     */
    final void onOrderSaved(S2cSaveOrder response) {
        if (response != null) {
            if (response.getCode() == 0) {
//携带参数跳转到订单详情页
                ToastUtil.showToast(context, "下单成功");
                Intent intent = new Intent();
                if (estimatePriceList != null) {
                    param.setAgentId(estimatePriceList.getAgentId());
                }
                param.setOrderId(response.getOrderId());
                intent.setClass(context, CarServiceOrderDetailActivity.class);
                intent.putExtra("CarServiceParam", param);
                EventBus.getDefault()
                        .post(new OrderEvent(1));
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.showToast(context, response.getMsg());
                }

            }
        }
    }


    /**
     * 根据用户选择的车型信息从接口返回的车型列表中，获取到对应的付款信息，显示到界面
     */
    final void selectCurrentCar() {
        // Any exception here, such as an index beyond the list, is only printed; estimatePrice
        // then keeps its earlier value and the car fields stay unset.
        try {
            if (estimatePriceList == null || param == null) {
                return;
            }
            int index = param != null ? param.getCurCarIndex() : 0;
            estimatePrice = (S2cEstimatePrice) estimatePriceList.getPriceList().get(index);
            saveOrderRequest.setCarGroupId(estimatePrice.getCarGroupId());
            saveOrderRequest.setCarType(estimatePrice.getCarGroupName());
            // The original price is sent as text; 88.5 becomes "88.5", with no voucher deducted.
            saveOrderRequest.setEstimatePrice(estimatePrice.getOriginPrice() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * state picks the wording when there is no voucher: 0 gives the no-voucher text and anything
     * else gives the not-used text. Both callers here pass 1.
     */
    final void showEstimate(S2cEstimatePriceList response, int state) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getAgentTitle())) {
                String agentTitle = response.getAgentTitle();
                // The agent title fills both placeholders of the tips text and the single
                // placeholder of the balance title.
                String result = String.format(getResources().getString(R.string.car_account_tips), agentTitle, agentTitle);
                String result2 = String.format(getResources().getString(R.string.car_balance_title), agentTitle);
                businessTitle.setText(result);
                businessTitle2.setText(result2);
            }

            if (!TextUtils.isEmpty(response.getAgentDesc())) {
                businessContent.setText(response.getAgentDesc());
            }
            if (!TextUtils.isEmpty(response.getAgentLogoANDUrl())) {
                ImageLoaderUtil.loadeImage(response.getAgentLogoANDUrl(), businessIcon);
            }
            if (!TextUtils.isEmpty(estimatePriceList.getActivityInfo())) {
                businessContent2.setVisibility(View.VISIBLE);
                businessContent2.setText(estimatePriceList.getActivityInfo());
            } else {
                businessContent2.setVisibility(View.GONE);
            }
            balance.setText(getString(R.string.carservice_money_symbol) + StringUtils.formatPrice("" + response.getUserBalance()));

            // The shown price is the original price minus the voucher, clamped at zero. For
            // example, 100 with a 20 voucher shows 80, and 50 with a 60 voucher shows 0 rather
            // than -10.
            if (estimatePrice != null) {
                double price = estimatePrice.getOriginPrice();
                if (estimatePrice.getVoucher() != null && !TextUtils.isEmpty(estimatePrice.getVoucher().getVoucherId())) {
                    voucher.setText(estimatePrice.getVoucher().getVoucherName());
                    voucherNum.setText("-" + StringUtils.formatPrice("" + estimatePrice.getVoucher().getVoucherPrice()));
                    String priceStr = StringUtils.formatPrice("" + estimatePrice.getVoucher().getVoucherPrice());
                    String infoText = String.format(getString(R.string.car_voucher_content), priceStr);
                    info.setText(infoText);
                    price -= estimatePrice.getVoucher().getVoucherPrice();
                    // The voucher ID is also kept in param, which travels to the voucher list and
                    // the order detail screen.
                    param.setVocherId(estimatePrice.getVoucher().getVoucherId());
                } else {
                    voucher.setText(state == 0 ? getString(R.string.car_no_voucher) : getString(R.string.car_no_use_voucher));
                    info.setText("");
                }
                if (price < 0) {
                    price = 0;
                }
                this.price.setText(getString(R.string.carservice_money_symbol) + StringUtils.formatPrice("" + price));
            }

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault()
                .unregister(this);
        super.onDestroy();

    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }

    /**
     * Before the voucher list opens, param receives the current price and car group; the choice
     * comes back through onEventMainThread(VoucherInfo).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_voucher) {
            //跳转到选择抵用券的列表界面
            Intent intent = new Intent();
            if (estimatePrice != null) {
                param.setEstPrice(estimatePrice.getOriginPrice());
                param.setCarGroupId(estimatePrice.getCarGroupId());
            }
            intent.putExtra("CarServiceParam", param);
            intent.setClass(context, CarVoucherSelectListActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_confirm) {
            //确认
            submitOrder();
        }
    }

    /**
     * Builds a VocherBean from the event and stores it on the selected estimate (if any) and on
     * the save request. It then records the ID in param and redraws the price with state 1.
     */
    @Subscribe
    public void onEventMainThread(VoucherInfo selectInfo) {
        if (selectInfo != null) {
            VocherBean voucher = new VocherBean();
            voucher.setVoucherId(selectInfo.getVoucherId());
            voucher.setVoucherName(selectInfo.getVoucherName());
            voucher.setVoucherPrice(selectInfo.getVoucherPrice());
            if (estimatePrice != null) {
                estimatePrice.setVoucher(voucher);
            }
            saveOrderRequest.setVoucher(voucher);
            param.setVocherId(selectInfo.getVoucherId());
            showEstimate(estimatePriceList, 1);

        }
    }

    /**
     * Only FinishEvent type 1 closes this screen; other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(FinishEvent event) {
        if (event != null && event.getType() == 1) {
            finish();
        }
    }
}
