/*
 * Confirms a free pick-up or drop-off car booking: it shows the trip parameters passed in the
 * intent, asks the server for an estimated price and lets the user place the order once an
 * estimate is shown. getIntentData fills two request objects, one for the estimate and one for the
 * order, from the same CarServiceParam, so it must run before sendEstimatePriceRequest.
 * setEstimatePriceData shows the first estimate from s2cEstimatePriceList and enables the booking
 * button. A click then copies that estimate into the order request and sends it, and
 * postSaveOrderRequest takes the save result on to the order detail page.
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
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.OrderEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.util.ImageLoader;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;

import org.greenrobot.eventbus.EventBus;

/**
 * @category 免费专车确认订单页
 */
public class CarOrderConfirmFreeActivity extends AbstractActivity implements View.OnClickListener {
    CommonTitleBar titleBar;// 标题栏返回
    TextView tvDeptTime;// 下单时间
    TextView tvAddress;// 起始地点
    TextView tvPassenger;// 行程人员
    TextView tvCarType;// 车型
    TextView tvCarDesc;// 约租车描述
    TextView tvFeaturesFirst;// 特色1
    TextView tvFeaturesSecond;// 特色2
    TextView tvTips;// 提示信息
    Button btnOrderConfirm;// 立即预约按钮
    ImageView ivCar;// 车辆图标

    @Override
    public void onClick(View view) {
        // Clicks are ignored until an estimate response has been stored. The button itself also
        // stays disabled until setEstimatePriceData has picked an estimate.
        if (s2cEstimatePriceList != null) {
            onAppointmentBtnClick();
        }
    }

