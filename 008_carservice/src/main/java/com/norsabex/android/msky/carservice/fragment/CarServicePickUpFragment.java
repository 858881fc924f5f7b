/*
 * Shows the pickup booking screen for an arriving flight, driven by the serializable home-list and
 * request objects passed in the fragment arguments. After the view is bound, the arguments decide
 * which of three panels is visible: a "not supported" notice, a booking form, or an existing order
 * summary. Choices made in other screens come back as EventBus events, which is why registration
 * spans onCreate to onDestroy. Each event updates the shared carParam, the pickup time text and
 * delayMinutes, and a chosen destination triggers a price/route estimate request. The next button
 * submits carParam only once refreshNextButton reports the form complete.
 */
package com.norsabex.android.msky.carservice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.s2c.S2cCarServiceHomepageRefactor;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.pickdrop.CarServiceSelectAddressActivity;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.NumberParser;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 机场接送-接机页面
 */
public class CarServicePickUpFragment extends CarServiceBaseFragment implements View.OnClickListener {

    LinearLayout orderLayout, reserveLayout;
    TextView nextButton;
    /**
     * Last non-null estimate response; showEstimatePrice reads it and assumes it has been set.
     */
    private S2cEstimatePriceList estimatePriceList;
    LinearLayout addSelectLayout;
    TextView endAddressView, startAddressView, valueTimeView, valueTypeView, valueInfoView,
            destTimeView, destAddressView, forecastView, startPlaceView, timeSelectView, favourableView, serviceTitleView, serviceDescView;
    LinearLayout timeSelectLayout;
    ImageView carImageView;

    /**
     * Minutes after landing, kept as a string; starts at "60", is replaced by the recommended time
     * and by each minute selection, and is parsed with a fallback of 0 when the order is
     * submitted.
     */
    private String delayMinutes = "" + 60;

    C2sCarServiceHomepage homepageRequest;

    private LinearLayout notSupportLayout;
    private TextView notSupportDesc;

    /**
     * One request object reused for every estimate call; each call to requestEstimatePrice3
     * overwrites all the fields it sends.
     */
    private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();
    /**
     * Landing estimate in "yyyy-MM-dd HH:mm:ss" form, built by fillHomeList and consumed by
     * updateArrivalTime.
     */
    private String etaTime;
    private String arrivalTime;
    private LinearLayout tipsLayout;
    private TextView tipsText;
    /**
     * Zero means no existing order, which shows the booking form and requires address and time
     * before the next button is enabled; any other value shows the order summary and keeps the
     * button enabled.
     */
    private int haveOrdered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so selection events still arrive while
        // the view is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carservice_pickup_fragment_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields bound in onCreateView must exist before this runs, because it toggles
        // their visibility.
        requestEstimatePrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks completeness on return from the address or time pickers, since their results
        // arrive while the fragment is paused.
        refreshNextButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindViews(View parentView) {
        startAddressView = (TextView) parentView.findViewById(R.id.tv_starting_add);
        endAddressView = (TextView) parentView.findViewById(R.id.tv_end_add);
        valueTimeView = (TextView) parentView.findViewById(R.id.tv_value_time);
        valueTypeView = (TextView) parentView.findViewById(R.id.tv_value_type);
        valueInfoView = (TextView) parentView.findViewById(R.id.tv_value_info);
        carImageView = (ImageView) parentView.findViewById(R.id.iv_car_diagram);
        serviceTitleView = (TextView) parentView.findViewById(R.id.tv_service_title);
        serviceDescView = (TextView) parentView.findViewById(R.id.tv_service_desc);

        orderLayout = (LinearLayout) parentView.findViewById(R.id.ll_carservice_home_order);
        startPlaceView = (TextView) parentView.findViewById(R.id.tv_start_place);
        destTimeView = (TextView) parentView.findViewById(R.id.tv_dest_time);
        destAddressView = (TextView) parentView.findViewById(R.id.tv_destination_add);
        forecastView = (TextView) parentView.findViewById(R.id.tv_forecast_info);
        addSelectLayout = (LinearLayout) parentView.findViewById(R.id.ll_add_select);
        timeSelectView = (TextView) parentView.findViewById(R.id.tv_time_select);

        timeSelectLayout = (LinearLayout) parentView.findViewById(R.id.ll_time_select);
        reserveLayout = (LinearLayout) parentView.findViewById(R.id.ll_reserve);
        nextButton = (TextView) parentView.findViewById(R.id.tv_next_operation);
        favourableView = (TextView) parentView.findViewById(R.id.tv_favourable);

        notSupportLayout = (LinearLayout) parentView.findViewById(R.id.ll_carservice_not_support);
        notSupportDesc = (TextView) parentView.findViewById(R.id.tv_nonsupport_desc);

        // The fragment handles clicks on all three views itself; onClick tells them apart by view
        // id.
        nextButton.setOnClickListener(this);
        timeSelectLayout.setOnClickListener(this);
        addSelectLayout.setOnClickListener(this);
        tipsLayout = (LinearLayout) parentView.findViewById(R.id.ll_tips);
        tipsText = (TextView) parentView.findViewById(R.id.tv_tips);
    }

