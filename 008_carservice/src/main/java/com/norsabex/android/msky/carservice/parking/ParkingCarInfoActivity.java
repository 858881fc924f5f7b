/*
 * Lets the user enter or edit a car's plate number, colour and type for a parking order and hands
 * the values back through the default EventBus. Values from the ParkingServiceParam extra prefill
 * the three fields, and the confirm button is enabled only while the plate field is non-empty.
 * Confirming sends the entered values as a ParkingCarHistory request. A reply with code 0, or a
 * request error, leads to returnCarInfo, which posts a ParkingCarinfo event with the field
 * contents and closes the page; a non-zero code only shows the server message.
 */
package com.norsabex.android.msky.carservice.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingCarHistory;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderCreate;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import org.greenrobot.eventbus.EventBus;

public class ParkingCarInfoActivity extends AbstractActivity implements View.OnClickListener {

    EditText carNumberInput;
    EditText carColorInput;
    EditText carTypeInput;
    Button confirmButton;
    ParkingServiceParam serviceParam;
    private CommonTitleBar titleBar;
    /**
     * Watches only the plate field, so colour and type may stay empty when confirming.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String numberStr = carNumberInput.getText().toString();
            if (!TextUtils.isEmpty(numberStr)) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    };;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_carinfo_activity);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.parking_car_info));
    }

    private void initViews() {
        carNumberInput = (EditText) findViewById(R.id.et_car_num);
        carColorInput = (EditText) findViewById(R.id.et_car_color);
        carTypeInput = (EditText) findViewById(R.id.et_car_type);
        confirmButton = (Button) findViewById(R.id.btn_carinfo_confirm);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
        // The watcher is attached before the prefill below, so setText on a prefilled plate fires
        // afterTextChanged and enables confirm at once.
        carNumberInput.addTextChangedListener(textWatcher);

        Intent intent = getIntent();

        // Without the extra, all fields stay empty and the button stays disabled.
        serviceParam = (ParkingServiceParam) intent.getSerializableExtra("ParkingServiceParam");
        if (serviceParam != null) {
            carNumberInput.setText(serviceParam.getLicensePlateNo());
            carColorInput.setText(serviceParam.getCarColor());
            carTypeInput.setText(serviceParam.getCarBrand());
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_carinfo_confirm) {
            submitCarInfo();
        }

    }

    private void submitCarInfo() {
        ParkingCarHistory carHistory = new ParkingCarHistory();
        carHistory.setCarNumber(carNumberInput.getText().toString());
        carHistory.setColor(carColorInput.getText().toString());
        carHistory.setType(carTypeInput.getText().toString());

        // Sends the three field values under request id 1170007; the callback is built with this
        // activity as its context.
        UmeHttp.defaultRequest().pid("1170007").data(carHistory)
                .request(new RequestCallback<S2cParkingOrderCreate>(this) {

                    public void onRequestSuccess(S2cParkingOrderCreate data, boolean isCache) {
                        handleOrderCreate(data, isCache);

                    }

                    public void handleOrderCreate(S2cParkingOrderCreate data, boolean isCache) {
                        // A null reply does nothing, which leaves the page open with no message.
                        if (data != null) {
                            int retCode = data.getCode();
                            if (retCode == 0) {
                                returnCarInfo();
                            } else {
                                // A non-zero code keeps the user on this page with the server's
                                // message, so the entries can be corrected and resent.
                                Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    };

                    @Override
                    public void onRequestError(int errorCode, String failResaon) {
                        // A failed request still returns the entered car info, so the calling page
                        // gets the values even though the request did not succeed.
                        returnCarInfo();
                    }
                });
    }

    private void returnCarInfo() {
        // Builds a new param holding only the car fields, read from the inputs at this moment
        // rather than from the request object.
        ParkingServiceParam serviceParam = new ParkingServiceParam();
        serviceParam.setCarBrand(carTypeInput.getText().toString());
        serviceParam.setCarColor(carColorInput.getText().toString());
        serviceParam.setLicensePlateNo(carNumberInput.getText().toString());
        EventBus.getDefault().post(new ParkingEvent.ParkingCarinfo(serviceParam));
        finish();
    }

    public String getPageId() {
        return "109104";
    }
}
