/*
 * Shows the estimated fare for a car service order, lets the user attach a voucher, and submits
 * the order. In onCreate the views are bound, the CarServiceParam extra is copied into both the
 * estimate request and the order request, and the estimate list is requested. On response one
 * price entry is picked by the index carried in the param; it fills the car and price fields of
 * the order and is rendered. A chosen voucher arrives as a VoucherInfo event, is applied to the
 * current price and the order, and the page is rendered again. Confirming saves the order and
 * opens the detail page with the returned order id.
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
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务对账的activity
 */
public class CarRelatedAccountActivity extends AbstractActivity implements
        View.OnClickListener {

    CommonTitleBar titleBar;
    TextView businessTitleText;
    TextView balanceText;
    TextView businessContentText;
    TextView voucherText;
    TextView estTitleText;
    TextView priceText;
    TextView infoText;
    TextView balanceTitleText;
    TextView activityInfoText;
    RelativeLayout voucherLayout;
    Button confirmButton;
    ImageView businessLogoImage;
    ImageView voucherImage;
    RelativeLayout accountListLayout;

    TextView voucherNumText;   //代金券

    /**
     * Last estimate response; stays null until the estimate request succeeds, and both rendering
     * and the post-order agent id copy read it.
     */
    private S2cEstimatePriceList estimatePriceList;
    /**
     * Entry of the estimate list chosen by selectCurrentPrice; the voucher event replaces its
     * voucher, so it always holds the voucher currently shown.
     */
    private S2cEstimatePrice currentPrice;

    private Context context;

    /**
     * Built once and filled in initParams before it is sent; it is not rebuilt afterwards.
     */
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList(); //请求服务对账(预估)c2s

    /**
     * Filled in stages: route and passenger fields in initParams, car and price fields in
     * selectCurrentPrice, voucher in the event handler, and the price detail again in submitOrder.
     */
    private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();  //服务下单c2s

    /**
     * Stays null when the intent has no CarServiceParam extra; in that case initParams leaves both
     * requests with their defaults.
     */
    private CarServiceParam carServiceParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_related_account_activity);
        // Registered before any request so a voucher or close event posted while this page is
        // alive reaches it; onDestroy undoes this.
        EventBus.getDefault().register(this);
        context = this;
        initViews();
        initTitleBar();
        // initParams must run before requestEstimatePrice, because the request sends
        // estimatePriceRequest as it stands at that moment; in the other order it would go out
        // empty.
        initParams();
        requestEstimatePrice();
    }



    private void initViews() {
        businessTitleText = (TextView) findViewById(R.id.tv_business_title);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        businessContentText = (TextView) findViewById(R.id.tv_business_content);
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        estTitleText = (TextView) findViewById(R.id.tv_est_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        infoText = (TextView) findViewById(R.id.tv_info);
        balanceTitleText = (TextView) findViewById(R.id.tv_business_title2);  //余额标题
        activityInfoText = (TextView) findViewById(R.id.tv_business_content2);  //活动信息

        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
        voucherLayout.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        businessLogoImage = (ImageView) findViewById(R.id.iv_business);
        voucherImage = (ImageView) findViewById(R.id.iv_voucher);

        accountListLayout = (RelativeLayout) findViewById(R.id.account_list_rl);
        voucherNumText = (TextView) findViewById(R.id.tv_voucher_num);
    }


    private void initParams() {
        // Both requests are filled only when the extra exists and carries a non-empty flight date;
        // otherwise the estimate request is still sent, but with default fields.
        if (getIntent() != null
                && getIntent().getSerializableExtra("CarServiceParam") != null) {
            carServiceParam = (CarServiceParam) getIntent().getSerializableExtra(
                    "CarServiceParam");
            if (carServiceParam != null
                    && !TextUtils.isEmpty(carServiceParam.getFlightDate())) {
                estimatePriceRequest.setDepartureTime(carServiceParam.getDepartureTime());
                estimatePriceRequest.setDeptAirportCode(carServiceParam.getDeptAirportCode());
                estimatePriceRequest.setDestAirportCode(carServiceParam.getDestAirportCode());
                estimatePriceRequest.setDeptTerminal(carServiceParam.getDeptTerminal());
                estimatePriceRequest.setDestTerminal(carServiceParam.getDestTerminal());
                estimatePriceRequest.setSlat(carServiceParam.getSlat());
                estimatePriceRequest.setSlng(carServiceParam.getSlng());
                estimatePriceRequest.setElat(carServiceParam.getElat());
                estimatePriceRequest.setElng(carServiceParam.getElng());
                estimatePriceRequest.setFlightDate(carServiceParam.getFlightDate());
                estimatePriceRequest.setFlightDelayTime(carServiceParam.getFlightDelayTime());
                estimatePriceRequest.setFlightNo(carServiceParam.getFlightNo());
                estimatePriceRequest.setServiceId(carServiceParam.getServiceId());
                estimatePriceRequest.setEndAddress(carServiceParam.getEndAddress());
                estimatePriceRequest.setStartAddress(carServiceParam.getStartAddress());
                estimatePriceRequest.setEndName(carServiceParam.getEndName());
                estimatePriceRequest.setStartName(carServiceParam.getStartName());
                saveOrderRequest.setAgentId(1);
                // The airport code prefers the departure airport and falls back to the destination
                // when the departure code is empty, e.g. an empty departure code with a
                // destination code of "ABC" sends "ABC".
                if (!TextUtils.isEmpty(carServiceParam.getDeptAirportCode())) {
                    saveOrderRequest.setAirCode(carServiceParam.getDeptAirportCode());
                } else {
                    saveOrderRequest.setAirCode(carServiceParam.getDestAirportCode());
                }
                saveOrderRequest.setDepTime(carServiceParam.getDepartureTime());
                saveOrderRequest.setElat(carServiceParam.getElat());
                saveOrderRequest.setElng(carServiceParam.getElng());
                saveOrderRequest.setEndAddress(carServiceParam.getEndAddress());
                saveOrderRequest.setEndName(carServiceParam.getEndAddress());
                saveOrderRequest.setPsgName(carServiceParam.getName());
                saveOrderRequest.setPsgPhone(carServiceParam.getMobile());
                saveOrderRequest.setStartAddress(carServiceParam.getStartAddress());
                saveOrderRequest.setStartName(carServiceParam.getStartAddress());
                // Start and end names default to the addresses just set; service id 7 replaces the
                // end name with the address label, id 8 replaces the start name, and any other id
                // keeps both addresses.
                if (carServiceParam.getServiceId() == 7) {
                    saveOrderRequest.setEndName(carServiceParam.getAddressLabel());
                } else if (carServiceParam.getServiceId() == 8) {
                    saveOrderRequest.setStartName(carServiceParam.getAddressLabel());
                }
                saveOrderRequest.setFlightDelayTime(carServiceParam.getFlightDelayTime());
                saveOrderRequest.setFlightNo(carServiceParam.getFlightNo());
                saveOrderRequest.setServiceId(carServiceParam.getServiceId());
                saveOrderRequest.setSlat(carServiceParam.getSlat());
                saveOrderRequest.setSlng(carServiceParam.getSlng());
                // Same fallback as the airport code: the departure terminal if non-empty, else the
                // destination terminal.
                if (!TextUtils.isEmpty(carServiceParam.getDeptTerminal())) {
                    saveOrderRequest.setTerminal(carServiceParam.getDeptTerminal());
                } else {
                    saveOrderRequest.setTerminal(carServiceParam.getDestTerminal());
                }
                saveOrderRequest.setFlightDate(carServiceParam.getFlightDate());

                // Seeds the voucher and price detail from the price passed in by the previous
                // page; submitOrder overwrites the detail with the current price's when one was
                // selected.
                S2cEstimatePrice priceList = carServiceParam.getPriceList();
                if (priceList != null) {
                    saveOrderRequest.setVoucher(priceList.getVoucher());
                    saveOrderRequest.setEstimatePriceDetail(priceList.getOriginPriceDetail());
                }
            }
        }
    }


    //查询预估价格的接口
    private void requestEstimatePrice() {
        // Estimate call; nothing in this callback handles failure, so on an error the page keeps
        // its layout defaults and currentPrice stays null.
        UmeHttp.requestFor(3)
                .pid("1090023")
                .version("4.0")
                .data(estimatePriceRequest)
                .request(new RequestCallback<S2cEstimatePriceList>(this) {

                    @Override
                    public void onRequestSuccess(S2cEstimatePriceList response,
                                                 boolean fromCache) {
                        handlePriceListResponse(response,
                                fromCache);
                    }

                    // The order matters: selectCurrentPrice must set currentPrice before
                    // showEstimatePrice, which skips the price and voucher lines while
                    // currentPrice is null. Flag 0 selects the "no voucher" wording for the first
                    // render.
                    public void handlePriceListResponse(
                            S2cEstimatePriceList response, boolean fromCache) {
                        estimatePriceList = response;
                        selectCurrentPrice();
                        showEstimatePrice(estimatePriceList, 0);
                    }

                });

    }


    //下单接口
    private void submitOrder() {
        // Without a selected price the detail set from the passed-in price in initParams is sent
        // unchanged.
        if (currentPrice != null) {
            saveOrderRequest.setEstimatePriceDetail(currentPrice.getOriginPriceDetail());  //设置预估价格详情
        }
        UmeHttp.requestFor(3)
                .pid("1090018")
                .version("2.0")
                .data(saveOrderRequest)
                .request(new RequestCallback<S2cSaveOrder>(this) {

                    @Override
                    public void onRequestSuccess(S2cSaveOrder response,
                                                 boolean fromCache) {
                        handleSaveOrderResponse(response, fromCache);
                    }

                    public void handleSaveOrderResponse(
                            S2cSaveOrder response, boolean fromCache) {
                        handleSaveOrderResult(response);
                    }

                });

    }

    /**
     * Only errno 0 counts as success. Any other value shows the server message when it is
     * non-empty and otherwise fails silently. A null response does nothing.
     */
    private void handleSaveOrderResult(S2cSaveOrder response) {
        if (response != null) {
            if (response.getErrno() == 0) {
                UmeSystem.showToast(context, "下单成功");

                Intent intent = new Intent();

                // The agent id comes from the estimate response, not from the order response, and
                // is passed on only through the param.
                if (estimatePriceList != null) {
                    carServiceParam.setAgentId(estimatePriceList.getAgentId());  //对账成功后获取agentId传递给详情页面
                }
                carServiceParam.setOrderId(response.getOrderId());    //从对账页面传递orderid到详情页面
                intent.setClass(CarRelatedAccountActivity.this, CarServiceOrderDetailActivity.class);
                intent.putExtra("CarServiceParam", carServiceParam);

                // The event is posted before the detail page starts. This page is not finished
                // here; it closes only on a CloseActivity event with status 1.
                EventBus.getDefault().post(new CarServiceEvent.OrderDetailBackEvent(1));
                startActivity(intent);


            } else {
                if (!TextUtils.isEmpty(response.getErrmsg())) {
                    UmeSystem.showToast(context, response.getErrmsg());

                }
            }

        }
    }

    /**
     * Picks the entry at the param's curCarIndex, e.g. index 1 in a list of three takes the second
     * car group. Any exception, such as an index past the end or a null price list, is printed and
     * swallowed, so currentPrice and the order's car fields keep their previous values.
     */
    private void selectCurrentPrice() {
        try {
            if (estimatePriceList != null && carServiceParam != null) {
                int curCarIndex = 0;
                if (carServiceParam != null) { //从上个页面传递过来的车型
                    curCarIndex = carServiceParam.getCurCarIndex();
                }
                currentPrice = estimatePriceList.getPriceList().get(curCarIndex);

                //设置下单的字段
                saveOrderRequest.setCarGroupId(currentPrice.getCarGroupId());
                saveOrderRequest.setCarType(currentPrice.getCarGroupName());  //这里设置了,下单也不用设置了
                // The price is sent as the string form of the double, e.g. 58.0 becomes "58.0".
                saveOrderRequest.setEstimatePrice("" + currentPrice.getOriginPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //预估价先显示出来
    private void showEstimatePrice(S2cEstimatePriceList list, int mflag) {
        if (list != null) {
            if (!TextUtils.isEmpty(list.getAgentTitle())) {  //标题文案改变  合作伙伴名称
                String agentTitle = list.getAgentTitle();
                String str = getResources().getString(R.string.car_account_tips);
                // The partner title fills both placeholders of the tips string.
                String format = String.format(str, agentTitle, agentTitle);
                String str2 = getResources().getString(R.string.car_balance_title);
                String format2 = String.format(str2, agentTitle);
                businessTitleText.setText(format);
                balanceTitleText.setText(format2);
            }
            if (!TextUtils.isEmpty(list.getAgentDesc())) {  //合作伙伴介绍
                String agentDesc = list.getAgentDesc();
                businessContentText.setText(agentDesc);
            }
            if (!TextUtils.isEmpty(list.getAgentLogoANDUrl())) { //logo图片请求
                String agentLogoUrl = list.getAgentLogoANDUrl();
                ImageLoaderUtil.loadeImage(agentLogoUrl, businessLogoImage);
            }

            // This reads the estimatePriceList field rather than the list argument; both call
            // sites pass that same field, so they match.
            if(!TextUtils.isEmpty(estimatePriceList.getActivityInfo())){
                activityInfoText.setVisibility(View.VISIBLE);
                String activityInfo = estimatePriceList.getActivityInfo();
                activityInfoText.setText(activityInfo);
            }else{
                activityInfoText.setVisibility(View.GONE);
            }

            balanceText.setText(getString(R.string.carservice_money_symbol) + Tools.subZeroAndDot("" + list.getUserBalance()));

            // The payable price is the origin price minus the voucher price, floored at zero, e.g.
            // 80 - 20 shows 60, while 50 - 60 gives -10 and shows 0.
            if (currentPrice != null) {
                double price = currentPrice.getOriginPrice();
                // A voucher counts only when it exists and has a non-empty id; a voucher object
                // with an empty id is shown as no voucher.
                if ((currentPrice.getVoucher() != null && !TextUtils
                        .isEmpty(currentPrice.getVoucher().getVoucherId()))) {
                    voucherText.setText(currentPrice.getVoucher().getVoucherName());
                    voucherNumText.setText("-" + Tools.subZeroAndDot("" + currentPrice.getVoucher().getVoucherPrice()));
                    price -= currentPrice.getVoucher().getVoucherPrice();


                    String rmb = Tools.subZeroAndDot("" + currentPrice.getVoucher().getVoucherPrice());
                    String content = String.format(getString(R.string.car_voucher_content), rmb);
                    infoText.setText(content);




                    // The voucher id is kept on the param so it travels to the voucher list and to
                    // the detail page.
                    carServiceParam.setVocherId(currentPrice.getVoucher().getVoucherId());
                } else {
                    voucherText.setText(mflag == 0 ? getString(R.string.car_no_voucher)
                            : getString(R.string.car_no_use_voucher));
                    // The info line is cleared so text from a previously applied voucher does not
                    // remain.
                    infoText.setText("");
                }
                if (price < 0) {
                    price = 0;
                }
                priceText.setText(getString(R.string.carservice_money_symbol) + Tools.subZeroAndDot("" + price));
            }
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack); //systemBack返回
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The current price and car group are copied onto the param before it is handed to the
        // voucher list. The request code is not handled here; the chosen voucher comes back
        // through the VoucherInfo event instead.
        if (id == R.id.rl_voucher) {  //选择优惠券列表
            Intent intent = new Intent();
            if (currentPrice != null) {
                carServiceParam.setEstPrice(currentPrice.getOriginPrice());   //estPrice设置金额
                carServiceParam.setCarGroupId(currentPrice.getCarGroupId());
            }


            intent.putExtra("CarServiceParam", carServiceParam);
            intent.setClass(CarRelatedAccountActivity.this, CarVoucherSelectListActivity.class);

            startActivityForResult(intent, 1);  //进入选择优惠券的列表
        } else if (id == R.id.btn_confirm) {   //下单

            submitOrder();
        }
    }

    public String getPageId() {
        return "108022";
    }

    /**
     * 选择优惠券返回的事件
     */
    @Subscribe
    public void onEventMainThread(VoucherInfo info) {
        if (info != null) {
            VocherBean bean = new VocherBean();
            bean.setVoucherId(info.getVoucherId());
            bean.setVoucherName(info.getVoucherName());
            bean.setVoucherPrice(info.getVoucherPrice());
            if (currentPrice != null) {
                currentPrice.setVoucher(bean);
            }
            saveOrderRequest.setVoucher(bean);
            carServiceParam.setVocherId(info.getVoucherId());
            //refresh
            showEstimatePrice(estimatePriceList, 1);

        }

    }

    /**
     * 关闭当前activity的事件
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvent.CloseActivity event) {
        // Only status 1 closes the page; other statuses are ignored.
        if (event != null && event.getStatus() == 1) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
