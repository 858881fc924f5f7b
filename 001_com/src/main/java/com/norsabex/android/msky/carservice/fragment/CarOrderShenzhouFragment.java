/*
 * Confirms a car-service order: it reads a CarServiceParam from the host activity's intent, copies
 * its trip data into a price-list request and an order request, and asks the server for estimated
 * prices per car group. The price-list response fills the agent header, the account area and a
 * horizontal car-type scroller. Picking a car makes that entry selectedPrice, and refreshPrice
 * then works out the shown price from its origin price, voucher and cached promotion rate, writing
 * the result back into serviceParam and orderRequest. EventBus events, registered in onCreateView
 * and released in onDestroy, can reload prices, change the voucher and query a promotion, or close
 * the activity. Clicks open the binding, recharge, voucher, price-detail and account-change
 * screens, and confirm submits orderRequest only when the response marks the agent account as
 * bound.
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

import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarEvents.BindResultEvent;
import com.braranor.android.lib.common.event.CarEvents.ChangeBindResultEvent;
import com.braranor.android.lib.common.event.CarEvents.CloseOrderEvent;
import com.braranor.android.lib.common.event.CarEvents.ExitPageEvent;
import com.braranor.android.lib.common.event.CarEvents.RefreshPriceEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEstimatePrice;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.StatisticsUtil;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.CarTypeAdapter;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.c2s.C2sGetPromotion;
import com.norsabex.android.msky.carservice.c2s.C2sSaveCarOrder;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页 - 神舟租车
 */
