/*
 * Shows a summary of a parking order built from a ParkingServiceParam passed in the intent, and
 * lets the user pick a car and submit the order. onCreate wires the views, fills them from that
 * param and requests the car history, with the response going to CarHistoryCallback. Choosing a
 * car happens in ParkingCarInfoActivity, which gets the same param. The result comes back as a
 * ParkingCarInfoEvent through EventBus, and onEventMainThread writes the car fields into
 * parkingParam. Submitting copies parkingParam into a C2sParkingOrderCreate request, and
 * ParkingOrderCreateCallback handles the reply.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.events.parking.ParkingCarInfoEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sParkingOrderCreate;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarHistory;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderCreate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ParkingOrderCommitActivity extends AbstractActivity implements View.OnClickListener {
    TextView reserveLocationView;
    TextView reserveTimeView;
    TextView backFlightView;
    TextView userNameView;
    TextView phoneNumView;
    TextView carInfoView;
    LinearLayout carInfoLayout;
    Button commitButton;
    /**
     * Read from the intent in fillData and updated by onEventMainThread. It can be null if the
     * extra is absent, and then submitOrder sends a request with no fields set.
     */
    ParkingServiceParam parkingParam;
    /**
     * Set in initTitleBar. onClick uses it for the toast and onEventMainThread uses it to resolve
     * the text color.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_order_commit_activity);
        // Registration comes before loadCarHistory and lasts until onDestroy, so a car chosen in
        // ParkingCarInfoActivity reaches onEventMainThread while this screen is still alive.
        EventBus.getDefault().register(this);
        initTitleBar();
        // bindViews must run before fillData, because fillData writes into the views it looks up.
        bindViews();
        fillData();
        loadCarHistory();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindViews() {
        reserveLocationView = (TextView) findViewById(R.id.tv_reserve_location);
        reserveTimeView = (TextView) findViewById(R.id.tv_reserve_time);
        backFlightView = (TextView) findViewById(R.id.tv_flight_return);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
        carInfoView = (TextView) findViewById(R.id.tv_car_info);
        carInfoLayout = (LinearLayout) findViewById(R.id.ll_car_info);
        commitButton = (Button) findViewById(R.id.btn_order_commit);
        // This activity handles both clicks itself and tells them apart by view id in onClick.
        carInfoLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }


    private void initTitleBar() {
        context = this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle(getString(R.string.parking_order_commit));
    }

    private void fillData() {
        parkingParam = (ParkingServiceParam) getIntent().getSerializableExtra("ParkingServiceParam");
        if (parkingParam != null) {
            reserveLocationView.setText(parkingParam.getPreHandOverLocation());
            reserveTimeView.setText(formatDisplayTime(parkingParam.getPreHandOverTimeDiaplay()));
            // The placeholder hint text is treated the same as an empty value, so either one shows
            // the "not filled" message.
            String backFlight = (TextUtils.isEmpty(parkingParam.getBackFlight()) || parkingParam
                    .getBackFlight().equals("返程航班（选填）")) ? "返程航班未填写"
                    : parkingParam.getBackFlight();
            backFlightView.setText(backFlight);
            userNameView.setText(parkingParam.getUserName());
            phoneNumView.setText(parkingParam.getUserPhone());
        }
    }


    // Turns "yyyy年MM月dd日 HH:mm" into "MM月dd日 <weekday> HH:mm"
    private String formatDisplayTime(String displayTime) {
        String time = "";
        try {
            // The exact length of 17 matches the pattern "yyyy年MM月dd日 HH:mm". Any other length, a
            // null, or a thrown exception returns an empty string.
            if (!TextUtils.isEmpty(displayTime)) {
                if (displayTime.length() == 17) {
                    // Characters 5 to 10 are "MM月dd日". Index 11 is the space, so substring(12) is
                    // "HH:mm".
                    String monthAndDay = displayTime.substring(5, 11);
                    String weekDay = weekdayOf(displayTime);
                    String timeHMS = displayTime.substring(12);
                    time = monthAndDay + " " + weekDay + " " + timeHMS;
                }
            }
        } catch (Exception e) {
        }
        return time;
    }


    private String weekdayOf(String string) {
        String weekday = "";
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            date = sdf.parse(string);
            String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
            // index of 0 to 6 into weekDays, whose first entry is Sunday. A parse failure leaves
            // weekday as "".
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            weekday = weekDays[w];
        } catch (ParseException e) {
        }
        return weekday;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_car_info) {
            Intent carInfoIntent = new Intent();
            // The full param is forwarded so the car screen has the order context. Its answer
            // returns through ParkingCarInfoEvent rather than an activity result.
            carInfoIntent.putExtra("ParkingServiceParam", parkingParam);
            carInfoIntent.setClass(ParkingOrderCommitActivity.this, ParkingCarInfoActivity.class);
            startActivity(carInfoIntent);
        } else if (id == R.id.btn_order_commit) {
            // The car text is empty or equal to the placeholder string until onEventMainThread
            // sets it, so submitting is blocked until a car has been chosen.
            if (!TextUtils.isEmpty(carInfoView.getText().toString()) && !carInfoView.getText()
                    .toString().equals(getString(R.string.parking_carinfo_input))) {
                submitOrder();
            } else {
                // A duration of 1 equals Toast.LENGTH_LONG. The application context is used here.
                Toast toast = Toast.makeText(context.getApplicationContext(), "请填写完整信息", 1);
                toast.show();
            }
        }
    }

    private void submitOrder() {
        C2sParkingOrderCreate req = new C2sParkingOrderCreate();
        if (parkingParam != null) {
            String backFlightDate = parkingParam.getBackFlightDate();
            req.setBackFlightDate(backFlightDate);
            req.setBackFlightNo(parkingParam.getBackFlightNo());
            req.setCarBrand(parkingParam.getCarBrand());
            req.setCarColor(parkingParam.getCarColor());
            req.setDeptAirportCode(parkingParam.getDeptAirportCode());
            req.setDeptFlightDate(parkingParam.getDeptFlightDate());
            req.setDeptTerminal(parkingParam.getTerminal().getDeptTerminal());
            req.setFlightNo(parkingParam.getFlightNo());
            req.setLicensePlateNo(parkingParam.getLicensePlateNo());
            // ":00" is appended to the stored hand-over time before sending.
            req.setPreHandOverTime((parkingParam.getPreHandOverTime() + ":00"));
            req.setTerminalId(parkingParam.getTerminal().getTerminalId());
            req.setUserName(parkingParam.getUserName());
            req.setUserPhone(parkingParam.getUserPhone());
            req.setDestAirportCode(parkingParam.getDestAirportCode());
            req.setServiceLevel(parkingParam.getServiceLevel());
        }
        // The callback receives this activity, so it can act on the screen when the response
        // arrives.
        ParkingOrderCreateCallback callback = new ParkingOrderCreateCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(ParkingOrderCommitActivity.this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cParkingOrderCreate.class, "1170002",
                true, req);
    }

    private void loadCarHistory() {
        // The anonymous C2sParamInf carries no fields of its own; the request is identified only
        // by the response class and the code string.
        C2sParamInf req = new C2sParamInf() {
        };
        CarHistoryCallback callback = new CarHistoryCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(ParkingOrderCommitActivity.this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cGetCarHistory.class, "1170008", true, req);
    }

    @Subscribe
    public void onEventMainThread(ParkingCarInfoEvent carInfoBean) {
        if (carInfoBean != null && carInfoBean.getParam() != null) {
            ParkingServiceParam carInfo = carInfoBean.getParam();
            // The text is "plate color brand", joined by single spaces. It is non-empty, so it
            // also satisfies the commit check in onClick.
            String carinfo = carInfo.getLicensePlateNo() + " " + carInfo.getCarColor() + " " + carInfo
                    .getCarBrand();
            carInfoView.setText(carinfo);
            carInfoView.setTextColor(ContextCompat.getColor(context, R.color.tip_black));
            // The chosen car is copied into parkingParam because submitOrder reads the car brand,
            // color and plate from there, not from the view.
            if (parkingParam != null) {
                parkingParam.setCarBrand(carInfo.getCarBrand());
                parkingParam.setCarColor(carInfo.getCarColor());
                parkingParam.setLicensePlateNo(carInfo.getLicensePlateNo());
            }
        }
    }
}
