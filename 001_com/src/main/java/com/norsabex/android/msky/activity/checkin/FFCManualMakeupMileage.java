/*
 * Collects a frequent-flyer mileage make-up claim for one flight and submits it. The user picks
 * the date and the departure and arrival airports in separate picker activities, whose results
 * come back to onActivityResult by request code, and types the flight number, cabin and ID number.
 * onClick handles every tap: it opens the pickers, checks the form on submit, shows a confirmation
 * dialog, and on that dialog's OK builds a C2sMakeupMileage request that doBusiness sends with
 * mileageHandler as the callback target. The request reads city codes from the CityData objects
 * stored by onActivityResult, not from the text shown on screen.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sMakeupMileage;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.activity.util.SelectAllCityActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 手动补登里程
 *
 */
public class FFCManualMakeupMileage extends AbstractActivity implements View.OnClickListener {

    Context appContext;
    private EditText flightNoInput;
    private EditText seatInput;
    private EditText certNoInput;
    private TextView dateText; // 日期
    private TextView departureText; // 起始地
    private TextView arrivalText; // 目的地
    /**
     * Card number from the "ffpno" extra. It stays null when the starting intent has no extras,
     * and it is sent unchanged in the request.
     */
    private String ffpNo;
    Handler resultHandler = new ManualMakeupResultHandler(this);
    DialogInterface.OnClickListener confirmListener;
    /**
     * Set only by a result with request code 1 (arrivalCity by code 2). The OK step reads its city
     * code.
     */
    private CityData departureCity = null;
    private CityData arrivalCity = null;

    /**
     * Named in the make-up request's callback, so it receives that response.
     */
    private Handler mileageHandler = new MakeupMileageHandler(this);
    private Button submitButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a cancelled picker, is ignored and the earlier selection
        // stays.
        if (data != null) {
            switch (requestCode) {
            // Codes 1, 2 and 3 match the departure, arrival and date request codes that onClick
            // passes to startActivityForResult.
            case 1:
                Serializable sera = data.getSerializableExtra("city");
                if (sera != null) {
                    departureCity = (CityData) sera;
                    String airport = departureCity.getAirport();
                    String cityName = departureCity.getCityName();
                    // The city name is put in front unless the airport name already starts with
                    // it. City "Beijing" with airport "Capital" shows "BeijingCapital", while
                    // airport "Beijing Capital" is shown unchanged.
                    if (!airport.startsWith(cityName)) {
                        airport = cityName + airport;
                    }
                    departureText.setText(airport);
                }
                break;
            case 2:
                Serializable serb = data.getSerializableExtra("city");

                if (serb != null) {
                    arrivalCity = (CityData) serb;
                    String airport = arrivalCity.getAirport();
                    String cityName = arrivalCity.getCityName();
                    if (!airport.startsWith(cityName)) {
                        airport = cityName + airport;
                    }
                    arrivalText.setText(airport);
                }
                break;
            case 3:
                String date = data.getStringExtra("date");
                Log.v("date:", date);
                // A missing or blank date keeps the date already on screen.
                if (date != null && !"".equals(date.trim())) {
                    dateText.setText(date);
                }
                break;
            default:
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_manualmakeup_mileage_layout);

        appContext = this.getApplicationContext();
        if (getIntent().getExtras() != null) {

            ffpNo = getIntent().getExtras().getString("ffpno");
        }

        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.hideRightButton();
        title.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.titlename);
        titleText.setText("补登里程");
        flightNoInput = (EditText) findViewById(R.id.flightnoinput);
        seatInput = (EditText) findViewById(R.id.seatinput);
        certNoInput = (EditText) findViewById(R.id.certnoinput);
        dateText = (TextView) findViewById(R.id.date);
        departureText = (TextView) findViewById(R.id.departure);
        arrivalText = (TextView) findViewById(R.id.arrival);
        dateText.setOnClickListener(this);
        departureText.setOnClickListener(this);
        arrivalText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Built on the first valid submit and reused afterwards. Its OK and cancel buttons use this
     * activity as listener, so their taps come back to onClick as R.id.ok and R.id.cancel.
     */
    private Dialog confirmDialog;

    /**
     * Filled from the form on each submit and read when OK is pressed, so the request carries
     * exactly the values the user confirmed.
     */
    private String flightDate;
    private String departureCode;
    private String arrivalCode;
    private String flightNo;
    private String classType;
    private String cartId;

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
        case R.id.date:
            String todayStr = CommonUtil.getCurrentDateTime();
            i = new Intent(FFCManualMakeupMileage.this, DateSelectActivity.class);