public class CarOrderShenzhouFragment extends BaseFragment implements
        View.OnClickListener {
    // --------------business title start----------------//
    TextView businessTitleView;
    TextView businessContentView;
    TextView accountView;
    TextView balanceView;
    TextView actionButton;
    // --------------business title end----------------//
    // --------------car title start----------------//
    TextView typeTitleView;
    LinearLayout carGalleryLayout;
    RecyclerHorizontalScrollView carTypeScroll;

    TextView curCarTypeView;
    // --------------car title end----------------//
    // --------------voucher start----------------//
    ImageView voucherIcon;
    TextView voucherView;
    RelativeLayout voucherLayout;
    ImageView agentLogoView;
    RelativeLayout accountLayout;
    ImageView carImageView;
    TextView voucherNumView;
    // --------------voucher end----------------//
    // --------------phone title start----------------//
    RelativeLayout titleLayout;
    ImageView phoneArrowView;
    TextView userPhoneView;
    // --------------phone title end----------------//
    // --------------price title start----------------//
    TextView signView;
    TextView priceView;
    TextView priceInfoView;
    TextView discountInfoView;
    RelativeLayout priceDetailLayout;
    // --------------price title end----------------//
    TextView passengerView;
    TextView titleView;
    // --------------bottom title start----------------//
    Button confirmButton;
    // --------------bottom title end----------------//
    TextView deptTimeView;
    TextView addressView;
    /**
     * Holds the host activity, the same object as activity, and is used to build intents, dialogs,
     * toasts and each OkHttpWrapper.
     */
    Context context;
    /**
     * Shared trip state: read from the intent, changed by the address logic, and passed as an
     * extra to every screen opened from here, so changes made here reach those screens.
     */
    private CarServiceParam serviceParam;
    /**
     * Built once and filled by loadIntentParams; each call to requestPriceList sends this same
     * object again.
     */
    private C2sGetEstimatePriceList priceListRequest = new C2sGetEstimatePriceList();
    /**
     * Last price-list response; onClick and selectCar read it and guard against null before using
     * it.
     */
    S2cEstimatePriceList priceListResult;
    /**
     * Entry of the price list that is currently selected; refreshPrice, the voucher handler and
     * submitOrder all read from it and change it.
     */
    S2cEstimatePrice selectedPrice;
    /**
     * Position of selectedPrice in the list, used to look up its rate in promotionRates; stays 0
     * until selectCar runs.
     */
    int selectedIndex;
    /**
     * One rate per price-list entry, in the same order, so selectedIndex can index both lists.
     */
    List<Double> promotionRates;
    private CarTypeAdapter carAdapter;
    /**
     * True after the user chooses no voucher; refreshPrice and computePayablePrice then ignore any
     * voucher still attached to selectedPrice.
     */
    private boolean noVoucher = false;
    private Activity activity;

    /**
     * Order payload that is filled step by step: trip fields from the intent, car and price fields
     * from refreshPrice, voucher from applyVoucher, and price detail just before submitOrder sends
     * it.
     */
    private C2sSaveCarOrder orderRequest = new C2sSaveCarOrder();
    private int needBind;// 0:不需要绑定;1:需要绑定

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is stored in the inherited titleBar field and returned as the
        // fragment's view.
        titleBar = inflater.inflate(R.layout.car_order_confirm_shenzhou_fragment,
                container, false);
        context = getActivity();
        activity = getActivity();
        // Registered before the first request so events that arrive while prices load are not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Views must be looked up before loadIntentParams, which writes the departure time,
        // address and passenger text into them.
        initViews();
        // The first price request shows a loading dialog; later silent reloads pass false.
        loadIntentParams();
        requestPriceList(true);
        return titleBar;
    }

    /**
     * Looks up each view and attaches this fragment as the click listener for the action button,
     * voucher row, title row, price-detail row and confirm button.
     */
    private void initViews() {

        businessTitleView = (TextView) findView(R.id.tv_business_title);
        businessContentView = (TextView) findView(R.id.tv_business_content);

        accountView = (TextView) findView(R.id.tv_account);
        balanceView = (TextView) findView(R.id.tv_balance);
        actionButton = (TextView) findView(R.id.tv_button);
        actionButton.setOnClickListener(this);

        typeTitleView = (TextView) findView(R.id.tv_type_title);
        carGalleryLayout = (LinearLayout) findView(R.id.ll_car_gallery);
        carTypeScroll = (RecyclerHorizontalScrollView) findView(R.id.hsv_car_type);

        curCarTypeView = (TextView) findView(R.id.tv_cur_cartype);

        voucherIcon = (ImageView) findView(R.id.iv_voucher);
        voucherView = (TextView) findView(R.id.tv_voucher);
        voucherLayout = (RelativeLayout) findView(R.id.rl_voucher);
        voucherLayout.setOnClickListener(this);

        agentLogoView = (ImageView) findView(R.id.iv_agent_logo);
        accountLayout = (RelativeLayout) findView(R.id.rl_account);
        carImageView = (ImageView) findView(R.id.iv_car);
        voucherNumView = (TextView) findView(R.id.tv_voucher_num);
        titleLayout = (RelativeLayout) findView(R.id.rl_title);
        titleLayout.setOnClickListener(this);
        phoneArrowView = (ImageView) findView(R.id.iv_phone_arrow);
        userPhoneView = (TextView) findView(R.id.tv_user_phonenum);

        // The price bar, confirm button and trip summary are looked up in the host activity's
        // layout, not the fragment's. The activity must therefore contain these ids, or
        // findViewById returns null and the listener calls that follow throw.
        signView = (TextView) activity.findViewById(R.id.tv_sign);
        priceView = (TextView) activity.findViewById(R.id.tv_price);
        priceInfoView = (TextView) activity.findViewById(R.id.tv_price_info);
        discountInfoView = (TextView) activity
                .findViewById(R.id.tv_discount_info);
        priceDetailLayout = (RelativeLayout) activity
                .findViewById(R.id.rl_price_detail);
        priceDetailLayout.setOnClickListener(this);

        confirmButton = (Button) activity.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        deptTimeView = (TextView) activity.findViewById(R.id.tv_dept_time);
        addressView = (TextView) activity.findViewById(R.id.tv_address);
        passengerView = (TextView) activity.findViewById(R.id.tv_passenger);
        titleView = (TextView) activity.findViewById(R.id.tv_title);
    }

    /**
     * Public hook that sets the title to the estimate label and attaches the price-detail and
     * confirm listeners again.
     */
    public void setEstimatePriceTitle() {
        priceDetailLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView.setText("预估价");
    }

    /**
     * Falls back to an empty CarServiceParam when the intent or its extra is missing, and then
     * fills no view or request. Otherwise it shows the trip summary and copies the trip fields
     * into both requests.
     */
    private void loadIntentParams() {
        Intent intent = activity.getIntent();
        if (intent == null
                || intent.getSerializableExtra("CarServiceParam") == null) {
            serviceParam = new CarServiceParam();
        } else {
            serviceParam = (CarServiceParam) intent
                    .getSerializableExtra("CarServiceParam");
            if (serviceParam != null) {
                if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
                    // A 19-character time is cut to 16 characters with substring(0, length - 3);
                    // any other length is shown as it is.
                    if (serviceParam.getDepartureTime().length() == 19) {// 去掉末尾的秒
                        deptTimeView.setText(serviceParam.getDepartureTime()
                                .substring(0, serviceParam.getDepartureTime()
                                        .length() - 3));
                    } else {
                        deptTimeView.setText(serviceParam.getDepartureTime());
                    }
                } else {
                    // With no departure time, the text is built from the flight delay minutes
                    // instead.
                    deptTimeView.setText("航班到达后"
                            + serviceParam.getFlightDelayTime() + "分钟");
                }
                if (!TextUtils.isEmpty(serviceParam.getStartAddress())
                        && !TextUtils.isEmpty(serviceParam.getEndAddress())) {
                    addressView.setText(serviceParam.getStartAddress() + "—"
                            + serviceParam.getEndAddress());
                }
                // For service 7 the generic start—end text is replaced with start address,
                // optional terminal, then the address label, and only when both address and label
                // are present. The terminal is also appended to serviceParam's start address, so
                // the requests filled further down send the combined value.
                if (serviceParam.getServiceId() == 7) {// 起点地址后接到达航站楼
                    if (!TextUtils.isEmpty(serviceParam.getStartAddress())) {
                        if (!TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(serviceParam.getStartAddress());
                            if (!TextUtils
                                    .isEmpty(serviceParam.getDestTerminal())) {
                                sb.append(serviceParam.getDestTerminal());
                                serviceParam.setStartAddress(serviceParam
                                        .getStartAddress()
                                        + serviceParam.getDestTerminal());
                            }
                            sb.append("—").append(serviceParam.getAddressLabel());
                            addressView.setText(sb.toString());
                        }
                    }
                } else if (serviceParam != null
                        && serviceParam.getServiceId() == 8) {// 终点地址后接出发航站楼
                    if (!TextUtils.isEmpty(serviceParam.getEndAddress())) {
                        if (!TextUtils.isEmpty(serviceParam.getAddressLabel())) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(serviceParam.getAddressLabel());
                            sb.append("—").append(serviceParam.getEndAddress());
                            if (!TextUtils.isEmpty(serviceParam
                                    .getDeptTerminal())) {
                                sb.append(serviceParam.getDeptTerminal());
                                serviceParam.setEndAddress(serviceParam
                                        .getEndAddress()
                                        + serviceParam.getDeptTerminal());
                            }
                            addressView.setText(sb.toString());
                        }
                    }
                }
                if (!TextUtils.isEmpty(serviceParam.getName())
                        && !TextUtils.isEmpty(serviceParam.getMobile())) {
                    passengerView.setText(serviceParam.getName() + "  "
                            + serviceParam.getMobile());
                }
            }

            // The two requests are filled only when a flight date is present; otherwise they keep
            // their defaults, and requestPriceList still sends the price-list request.
            if (serviceParam != null
                    && !TextUtils.isEmpty(serviceParam.getFlightDate())) {
                priceListRequest.setAgentId(serviceParam.getAgentId());
                if (!TextUtils.isEmpty(serviceParam.getDepartureTime())) {
                    priceListRequest.setDepartureTime(serviceParam
                            .getDepartureTime());
                }
                priceListRequest.setDeptAirportCode(serviceParam
                        .getDeptAirportCode());
                priceListRequest.setDestAirportCode(serviceParam
                        .getDestAirportCode());
                priceListRequest.setDeptTerminal(serviceParam.getDeptTerminal());
                priceListRequest.setDestTerminal(serviceParam.getDestTerminal());
                priceListRequest.setSlat(serviceParam.getSlat());
                priceListRequest.setSlng(serviceParam.getSlng());
                priceListRequest.setElat(serviceParam.getElat());
                priceListRequest.setElng(serviceParam.getElng());
                priceListRequest.setFlightDate(serviceParam.getFlightDate());
                priceListRequest.setFlightDelayTime(serviceParam
                        .getFlightDelayTime());
                priceListRequest.setFlightNo(serviceParam.getFlightNo());
                priceListRequest.setServiceId(serviceParam.getServiceId());
                priceListRequest.setStartAddress(serviceParam
                        .getStartAddress());
                priceListRequest.setEndAddress(serviceParam.getEndAddress());

                orderRequest.setAgentId(serviceParam.getAgentId());

                // The airport code and the terminal both prefer the departure value and fall back
                // to the destination value when it is empty.
                if (!TextUtils.isEmpty(serviceParam.getDeptAirportCode())) {
                    orderRequest.setAirCode(serviceParam.getDeptAirportCode());
                } else {
                    orderRequest.setAirCode(serviceParam.getDestAirportCode());
                }

                orderRequest.setDepTime(serviceParam.getDepartureTime());
                orderRequest.setElat(serviceParam.getElat());
                orderRequest.setElng(serviceParam.getElng());
                orderRequest.setStartAddress(serviceParam.getStartAddress());
                orderRequest.setStartName(serviceParam.getStartAddress());
                orderRequest.setEndAddress(serviceParam.getEndAddress());
                orderRequest.setEndName(serviceParam.getEndAddress());
                // The display names default to the addresses, but for service 7 the end name and
                // for service 8 the start name is replaced by the address label.
                if (serviceParam.getServiceId() == 7) {
                    orderRequest.setEndName(serviceParam.getAddressLabel());
                } else if (serviceParam.getServiceId() == 8) {
                    orderRequest.setStartName(serviceParam.getAddressLabel());
                }
                orderRequest.setPsgName(serviceParam.getName());
                orderRequest.setPsgPhone(serviceParam.getMobile());
                orderRequest.setFlightDelayTime(serviceParam.getFlightDelayTime());
                orderRequest.setFlightNo(serviceParam.getFlightNo());
                orderRequest.setServiceId(serviceParam.getServiceId());
                orderRequest.setSlat(serviceParam.getSlat());
                orderRequest.setSlng(serviceParam.getSlng());

                if (!TextUtils.isEmpty(serviceParam.getDeptTerminal())) {
                    orderRequest.setTerminal(serviceParam.getDeptTerminal());
                } else {
                    orderRequest.setTerminal(serviceParam.getDestTerminal());
                }

                orderRequest.setFlightDate(serviceParam.getFlightDate());
            }
        }
    }

    /**
     * A new OkHttpWrapper is created per call, and the response goes to a PriceListCallback that
     * holds this fragment. The showdialog flag decides whether a loading dialog appears.
     */
    private void requestPriceList(final boolean showdialog) {
        OkHttpWrapper okHttpWrapper1 = new OkHttpWrapper(context);
        okHttpWrapper1.setCallBack(new PriceListCallback(this));
        okHttpWrapper1.request(S2cGetEstimatePriceList.class,
                "1090023", showdialog, priceListRequest,
                3, "2.0");
    }

    /**
     * curratindex is a list position to select, or -1 to use the server's default car group. A
     * null response is ignored entirely.
     */
    private void bindPriceList(final S2cEstimatePriceList resp,
                               final int curratindex) {
        if (resp != null) {
            if (serviceParam == null) {
                serviceParam = new CarServiceParam();
            }
            // An error message is shown in a dialog, but binding still goes on with the rest of
            // the response.
            if (resp != null && resp.getErrno() != 0
                    && resp.getErrmsg() != null) {
                DialogUtil2.showDialog(context, "提示", resp.getErrmsg(), "确定", null,
                        new PriceErrorDialogListener(this), null);
            }
            serviceParam.setAgentId(resp.getAgentId());
            if (!TextUtils.isEmpty(resp.getAgentLogoANDUrl())) {
                ImageUtil.loadeImage(resp.getAgentLogoANDUrl(), agentLogoView);
            }
            if (!TextUtils.isEmpty(resp.getAgentTitle())) {
                businessTitleView.setText(resp.getAgentTitle());
            }
            if (!TextUtils.isEmpty(resp.getAgentDesc())) {
                businessContentView.setText(resp.getAgentDesc());
            }
            // A bound account (isBindAgent 1) shows the formatted balance and removes any click
            // handler. Any other value hides the account label, turns the balance text into a
            // clickable agreement link, relabels the action button and sets needBind, which
            // onClick reads.
            if (resp.getIsBindAgent() == 1) {
                balanceView.setTextColor(getResources().getColor(
                        R.color.skypeas_center_green_2));
                balanceView.setOnClickListener(null);
                accountView.setVisibility(View.VISIBLE);
                balanceView.setText(getString(R.string.carservice_money_symbol)
                        + StringUtils.formatPrice("" + resp.getUserBalance()));
            } else {
                accountView.setVisibility(View.GONE);
                balanceView.setTextColor(Color.parseColor("#53ab3a"));
                balanceView.setText("我已同意服务协议及隐私声明");
                balanceView.setOnClickListener(new AccountBindClickListener(this));
                actionButton.setText("关联账号");
                needBind = 1;
            }
            if (resp.getPriceList() != null) {
                // An explicit index selects directly, and List.get throws if it is out of range;
                // this index is not what is passed to the scroller.
                if (curratindex != -1) {
                    selectedPrice = resp.getPriceList().get(curratindex);
                }
                int defaultindex = 0;
                // The loop matches only when curratindex is -1, and the last entry whose
                // carGroupId equals defaultCarGroupId wins. For example, a default id of 5 at
                // position 2 selects that entry and passes 2 to the scroller; with no match
                // selectedPrice keeps its previous value and 0 is passed.
                for (int i = 0; i < resp.getPriceList().size(); i++) {// 未指定下标时取接口返回的defaultCarGroupId
                    if (curratindex == -1
                            && resp.getDefaultCarGroupId() == resp
                            .getPriceList().get(i).getCarGroupId()) {
                        selectedPrice = resp.getPriceList().get(i);
                        defaultindex = i;
                    }
                }
                // The change-account arrow appears only when the server returns an agent phone;
                // the title-row click checks the same condition.
                if (!TextUtils.isEmpty(resp.getUserAgentPhone())) {
                    phoneArrowView.setVisibility(View.VISIBLE);
                    userPhoneView.setText(resp.getUserAgentPhone());
                    serviceParam.setUserAgentPhone(resp.getUserAgentPhone());
                } else {
                    phoneArrowView.setVisibility(View.GONE);
                }
                // Rates are taken from the list as it was received, before refreshPrice rewrites
                // estPrice and promotionPrice on the entries, and before the adapter is attached.
                computePromotionRates(resp.getPriceList());
                setupCarAdapter(resp.getPriceList(), defaultindex);
            }
        }
    }

    /**
     * Each rate is promotionPrice / estPrice, so a promotion price of 80 on an estimate of 100
     * gives 0.8, and a non-positive estimate gives 0.0. A null or empty list leaves the previous
     * promotionRates unchanged.
     */
    private void computePromotionRates(List<S2cEstimatePrice> prices) {
        if (prices != null && prices.size() > 0) {
            promotionRates = new ArrayList<Double>();
            for (S2cEstimatePrice price : prices) {
                Double rate;
                if (price.getEstPrice() > 0) {
                    rate = price.getPromotionPrice() / price.getEstPrice();
                } else {
                    rate = 0.0;
                }
                promotionRates.add(rate);
            }
        }
    }

    /**
     * A new adapter is built on every bind, and the listeners receive this fragment. A negative
     * position is clamped to 0 before it is set as the current index.
     */
    private void setupCarAdapter(final List<S2cEstimatePrice> data,
                                 int curratindex) {
        carAdapter = new CarTypeAdapter(context, data);
        carTypeScroll.setCurrentItemChangeListener(new CarTypeChangeListener(
                this));
        carTypeScroll
                .setOnItemClickListener(new CarTypeItemClickListener(this));
        carTypeScroll.setAdapter(carAdapter);
        carTypeScroll.setCurrentIndex(curratindex < 0 ? 0 : curratindex);
    }

    // 选中车型
    private void selectCar(LinearLayout view, int position) {
        try {
            if (priceListResult != null && priceListResult.getPriceList() != null) {
                selectedPrice = priceListResult.getPriceList().get(position);
                curCarTypeView.setText(selectedPrice.getCarGroupDesc());

                serviceParam.setCurCarIndex(position);
                selectedIndex = position;
                refreshPrice();
            }

            view.getChildAt(0).setBackgroundResource(
                    R.drawable.rectangle_green_stroke);
            ((TextView) view.getChildAt(1)).setTextColor(getResources()
                    .getColor(R.color.cki_text_green));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The final price starts from the origin price minus the voucher value. For example, origin
     * 120 with a voucher of 20 shows 100, and a voucher of 150 gives -30, which is clamped to 0.
     * When the origin price is 0 the whole voucher and price block is skipped, so the final price
     * stays 0 and any promotion amount below becomes 0.
     */
    public void refreshPrice() {
        double mFinalPrice = 0;
        if (selectedPrice != null) {
            if (selectedPrice.getOriginPrice() != 0) {
                mFinalPrice = selectedPrice.getOriginPrice();
                // A voucher counts only when the user has not opted out and it has a non-empty id;
                // the voucher name and amount are shown only when the name is non-empty.
                if (!noVoucher && selectedPrice.getVoucher() != null
                        && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
                    if (!TextUtils.isEmpty(selectedPrice.getVoucher()
                            .getVoucherName())) {
                        voucherView.setText(selectedPrice.getVoucher()
                                .getVoucherName());
                        voucherNumView.setText("-"
                                + StringUtils.formatPrice(""
                                + selectedPrice.getVoucher()
                                .getVoucherPrice()));
                    }
                    mFinalPrice = selectedPrice.getOriginPrice()
                            - selectedPrice.getVoucher().getVoucherPrice();
                    applyVoucher();
                } else {
                    // With no usable voucher, the label depends on whether the user chose none,
                    // and the voucher is cleared from both the order request and serviceParam.
                    voucherView
                            .setText(!noVoucher ? getString(R.string.car_no_voucher)
                                    : getString(R.string.car_no_use_voucher));
                    voucherNumView.setText("");
                    orderRequest.setVoucher(null);
                    serviceParam.setVocherId(null);
                }
                if (mFinalPrice < 0) {
                    mFinalPrice = 0;
                }
                priceView.setText(StringUtils
                        .formatPrice(mFinalPrice + ""));
                applyEstPrice(mFinalPrice);

            }
            // The surcharge line appears only when the float factor is above 1. The HTML text set
            // second replaces the formatted text set just before it.
            if (selectedPrice.getFloatFactor() > 1d) {
                String text = String.format(getResources().getString(
                        R.string.car_price_info), selectedPrice
                        .getFloatFactor()
                        + "");
                priceInfoView.setText(text);
                text = getString(R.string.car_price_info_pre);
                priceInfoView.setText(Html.fromHtml("<font color='#5e5e5e'>"
                        + text + "</font>" + "<font color='#53ab3a'>×"
                        + selectedPrice.getFloatFactor()
                        + "</font><font color='#5e5e5e'>倍</font>"));
            } else {
                priceInfoView.setText("");
            }
            // The promotion amount is the final price times the cached rate, rounded half up. For
            // example, a final price of 100 with rate 0.8 gives 80. A rate below 1 also shows the
            // amount after the currency symbol; otherwise only the promotion text is shown. Note
            // that promotionRates.get throws if selectedIndex is not below its size.
            if (!TextUtils.isEmpty(selectedPrice.getPromotionInfo())) {
                double promotionRate = 0;
                if (promotionRates != null && promotionRates.size() > 0) {
                    promotionRate = promotionRates.get(selectedIndex);
                }
                double promotionPrice = mFinalPrice * promotionRate;
                selectedPrice.setPromotionPrice(roundPrice(promotionPrice));
                if (promotionRate < 1) {
                    discountInfoView.setText(Html.fromHtml("<font color='#5e5e5e'>"
                            + selectedPrice.getPromotionInfo()
                            + "</font>"
                            + "<font color='#53ab3a'>"
                            + getString(R.string.carservice_money_symbol)
                            + "</font>"
                            + "<font color='#53ab3a'>"
                            + StringUtils.formatPrice("" + selectedPrice.getPromotionPrice())
                            + "</font>"));
                } else {
                    discountInfoView.setText(Html.fromHtml("<font color='#5e5e5e'>"
                            + selectedPrice.getPromotionInfo() + "</font>"));
                }
            } else {
                discountInfoView.setText("");
            }
            // Car fields are written to the order on every refresh, whenever a car is selected,
            // even when the origin price is 0.
            orderRequest.setCarGroupId(selectedPrice.getCarGroupId());
            orderRequest.setCarType(selectedPrice.getCarGroupName());
        }
    }

    /**
     * Callers must already have checked that selectedPrice has a voucher, because its id is read
     * here without a null check.
     */
    private void applyVoucher() {
        orderRequest.setVoucher(selectedPrice.getVoucher());
        serviceParam.setVocherId(selectedPrice.getVoucher().getVoucherId());
    }

    /**
     * Only type 1 triggers a reload, and that reload runs without a loading dialog.
     */
    @Subscribe
    public void onEventMainThread(RefreshPriceEvent asynEvent) {
        if (asynEvent != null) {
            if (asynEvent.getType() == 1) {
                requestPriceList(false);
            }
        }
    }

    /**
     * A code of "0" closes the whole host activity; any other code or a null code is ignored.
     */
    @Subscribe
    public void onEventMainThread(BindResultEvent em) {
        if (em != null && em.getCode() != null) {
            if (em.getCode().equals("0")) {
                Logger.d("onEventMainThread", "绑定成功");
                activity.finish();
            }
        }
    }

    /**
     * A code of "0" after an account change reloads prices with a dialog so the account area shows
     * the new data.
     */
    @Subscribe
    public void onEventMainThread(ChangeBindResultEvent em) {
        if (em != null && em.getCode() != null) {
            if (em.getCode().equals("0")) {
                Logger.d("onEventMainThread", "账号变更成功");
                requestPriceList(true);
            }
        }
    }

    /**
     * Only type 1 closes the host activity.
     */
    @Subscribe
    public void onEventMainThread(CloseOrderEvent em) {
        if (em != null) {
            if (em.getType() == 1) {
                activity.finish();
            }
        }
    }

    /**
     * Acts only for agent id 1 while a car is selected. A non-empty voucher id attaches a new
     * voucher to selectedPrice; an empty id sets noVoucher, which keeps the old voucher object on
     * the entry but makes refreshPrice ignore it. The handler itself does not refresh the
     * displayed price: it sends a promotion query for the payable price, and the answer goes to
     * PromotionCallback.
     */
    @Subscribe
    public void onEventMainThread(VoucherInfo em) {
        if (em == null) {
            return;
        }
        if (em.getAgentId() == 1 && selectedPrice != null) {
            if (!TextUtils.isEmpty(em.getVoucherId())) {
                VocherBean bean = new VocherBean();
                bean.setVoucherId(em.getVoucherId());
                bean.setVoucherName(em.getVoucherName());
                bean.setVoucherPrice(em.getVoucherPrice());
                selectedPrice.setVoucher(bean);
                noVoucher = false;
            } else {// 没使用代金券
                noVoucher = true;
            }
            C2sGetPromotion request = new C2sGetPromotion();
            request.setAgentId(serviceParam.getAgentId());
            request.setCarGroupId(selectedPrice.getCarGroupId());
            double estPrice = computePayablePrice();
            request.setEstPrice(estPrice);
            OkHttpWrapper okHttpWrapper1 = new OkHttpWrapper(context);
            okHttpWrapper1.setCallBack(new PromotionCallback(this));
            okHttpWrapper1.request(S2cGetPromotion.class,
                    "1090028", false, request);
        }
    }

    /**
     * Uses the same voucher rule as refreshPrice but does not clamp at zero, so an origin price of
     * 50 with a voucher of 80 returns -30. Without a selection it returns 0.
     */
    final double computePayablePrice() {
        if (selectedPrice == null) {
            return 0;
        }
        double originPrice = selectedPrice.getOriginPrice();
        if (!noVoucher && selectedPrice.getVoucher() != null
                && !TextUtils.isEmpty(selectedPrice.getVoucher().getVoucherId())) {
            double voucherPrice = selectedPrice.getVoucher().getVoucherPrice();
            originPrice = selectedPrice.getOriginPrice() - voucherPrice;
        }
        return originPrice;
    }

    /**
     * The discounted price is stored on the entry and in serviceParam, but the order's estimate is
     * set to the undiscounted origin price; the discount reaches the order separately through
     * setVoucher.
     */
    private void applyEstPrice(double estPrice) {
        selectedPrice.setEstPrice(estPrice);
        serviceParam.setPriceList(selectedPrice);
        serviceParam.setEstPrice(estPrice);

        orderRequest.setEstimatePrice(selectedPrice.getOriginPrice() + "");
    }

    /**
     * Requires a selected car, since its origin price detail is read first. The request shows a
     * loading dialog, and its response goes to SaveOrderCallback.
     */
    private void submitOrder() {
        orderRequest.setEstimatePriceDetail(selectedPrice
                .getOriginPriceDetail());
        OkHttpWrapper okHttpWrapper1 = new OkHttpWrapper(context);
        okHttpWrapper1.setCallBack(new SaveOrderCallback(this));
        okHttpWrapper1.request(S2cSaveOrder.class, "1090018",
                true, orderRequest);
    }

    /**
     * Code 0 passes the new order id, and the agent id when a price list is loaded, to the detail
     * screen. It posts ExitPageEvent(1) before starting that screen and then closes this activity.
     * Other codes only show the server message when one is present, and a null response does
     * nothing.
     */
    private void handleOrderResult(S2cSaveOrder resp) {
        if (resp != null) {
            if (resp.getCode() == 0) {
                ToastUtil.showToast(context, "下单成功");
                Intent intent = new Intent();
                intent.setClass(context, CarServiceOrderDetailActivity.class);
                if (serviceParam == null) {
                    serviceParam = new CarServiceParam();
                }
                if (priceListResult != null) {
                    serviceParam.setAgentId(priceListResult.getAgentId());
                }
                serviceParam.setOrderId(resp.getOrderId());
                intent.putExtra("CarServiceParam", serviceParam);
                EventBus.getDefault().post(
                        new ExitPageEvent(1));
                startActivity(intent);
                activity.finish();
            } else {
                if (!TextUtils.isEmpty(resp.getMsg())) {
                    ToastUtil.showToast(context, resp.getMsg());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; the binding intent built here is the same in all three
        // places it is created.
        int id = v.getId();
        if (id == R.id.tv_button) {
            // needBind is only ever set to 1 in bindPriceList; while it is 0 the action button
            // opens the recharge screen.
            if (needBind == 1) {// 绑定
                Intent i = new Intent();
                if (priceListResult != null
                        && !TextUtils.isEmpty(priceListResult.getBindUrl())) {
                    i.putExtra("url", priceListResult.getBindUrl());
                }
                i.putExtra("title", "用户绑定");
                i.putExtra("CarServiceParam", serviceParam);
                i.putExtra("type", "caruserbind");
                i.putExtra("carbindType", 1);
                i.setClass(context, WebViewActivity.class);
                startActivity(i);
                StatisticsUtil.onEvent(
                        "确认订单页", new String[]{"神州新账号绑定"});
            } else {// 充值
                Intent i = new Intent();
                i.setClass(context, CarServiceBalanceActivity.class);
                startActivity(i);
                StatisticsUtil.onEvent(
                        "确认订单页", new String[]{"神州充值"});
            }
        } else if (id == R.id.rl_voucher) {
            // The voucher screen is given the undiscounted origin price as its estimate, along
            // with the car group and agent, and is opened for a result with request code 1.
            Intent i = new Intent();
            if (selectedPrice != null) {
                serviceParam.setEstPrice(selectedPrice.getOriginPrice());
                serviceParam.setCarGroupId(selectedPrice.getCarGroupId());
                serviceParam.setAgentId(priceListResult.getAgentId());
            }
            i.putExtra("CarServiceParam", serviceParam);
            i.setClass(context, CarVoucherSelectListActivity.class);
            startActivityForResult(i, 1);
        } else if (id == R.id.rl_price_detail) {
            Intent i1 = new Intent();
            if (selectedPrice != null) {
                serviceParam.setPriceList(selectedPrice);
                serviceParam.setDetailPageTip(priceListResult.getDetailPageTip());
                i1.putExtra("CarServiceParam", serviceParam);
            }
            i1.setClass(context, CarOrderePriceDetailActivity.class);
            // noVoucher is passed separately so the detail screen can tell an opted-out voucher
            // from one that is still attached to the entry.
            i1.putExtra("nousevoucher", noVoucher);
            startActivity(i1);
        } else if (id == R.id.btn_confirm) {
            // Without a price-list response the bind page opens; otherwise the order is submitted
            // only when the account is bound, and an unbound account gets the same bind page.
            if (priceListResult == null) {
                Intent i2 = new Intent();
                if (priceListResult != null
                        && !TextUtils.isEmpty(priceListResult.getBindUrl())) {
                    i2.putExtra("url", priceListResult.getBindUrl());
                }
                i2.putExtra("title", "用户绑定");
                i2.putExtra("CarServiceParam", serviceParam);
                i2.putExtra("type", "caruserbind");
                i2.putExtra("carbindType", 1);
                i2.setClass(context, WebViewActivity.class);
                startActivity(i2);
                StatisticsUtil.onEvent(
                        "确认订单页", new String[]{"神州新账号绑定"});
            } else {
                if (priceListResult.getIsBindAgent() == 1) {
                    StatisticsUtil.onEvent(
                            "确认订单页", new String[]{"订单确认"});
                    submitOrder();
                } else {// 区分是否绑定代理
                    Intent i2 = new Intent();
                    if (priceListResult != null
                            && !TextUtils.isEmpty(priceListResult.getBindUrl())) {
                        i2.putExtra("url", priceListResult.getBindUrl());
                    }
                    i2.putExtra("title", "用户绑定");
                    i2.putExtra("CarServiceParam", serviceParam);
                    i2.putExtra("type", "caruserbind");
                    i2.putExtra("carbindType", 1);
                    i2.setClass(context, WebViewActivity.class);
                    startActivity(i2);
                    StatisticsUtil.onEvent(
                            "确认订单页", new String[]{"神州新账号绑定"});
                }

            }
        } else if (id == R.id.rl_title) {
            // Account change is offered only when the server returned an agent phone, the same
            // condition under which the arrow is shown.
            if (priceListResult != null
                    && !TextUtils.isEmpty(priceListResult.getUserAgentPhone())) {
                StatisticsUtil.onEvent(
                        "确认订单页", new String[]{"神州账号更改"});
                Intent i3 = new Intent();
                i3.setClass(context, CarServiceChangeBindActivity.class);
                i3.putExtra("CarServiceParam", serviceParam);
                startActivity(i3);
            }
        }
    }

    /**
     * Rounds to a whole number with HALF_UP, so 79.5 becomes 80.0 and 79.49 becomes 79.0. The
     * result then passes through float, which holds whole numbers exactly only up to 16,777,216.
     */
    private static Double roundPrice(double price) {
        BigDecimal bg = new BigDecimal(price);
        return (double) bg.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView so the bus stops delivering events to a
        // fragment that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
