/*
 * Collects a car's plate number, type and colour, prefilled from the ParkingServiceParam in the
 * launching intent. The confirm button starts disabled, and PlateTextWatcher, given this activity,
 * watches the plate field. A confirm click calls submitCarInfo, which sends the three values to
 * the server, with CreateOrderCallback handling the reply. sendResultAndFinish posts the values on
 * the default EventBus as a ParkingCarInfoEvent and closes the screen.
 */
package com.norsabex.android.msky.carservice.parking;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.ParkingCarHistory;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.parking.ParkingCarInfoEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cParkingOrderCreate;

import org.greenrobot.eventbus.EventBus;

public class ParkingCarInfoActivity extends AbstractActivity implements View.OnClickListener {

    EditText plateInput;
    EditText typeInput;
    EditText colorInput;
    Button confirmButton;


    private CommonTitleBar titleBar;

    /**
     * Built when the field is initialised, but only attached to the plate field in loadCarInfo.
     */
    TextWatcher textWatcher = new PlateTextWatcher(this);

    ParkingServiceParam serviceParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parking_carinfo_activity);

        initViews();

        loadCarInfo();


    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.parking_car_info));
    }

    private void loadCarInfo() {
        plateInput = (EditText)findViewById(R.id.et_car_num);
        colorInput = (EditText)findViewById(R.id.et_car_color);
        typeInput = (EditText)findViewById(R.id.et_car_type);
        confirmButton = (Button)findViewById(R.id.btn_carinfo_confirm);
        confirmButton.setOnClickListener(this);

        confirmButton.setEnabled(false);

        // The watcher is attached before the prefill below, so setText on the plate field also
        // passes through it.
        plateInput.addTextChangedListener(textWatcher);

        // With no param in the intent the three fields stay empty, and the button stays disabled
        // unless the watcher changes it.
        serviceParam = (ParkingServiceParam)getIntent().getSerializableExtra("ParkingServiceParam");
        if(serviceParam != null) {
            plateInput.setText(serviceParam.getLicensePlateNo());
            colorInput.setText(serviceParam.getCarColor());
            typeInput.setText(serviceParam.getCarBrand());
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_carinfo_confirm) {
            submitCarInfo();
        }
    }

    /**
     * 将车辆信息（车牌号、颜色、车型）提交到服务器端记录
     */
    private void submitCarInfo() {
        // Values are read from the fields at click time, so empty fields are sent as empty
        // strings.
        ParkingCarHistory sendToServeCarInfo=new ParkingCarHistory();
        sendToServeCarInfo.setCarNumber(plateInput.getText().toString());
        sendToServeCarInfo.setColor(colorInput.getText().toString());
        sendToServeCarInfo.setType(typeInput.getText().toString());
        CreateOrderCallback callback = new CreateOrderCallback(this);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(callback);
        // The reply is parsed as S2cParkingOrderCreate and delivered to the callback created
        // above.
        helper.request(S2cParkingOrderCreate.class,"1170007",true,sendToServeCarInfo);


    }
    // 把输入的车辆信息通过 EventBus 回传并关闭页面
    final void sendResultAndFinish(){
        // A fresh param holding only the three car fields, so other values in the incoming intent
        // param are not passed back.
        ParkingServiceParam serviceParam = new ParkingServiceParam();
        serviceParam.setCarBrand(typeInput.getText().toString());
        serviceParam.setCarColor(colorInput.getText().toString());
        serviceParam.setLicensePlateNo(plateInput.getText().toString());
        // Posted before finish so subscribers receive the car data as this screen closes.
        EventBus.getDefault().post(new ParkingCarInfoEvent(serviceParam));
        finish();
    }





}