    private C2sGetEstimatePriceList c2sGetEstimatePrice = new C2sGetEstimatePriceList();// 请求预计价格数据
    private C2sSaveCarOrder c2sSaveCarOrder = new C2sSaveCarOrder();// 请求添加网约车订单接口
    private CarServiceParam csParams;
    private S2cEstimatePrice curS2cEstimatePrice;// 预估价格返回结果
    private Context mContext;// 当前Acitvity
    /**
     * This field is package-visible, so other classes in this package can store the estimate
     * response here. The click handler, setEstimatePriceData and postSaveOrderRequest all read it.
     */
    S2cEstimatePriceList s2cEstimatePriceList;// 预计价格Response

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_order_confirm_free_activity);
        // initView must come first, because initTitleBar disables btnOrderConfirm, which would
        // otherwise still be null.
        initView();// 初始化视图
        initTitleBar();// 初始化titleBar
        // This must come before the estimate request, because it copies the trip parameters into
        // c2sGetEstimatePrice.
        getIntentData();// 获取传递参数
        sendEstimatePriceRequest();// 请求预估价格接口
    }

    // 初始化标题栏
    private void initTitleBar() {
        mContext = this;
        btnOrderConfirm.setEnabled(false);// 预约按钮默认不可用
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("确认订单");
    }

    // 初始化视图
    private void initView() {
        tvDeptTime = (TextView) findViewById(R.id.tv_dept_time);// 下单时间
        tvAddress = (TextView) findViewById(R.id.tv_address);// 行程地点
        tvPassenger = (TextView) findViewById(R.id.tv_passenger);// 乘客信息
        tvCarType = (TextView) findViewById(R.id.tv_cartype);// 车型
        tvCarDesc = (TextView) findViewById(R.id.tv_cardesc);// 约租车描述
        tvFeaturesFirst = (TextView) findViewById(R.id.tv_features_fir);// 特征1
        tvFeaturesSecond = (TextView) findViewById(R.id.tv_features_sec);// 特征2
        tvTips = (TextView) findViewById(R.id.tv_tips);// 提示信息
        btnOrderConfirm = (Button) findViewById(R.id.btn_order_confirm);// 立即预约按钮
        btnOrderConfirm.setOnClickListener(this);
        ivCar = (ImageView) findViewById(R.id.iv_car);// 车辆图标
    }

    // 请求预计价格接口
    private void sendEstimatePriceRequest() {
        OkHttpWrapper httpClient = new OkHttpWrapper(this);
        // The callback is built with this activity, so the response can be handed back to it.
        httpClient.setCallBack(new EstimatePriceCallback(this));
        httpClient.request(S2cEstimatePriceList.class, "1090023", true, c2sGetEstimatePrice);
    }

    /**
     * 填充预计价格数据
     */
    final void setEstimatePriceData() {
        // Precondition: s2cEstimatePriceList is non-null. A missing or empty price list leaves the
        // button disabled, so no order can be placed.
        if (s2cEstimatePriceList.getPriceList() == null || s2cEstimatePriceList.getPriceList().size() <= 0) {
            btnOrderConfirm.setEnabled(false);
            return;
        }
        // Only the first estimate in the list is used. It is kept in curS2cEstimatePrice so the
        // order request can copy its fields later.
        curS2cEstimatePrice = (S2cEstimatePrice) s2cEstimatePriceList.getPriceList().get(0);
        ImageLoader.loadImage(curS2cEstimatePrice.getCarAndBigUrl(), ivCar);// 车辆图片信息
        tvCarType.setText(curS2cEstimatePrice.getCarGroupName());// 车型
        tvCarDesc.setText(curS2cEstimatePrice.getCarGroupDesc());// 约租车描述
        tvFeaturesFirst.setText(s2cEstimatePriceList.getTip());// 提示
        tvFeaturesSecond.setText(s2cEstimatePriceList.getInsureTip());// 保险提示
        btnOrderConfirm.setEnabled(true);
    }

    // 预约交车按钮事件
    private void onAppointmentBtnClick() {
        // curS2cEstimatePrice is set at this point, because the button is enabled only after
        // setEstimatePriceData has assigned it.
        c2sSaveCarOrder.setEstimatePriceDetail(curS2cEstimatePrice.getOriginPriceDetail());// 预估价格计算详情
        c2sSaveCarOrder.setEstimatePrice(String.valueOf(curS2cEstimatePrice.getOriginPrice()));// 预估价格
        c2sSaveCarOrder.setVoucher(curS2cEstimatePrice.getVoucher());// 使用的专享券信息
        c2sSaveCarOrder.setCarGroupId(curS2cEstimatePrice.getCarGroupId());// 车形ID
        c2sSaveCarOrder.setCarType(curS2cEstimatePrice.getCarGroupName());// 车形
        c2sSaveCarOrder.setPriceType(curS2cEstimatePrice.getPriceType());// 预估价格版本
        // This second setEstimatePrice call replaces the origin price set above, so the order
        // carries getEstPrice as its estimate. For example, an origin price of 120 and an est
        // price of 100 send "100".
        c2sSaveCarOrder.setEstimatePrice(curS2cEstimatePrice.getEstPrice() + "");// 实际价格
        // 发送添加网约车订单请求
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new SaveOrderCallback(this));
        okHttpWrapper.request(S2cSaveOrder.class, "1090018", true, c2sSaveCarOrder);
    }

    // 处理保存订单结果，成功时跳转到详情页
    final void postSaveOrderRequest(S2cSaveOrder s2cSaveOrder) {
        // A null result is dropped without any message.
        if (s2cSaveOrder == null) {
            return;
        }
        // Code 0 shows a success toast and goes on to navigation. Any other code shows the server
        // message when there is one and stays on this page. With an empty message it returns with
        // no feedback.
        if (s2cSaveOrder.getCode() == 0) {
            ToastUtil.showToast(mContext, "下单成功");
        } else if (!TextUtils.isEmpty(s2cSaveOrder.getMsg())) {
            ToastUtil.showToast(mContext, s2cSaveOrder.getMsg());
            return;
        } else {
            return;
        }
        // 跳转到订单详情页
        Intent intent = new Intent();
        intent.setClass(mContext, CarServiceOrderDetailActivity.class);
        // csParams is null when the intent carried no parameters, so a fresh one is made to carry
        // the agent id and the new order id.
        if (csParams == null) {
            csParams = new CarServiceParam();
        }
        if (s2cEstimatePriceList != null) {
            csParams.setAgentId(s2cEstimatePriceList.getAgentId());
        }
        csParams.setOrderId(s2cSaveOrder.getOrderId());
        intent.putExtra("CarServiceParam", csParams);
        // Subscribers on the default EventBus are told that an order was created. finish() then
        // removes this page, so Back from the detail page does not return to an order that is
        // already placed.
        EventBus.getDefault().post(new OrderEvent.OrderCreated(1));
        startActivity(intent);
        finish();
    }

    // 获取传递参数
    private void getIntentData() {
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            csParams = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            if (csParams == null) {
                return;
            }
            // 出发时间
            if (!TextUtils.isEmpty(csParams.getDepartureTime())) {
                // A 19-character time such as "yyyy-MM-dd HH:mm:ss" loses its last three
                // characters and becomes "yyyy-MM-dd HH:mm". Times of any other length are shown
                // unchanged.
                if (csParams.getDepartureTime().length() == 19) {
                    tvDeptTime.setText(csParams.getDepartureTime().substring(0, csParams.getDepartureTime().length() - 3));
                } else {
                    tvDeptTime.setText(csParams.getDepartureTime());
                }
            } else {// 出发时间空:航班到达后若干分钟
                // With no departure time, the pick-up is given relative to the flight's arrival.
                // For example, a delay of 30 shows "航班到达后30分钟".
                tvDeptTime.setText("航班到达后" + csParams.getFlightDelayTime() + "分钟");
            }
            // 出发地点-到达地点
            if (!TextUtils.isEmpty(csParams.getStartAddress()) && !TextUtils.isEmpty(csParams.getEndAddress())) {
                // This plain start—end text is replaced below for services 7 and 8 when an address
                // label is present.
                tvAddress.setText(csParams.getStartAddress() + "—" + csParams.getEndAddress());
            }
            // 拼接<起始地点 航站楼>-<地址标签>
            if (csParams.getServiceId() == 7) {
                if (!TextUtils.isEmpty(csParams.getStartAddress()) && !TextUtils.isEmpty(csParams.getAddressLabel())) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(csParams.getStartAddress());
                    if (!TextUtils.isEmpty(csParams.getDestTerminal())) {
                        sb.append(csParams.getDestTerminal());
                        csParams.setStartAddress(csParams.getStartAddress() + csParams.getDestTerminal());
                    }
                    sb.append("—").append(csParams.getAddressLabel());
                    tvAddress.setText(sb.toString());
                }
            } else if (csParams.getServiceId() == 8) { // 拼接<地址标签>-<目的地 航站楼>
                if (!TextUtils.isEmpty(csParams.getEndAddress()) && !TextUtils.isEmpty(csParams.getAddressLabel())) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(csParams.getAddressLabel());
                    sb.append("—").append(csParams.getEndAddress());
                    if (!TextUtils.isEmpty(csParams.getDeptTerminal())) {
                        sb.append(csParams.getDeptTerminal());
                        csParams.setEndAddress(csParams.getEndAddress() + csParams.getDeptTerminal());
                    }
                    tvAddress.setText(sb.toString());
                }
            }
            // 行程人员 姓名-手机号
            if (!TextUtils.isEmpty(csParams.getName()) && !TextUtils.isEmpty(csParams.getMobile())) {
                tvPassenger.setText(csParams.getName() + "  " + csParams.getMobile());
            }
            // 赋值预约用车接口属性
            if (csParams == null || TextUtils.isEmpty(csParams.getFlightDate())) {
                return;
            }
            c2sGetEstimatePrice.setAgentId(csParams.getAgentId());
            // The departure time is copied only when present. Otherwise the request carries the
            // flight delay time set below.
            if (!TextUtils.isEmpty(csParams.getDepartureTime())) {
                c2sGetEstimatePrice.setDepartureTime(csParams.getDepartureTime());
            }
            c2sGetEstimatePrice.setDeptAirportCode(csParams.getDeptAirportCode());
            c2sGetEstimatePrice.setDestAirportCode(csParams.getDestAirportCode());
            c2sGetEstimatePrice.setDeptTerminal(csParams.getDeptTerminal());
            c2sGetEstimatePrice.setDestTerminal(csParams.getDestTerminal());
            c2sGetEstimatePrice.setSlat(csParams.getSlat());
            c2sGetEstimatePrice.setSlng(csParams.getSlng());
            c2sGetEstimatePrice.setElat(csParams.getElat());
            c2sGetEstimatePrice.setElng(csParams.getElng());
            c2sGetEstimatePrice.setFlightDate(csParams.getFlightDate());
            c2sGetEstimatePrice.setFlightDelayTime(csParams.getFlightDelayTime());
            c2sGetEstimatePrice.setFlightNo(csParams.getFlightNo());
            c2sGetEstimatePrice.setServiceId(csParams.getServiceId());
            c2sGetEstimatePrice.setStartAddress(csParams.getStartAddress());
            c2sGetEstimatePrice.setEndAddress(csParams.getEndAddress());
            // 保存订单用
            c2sSaveCarOrder.setAgentId(csParams.getAgentId());
            // The order carries one airport code: the departure airport's code when it is set,
            // otherwise the destination airport's code.
            if (!TextUtils.isEmpty(csParams.getDeptAirportCode())) { // 起飞机场三字码
                c2sSaveCarOrder.setAirCode(csParams.getDeptAirportCode());
            } else {
                c2sSaveCarOrder.setAirCode(csParams.getDestAirportCode());
            }
            c2sSaveCarOrder.setDepTime(csParams.getDepartureTime()); // 交车时间
            c2sSaveCarOrder.setElat(csParams.getElat()); // 到达地点纬度
            c2sSaveCarOrder.setElng(csParams.getElng()); // 到达地点经度
            c2sSaveCarOrder.setStartAddress(csParams.getStartAddress()); // 起始服务地
            // Start and end names default to the addresses. The service-specific branch below
            // replaces one of them with the address label: the end name for service 7 and the
            // start name for service 8.
            c2sSaveCarOrder.setStartName(csParams.getStartAddress()); // 起始服务地名称
            c2sSaveCarOrder.setEndAddress(csParams.getEndAddress()); // 结束服务地
            c2sSaveCarOrder.setEndName(csParams.getEndAddress()); // 结束服务地
            if (csParams.getServiceId() == 7) { // 结束服务地名称用地址标签
                c2sSaveCarOrder.setEndName(csParams.getAddressLabel());
            } else if (csParams.getServiceId() == 8) { // 起始服务地名称用地址标签
                c2sSaveCarOrder.setStartName(csParams.getAddressLabel());
            }
            c2sSaveCarOrder.setPsgName(csParams.getName()); // 乘车人姓名
            c2sSaveCarOrder.setPsgPhone(csParams.getMobile()); // 乘车人手机号
            c2sSaveCarOrder.setFlightDelayTime(csParams.getFlightDelayTime()); // 航班到达后多久用车
            c2sSaveCarOrder.setFlightNo(csParams.getFlightNo()); // 航班号
            c2sSaveCarOrder.setServiceId(csParams.getServiceId()); // 业务类型
            c2sSaveCarOrder.setSlat(csParams.getSlat()); // 起始地纬度
            c2sSaveCarOrder.setSlng(csParams.getSlng()); // 起始地经度
            // This uses the same preference as the airport code: the departure terminal first,
            // otherwise the arrival terminal.
            if (!TextUtils.isEmpty(csParams.getDeptTerminal())) { // 起飞机场航站楼
                c2sSaveCarOrder.setTerminal(csParams.getDeptTerminal());
            } else { // 降落机场航站楼
                c2sSaveCarOrder.setTerminal(csParams.getDestTerminal());
            }
            c2sSaveCarOrder.setFlightDate(csParams.getFlightDate()); // 航班日期

        }
    }
}