            if (todayStr != null) {
                try {
                    // The first ten characters of the current date-time string preset the picker.
                    // The catch covers a shorter string, and the picker then opens with no preset.
                    i.putExtra("date", todayStr.substring(0, 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivityForResult(i, 3);
            break;
        case R.id.departure:
            // The request code comes from the tapped view's tag, not its id. Tag "1" gives code 1
            // (departure slot) and any other tag gives 2 (arrival slot).
            int reqTag = 0;
            if (((String) v.getTag()).equals("1")) {
                reqTag = 1;
            } else {
                reqTag = 2;
            }
            i = new Intent(FFCManualMakeupMileage.this, SelectAllCityActivity.class);
            startActivityForResult(i, reqTag);
            break;

        case R.id.arrival:
            if (((String) v.getTag()).equals("1")) {
                reqTag = 1;
            } else {
                reqTag = 2;
            }
            i = new Intent(FFCManualMakeupMileage.this, SelectAllCityActivity.class);
            startActivityForResult(i, reqTag);
            break;
        case R.id.submit:

            // The checks run in order and stop at the first empty or malformed field, so each tap
            // shows at most one toast.
            boolean b = true;
            flightDate = dateText.getText().toString().trim();
            departureCode = departureText.getText().toString().trim();
            arrivalCode = arrivalText.getText().toString().trim();
            flightNo = flightNoInput.getText().toString().trim();
            classType = seatInput.getText().toString().trim();
            cartId = certNoInput.getText().toString().trim();
            if (TextUtils.isEmpty(flightDate)) {
                Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
                b = false;
            } else if (TextUtils.isEmpty(flightNo)) {
                Toast.makeText(getApplicationContext(), "请输入航班号", Toast.LENGTH_SHORT).show();
                b = false;

            } else if (!Pattern.compile("[A-Za-z]{2}[0-9]{3,4}[A-Za-z]{0,1}").matcher(flightNo).matches()) {
                Toast.makeText(getApplicationContext(), "请输入正确的航班号", Toast.LENGTH_SHORT).show();
                b = false;
            } else if (TextUtils.isEmpty(departureCode)) {
                Toast.makeText(getApplicationContext(), "请选择起始地", Toast.LENGTH_SHORT).show();
                b = false;
            } else if (TextUtils.isEmpty(arrivalCode)) {
                Toast.makeText(getApplicationContext(), "请选择目的地", Toast.LENGTH_SHORT).show();
                b = false;
            } else if (TextUtils.isEmpty(classType)) {
                Toast.makeText(getApplicationContext(), "请输入舱位", Toast.LENGTH_SHORT).show();
                b = false;
            } else if (TextUtils.isEmpty(cartId)) {
                Toast.makeText(getApplicationContext(), "请输入证件号", Toast.LENGTH_SHORT).show();
                b = false;
            }
            if (b) {

                if (confirmDialog == null) {
                    confirmDialog = new Dialog(this, R.style.transparentTip_activity);
                    confirmDialog.setContentView(R.layout.sendsms_tip);
                    confirmDialog.setCancelable(true);
                    TextView tipText = (TextView) confirmDialog.findViewById(R.id.tooltip);
                    tipText.setText("确定补登此行程?");
                    Button smsOk = (Button) confirmDialog.findViewById(R.id.ok);
                    smsOk.setText(R.string.btn_confirm);
                    smsOk.setOnClickListener(this);
                    confirmDialog.findViewById(R.id.cancel)
                            .setOnClickListener(this);

                }
                confirmDialog.show();

            }
            break;
        case R.id.cancel:
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            break;
        case R.id.ok:
            confirmDialog.dismiss();

            C2sMakeupMileage c2sMakeupMileage = new C2sMakeupMileage();
            c2sMakeupMileage.setFfpno(ffpNo);
            c2sMakeupMileage.setFlightNo(flightNo);
            c2sMakeupMileage.setFlightDate(flightDate);
            c2sMakeupMileage.setClassType(classType);
            c2sMakeupMileage.setCartid(cartId);
            // The city codes come from the stored CityData objects. departureCode and arrivalCode
            // hold only the displayed labels and are used only for the empty checks.
            c2sMakeupMileage.setDeptCode(departureCity.getCityCode());
            c2sMakeupMileage.setDestCode(arrivalCity.getCityCode());
            c2sMakeupMileage.setMode("1");
            // Sent under service code 1101072. The class name tells the callback which response
            // type to build, and mileageHandler receives the result.
            doBusiness(new BusinessRequest("query", "1101072", c2sMakeupMileage, 3),
                    new BusinessCallback(0, getString(R.string.loading_text_msg),
                            "com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage", mileageHandler));
            break;
        default:
            break;
        }
    }
}