    private void requestEstimatePrice() {
        // getArguments() must be non-null. Without "pickupParam", the method returns before any
        // panel is shown, leaving the layout defaults.
        homeList = (S2cCarServiceHomepageRefactor.CarServiceHomeList) getArguments().getSerializable("pickupParam");

        if (null != homeList) {
            carTime = homeList.getCarTime();
        }
        homepageRequest = (C2sCarServiceHomepage) getArguments().getSerializable("serviceRecomParam");
        // The "token" argument is kept as selectedTimeDesc and sent with both the estimate request
        // and the submitted order.
        selectedTimeDesc = getArguments().getString("token");
        if (null == homeList) {
            return;
        }
        // Exactly one of the three panels is made visible in each branch; the next button is
        // hidden only when the service is unsupported.
        if (!homeList.isSupportService()) {
            notSupportLayout.setVisibility(View.VISIBLE);
            notSupportDesc.setText(homeList.getIsSupportServiceDesc());
            reserveLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            haveOrdered = homeList.getHaveOrdered();
            bindCarButton(nextButton);
            bindServiceDescription(tipsLayout, tipsText);
            if (haveOrdered == 0) {
                reserveLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);
                notSupportLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                fillHomeList(homeList);
            } else {
                reserveLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
                notSupportLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                showOrderDetail(homeList.getHomeOrderDetail());
            }
        }
    }

    /**
     * Fills the existing-order panel; a null detail leaves it untouched. The vehicle image is
     * loaded with Glide using the application context, with a default car drawable shown until it
     * arrives.
     */
    private void showOrderDetail(S2cCarServiceHomepageRefactor.CarServiceHomeList.HomeOrderDetail homeOrderDetail) {
        if (null != homeOrderDetail) {
            startAddressView.setText(homeOrderDetail.getStartAddress());
            destAddressView.setText(homeOrderDetail.getEndAddress());
            valueTimeView.setText(homeOrderDetail.getDepTime());
            valueTypeView.setText(homeOrderDetail.getVehicleModel());
            valueInfoView.setText(homeOrderDetail.getVehicleDesc());
            Glide.with(UmeSystem.getApp()).load(homeOrderDetail.getVehicleImg()).placeholder(R.drawable.carservice_car_diagram_def).into(carImageView);
            serviceTitleView.setText(homeOrderDetail.getOrderStatus());
            serviceDescView.setText(homeOrderDetail.getOrderStatusDesc());
        }
    }

    /**
     * 用首页返回的数据填充预订区域
     */
    private void fillHomeList(S2cCarServiceHomepageRefactor.CarServiceHomeList homeList) {
        // Any exception, such as an eta with fewer than two space-separated parts or a non-numeric
        // delay, skips every remaining step in this block and leaves those views at their
        // defaults.
        try {
            if (!Tools.isEmptyString(homeList.getEta())) {
                // Takes the date and time tokens, appends ":00" for seconds and swaps the 年/月
                // markers for "-" and drops 日. A value shaped "yyyy年MM月dd日 HH:mm" therefore
                // becomes "yyyy-MM-dd HH:mm:00", matching the pattern parsed in updateArrivalTime.
                String[] etas = homeList.getEta().split(" ");
                etaTime = etas[0] + " " + etas[1] + ":00";
                etaTime = etaTime.replace("年", "-").replace("月", "-").replace("日", "");
            }
            if (null != homeList.getDeptDestHint() && homeList.getDeptDestHint().size() > 0) {
                destTimeView.setVisibility(View.VISIBLE);
                applyHints(homeList.getDeptDestHint(), destTimeView);
            }
            if (null != homeList.getFavorableHint() && homeList.getFavorableHint().size() > 0) {
                List<S2cCarServiceHomepageRefactor.CarServiceHomeList.TextHint> favorableHints = homeList.getFavorableHint();
                favourableView.setVisibility(View.VISIBLE);
                applyHints(favorableHints, favourableView);
            }
            timeSelectView.setTextColor(getResources().getColor(R.color.grey_33));
            bindCarTime(homeList.getCarTime(), timeSelectView, null);
            // Must follow the eta parsing above, because updateArrivalTime does nothing while
            // etaTime is empty.
            updateArrivalTime(homeList.getFlightDelayTime() + "");
            if (homeList.getCarTime().getTimeList() != null) {
                // The recommended minutes from the server replace the default of 60 only when a
                // time list is present.
                delayMinutes = homeList.getCarTime().getTimeList().getRecommendTime() + "";
            }
            // The pickup point is the arrival airport name followed by its terminal;
            // requestEstimatePrice3 sends the same string as the start address.
            startPlaceView.setText(homeList.getDestAirportName() + homeList.getDestTerminal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins every hint into one HTML string, giving each a font tag with its own colour, and
     * renders it with Html.fromHtml. An empty list yields empty text. Colour and text are inserted
     * unescaped.
     */
    public void applyHints(List<S2cCarServiceHomepageRefactor.CarServiceHomeList.TextHint> hints, TextView textView) {
        String htmlText = "";
        for (int i = 0; i < hints.size(); i++) {
            htmlText += ("<font color='" + hints.get(i).getFontColor() + "'>" + hints.get(i).getHintText() + "</font>");
        }
        textView.setText(Html.fromHtml(htmlText));
    }

    /**
     * 在航班预计到达时间上加上分钟数，得出到达时间
     *
     * @param date 分钟数
     */
    private void updateArrivalTime(String date) {
        // Adds the minutes to etaTime: for "45", 45 × 60 × 1000 = 2,700,000 ms is added, so
        // 14:30:00 becomes 15:15:00 on the same day. Nothing is computed until etaTime has been
        // set.
        if (!Tools.isEmptyString(etaTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDate = null;
            try {
                mDate = simpleDateFormat.parse(etaTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Long.valueOf throws on a non-numeric string.
            Date afterDate = new Date(mDate.getTime() + Long.valueOf(date) * 60 * 1000);
            arrivalTime = simpleDateFormat.format(afterDate);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the address branch and the next-step branch use this intent.
        Intent intent = new Intent();
        if (id == R.id.ll_add_select) {
            //选择终点地址，进入选点界面
            Bundle bundle = new Bundle();
            // City and service details are copied only when the home list was supplied; carParam
            // is sent either way.
            if (null != homeList) {
                carParam.setCityCode(homeList.getCityCode());
                carParam.setCityName(homeList.getCityName());
                carParam.setServiceId(homeList.getServiceId());
            }
            intent.setClass(activity, CarServiceSelectAddressActivity.class);
            bundle.putSerializable("CarServiceParam", carParam);
            // The picker is tagged with service id 7, and the SelectCityData handler accepts only
            // results carrying that same id.
            bundle.putInt("serviceId", 7);
            intent.putExtras(bundle);
            startActivity(intent);
            CountlyHelper.recordEventToCountly("预定送机页", new String[]{"预定送机页地址栏"});
        } else if (id == R.id.ll_time_select) {
            //选择用车时间
            CountlyHelper.recordEventToCountly("预订接机", new String[]{"时间控件"});
            launchTimeSelector(delayMinutes, timeSelectView.getText().toString());

        } else if (id == R.id.tv_next_operation) {
            //下一步操作
            if (!refreshNextButton()) {
                ToastUtil.showToast(context, "请完善信息");
                return;
            }
            // Combines the flight identity from homepageRequest with the passenger and terminal
            // details from homeList. Both must be non-null here.
            carParam.setDepartureTime(formatCarTime());
            carParam.setFlightNo(homepageRequest.flightNo);
            carParam.setFlightDate(homepageRequest.deptFlightDate);
            carParam.setServiceId(homeList.getServiceId());
            carParam.setName(homeList.getName());
            carParam.setMobile(homeList.getMobile());

            carParam.setDestAirportCode(homepageRequest.destAirportCode);
            carParam.setDestTerminal(homeList.getDestTerminal());
            carParam.setDeptAirportCode(homepageRequest.deptAirportCode);
            carParam.setDeptTerminal(homeList.getDeptTerminal());

            // For a pickup the trip starts at the arrival airport, so its name is the start
            // address.
            carParam.setStartAddress(homeList.getDestAirportName());

            carParam.setFlightDelayTime(NumberParser.parseInt(delayMinutes, 0));
            carParam.setToken(selectedTimeDesc);
            handleCarButtonAction(intent, carParam);
        }
    }

    /**
     * 选择完地址后回调
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectCityData selectCityData) {
        if (selectCityData != null) {
            // Results tagged with another service id are ignored, so selections made for other
            // services do not change this form.
            if (selectCityData.getServiceId() == 7) {
                carParam.setElat(selectCityData.getLat());
                carParam.setElng(selectCityData.getLng());
                endAddressView.setText(selectCityData.getAddrLabel());
                endAddressView.setTextColor(getResources().getColor(R.color.grey_33));
                carParam.setAddressLabel(selectCityData.getAddrLabel());
                carParam.setEndAddress(selectCityData.getAddrDetail());
                carParam.setEndName(selectCityData.getAddrLabel());
                // The end coordinates must be set before the estimate request, because
                // requestEstimatePrice3 reads them from carParam.
                refreshNextButton();
                requestEstimatePrice3();
            }
        }
    }

    /**
     * 选择分钟数后回调
     */
    @Subscribe
    public void onEventMainThread(CarServiceEvent.SelectMin selectMin) {

        // An empty selection is ignored. Otherwise the minutes are shown as "航班到达后N分钟" and the
        // arrival time is recalculated from etaTime.
        if (!TextUtils.isEmpty(selectMin.date)) {
            delayMinutes = selectMin.date;
            timeSelectView.setText("航班到达后" + selectMin.date + "分钟");
            timeSelectView.setTextColor(getResources().getColor(R.color.grey_33));
            if (!Tools.isEmptyString(selectMin.date)) {
                updateArrivalTime(selectMin.date);
            }
        }
    }

    /**
     * 拦截延误时间
     */
    @Subscribe
    public void handleSelectMinEvent(CarServiceEvent.SelectMinNew selectMinNew) {
        // Only events with service id 7 are handled; the minutes also go to updateCarTime as mode
        // 1, and Long.parseLong throws on non-numeric text.
        if (null != selectMinNew && (selectMinNew.getServiceId() == 7)) {
            String minutes = selectMinNew.getMinutes();
            if (!TextUtils.isEmpty(minutes)) {
                delayMinutes = minutes;
                timeSelectView.setText("航班到达后" + minutes + "分钟");
                updateCarTime(1, Long.parseLong(selectMinNew.getMinutes()));
            }
        }
    }

    /**
     * 拦截日期时间事件
     */
    @Subscribe
    public void handleSelectDateEvent(CarServiceEvent.SelectDateNew selectDateNew) {
        if (null != selectDateNew && (selectDateNew.getServiceId() == 7)) {
            timeSelectView.setText(selectDateNew.getDateStr());
            // The "立即用车" label selects mode 0 with no time; any other label passes the chosen
            // moment in milliseconds as mode 2.
            if ("立即用车".equals(selectDateNew.getDateStr())) {
                updateCarTime(0, 0L);
            } else {
                updateCarTime(2, selectDateNew.getDateMills());
            }
        }
    }

    /**
     * Sets the button's enabled state and returns the same flag, so onResume, the address callback
     * and the click handler share one completeness rule.
     */
    private boolean refreshNextButton() {
        boolean inputDone;

        if (haveOrdered != 0) {
            //已有订单，直接可点击下一步
            nextButton.setEnabled(true);
            inputDone = true;
        } else {
            // In booking mode both the destination text and the time text must be non-empty.
            if (!TextUtils.isEmpty(endAddressView.getText()) && !TextUtils.isEmpty(timeSelectView.getText())) {
                nextButton.setEnabled(true);
                inputDone = true;
            } else {
                nextButton.setEnabled(false);
                inputDone = false;
            }
        }
        return inputDone;
    }

    /**
     * 预估费用
     */
    private void requestEstimatePrice3() {
        // Combines the terminals and service id from homeList, the start and end coordinates from
        // carParam and the flight fields from homepageRequest; homeList and homepageRequest must
        // both be non-null here.
        estimateRequest.setDeptTerminal(homeList.getDeptTerminal());
        estimateRequest.setDestTerminal(homeList.getDestTerminal());
        estimateRequest.setSlat(carParam.getSlat());
        estimateRequest.setSlng(carParam.getSlng());
        estimateRequest.setElat(carParam.getElat());
        estimateRequest.setElng(carParam.getElng());
        estimateRequest.setServiceId(homeList.getServiceId());
        estimateRequest.setDeptAirportCode(homepageRequest.deptAirportCode);
        estimateRequest.setDestAirportCode(homepageRequest.destAirportCode);
        estimateRequest.setStartAddress(homeList.getDestAirportName() + homeList.getDestTerminal());
        estimateRequest.setEndAddress(carParam.getEndAddress());
        estimateRequest.setFlightNo(homepageRequest.flightNo);
        estimateRequest.setFlightDate(homepageRequest.deptFlightDate);
        estimateRequest.setToken(selectedTimeDesc);
        // The constant channel, pid and version values are passed through unchanged; the false
        // argument is handed to the callback constructor as given.
        UmeHttp.requestFor(3).pid("1090024").version("2.0").data(estimateRequest).request(new RequestCallback<S2cEstimatePriceList>(context, false) {
            @Override
            public void onRequestSuccess(S2cEstimatePriceList s2cEstimatePriceList, boolean isEmpty) {
                handleEstimate(s2cEstimatePriceList, isEmpty);
            }

            public void handleEstimate(S2cEstimatePriceList s2cEstimatePriceList, boolean isEmpty) {
                // A null body keeps the previous estimate and leaves the screen unchanged.
                estimatePriceList = s2cEstimatePriceList;
                if (estimatePriceList != null) {
                    showEstimatePrice();
                }
            }
        });
    }

    private void showEstimatePrice() {
        // Route details are shown only when both duration and distance are non-zero; otherwise the
        // server's errmsg is shown as a toast, and the pickup time is not refreshed.
        if (estimatePriceList.getEstDuration() != 0 && estimatePriceList.getEstDistance() != 0) {
            String infoStr = "";
            if (estimatePriceList.getEstDuration() != 0) {
                // The (int) cast drops any fractional minutes before display and before storing
                // the duration in carParam.
                infoStr += "预计行驶" + (int) estimatePriceList.getEstDuration() + "分钟";
                carParam.setEstDuration((int) estimatePriceList.getEstDuration());
            }
            if (estimatePriceList.getEstDistance() != 0) {
                //如果不是0才显示
                infoStr += (" ，距离" + new DecimalFormat("0.0").format(estimatePriceList.getEstDistance() / 1000.0F) + "公里");
            }
            if (!TextUtils.isEmpty(infoStr)) {
                forecastView.setVisibility(View.VISIBLE);
                forecastView.setText(infoStr);
            } else {
                forecastView.setVisibility(View.GONE);
            }
            // Refreshes the pickup time choices from the estimate response, using the same call
            // fillHomeList makes with the home data.
            bindCarTime(estimatePriceList.getCarTime(), timeSelectView, null);
        } else {
            ToastUtil.showToast(context, estimatePriceList.getErrmsg());
        }
    }
}
