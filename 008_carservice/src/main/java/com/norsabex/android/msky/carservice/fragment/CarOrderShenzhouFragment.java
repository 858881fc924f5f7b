/*
 * A car-service order confirmation screen. It reads a CarServiceParam from the host activity's
 * intent, shows the trip summary, and fills two request objects: one for the price estimate and
 * one for saving the order. It then asks the server for estimate prices and builds a horizontal
 * gallery of car types. Picking a car type or a voucher recalculates the shown price, and the
 * confirm button submits the order. The state that ties these together is selectedPrice,
 * selectedIndex, noVoucher, promotionRatios and saveOrderRequest. The order of calls is fixed:
 * onCreateView runs initViews, readIntentParams, loadEstimatePrice; a response then goes through
 * showEstimatePrices, computePromotionRatios, setupCarGallery and onCarTypeSelected, ending in
 * refreshPrice. EventBus events can reload prices, close the host, or apply a voucher.
 */
package com.norsabex.android.msky.carservice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.event.CarEvents;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.HorizontalItemAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPromotion;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.norsabex.android.msky.carservice.pickdrop.CarOrderConfirmActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarOrderePriceDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceBalanceActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceChangeBindActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.pickdrop.CarVoucherSelectListActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGetEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.S2cGetPromotion;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.carservice.view.RecyclerHorizontalScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views are found partly in the fragment's own layout and partly in the host activity. Clicks on
 * the account button, voucher row, title row, price-detail row and confirm button all go to the
 * one onClick below.
 */
