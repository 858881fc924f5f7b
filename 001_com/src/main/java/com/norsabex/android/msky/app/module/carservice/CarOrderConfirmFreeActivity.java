/*
 * Shows a car-service order for confirmation and submits it. On creation it binds the views, reads
 * a CarServiceParam from the intent, and fills the screen from it. It also fills two request
 * objects: one for the estimated-price request and one for the save-order request. Once the price
 * list is present, updatePriceView shows the first price and enables the confirm button. A click
 * calls submitOrder, which copies that price into the save request. handleSaveOrderResult then
 * opens the order-detail screen on success, or shows the server message on failure.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSaveCarOrder;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePrice;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

public class CarOrderConfirmFreeActivity extends AbstractActivity {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.tv_dept_time)
    TextView tvDeptTime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_passenger)
    TextView tvPassenger;
    @Bind(R.id.tv_cartype)
    TextView tvCartype;
    @Bind(R.id.tv_cardesc)
    TextView tvCardesc;
    @Bind(R.id.tv_features_fir)
    TextView tvFeaturesFir;
    @Bind(R.id.tv_features_sec)
    TextView tvFeaturesSec;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_order_confirm)
    Button btnOrderConfirm;
    @Bind(R.id.iv_car)
    ImageView ivCar;

    /**
     * Read from the intent. For service ids 7 and 8 its start or end address is changed in place
     * to include the terminal. On success it is passed on to the detail screen with the agent id
     * and order id added.
     */
    private CarServiceParam carServiceParam;
    private Context context;
    /**
     * The first entry of the price list, chosen by updatePriceView. submitOrder copies all of its
     * price fields from this object.
     */
    private S2cEstimatePrice selectedPrice;
    /**
     * Filled by parseIntentParams before requestEstimatePrice sends it, so it is only populated
     * when the intent carries a flight date.
     */
    private C2sGetEstimatePriceList estimatePriceParam = new C2sGetEstimatePriceList();
    private C2sSaveCarOrder saveOrderParam = new C2sSaveCarOrder();
    /**
     * Stays null until assigned from outside this class's methods. While it is null, onClick does
     * nothing and the agent id is not copied into the detail parameters.
     */
    S2cEstimatePriceList estimatePriceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_confirm_free_activity);
        // The bound view fields are used by initToolbar and parseIntentParams, so binding must
        // happen first.
        ButterKnife.bind(this);

        initToolbar();
        // parseIntentParams runs before requestEstimatePrice because it is what fills
        // estimatePriceParam, the object that request sends.
        parseIntentParams();
        requestEstimatePrice();
    }

    @OnClick(R.id.btn_order_confirm)
    public void onClick() {
        // Ignores clicks until the price list exists, so submitOrder never runs without price
        // data.
        if (estimatePriceList != null) {
            submitOrder();
        }
    }

    /**
     * 初始化导航栏
     */
    private void initToolbar() {
        context = this;
        // The button stays disabled until updatePriceView finds at least one price.
        btnOrderConfirm.setEnabled(false);
        // Looks up the toolbar again by id, replacing the reference that binding stored.
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("确认订单");
    }

    /**
     * 请求预估价格列表
     */
    private void requestEstimatePrice() {
        // Sends estimatePriceParam and expects an S2cEstimatePriceList back. The result goes to an
        // EstimatePriceCallback built with this activity.
        OkHttpWrapper okHttp = new OkHttpWrapper(this);
        okHttp.setCallBack(new EstimatePriceCallback(this));
        okHttp.request(S2cEstimatePriceList.class, "1090023", true, estimatePriceParam);
    }

    /**
     * 更新价格列表
     */
    final void updatePriceView() {
        if (estimatePriceList.getPriceList()!=null && estimatePriceList.getPriceList().size()>0) {
            selectedPrice = estimatePriceList.getPriceList().get(0);

            // Loads the car picture from the price's URL into ivCar.
            ServiceInitializer.loadeImage(selectedPrice.getCarAndBigUrl(), ivCar);
            tvCartype.setText(selectedPrice.getCarGroupName());
            tvCardesc.setText(selectedPrice.getCarGroupDesc());
            // The two feature lines come from the list-level tip and insurance tip, not from the
            // selected price.
            tvFeaturesFir.setText(estimatePriceList.getTip());
            tvFeaturesSec.setText(estimatePriceList.getInsureTip());
            btnOrderConfirm.setEnabled(true);
        } else {
            btnOrderConfirm.setEnabled(false);
        }
    }

    /**
     * 提交订单信息
     */
    private void submitOrder() {
        // Copies the chosen price into the save request. The order-level fields were already
        // filled by parseIntentParams.
        saveOrderParam.setEstimatePriceDetail(selectedPrice.getOriginPriceDetail());
        saveOrderParam.setEstimatePrice(selectedPrice.getOriginPrice() + "");
        saveOrderParam.setVoucher(selectedPrice.getVoucher());
        saveOrderParam.setCarGroupId(selectedPrice.getCarGroupId());
        saveOrderParam.setCarType(selectedPrice.getCarGroupName());
        saveOrderParam.setPriceType(selectedPrice.getPriceType());
        // The estimate price is set twice. Because this call comes last, the value sent is
        // getEstPrice, not getOriginPrice.
        saveOrderParam.setEstimatePrice(selectedPrice.getEstPrice() + "");

        OkHttpWrapper okHttp = new OkHttpWrapper(this);
        okHttp.setCallBack(new SaveOrderCallback(this));
        // The save response is handled by a SaveOrderCallback built with this activity, which
        // hands the result to handleSaveOrderResult.
        okHttp.request(S2cSaveOrder.class, "1090018", true, saveOrderParam);
    }

    /**
     * Handle save order response
     * @param s2cSaveOrder s2cSaveOrder
     */
    final void handleSaveOrderResult(S2cSaveOrder s2cSaveOrder) {
        // A null response is ignored. A non-zero code shows the server message only when that
        // message is non-empty, so a failure with no message shows nothing.
        if (s2cSaveOrder != null) {
            if (s2cSaveOrder.getCode() == 0) {
                AppUtils.showToast(context, "下单成功");
                Intent it = new Intent();
                it.setClass(context, CarServiceOrderDetailActivity.class);
                // Creates an empty parameter object when the intent supplied none, so the detail
                // screen always receives one.
                if (carServiceParam == null) {
                    carServiceParam = new CarServiceParam();
                }
                if (estimatePriceList != null) {
                    carServiceParam.setAgentId(estimatePriceList.getAgentId());
                }
                carServiceParam.setOrderId(s2cSaveOrder.getOrderId());
                it.putExtra("CarServiceParam", carServiceParam);
                // The event carrying 1 is posted before the detail screen starts.
                EventBus.getDefault().post(new CarServiceEvent.OrderDetailBackEvent(1));
                startActivity(it);
                // Closing this screen means going back from the detail screen does not return to
                // the confirmation page.
                finish();
            } else if (!TextUtils.isEmpty(s2cSaveOrder.getMsg())) {
                AppUtils.showToast(context, s2cSaveOrder.getMsg());
            }
        }
    }

    /**
     * 解析传递过来的参数
     */
    private void parseIntentParams() {
        // Reads the "CarServiceParam" extra. It fills the time, address and passenger views, then
        // copies the same data into both request objects.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            carServiceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            if (carServiceParam != null) {
                if (!TextUtils.isEmpty(carServiceParam.getDepartureTime())) {
                    // A 19-character time such as "yyyy-MM-dd HH:mm:ss" loses its last three
                    // characters, becoming "yyyy-MM-dd HH:mm". Any other length is shown as it is.
                    if (carServiceParam.getDepartureTime().length() == 19) {
                        tvDeptTime.setText(carServiceParam.getDepartureTime().substring(0, carServiceParam.getDepartureTime().length() - 3));
                    } else {
                        tvDeptTime.setText(carServiceParam.getDepartureTime());
                    }
                } else {
                    // With no departure time, the label is built from the flight delay in minutes,
                    // for example a delay of 30 is shown inside the text as "30".
                    tvDeptTime.setText("航班到达后" + carServiceParam.getFlightDelayTime() + "分钟");
                }

                if (!TextUtils.isEmpty(carServiceParam.getStartAddress()) && !TextUtils.isEmpty(carServiceParam.getEndAddress())) {
                    tvAddress.setText(carServiceParam.getStartAddress() + "—" + carServiceParam.getEndAddress());
                }

                //起点或终点追加航站楼
                if (carServiceParam.getServiceId() == 7) {
                    if (!TextUtils.isEmpty(carServiceParam.getStartAddress()) && !TextUtils.isEmpty(carServiceParam.getAddressLabel())) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(carServiceParam.getStartAddress());
                        if (!TextUtils.isEmpty(carServiceParam.getDestTerminal())) {
                            sb.append(carServiceParam.getDestTerminal());
                            carServiceParam.setStartAddress(carServiceParam.getStartAddress() + carServiceParam.getDestTerminal());
                        }
                        sb.append("—").append(carServiceParam.getAddressLabel());
                        tvAddress.setText(sb.toString());
                    }
                } else if (carServiceParam.getServiceId() == 8) {
                    if (!TextUtils.isEmpty(carServiceParam.getEndAddress()) && !TextUtils.isEmpty(carServiceParam.getAddressLabel())) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(carServiceParam.getAddressLabel());
                        sb.append("—").append(carServiceParam.getEndAddress());
                        if (!TextUtils.isEmpty(carServiceParam.getDeptTerminal())) {
                            sb.append(carServiceParam.getDeptTerminal());
                            carServiceParam.setEndAddress(carServiceParam.getEndAddress() + carServiceParam.getDeptTerminal());
                        }
                        tvAddress.setText(sb.toString());
                    }
                }
                if (!TextUtils.isEmpty(carServiceParam.getName()) && !TextUtils.isEmpty(carServiceParam.getMobile())) {
                    tvPassenger.setText(carServiceParam.getName() + "  " + carServiceParam.getMobile());
                }
                // Both request objects are filled only when a flight date is present. Without one
                // they stay empty.
                if (carServiceParam != null && !TextUtils.isEmpty(carServiceParam.getFlightDate())) {

                    estimatePriceParam.setAgentId(carServiceParam.getAgentId());
                    if (!TextUtils.isEmpty(carServiceParam.getDepartureTime())) {
                        estimatePriceParam.setDepartureTime(carServiceParam.getDepartureTime());
                    }
                    estimatePriceParam.setDeptAirportCode(carServiceParam.getDeptAirportCode());
                    estimatePriceParam.setDestAirportCode(carServiceParam.getDestAirportCode());
                    estimatePriceParam.setDeptTerminal(carServiceParam.getDeptTerminal());
                    estimatePriceParam.setDestTerminal(carServiceParam.getDestTerminal());
                    estimatePriceParam.setSlat(carServiceParam.getSlat());
                    estimatePriceParam.setSlng(carServiceParam.getSlng());
                    estimatePriceParam.setElat(carServiceParam.getElat());
                    estimatePriceParam.setElng(carServiceParam.getElng());
                    estimatePriceParam.setFlightDate(carServiceParam.getFlightDate());
                    estimatePriceParam.setFlightDelayTime(carServiceParam.getFlightDelayTime());
                    estimatePriceParam.setFlightNo(carServiceParam.getFlightNo());
                    estimatePriceParam.setServiceId(carServiceParam.getServiceId());
                    // Addresses are read after the terminal was appended above, so for service 7
                    // or 8 they include the terminal.
                    estimatePriceParam.setStartAddress(carServiceParam.getStartAddress());
                    estimatePriceParam.setEndAddress(carServiceParam.getEndAddress());

                    saveOrderParam.setAgentId(carServiceParam.getAgentId());
                    // Uses the departure airport code when there is one, otherwise the destination
                    // code.
                    if (!TextUtils.isEmpty(carServiceParam.getDeptAirportCode())) {
                        saveOrderParam.setAirCode(carServiceParam.getDeptAirportCode());
                    } else {
                        saveOrderParam.setAirCode(carServiceParam.getDestAirportCode());
                    }
                    saveOrderParam.setDepTime(carServiceParam.getDepartureTime());
                    saveOrderParam.setElat(carServiceParam.getElat());
                    saveOrderParam.setElng(carServiceParam.getElng());
                    saveOrderParam.setStartAddress(carServiceParam.getStartAddress());
                    saveOrderParam.setStartName(carServiceParam.getStartAddress());
                    saveOrderParam.setEndAddress(carServiceParam.getEndAddress());
                    saveOrderParam.setEndName(carServiceParam.getEndAddress());
                    // Service 7 replaces the end name with the address label, and service 8
                    // replaces the start name. Every other service keeps the plain addresses as
                    // names.
                    if (carServiceParam.getServiceId() == 7) {
                        saveOrderParam.setEndName(carServiceParam.getAddressLabel());
                    } else if (carServiceParam.getServiceId() == 8) {
                        saveOrderParam.setStartName(carServiceParam.getAddressLabel());
                    }

                    saveOrderParam.setPsgName(carServiceParam.getName());
                    saveOrderParam.setPsgPhone(carServiceParam.getMobile());
                    saveOrderParam.setFlightDelayTime(carServiceParam.getFlightDelayTime());
                    saveOrderParam.setFlightNo(carServiceParam.getFlightNo());
                    saveOrderParam.setServiceId(carServiceParam.getServiceId());
                    saveOrderParam.setSlat(carServiceParam.getSlat());
                    saveOrderParam.setSlng(carServiceParam.getSlng());
                    // Uses the departure terminal when there is one, otherwise the destination
                    // terminal.
                    if (!TextUtils.isEmpty(carServiceParam.getDeptTerminal())) {
                        saveOrderParam.setTerminal(carServiceParam.getDeptTerminal());
                    } else {
                        saveOrderParam.setTerminal(carServiceParam.getDestTerminal());
                    }
                    saveOrderParam.setFlightDate(carServiceParam.getFlightDate());
                }
            }
        }
    }
}
