/*
 * Shows a pickup or drop-off order for confirmation, asks the server for price estimates, and
 * places the order using the first estimate returned. onCreate runs in a fixed order. Views are
 * bound, then the title bar is set up, which also disables the confirm button. Then the incoming
 * CarServiceParam is shown and copied into estimatePriceRequest and saveOrderRequest, and only
 * after that is the estimate request sent. The reply is kept in priceList, and the confirm button
 * is enabled only when its list is non-empty. A click submits saveOrderRequest with the chosen
 * estimate's fields; a reply with errno 0 opens CarServiceOrderDetailActivity and closes this
 * screen.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * The click listener is registered only on confirmButton in initViews, so onClick handles that one
 * button.
 */
public class CarOrderConfirmFreeActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar             titleBar;                // 标题栏

    private Context                    context;

    private TextView                   departureTimeView;       //出发时间(航班时间)

    private TextView                   addressView;             //出发地至目的地

    private TextView                   passengerView;           //乘客信息

    private TextView                   carTypeView;             //车类型

    private TextView                   carDescView;             //车描述

    private TextView                   featureFirstView;        //服务特色第一条

    private TextView                   featureSecondView;       //服务特色第二条

    private TextView                   tipsView;                //提示信息

    private Button                     confirmButton;           //确定下单按钮

    private ImageView                  carImageView;            //车图片

    /**
     * Created up front and filled by fillOrderDetails before requestEstimatePrice sends it. If the
     * intent has no CarServiceParam or no flight date, it is sent with none of those fields set.
     */
    private C2sGetEstimatePriceList    estimatePriceRequest = new C2sGetEstimatePriceList(); //接送机询价请求协议

    private S2cEstimatePriceList       priceList;               //接送机询价返回协议

    /**
     * The shared route, passenger, flight, airport and terminal fields are set in
     * fillOrderDetails. The price fields are added from estimatePrice only at submit time, in
     * submitOrder.
     */
    private C2sSaveCarOrder            saveOrderRequest = new C2sSaveCarOrder();        //接送机下单请求协议

    /**
     * Always the first entry of the returned estimate list; it stays null until a non-empty list
     * arrives.
     */
    private S2cEstimatePrice           estimatePrice;           //选择的价格

    /**
     * Read from the intent in fillOrderDetails and changed there when a terminal is appended to
     * the start or end address. onOrderSaved reuses it as the extra for the detail screen, or
     * creates a new one if none arrived.
     */
    private CarServiceParam            serviceParam;            //接送机服务参数集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_confirm_free_activity);

        // initViews has to come before initTitleBar, because initTitleBar disables confirmButton
        // and relies on it already being bound.
        initViews();

        initTitleBar();

        // fillOrderDetails must run before requestEstimatePrice, since it copies the intent data
        // into estimatePriceRequest, which that request sends.
        fillOrderDetails();

        requestEstimatePrice();
    }

    @Override
    public void onClick(View v) {
        // Only a non-null priceList is checked here. The button is enabled only after
        // showEstimatePrice picks an estimate, so an enabled button means estimatePrice is set.
        if (priceList != null) {//当估价列表返回时可以下单
            submitOrder();
        }
    }

    /**
    * 标题栏设置
    */
    private void initTitleBar() {
        this.context = this;
        // Starts disabled; showEstimatePrice enables it once an estimate is available.
        confirmButton.setEnabled(false);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }

    private void initViews() {
        departureTimeView = (TextView) findViewById(R.id.tv_dept_time);
        addressView = (TextView) findViewById(R.id.tv_address);
        passengerView = (TextView) findViewById(R.id.tv_passenger);
        carTypeView = (TextView) findViewById(R.id.tv_cartype);
        carDescView = (TextView) findViewById(R.id.tv_cardesc);
        featureFirstView = (TextView) findViewById(R.id.tv_features_fir);
        featureSecondView = (TextView) findViewById(R.id.tv_features_sec);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        confirmButton = (Button) findViewById(R.id.btn_order_confirm);
        confirmButton.setOnClickListener(this);
        carImageView = (ImageView) findViewById(R.id.iv_car);
    }

    /**
     * 发起接送机询价
     */
    private void requestEstimatePrice() {
        // Sends estimatePriceRequest as filled by fillOrderDetails; the reply reaches priceList
        // through onPriceListReceived.
        UmeHttp.defaultRequest()
                .pid("1090023")
                .data(estimatePriceRequest)
                .request(new RequestCallback<S2cEstimatePriceList>(this) {
                    @Override
                    public void onRequestSuccess(S2cEstimatePriceList s2c, boolean notify) {
                        onPriceListReceived(s2c, notify);
                    }

                    public void onPriceListReceived(S2cEstimatePriceList s2c, boolean notify) {
                        priceList = s2c;
                        // A null reply leaves priceList null, so the button stays disabled and
                        // onClick does nothing.
                        if (priceList != null) {
                            showEstimatePrice();
                        }
                    }
                });
    }

    /**
    * 显示估价列表
    */
    private void showEstimatePrice() {
        if (priceList.getPriceList() != null && priceList.getPriceList().size() > 0) {
            // Only the first estimate in the list is used, both for what is shown and for the
            // order placed later.
            estimatePrice = priceList.getPriceList().get(0);
            ImageLoaderUtil.loadeImage(estimatePrice.getCarAndBigUrl(), carImageView);
            carTypeView.setText(estimatePrice.getCarGroupName());
            carDescView.setText(estimatePrice.getCarGroupDesc());
            // Both feature lines come from tips on the whole list, not from the chosen estimate.
            featureFirstView.setText(priceList.getTip());
            featureSecondView.setText(priceList.getInsureTip()); //保险提示
            confirmButton.setEnabled(true);
        } else {
            // An empty or missing inner list keeps ordering blocked, even though priceList itself
            // is non-null.
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 提交接送机订单
     */
    private void submitOrder() {
        // Copies the chosen estimate's price data onto saveOrderRequest; its other fields were
        // already set in fillOrderDetails.
        saveOrderRequest.setEstimatePriceDetail(estimatePrice.getOriginPriceDetail());
        // Numeric values are turned into strings by joining them with an empty string.
        saveOrderRequest.setEstimatePrice(estimatePrice.getOriginPrice() + "");
        saveOrderRequest.setVoucher(estimatePrice.getVoucher());
        saveOrderRequest.setCarGroupId(estimatePrice.getCarGroupId());
        saveOrderRequest.setCarType(estimatePrice.getCarGroupName());
        saveOrderRequest.setPriceType(estimatePrice.getPriceType());
        // This is the later of the two setEstimatePrice calls, so the request carries the
        // getEstPrice value.
        saveOrderRequest.setEstimatePrice(estimatePrice.getEstPrice() + "");
        UmeHttp.defaultRequest()
                .pid("1090018")
                .data(saveOrderRequest)
                .request(new RequestCallback<S2cSaveOrder>(this) {
                    @Override
                    public void onRequestSuccess(S2cSaveOrder s2c, boolean notify) {
                        // Every success reply ends in onOrderSaved on the activity, which decides
                        // by errno what happens next.
                        onOrderResult(s2c, notify);
                    }

                    private void onOrderResult(S2cSaveOrder s2c, boolean notify) {
                        onOrderSaved(s2c);
                    }

                });
    }

    /**
     * 订单保存处理
     * @param s2c 下单返回协议
     */
    private void onOrderSaved(S2cSaveOrder s2c) {
        // A null reply is ignored, with no message shown.
        if (s2c != null) {
            if (s2c.getErrno() == 0) {
                UmeSystem.showToast(context, "下单成功");
                Intent intent = new Intent();
                intent.setClass(context, CarServiceOrderDetailActivity.class);
                // serviceParam is null only when the intent carried no CarServiceParam. Otherwise
                // the incoming object, including its terminal-extended addresses, is passed on
                // together with the new agent and order ids.
                if (serviceParam == null) {
                    serviceParam = new CarServiceParam();
                }
                if (priceList != null) {
                    serviceParam.setAgentId(priceList.getAgentId());
                }
                serviceParam.setOrderId(s2c.getOrderId());
                intent.putExtra("CarServiceParam", serviceParam);
                // Posted sticky, so a subscriber that registers after this call still receives the
                // event.
                EventBus.getDefault().postSticky(new CarServiceEvent.OrderDetailBackEvent(1));
                this.startActivity(intent);
                // Finishing removes this confirm screen, so it is not left open behind the detail
                // screen.
                this.finish();
            } else {
                // An error reply without a message gives the user no feedback.
                if (!TextUtils.isEmpty(s2c.getErrmsg())) {
                    UmeSystem.showToast(context, s2c.getErrmsg());
                }
            }
        }
    }

    public String getPageId() {
        return "109008";
    }

    /**
     * 订单信息填充
     */
    private void fillOrderDetails() {
        // Without the intent extra, the screen keeps the layout defaults and the estimate request
        // is sent unfilled.
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getSerializableExtra("CarServiceParam") == null) {
            return;
        }
        // The extra is read a second time here; the check above already ensured it is non-null.
        serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
        if (serviceParam != null) {
            //起降时间
            if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
                // A 19-character value has its last 3 characters cut off, leaving 16. Values of
                // any other length are shown unchanged.
                if (serviceParam.getDepartureTime().length() == 19) {
                    departureTimeView.setText(serviceParam.getDepartureTime().substring(0, serviceParam.getDepartureTime().length() - 3));
                } else {
                    departureTimeView.setText(serviceParam.getDepartureTime());
                }
            } else {
                // With no departure time, the delay in minutes after arrival is shown instead; for
                // example, a delay of 30 gives 航班到达后30分钟.
                departureTimeView.setText("航班到达后" + serviceParam.getFlightDelayTime() + "分钟");
            }
            //出发地至目的地(取航站楼名称)
            if (!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getEndAddress())) {
                addressView.setText(serviceParam.getStartAddress() + "—" + serviceParam.getEndAddress());
            }
            //出发地至目的地（取航站楼和所选市区地址）
            if (serviceParam.getServiceId() == 7) {//回机场
                if (!TextUtils.isEmpty(serviceParam.getStartAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                    StringBuffer start = new StringBuffer();
                    start.append(serviceParam.getStartAddress());
                    if (!TextUtils.isEmpty(serviceParam.getDestTerminal())) {
                        start.append(serviceParam.getDestTerminal());
                        // The stored start address is extended as well, so the terminal also
                        // reaches estimatePriceRequest and saveOrderRequest, which copy it further
                        // down.
                        serviceParam.setStartAddress(serviceParam.getStartAddress() + serviceParam.getDestTerminal());
                    }
                    start.append("—").append(serviceParam.getAddressLabel());
                    addressView.setText(start.toString());
                }
            } else if (serviceParam.getServiceId() == 8) {//接机
                if (!TextUtils.isEmpty(serviceParam.getEndAddress()) && !TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                    StringBuffer end = new StringBuffer();
                    // For service 8 the label comes first and the end address, with the departure
                    // terminal appended, comes last.
                    end.append(serviceParam.getAddressLabel());
                    end.append("—").append(serviceParam.getEndAddress());
                    if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                        end.append(serviceParam.getDeptTerminal());
                        // The stored end address gets the terminal too, so both requests below
                        // send the extended value.
                        serviceParam.setEndAddress(serviceParam.getEndAddress() + serviceParam.getDeptTerminal());
                    }
                    addressView.setText(end.toString());
                }
            }

            // The passenger line is set only when both name and mobile are present.
            if (!TextUtils.isEmpty(serviceParam.getName()) && !TextUtils.isEmpty(serviceParam.getMobile())) {
                passengerView.setText(serviceParam.getName() + "  " + serviceParam.getMobile());
            }
            //为接送机询价协议赋值
            if (serviceParam != null && !TextUtils.isEmpty(serviceParam.getFlightDate())) {
                estimatePriceRequest.setAgentId(serviceParam.getAgentId());
                if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
                    estimatePriceRequest.setDepartureTime(serviceParam.getDepartureTime());
                }
                estimatePriceRequest.setDeptAirportCode(serviceParam.getDeptAirportCode());
                estimatePriceRequest.setDestAirportCode(serviceParam.getDestAirportCode());
                estimatePriceRequest.setDeptTerminal(serviceParam.getDeptTerminal());
                estimatePriceRequest.setDestTerminal(serviceParam.getDestTerminal());
                estimatePriceRequest.setSlat(serviceParam.getSlat());
                estimatePriceRequest.setSlng(serviceParam.getSlng());
                estimatePriceRequest.setElat(serviceParam.getElat());
                estimatePriceRequest.setElng(serviceParam.getElng());
                estimatePriceRequest.setFlightDate(serviceParam.getFlightDate());
                estimatePriceRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
                estimatePriceRequest.setFlightNo(serviceParam.getFlightNo());
                estimatePriceRequest.setServiceId(serviceParam.getServiceId());
                estimatePriceRequest.setStartAddress(serviceParam.getStartAddress());
                estimatePriceRequest.setEndAddress(serviceParam.getEndAddress());
                //将询价协议中的公共字段整理好，后续下单协议不用再赋值
                saveOrderRequest.setAgentId(serviceParam.getAgentId());
                // Airport code prefers the departure side and falls back to the destination side
                // when it is empty; the terminal below follows the same rule.
                if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode())) {
                    saveOrderRequest.setAirCode(serviceParam.getDeptAirportCode());
                } else {
                    saveOrderRequest.setAirCode(serviceParam.getDestAirportCode());
                }
                saveOrderRequest.setDepTime(serviceParam.getDepartureTime());
                saveOrderRequest.setElat(serviceParam.getElat());
                saveOrderRequest.setElng(serviceParam.getElng());
                saveOrderRequest.setStartAddress(serviceParam.getStartAddress());
                // The names default to the addresses, which may already include a terminal. The
                // service-id branch below swaps one of them for the address label.
                saveOrderRequest.setStartName(serviceParam.getStartAddress());
                saveOrderRequest.setEndAddress(serviceParam.getEndAddress());
                saveOrderRequest.setEndName(serviceParam.getEndAddress());
                //处理start和end
                if (serviceParam.getServiceId() == 7) {//回机场
                    saveOrderRequest.setEndName(serviceParam.getAddressLabel());
                } else if (serviceParam.getServiceId() == 8) {//接机
                    saveOrderRequest.setStartName(serviceParam.getAddressLabel());
                }
                saveOrderRequest.setPsgName(serviceParam.getName());
                saveOrderRequest.setPsgPhone(serviceParam.getMobile());
                saveOrderRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
                saveOrderRequest.setFlightNo(serviceParam.getFlightNo());
                saveOrderRequest.setServiceId(serviceParam.getServiceId());
                saveOrderRequest.setSlat(serviceParam.getSlat());
                saveOrderRequest.setSlng(serviceParam.getSlng());
                if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                    saveOrderRequest.setTerminal(serviceParam.getDeptTerminal());
                } else {
                    saveOrderRequest.setTerminal(serviceParam.getDestTerminal());
                }
                saveOrderRequest.setFlightDate(serviceParam.getFlightDate());
            }
        }
    }
}