public class CarOrderShenzhouFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView, together with activity, from the same getActivity() value, before any
     * view lookup or request runs.
     */
    private Context context;
    private Activity activity;
    /**
     * Comes from the host intent, or is a fresh empty instance when the intent has none.
     * Addresses, voucher id, price and agent id are written into it in place before it is passed
     * on to the screens this fragment opens.
     */
    private CarServiceParam serviceParam;
    /**
     * The first agent price block from the latest estimate response. It stays null until a
     * response with at least one block arrives, and later blocks are ignored.
     */
    private S2cEstimatePriceList priceList;
    /**
     * The price-list entry that is currently chosen. It is changed in place: estimated price,
     * voucher and promotion fields are all written back into it.
     */
    private S2cEstimatePrice selectedPrice;
    private HorizontalItemAdapter carAdapter;
    /**
     * Built up over several steps: route and passenger fields in readIntentParams, price in
     * applyEstPrice, car group and voucher in refreshPrice, price detail in submitOrder.
     */
    private C2sSaveCarOrder saveOrderRequest = new C2sSaveCarOrder();
    /**
     * Position of selectedPrice in the price list. refreshPrice also uses it to index
     * promotionRatios, so the two lists must stay parallel.
     */
    private int selectedIndex;
    /**
     * Set to true when a voucher selection comes back with an empty voucher id. Any voucher still
     * attached to selectedPrice is then ignored in both price calculations.
     */
    private boolean noVoucher = false;
    /**
     * One ratio per price-list entry, in list order: promotion price divided by estimated price.
     */
    private List<Double> promotionRatios;
    /**
     * Filled once from the intent in readIntentParams and reused unchanged on every later price
     * reload.
     */
    private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();
    /**
     * Set to 1 only in the unbound branch of showEstimatePrices. In onClick, 1 makes the account
     * button open the binding web page; any other value opens the balance page.
     */
    private int bindType;

    TextView tvBusinessTitle;

    TextView tvBusinessContent;

    TextView tvAccount;

    TextView tvBalance;

    TextView tvButton;

    TextView tvTypeTitle;

    LinearLayout llCarGallery; // 车辆列表

    RecyclerHorizontalScrollView hsvCarType; // 车辆列表

    TextView tvCurCarType;

    ImageView ivVoucher; // 优惠券图标

    TextView tvVoucher;

    RelativeLayout rlVoucher; // 优惠券

    ImageView ivAgentLogo; // logo图标

    RelativeLayout rlAccount; // 账号

    ImageView ivCar; // 车辆图标

    TextView tvVoucherNum; // 优惠金额

    RelativeLayout rlTitle;

    ImageView ivPhoneArrow; // 箭头图标

    TextView tvUserPhonenum; // 手机号

    TextView tvSign; // 货币符号

    TextView tvPrice; // 预估价

    TextView tvPriceInfo;

    TextView tvDiscountInfo;

    RelativeLayout rlPriceDetail; // 价格信息

    Button btnConfirm; // 确定

    TextView tvDeptTime;

    TextView tvAddress; // 地址

    TextView tvPassenger; // 乘车人信息

    TextView tvTitle; // 预估价

    /**
     * Stores the price after the voucher (already floored at zero by the caller) in both
     * selectedPrice and serviceParam. The save request instead gets the original price as a
     * string; with an original price of 120 and a voucher of 20, the param carries 100 while the
     * request still carries 120.
     */
    private void applyEstPrice(double finalPrices){
        selectedPrice.setEstPrice(finalPrices);
        serviceParam.setPriceList(selectedPrice);
        serviceParam.setEstPrice(finalPrices);
        saveOrderRequest.setEstimatePrice(selectedPrice.getOriginPrice() + "");
    }

    /**
     * The shared handler for both scroll-centring and tap in the gallery. It expects each item to
     * be a LinearLayout whose first child takes the green stroke background and whose second child
     * is a TextView. Any exception, such as a bad cast or missing child, is only printed.
     */
    private void onCarTypeSelected(LinearLayout itemLayout, int position) {
        try {
            if(priceList != null && priceList.getPriceList() != null) {
                selectedPrice = priceList.getPriceList().get(position);
                tvCurCarType.setText(selectedPrice.getCarGroupDesc());
                serviceParam.setCurCarIndex(position);
                selectedIndex = position;
                // selectedIndex must be set before this call, because refreshPrice reads it to
                // look up the promotion ratio.
                refreshPrice();
            }

            itemLayout.getChildAt(0).setBackgroundResource(R.drawable.rectangle_green_stroke);
            TextView tvCarLabel = (TextView) itemLayout.getChildAt(1);
            tvCarLabel.setTextColor(getResources().getColor(R.color.cki_text_green));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * defaultPricedType is a direct index into the price list; -1 means pick the entry whose car
     * group id matches the response's default car group id.
     */
    private void showEstimatePrices(
            S2cEstimatePriceList s2cEstimatePrices, int defaultPricedType) {
        if(null != s2cEstimatePrices){
            if(serviceParam == null){
                serviceParam = new CarServiceParam();
            }
            // A non-zero errno with a message shows a dialog that cannot be cancelled, and its
            // button finishes the host activity. The rest of the method still fills the views from
            // the same response.
            if(s2cEstimatePrices != null
                    && s2cEstimatePrices.getErrno() != 0) {
                if(s2cEstimatePrices.getErrmsg() != null){
                    DialogUtil.showMaterialDialogNotCancelable(context, "提示", s2cEstimatePrices.getErrmsg(), "确定", null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getActivity().finish();
                        }
                    }, null);
                }
            }
            serviceParam.setAgentId(s2cEstimatePrices.getAgentId());//代理ID
            if (!TextUtils.isEmpty(s2cEstimatePrices.getAgentLogoANDUrl())) {   //代理logo
                ImageLoaderUtil.loadeImage(s2cEstimatePrices.getAgentLogoANDUrl(), ivAgentLogo);
            }
            if(!TextUtils.isEmpty(s2cEstimatePrices.getAgentTitle())) {   //代理标题
                tvBusinessTitle.setText(s2cEstimatePrices.getAgentTitle());
            }

            if(!TextUtils.isEmpty(s2cEstimatePrices.getAgentDesc())) {  //代理文字
                tvBusinessContent.setText(s2cEstimatePrices.getAgentDesc());
            }

            // The value 1 means the account is already bound: the balance is shown and its click
            // listener removed. Otherwise the balance line becomes an agreement link that opens a
            // web page, the button text changes, and bindType becomes 1.
            if(s2cEstimatePrices.getIsBindAgent() == 1) { //判断是否绑定代理
                tvBalance.setTextColor(getResources().getColor(R.color.skypeas_center_green_2));
                tvBalance.setOnClickListener(null);
                tvAccount.setVisibility(View.VISIBLE);
                tvBalance.setText(getString(R.string.carservice_money_symbol) + BusinessUtils.formatPrice(s2cEstimatePrices.getUserBalance() + ""));
            }else {
                tvAccount.setVisibility(View.GONE);
                tvBalance.setTextColor(Color.parseColor("#53ab3a"));
                tvBalance.setText("我已同意服务协议及隐私声明");
                tvBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent(context, WebViewActivity.class);
                        it.putExtra("url", "http://www.travelapp.example/PrivacyOptimization/privacy.html");
                        startActivity(it);
                    }
                });
                tvButton.setText("关联账号");
                bindType = 1;
            }

            // With -1, the loop keeps the last entry whose car group id matches the default. For
            // ids 3, 5, 7 and a default of 5, index 1 is chosen. If nothing matches, selectedPrice
            // keeps its previous value and defaultIndex stays 0. With an explicit index,
            // defaultIndex also stays 0.
            if (null != s2cEstimatePrices.getPriceList()) {
                int defaultIndex = 0;
                if (defaultPricedType != -1) {
                    selectedPrice = s2cEstimatePrices.getPriceList().get(
                            defaultPricedType);
                }
                for (int i = 0; i < s2cEstimatePrices.getPriceList().size(); i++) {
                    if (defaultPricedType == -1 && s2cEstimatePrices.getDefaultCarGroupId() == s2cEstimatePrices.getPriceList().get(i).getCarGroupId()) {
                        selectedPrice = s2cEstimatePrices.getPriceList().get(i);
                        defaultIndex = i;
                    }
                }
                if(!TextUtils.isEmpty(s2cEstimatePrices.getUserAgentPhone())) {
                    ivPhoneArrow.setVisibility(View.VISIBLE);
                    tvUserPhonenum.setText(s2cEstimatePrices.getUserAgentPhone());
                    serviceParam.setUserAgentPhone(s2cEstimatePrices.getUserAgentPhone());
                }else {
                    ivPhoneArrow.setVisibility(View.GONE);
                }
                // Ratios are built before the gallery is set up, so the selection callbacks that
                // the gallery triggers can already look them up.
                computePromotionRatios(s2cEstimatePrices.getPriceList());
                setupCarGallery(s2cEstimatePrices.getPriceList(), defaultIndex);

            }
        }

    }

    /**
     * Code 0 means success: the agent id and new order id go into serviceParam, an
     * OrderCreatedEvent is posted, the order detail screen opens and the host activity finishes.
     * Any other code only shows the server message, if there is one; a null response does nothing.
     */
    private void onSaveOrderResult(S2cSaveOrder saveOrderRsp) {
        if (saveOrderRsp != null) {
            if (saveOrderRsp.getCode() == 0) {
                ToastUtil.showToast(
                        context, "下单成功");
                Intent it = new Intent();
                it.setClass(context, CarServiceOrderDetailActivity.class);
                if (serviceParam == null) {
                    serviceParam = new CarServiceParam();
                }
                if (priceList != null) {
                    serviceParam.setAgentId(priceList.getAgentId());
                }
                serviceParam.setOrderId(saveOrderRsp.getOrderId());
                it.putExtra("CarServiceParam", serviceParam);
                EventBus.getDefault().post(new CarEvents.OrderCreatedEvent(1));
                startActivity(it);
                activity.finish();
            } else if (!TextUtils.isEmpty(saveOrderRsp.getMsg())) {
                ToastUtil.showToast(
                        context, saveOrderRsp.getMsg());
            }
        }
    }

    /**
     * For an estimate of 100 and a promotion price of 85, the ratio is 0.85. A zero or negative
     * estimate gives 0 and avoids dividing by zero. A null or empty list leaves the previous
     * ratios in place.
     */
    private void computePromotionRatios(List<S2cEstimatePrice> priceList) {
        if (priceList != null && priceList.size() > 0) {
            promotionRatios = new ArrayList<>();
            for (S2cEstimatePrice price : priceList) {
                Double ratio;
                if (price.getEstPrice() > 0.0d) {
                    ratio = price.getPromotionPrice() / price.getEstPrice();
                } else {
                    ratio = 0.0d;
                }
                promotionRatios.add(ratio);
            }
        }
    }

    /**
     * A new adapter is made on every load. Scroll-centring and item clicks both route to
     * onCarTypeSelected, and a negative default index is clamped to the first item.
     */
    private void setupCarGallery(List<S2cEstimatePrice> priceList, int defaultIndex) {

        carAdapter = new HorizontalItemAdapter(context, priceList);

        hsvCarType
                .setCurrentItemChangeListener(
                        new RecyclerHorizontalScrollView.CurrentItemChangeListener() {
                            @Override
                            public void onCurrentItemChanged(int position, View view) {
                                AppLog.d("onCurrentItemChange", position + "");

                                onCarTypeSelected((LinearLayout) view, position);

                            }
                        });

        hsvCarType.setOnItemClickListener(new RecyclerHorizontalScrollView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onCarTypeSelected((LinearLayout) view, position);
            }
        });

        hsvCarType.setAdapter(carAdapter);
        // Centres the gallery on the chosen default entry.
        hsvCarType.setCurrentIndex(defaultIndex < 0 ? 0 : defaultIndex);

    }

    /**
     * showLoading is false only for the RefreshPriceEvent reload; the first load and the reload
     * after an account change show the loading indicator.
     */
    private void loadEstimatePrice(boolean showLoading) {

        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object param, String responseText, String... urls) {
                S2cGetEstimatePriceList s2cGetEstimatePriceList =
                        (S2cGetEstimatePriceList) param;
                // When the response holds exactly one agent block, the host's tab layout is
                // hidden. The cast requires the host to be a CarOrderConfirmActivity.
                if(s2cGetEstimatePriceList.getAgentPriceInfos().size() == 1) {
                    CarOrderConfirmActivity carConfrimActivity = (CarOrderConfirmActivity) (Object) getActivity();
                    carConfrimActivity.hideTabLayout();
                }
                // An empty response returns here and keeps the previous priceList and views.
                if(s2cGetEstimatePriceList.getAgentPriceInfos().isEmpty()) {
                    return;
                }
                priceList = s2cGetEstimatePriceList.getAgentPriceInfos().get(0);
                showEstimatePrices(priceList, -1);
            }

            @Override
            public void onError(String msg, Exception e, String... urls) {
            }
        });
        httpWrapper.request(S2cGetEstimatePriceList.class, "1090023", showLoading,
                            estimatePriceRequest, 3, "2.0");
    }

    /**
     * Rounds half-up to a whole number: 84.5 becomes 85 and 84.49 becomes 84. The result goes
     * through float before it is widened back to double.
     */
    private static Double roundPrice(double originPrice) {
        BigDecimal b1 = new BigDecimal(originPrice);
        return (double)b1.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Needs activity to be set and the layout inflated first. The lookups from tvSign onward go
     * through the host activity, because the price bar, confirm button and trip summary belong to
     * the activity layout, not this fragment's layout.
     */
    private void initViews(){
        tvBusinessTitle = (TextView)findViewById(R.id.tv_business_title);

        tvBusinessContent = (TextView)findViewById(R.id.tv_business_content);

        tvAccount = (TextView)findViewById(R.id.tv_account);

        tvBalance = (TextView)findViewById(R.id.tv_balance);

        tvButton = (TextView)findViewById(R.id.tv_button);
        tvButton.setOnClickListener(this);

        tvTypeTitle = (TextView)findViewById(R.id.tv_type_title);

        llCarGallery = (LinearLayout)findViewById(R.id.ll_car_gallery);

        hsvCarType = (RecyclerHorizontalScrollView)findViewById(R.id.hsv_car_type);

        tvCurCarType = (TextView)findViewById(R.id.tv_cur_cartype);

        ivVoucher = (ImageView)findViewById(R.id.iv_voucher);

        tvVoucher = (TextView)findViewById(R.id.tv_voucher);

        rlVoucher = (RelativeLayout)findViewById(R.id.rl_voucher);
        rlVoucher.setOnClickListener(this);

        ivAgentLogo = (ImageView)findViewById(R.id.iv_agent_logo);

        rlAccount = (RelativeLayout)findViewById(R.id.rl_account);

        ivCar = (ImageView)findViewById(R.id.iv_car);

        tvVoucherNum = (TextView)findViewById(R.id.tv_voucher_num);

        rlTitle = (RelativeLayout)findViewById(R.id.rl_title);
        rlTitle.setOnClickListener(this);

        ivPhoneArrow = (ImageView)findViewById(R.id.iv_phone_arrow);

        tvUserPhonenum = (TextView)findViewById(R.id.tv_user_phonenum);

        // From here down, every view lookup goes through the activity.
        tvSign = (TextView)activity.findViewById(R.id.tv_sign);

        tvPrice = (TextView)activity.findViewById(R.id.tv_price);

        tvPriceInfo = (TextView)activity.findViewById(R.id.tv_price_info);

        tvDiscountInfo = (TextView)activity.findViewById(R.id.tv_discount_info);

        rlPriceDetail = (RelativeLayout)activity.findViewById(R.id.rl_price_detail);
        rlPriceDetail.setOnClickListener(this);

        btnConfirm = (Button)activity.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        tvDeptTime = (TextView)activity.findViewById(R.id.tv_dept_time);

        tvAddress = (TextView)activity.findViewById(R.id.tv_address);

        tvPassenger = (TextView)activity.findViewById(R.id.tv_passenger);

        tvTitle = (TextView)activity.findViewById(R.id.tv_title);
    }

    /**
     * Must run after initViews, because it writes the trip summary into tvDeptTime, tvAddress and
     * tvPassenger.
     */
    private void readIntentParams(){
        Intent prointent = activity.getIntent();
        if (null != prointent && null != prointent.getSerializableExtra("CarServiceParam")) {
            serviceParam = (CarServiceParam) prointent.getSerializableExtra("CarServiceParam");
            if (serviceParam != null) {
                if(!TextUtils.isEmpty(serviceParam.getDepartureTime())){
                    // A 19-character departure time is shown without its last three characters,
                    // for example a trailing seconds field. Any other length is shown as it is.
                    if(serviceParam.getDepartureTime().length() == 19){
                        tvDeptTime.setText(serviceParam
                                                   .getDepartureTime().substring(0, serviceParam.getDepartureTime().length()-3));
                    }else{
                        tvDeptTime.setText(serviceParam
                                                   .getDepartureTime());
                    }
                }else{
                    // Without a departure time, the label states the pickup as a number of minutes
                    // after the flight arrives, taken from the flight delay time.
                    tvDeptTime.setText("航班到达后"+serviceParam
                            .getFlightDelayTime()+"分钟");
                }
                if (!TextUtils.isEmpty(serviceParam.getStartAddress())&&!TextUtils.isEmpty(serviceParam.getEndAddress())) {
                    tvAddress.setText(serviceParam.getStartAddress()+"—"+serviceParam.getEndAddress());
                }
                // For service 7 the label becomes start address plus destination terminal, then
                // the address label. The terminal is also appended to serviceParam's start
                // address, so the requests built below send the address with the terminal
                // included.
                if(serviceParam.getServiceId() == 7){
                    if (!TextUtils.isEmpty(serviceParam.getStartAddress())&&
                            !TextUtils.isEmpty(serviceParam.getAddressLabel())) {

                        StringBuffer sb = new StringBuffer();
                        sb.append(serviceParam.getStartAddress());
                        if(!TextUtils.isEmpty(serviceParam.getDestTerminal())){
                            sb.append(serviceParam.getDestTerminal());
                            serviceParam.setStartAddress(serviceParam.getStartAddress()+serviceParam.getDestTerminal());

                        }
                        sb.append("—").append(serviceParam.getAddressLabel());

                        tvAddress.setText(sb.toString());
                    }
                }else if(serviceParam.getServiceId() == 8){
                    if (!TextUtils.isEmpty(serviceParam.getEndAddress())&&
                            !TextUtils.isEmpty(serviceParam.getAddressLabel())) {

                        StringBuffer sb = new StringBuffer();
                        sb.append(serviceParam.getAddressLabel());
                        sb.append("—").append(serviceParam.getEndAddress());

                        if(!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                            sb.append(serviceParam.getDeptTerminal());
                            serviceParam.setEndAddress(serviceParam.getEndAddress()+serviceParam.getDeptTerminal());
                        }
                        tvAddress.setText(sb.toString());
                    }
                }
                if (!TextUtils.isEmpty(serviceParam.getName())&&
                        !TextUtils.isEmpty(serviceParam.getMobile())) {
                    tvPassenger.setText(
                            serviceParam.getName() + "  " + serviceParam.getMobile());
                }

            }
            // Both requests are filled only when a flight date is present; without one they keep
            // their defaults.
            if (null != serviceParam
                    && !TextUtils.isEmpty(serviceParam.getFlightDate())) {
                estimatePriceRequest.setAgentId(
                        serviceParam.getAgentId());
                if (!TextUtils.isEmpty(serviceParam
                                               .getDepartureTime())) {
                    estimatePriceRequest.setDepartureTime(
                            serviceParam
                                    .getDepartureTime());
                }
                estimatePriceRequest.setDeptAirportCode(
                        serviceParam.getDeptAirportCode());
                estimatePriceRequest.setDestAirportCode(
                        serviceParam.getDestAirportCode());
                estimatePriceRequest.setDeptTerminal(
                        serviceParam.getDeptTerminal());
                estimatePriceRequest.setDestTerminal(
                        serviceParam.getDestTerminal());
                estimatePriceRequest.setSlat(
                        serviceParam.getSlat());
                estimatePriceRequest.setSlng(
                        serviceParam.getSlng());
                estimatePriceRequest.setElat(
                        serviceParam.getElat());
                estimatePriceRequest.setElng(
                        serviceParam.getElng());
                estimatePriceRequest.setFlightDate(serviceParam.getFlightDate());
                estimatePriceRequest.setFlightDelayTime(
                        serviceParam.getFlightDelayTime());
                estimatePriceRequest.setFlightNo(serviceParam.getFlightNo());
                estimatePriceRequest.setServiceId(serviceParam.getServiceId());
                estimatePriceRequest.setStartAddress(
                        serviceParam.getStartAddress());
                estimatePriceRequest.setEndAddress(
                        serviceParam.getEndAddress());

                saveOrderRequest.setAgentId(
                        serviceParam.getAgentId());
                // The airport code prefers the departure airport and falls back to the
                // destination; the terminal below does the same.
                if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode())) {
                    saveOrderRequest.setAirCode(
                            serviceParam.getDeptAirportCode());
                } else {
                    saveOrderRequest.setAirCode(
                            serviceParam.getDestAirportCode());
                }
                saveOrderRequest.setDepTime(
                        serviceParam.getDepartureTime());
                saveOrderRequest.setElat(
                        serviceParam.getElat());
                saveOrderRequest.setElng(
                        serviceParam.getElng());
                saveOrderRequest.setStartAddress(
                        serviceParam.getStartAddress());
                // Start and end names default to the addresses. Service 7 then sends the address
                // label as the end name, and service 8 sends it as the start name.
                saveOrderRequest.setStartName(
                        serviceParam.getStartAddress());
                saveOrderRequest.setEndAddress(
                        serviceParam.getEndAddress());
                saveOrderRequest.setEndName(
                        serviceParam.getEndAddress());
                if(serviceParam.getServiceId() == 7){
                    saveOrderRequest.setEndName(
                            serviceParam.getAddressLabel());
                }else if(serviceParam.getServiceId() == 8) {
                    saveOrderRequest.setStartName(serviceParam
                                                          .getAddressLabel());
                }
                saveOrderRequest.setPsgName(
                        serviceParam.getName());
                saveOrderRequest.setPsgPhone(
                        serviceParam.getMobile());
                saveOrderRequest.setFlightDelayTime(
                        serviceParam.getFlightDelayTime());
                saveOrderRequest.setFlightNo(
                        serviceParam.getFlightNo());
                saveOrderRequest.setServiceId(
                        serviceParam.getServiceId());
                saveOrderRequest.setSlat(
                        serviceParam.getSlat());
                saveOrderRequest.setSlng(
                        serviceParam.getSlng());
                if(!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                    saveOrderRequest.setTerminal(serviceParam.getDeptTerminal());
                }else{
                    saveOrderRequest.setTerminal(serviceParam.getDestTerminal());
                }
                saveOrderRequest.setFlightDate(
                        serviceParam.getFlightDate());
            }
        }else{
            // No param in the intent gives an empty one, so later setter calls on serviceParam do
            // not hit null.
            serviceParam = new CarServiceParam();
        }
    }

    /**
     * Called only from refreshPrice, after it has checked that selectedPrice has a voucher with a
     * non-empty id.
     */
    private void applyVoucher(){
        saveOrderRequest.setVoucher(selectedPrice.getVoucher());
        serviceParam.setVocherId(selectedPrice.getVoucher().getVoucherId());
    }

    /**
     * Returns the original price minus any usable voucher, with the same voucher test as
     * refreshPrice but no floor at zero. An original price of 30 with a 50 voucher gives -20 here,
     * while refreshPrice shows 0. Used for the promotion request and as the denominator of the
     * updated ratio.
     */
    private double getPayablePrice() {
        double payablePrice = 0;
        if(selectedPrice == null){
            payablePrice = 0;
        }else{
            payablePrice = selectedPrice.getOriginPrice();
            if (!noVoucher && null != selectedPrice.getVoucher()
                    && !TextUtils.isEmpty(
                    selectedPrice.getVoucher().getVoucherId())) {
                payablePrice = selectedPrice.getOriginPrice() - selectedPrice
                        .getVoucher().getVoucherPrice();
            }
        }
        return payablePrice;
    }

    /**
     * The price detail is attached only at submit time. The other fields in saveOrderRequest come
     * from earlier steps, and the loading indicator is shown.
     */
    private void submitOrder(){

        saveOrderRequest.setEstimatePriceDetail(selectedPrice.getOriginPriceDetail());
        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new OkRequestCallBack() {
            @Override
            public void onSuccess(Object param, String responseText, String... urls) {
                S2cSaveOrder saveOrderRsp = (S2cSaveOrder) param;
                onSaveOrderResult(saveOrderRsp);
            }

            @Override
            public void onError(String msg, Exception e, String... urls) {
            }
        });
        httpWrapper.request(S2cSaveOrder.class, "1090018", true,
                            saveOrderRequest);
    }

    /**
     * Points the host activity's price-detail row and confirm button at this fragment's onClick
     * again and resets the title. setOnClickListener replaces any earlier listener, so whichever
     * caller set it last receives these clicks.
     */
    public void initPriceTitle(){
        rlPriceDetail.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvTitle.setText("预估价");
    }

    /**
     * A zero original price leaves the price text, voucher labels and stored prices untouched.
     * Otherwise a usable voucher is subtracted and the result is floored at zero, shown, and saved
     * through applyEstPrice. Original 120 with a voucher of 20 shows 100; with a voucher of 150 it
     * shows 0.
     */
    public void refreshPrice(){
        double promotionSalePrice = 0;
        if(selectedPrice!=null){
            double actualPrice = 0;
            if (selectedPrice.getOriginPrice() == 0) {
                actualPrice = 0;
            }else{
                actualPrice = selectedPrice.getOriginPrice();
                if (!noVoucher && null != selectedPrice.getVoucher()
                        && !TextUtils.isEmpty(
                        selectedPrice.getVoucher().getVoucherId())) {
                    // The voucher name and amount labels are updated only when the voucher has a
                    // name. The amount is subtracted even when it has none.
                    if(!TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherName())) {
                        tvVoucher.setText(selectedPrice.getVoucher().getVoucherName());
                        tvVoucherNum.setText("-"+BusinessUtils.formatPrice(selectedPrice.getVoucher().getVoucherPrice()+""));
                    }
                    actualPrice = selectedPrice.getOriginPrice() - selectedPrice
                            .getVoucher().getVoucherPrice();
                    applyVoucher();
                }else{
                    // With no usable voucher, the label reads one of two strings depending on
                    // noVoucher, and the voucher is cleared from both the request and the param.
                    tvVoucher.setText(!noVoucher?getString(R.string.car_no_voucher):getString(R.string.car_no_use_voucher));
                    tvVoucherNum.setText("");
                    saveOrderRequest.setVoucher(null);
                    serviceParam.setVocherId(null);
                }
                if (actualPrice < 0) {
                    actualPrice = 0;
                }
                tvPrice.setText(BusinessUtils.formatPrice(actualPrice + ""));
                applyEstPrice(actualPrice);
            }
            // A float factor above 1 shows the price-info prefix followed by "×factor" in green;
            // the second setText replaces the formatted string set just before it. Factors of 1 or
            // less clear the line.
            if(selectedPrice.getFloatFactor() > 1.0) {
                String depPrice = String.format(getResources().getString(
                        R.string.car_price_info),
                                                selectedPrice.getFloatFactor() + "");
                tvPriceInfo.setText(depPrice);
                String f1 = getString(
                        R.string.car_price_info_pre);
                String f2 = "×" + selectedPrice.getFloatFactor();
                String f3 = "倍";
                tvPriceInfo.setText(Html.fromHtml("<font color='#5e5e5e'>"
                                                          + f1 + "</font>"
                                                          + "<font color='#53ab3a'>" + f2
                                                          + "</font><font color='#5e5e5e'>" + f3
                                                          + "</font>"));
            }else{
                tvPriceInfo.setText("");
            }
            // The promotion price is the displayed price times this entry's ratio, rounded
            // half-up: 100 × 0.85 gives 85. With no ratios, the ratio is 0 and the promotion price
            // becomes 0.
            if(!TextUtils.isEmpty(selectedPrice
                                          .getPromotionInfo())) {
                double ratio = 0;
                if (null != promotionRatios && promotionRatios.size() > 0) {
                    ratio = promotionRatios.get(selectedIndex);
                }
                selectedPrice.setPromotionPrice(
                        roundPrice(actualPrice * ratio));
                // A ratio below 1 shows the promotion text followed by the currency symbol and
                // amount in green. A ratio of 1 or more shows only the text.
                if(ratio < 1) {
                    tvDiscountInfo.setText(Html.fromHtml(
                            "<font color='#5e5e5e'>" + selectedPrice
                                    .getPromotionInfo() + "</font>"
                                    + "<font color='#53ab3a'>"
                                    + getString(
                                    R.string.carservice_money_symbol)
                                    + "</font>"
                                    + "<font color='#53ab3a'>" +
                                    BusinessUtils.formatPrice(
                                            selectedPrice.getPromotionPrice()
                                                    + "")
                                    + "</font>"));
                }else{
                    tvDiscountInfo.setText(Html.fromHtml(
                            "<font color='#5e5e5e'>" + selectedPrice
                                    .getPromotionInfo() + "</font>"));
                }
            }else{
                tvDiscountInfo.setText("");
            }
            // The request's car group and type are updated on every refresh, so they always follow
            // the current selection.
            saveOrderRequest.setCarGroupId(selectedPrice.getCarGroupId());
            saveOrderRequest.setCarType(selectedPrice.getCarGroupName());


        }

    }

    /**
     * Every click target registered in initViews ends up here, and the branches are chosen by view
     * id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // bindType 1 opens the binding web page with the server's bind URL, when present, and the
        // current param. Any other value opens the balance page. Both paths record an analytics
        // event.
        if (id == R.id.tv_button) {
            if(bindType == 1){
                Intent intent = new Intent();
                if(priceList != null && !TextUtils.isEmpty(priceList.getBindUrl())) {
                    intent.putExtra("url", priceList.getBindUrl());
                }
                intent.putExtra("title", "用户绑定");
                intent.putExtra("CarServiceParam", serviceParam);
                intent.putExtra("type", "caruserbind");
                intent.putExtra("carbindType", 1);
                intent.setClass(context, WebViewActivity.class);
                startActivity(intent);
                CountlyHelper.recordEventToCountly("确认订单页", new String[]{"神州新账号绑定"});
            }else{
                Intent intent = new Intent();
                intent.setClass(context, CarServiceBalanceActivity.class);
                startActivity(intent);
                CountlyHelper.recordEventToCountly("确认订单页", new String[]{"神州充值"});

            }
        } else if (id == R.id.rl_voucher) {
            Intent intent = new Intent();
            if(selectedPrice != null) {
                serviceParam.setEstPrice(selectedPrice.getOriginPrice());
                serviceParam.setCarGroupId(
                        selectedPrice.getCarGroupId());
                serviceParam.setAgentId(priceList.getAgentId());
            }
            intent.putExtra("CarServiceParam", serviceParam);
            intent.setClass(context, CarVoucherSelectListActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.rl_price_detail) {
            Intent pintent = new Intent();
            if(selectedPrice != null) {
                serviceParam.setPriceList(selectedPrice);
                serviceParam.setDetailPageTip(priceList.getDetailPageTip());
                serviceParam.setAgentId(priceList.getAgentId());
                pintent.putExtra("CarServiceParam", serviceParam);
            }
            pintent.setClass(context, CarOrderePriceDetailActivity.class);
            pintent.putExtra("nousevoucher",noVoucher);
            startActivity(pintent);
        } else if (id == R.id.btn_confirm) {
            if(priceList != null && priceList.getIsBindAgent() == 1) {
                CountlyHelper.recordEventToCountly(
                        "确认订单页",
                        new String[]{
                                "订单确认"});
                submitOrder();
            }else{
                Intent intent2 = new Intent();
                if(priceList != null && !TextUtils.isEmpty(priceList.getBindUrl())) {
                    intent2.putExtra("url", priceList.getBindUrl());
                }
                intent2.putExtra("title", "用户绑定");
                intent2.putExtra("CarServiceParam", serviceParam);
                intent2.putExtra("type", "caruserbind");
                intent2.putExtra("carbindType", 1);
                intent2.setClass(context, WebViewActivity.class);
                startActivity(intent2);
                CountlyHelper.recordEventToCountly("确认订单页", new String[]{"神州新账号绑定"});
            }
        } else if (id == R.id.rl_title) {
            if(priceList != null && !TextUtils.isEmpty(priceList.getUserAgentPhone())) {
                CountlyHelper.recordEventToCountly("确认订单页", new String[]{"神州账号更改"});
                Intent it2 = new Intent();
                it2.setClass(context, CarServiceChangeBindActivity.class);
                it2.putExtra("CarServiceParam", serviceParam);
                startActivity(it2);
            }
        }
    }

    /**
     * Order matters: initViews needs the inflated view and activity, readIntentParams writes to
     * those views, and loadEstimatePrice sends the request that readIntentParams filled.
     * Registration here is paired with unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.car_order_confirm_shenzhou_fragment, container, false);
        context = getActivity();
        activity = getActivity();
        EventBus.getDefault().register(this);
        initViews();
        readIntentParams();
        loadEstimatePrice(true);

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(CarEvents.RefreshPriceEvent event) {
        if (event != null && event.getType() == 1) {
            loadEstimatePrice(false);
        }
    }

    /**
     * Type 1 closes the host activity.
     */
    @Subscribe
    public void onEventMainThread(CarEvents.FinishEvent event) {
        if (event != null && event.getType() == 1) {
            activity.finish();
        }
    }

    /**
     * Code "0" reloads prices with a loading indicator, which refreshes the phone number and
     * balance.
     */
    @Subscribe
    public void onEventMainThread(CarEvents.AccountChangeEvent event) {
        if (event != null && event.getCode() != null
                && event.getCode().equals("0")) {
            AppLog.d("onEventMainThread","账号变更成功");
            loadEstimatePrice(true);
        }
    }

    /**
     * Code "0" closes the host activity.
     */
    @Subscribe
    public void onEventMainThread(CarEvents.BindEvent event) {
        if (event != null && event.getCode() != null
                && event.getCode().equals("0")) {
            AppLog.d("onEventMainThread","绑定成功");
            activity.finish();
        }
    }

    /**
     * 优惠券选择返回
     */
    @Subscribe
    public void onEventMainThread(VoucherInfo info) {
        // Only vouchers for agent id 1 are handled, and only once a car type is selected. A
        // non-empty id attaches a new voucher to selectedPrice and clears noVoucher; an empty id
        // sets noVoucher. A promotion request is then sent with the payable price.
        if(info != null && selectedPrice != null) {
            if (info.getAgentId() == 1) {
                if (!TextUtils.isEmpty(info.getVoucherId())) {
                    VocherBean voucher = new VocherBean();
                    voucher.setVoucherId(info.getVoucherId());
                    voucher.setVoucherName(info.getVoucherName());
                    voucher.setVoucherPrice(info.getVoucherPrice());
                    selectedPrice.setVoucher(voucher);
                    noVoucher = false;
                } else {
                    noVoucher = true;
                }
                C2sGetPromotion req = new C2sGetPromotion();
                req.setAgentId(serviceParam.getAgentId());
                req.setCarGroupId(selectedPrice.getCarGroupId());
                req.setEstPrice(getPayablePrice());
                OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
                httpWrapper.setCallBack(new OkRequestCallBack() {

                    @Override
                    public void onSuccess(Object param, String responseText, String... urls) {
                        S2cGetPromotion promotion = (S2cGetPromotion) param;
                        if (promotion != null) {

                            selectedPrice.setPromotionInfo(promotion.getPromotionInfo());
                            selectedPrice.setPromotionPrice(promotion.getPromotionPrice());
                            // The ratio is rebased on the payable price: a promotion of 72 on a
                            // payable 90 stores 0.8, and refreshPrice later turns that into
                            // round(actual × 0.8). A payable price of zero or less keeps the old
                            // ratio.
                            if (getPayablePrice() > 0) {
                                promotionRatios.set(selectedIndex,
                                                    promotion.getPromotionPrice() / getPayablePrice());
                            }

                        }

                        // Refreshing on both success and error ensures the voucher change always
                        // appears on screen, even if no promotion data arrives.
                        refreshPrice();
                    }

                    @Override
                    public void onError(String msg, Exception e, String... urls) {
                        refreshPrice();
                    }
                });
                httpWrapper.request(S2cGetPromotion.class, "1090028", false, req);
            }
        }
    }

}
