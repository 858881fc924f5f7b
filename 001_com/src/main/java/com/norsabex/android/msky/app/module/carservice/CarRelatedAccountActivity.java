/*
 * Confirms a car-service order against a linked business account. onCreate binds the views,
 * registers with EventBus and copies the intent's CarServiceParam into two request objects, one
 * for price estimates and one for saving the order. It then sends the estimate request. The
 * package-private methods selectCarGroup, updateEstimateView and onSaveOrderResult work on a
 * fetched price list or a save result, and share the state held in estimatePriceList,
 * selectedCarPrice, carParam and saveOrderRequest. The voucher row opens a voucher list screen,
 * and a VoucherInfo event applies the chosen voucher and redraws the totals. Confirm sends the
 * save request; on code 0 it opens the order detail screen.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSaveCarOrder;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePrice;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarRelatedAccountActivity extends AbstractActivity {

    //标题栏
    @Bind(R.id.common_toolbar)    CommonTitleBar titleBar;

    @Bind(R.id.tv_business_title)    TextView mTvBusinessTitle;
    @Bind(R.id.tv_balance)    TextView mTvBalance;
    @Bind(R.id.tv_business_content)    TextView mTvBusinessContent;
    @Bind(R.id.tv_business_title2)    TextView mTvBusinessTitle2;
    @Bind(R.id.tv_business_content2)    TextView mTvBusinessContent2;
    @Bind(R.id.iv_business)    ImageView mIvBusiness;

    // 代金券
    @Bind(R.id.rl_voucher)    RelativeLayout mRlVoucher;
    @Bind(R.id.tv_voucher)    TextView mTvVoucher;
    @Bind(R.id.tv_voucher_num)    TextView mTvVoucherNum;
    @Bind(R.id.iv_voucher)    ImageView mIvVoucher;

    @Bind(R.id.tv_info)    TextView mTvInfo;

    @Bind(R.id.tv_est_title)    TextView mTvEstTitle;
    @Bind(R.id.tv_price)    TextView mTvPrice;

    @Bind(R.id.btn_confirm)    Button mBtnConfirm;

    @Bind(R.id.account_list_rl)    RelativeLayout mAccountListRl; // 列表

    /**
     * Holds this activity and is used for toasts and intent targets.
     */
    private Context context;
    /**
     * Set only in parseIntentParam. It is later mutated with the agent id, order id, voucher id,
     * estimated price and car group id, and is passed on in intents.
     */
    private CarServiceParam carParam;

    // 获取结算数据的请求
    private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();
    /**
     * Filled from carParam in parseIntentParam. Before it is sent, selectCarGroup, voucher events
     * and submitOrder amend it.
     */
    private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();

    /**
     * Read by selectCarGroup, updateEstimateView and onSaveOrderResult.
     */
    S2cEstimatePriceList estimatePriceList;   // s2c返回用车计价

    // 选取的车型
    private S2cEstimatePrice selectedCarPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_related_account_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);

        context = this;

        initTitleBar();

        // Order matters: parseIntentParam fills estimateRequest before requestEstimatePrice sends
        // it. If the param is missing or has no flight date, the request goes out with only the
        // values C2sGetEstimatePriceList starts with.
        parseIntentParam();
        requestEstimatePrice();
    }


    // 解析intent参数
    private void parseIntentParam() {
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            carParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            // An empty flight date stops both requests from being filled, although carParam has
            // already been stored.
            if (carParam == null || TextUtils.isEmpty(carParam.getFlightDate())) {
                return;
            } else {
                // 计价
                estimateRequest.setAgentId(1);
                estimateRequest.setDepartureTime(carParam.getDepartureTime());
                estimateRequest.setDeptAirportCode(carParam.getDeptAirportCode());
                estimateRequest.setDestAirportCode(carParam.getDestAirportCode());
                estimateRequest.setDeptTerminal(carParam.getDeptTerminal());
                estimateRequest.setDestTerminal(carParam.getDestTerminal());
                estimateRequest.setSlat(carParam.getSlat());
                estimateRequest.setSlng(carParam.getSlng());
                estimateRequest.setElat(carParam.getElat());
                estimateRequest.setElng(carParam.getElng());
                estimateRequest.setFlightDate(carParam.getFlightDate());
                estimateRequest.setFlightDelayTime(carParam.getFlightDelayTime());
                estimateRequest.setFlightNo(carParam.getFlightNo());
                estimateRequest.setServiceId(carParam.getServiceId());

                // 下单
                saveOrderRequest.setAgentId(1);
                // The airport code and terminal come from the departure side when it is non-empty,
                // else from the arrival side. An empty departure code with a set arrival code
                // therefore sends the arrival code.
                if (!TextUtils.isEmpty(carParam.getDeptAirportCode())) {
                    saveOrderRequest.setAirCode(carParam.getDeptAirportCode());
                } else {
                    saveOrderRequest.setAirCode(carParam.getDestAirportCode());
                }
                saveOrderRequest.setDepTime(carParam.getDepartureTime());
                saveOrderRequest.setElat(carParam.getElat());
                saveOrderRequest.setElng(carParam.getElng());
                saveOrderRequest.setEndAddress(carParam.getEndAddress());
                // The start and end names first take the address values. The service id check
                // below may then overwrite one of them.
                saveOrderRequest.setEndName(carParam.getEndAddress());
                saveOrderRequest.setPsgName(carParam.getName());
                saveOrderRequest.setPsgPhone(carParam.getMobile());

                saveOrderRequest.setStartAddress(carParam.getStartAddress());
                saveOrderRequest.setStartName(carParam.getStartAddress());

                // 接送机中转使用地址label
                if (carParam.getServiceId() == 7) {
                    saveOrderRequest.setEndName(carParam.getAddressLabel());
                } else if (carParam.getServiceId() == 8) {
                    saveOrderRequest.setStartName(carParam.getAddressLabel());
                }

                saveOrderRequest.setFlightDelayTime(carParam.getFlightDelayTime());
                saveOrderRequest.setFlightNo(carParam.getFlightNo());
                saveOrderRequest.setServiceId(carParam.getServiceId());

                saveOrderRequest.setSlat(carParam.getSlat());
                saveOrderRequest.setSlng(carParam.getSlng());
                if (!TextUtils.isEmpty(carParam.getDeptTerminal())) {
                    saveOrderRequest.setTerminal(carParam.getDeptTerminal());
                } else {
                    saveOrderRequest.setTerminal(carParam.getDestTerminal());
                }
                saveOrderRequest.setFlightDate(carParam.getFlightDate());

                // 上个页面选送的 报价
                final com.braranor.android.lib.common.s2c.S2cEstimatePrice priceList = carParam.getPriceList();
                if (priceList != null) {
                    saveOrderRequest.setVoucher(priceList.getVoucher());
                    saveOrderRequest.setEstimatePriceDetail(priceList.getOriginPriceDetail());
                }
            }
        }
    }

    // 获取用车计价列表
    private void requestEstimatePrice() {
        // A new wrapper is created per call, and its callback is given this activity. The request
        // is sent under code "1090023" with the flag true, and the response type is
        // S2cEstimatePriceList.
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new RelatedAccountEstimatePriceCallback(this));
        httpWrapper.request(S2cEstimatePriceList.class, "1090023", true, estimateRequest);
    }

    // 预下单请求
    private void submitOrder() {
        // Without a selection, the detail list set from the intent's quote is sent unchanged.
        if (selectedCarPrice != null) {
            saveOrderRequest.setEstimatePriceDetail(selectedCarPrice.getOriginPriceDetail());
        }
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new RelatedAccountSaveOrderCallback(this));
        // Sent under code "1090018", with S2cSaveOrder as the response type and this activity
        // given to the callback.
        httpWrapper.request(S2cSaveOrder.class, "1090018", true, saveOrderRequest);
    }

    /**
     * @param s2cSaveOrder 下单完成,跳转到详情页
     */
    final void onSaveOrderResult(S2cSaveOrder s2cSaveOrder) {
        // A null result does nothing. Any code other than 0 only shows the server message, and
        // only when it is non-empty.
        if (s2cSaveOrder != null) {
            if (s2cSaveOrder.getCode() == 0) {
                AppUtils.showToast(context, "下单成功");
                Intent intent = new Intent();
                // The agent id from the fetched price list is copied into carParam before carParam
                // travels to the order detail screen.
                if (estimatePriceList != null) {
                    carParam.setAgentId(estimatePriceList.getAgentId());
                }
                carParam.setOrderId(s2cSaveOrder.getOrderId());
                intent.setClassName(context, UmeClass.CAR_ORDER_DETAIL);
                intent.putExtra("CarServiceParam", carParam);
                // OrderDetailBackEvent(1) is posted before the detail screen starts. This activity
                // is not finished here.
                EventBus.getDefault().post(new CarServiceEvent.OrderDetailBackEvent(1));
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(s2cSaveOrder.getMsg())) {
                    AppUtils.showToast(context, s2cSaveOrder.getMsg());
                }
            }
        }
    }

    // 选择车类型
    final void selectCarGroup() {
        // Picks the quote at carParam's current car index. An index outside the list, for example
        // 2 with a two-item list, or a null list throws. The exception is caught and printed, and
        // selectedCarPrice and the request stay as they were.
        try {
            if (estimatePriceList != null && carParam != null) {
                int pos = 0;
                if (carParam != null) {
                    pos = carParam.getCurCarIndex();
                }
                selectedCarPrice = estimatePriceList.getPriceList().get(pos);
                saveOrderRequest.setCarGroupId(selectedCarPrice.getCarGroupId());
                saveOrderRequest.setCarType(selectedCarPrice.getCarGroupName());
                // The estimate is sent as the string form of the original price, before any
                // voucher is taken off.
                saveOrderRequest.setEstimatePrice(selectedCarPrice.getOriginPrice() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新关联账户view
    final void updateEstimateView(S2cEstimatePriceList result, int type) {

        // A null result leaves every view as it is. type only chooses the no-voucher label: 0
        // gives car_no_voucher, any other value gives car_no_use_voucher, and the voucher event
        // passes 1.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getAgentTitle())) {
                String text = result.getAgentTitle();
                // The agent title fills both placeholders of car_account_tips and the single
                // placeholder of car_balance_title.
                String title = String.format(getResources().getString(R.string.car_account_tips), text, text);
                String title2 = String.format(getResources().getString(R.string.car_balance_title), text);
                mTvBusinessTitle.setText(title);
                mTvBusinessTitle2.setText(title2);
            }
            if (!TextUtils.isEmpty(result.getAgentDesc())) {
                mTvBusinessContent.setText(result.getAgentDesc());
            }

            if (!TextUtils.isEmpty(result.getAgentLogoANDUrl())) {
                ServiceInitializer.loadeImage(result.getAgentLogoANDUrl(), mIvBusiness);
            }

            // This check reads the estimatePriceList field rather than result, so the field must
            // already be non-null when this method runs.
            if (!TextUtils.isEmpty(estimatePriceList.getActivityInfo())) {
                mTvBusinessContent2.setVisibility(View.VISIBLE);
                mTvBusinessContent2.setText(estimatePriceList.getActivityInfo());
            } else {
                mTvBusinessContent2.setVisibility(View.GONE);
            }

            // The balance is turned into a string, passed through AppUtils.formatAmount and
            // prefixed with the currency symbol.
            mTvBalance.setText(getString(R.string.carservice_money_symbol) + AppUtils.formatAmount(result.getUserBalance() + ""));

            if (selectedCarPrice != null) {
                // The payable price is the original price minus the voucher, floored at zero. For
                // example, an original price of 30 with a 50 voucher gives -20, which is shown as
                // 0.
                double price = selectedCarPrice.getOriginPrice();

                if (selectedCarPrice.getVoucher() != null && !TextUtils.isEmpty(selectedCarPrice.getVoucher().getVoucherId())) {
                    mTvVoucher.setText(selectedCarPrice.getVoucher().getVoucherName());
                    mTvVoucherNum.setText("-" + AppUtils.formatAmount(selectedCarPrice.getVoucher().getVoucherPrice() + ""));
                    String vocher = AppUtils.formatAmount(selectedCarPrice.getVoucher().getVoucherPrice() + "");
                    String content = String.format(getString(R.string.car_voucher_content), vocher);
                    mTvInfo.setText(content);
                    price -= selectedCarPrice.getVoucher().getVoucherPrice();
                    // The voucher id is stored on carParam, so it goes along in the voucher-list
                    // and order-detail intents.
                    carParam.setVocherId(selectedCarPrice.getVoucher().getVoucherId());
                } else {
                    mTvVoucher.setText(type == 0 ? getString(R.string.car_no_voucher) : getString(R.string.car_no_use_voucher));
                    mTvInfo.setText("");
                }

                if (price < 0) {
                    price = 0;
                }
                mTvPrice.setText(getString(R.string.carservice_money_symbol) + AppUtils.formatAmount(price + ""));
            }

        }
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }

    @OnClick({R.id.rl_voucher, R.id.btn_confirm})
    public void onClick(View view) {
        // Both bound clicks arrive here and are dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 下单
                submitOrder();
                break;

            case R.id.rl_voucher: {        // 代金券
                Intent intent = new Intent();

                if (selectedCarPrice != null) {
                    // The voucher screen receives the selected car's original price and group id
                    // through carParam. It is started with request code 1.
                    carParam.setEstPrice(selectedCarPrice.getOriginPrice());
                    carParam.setCarGroupId(selectedCarPrice.getCarGroupId());
                }
                intent.putExtra("CarServiceParam", carParam);
                intent.setClass(context, CarVoucherSelectListActivity.class);
                startActivityForResult(intent, 1);
            }
            break;

            default:
                break;
        }
    }

    /**
     * @param voucherInfo 代金券更新
     */
    @Subscribe
    public void onEventMainThread(VoucherInfo voucherInfo) {
        // Builds a VocherBean from the event and sets it on the selected quote, if there is one,
        // and on the save request. It also records the voucher id on carParam, then redraws with
        // type 1 so the totals include the voucher.
        if (voucherInfo != null) {
            VocherBean vocher = new VocherBean();
            vocher.setVoucherId(voucherInfo.getVoucherId());
            vocher.setVoucherName(voucherInfo.getVoucherName());
            vocher.setVoucherPrice(voucherInfo.getVoucherPrice());
            if (selectedCarPrice != null) {
                selectedCarPrice.setVoucher(vocher);
            }
            saveOrderRequest.setVoucher(vocher);
            carParam.setVocherId(voucherInfo.getVoucherId());
            updateEstimateView(estimatePriceList, 1);
        }
    }

    // 事件类型为1时结束当前页面
    @Subscribe
    public void onEventMainThread(CarServiceEvent.CloseActivity pageActionEvent) {
        if (pageActionEvent != null) {
            // Any status other than 1 is ignored.
            if (pageActionEvent.getStatus() == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no events reach the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
