/*
 * Collects one flight's details for a manual mileage claim on the card number passed in the
 * "ffpno" extra. The date and the two cities are chosen on separate screens, and their results
 * arrive in onActivityResult by request code. The submit button runs validateInput, which both
 * copies the inputs into fields and checks them. A valid form then shows a reused confirmation
 * dialog, whose OK button calls submitMakeup to send the claim and close the screen on success.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sMakeupMileage;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;

import java.io.Serializable;
import java.util.regex.Pattern;

public class FFCManualMakeupMileage extends AbstractActivity implements View.OnClickListener {
    /**
     * 补登的航班号、舱位、乘机日期、证件号、起飞城市、降落城市、常客卡号
     */
    private String flightNo, classType, flightDate, cartId, deptDisplay, destDisplay, ffpNo;
    /**
     * 手动补登里程中的输入框
     */
    private EditText flightNoInput, seatInput, idInput;
    /**
     * 手动补登里程中显示“乘机日期、起飞城市、降落城市”的文本框
     */
    private TextView dateText, deptText, destText;
    private Button addTripButton;
    DialogInterface.OnClickListener dialogClickListener;
    /**
     * Built on the first valid submit and reused afterwards; its buttons route back to onClick.
     */
    private Dialog confirmDialog;
    // 手动补登的查看行程，离港城市
    private CityData departCity = null;
    // 手动补登的查看行程，到港城市
    private CityData destCity = null;
    /**
     * Application context handed to DialogUtil2 for showing and dismissing the confirmation
     * dialog.
     */
    Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_add_trip);
        appContext = getApplicationContext();
        readIntentArgs();
        initViews();
    }

    private void readIntentArgs() {
        if (getIntent().getExtras() != null) {
            // Without extras, ffpNo stays null and is sent as such.
            ffpNo = getIntent().getExtras().getString("ffpno");
        }
    }

    private void initViews() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("补登里程");
        flightNoInput = (EditText) findViewById(R.id.et_flightno);
        seatInput = (EditText) findViewById(R.id.et_flightseat);
        idInput = (EditText) findViewById(R.id.et_userid);
        dateText = (TextView) findViewById(R.id.tv_date);
        deptText = (TextView) findViewById(R.id.tv_dept);
        destText = (TextView) findViewById(R.id.tv_des);
        dateText.setOnClickListener(this);
        deptText.setOnClickListener(this);
        destText.setOnClickListener(this);

        addTripButton = (Button) findViewById(R.id.add_manual_trip);
        addTripButton.setOnClickListener(this);
    }

    /**
     * Builds the claim from the fields filled by validateInput and the two chosen cities, sending
     * mode "1". Both cities must have been picked, since their codes are read directly. A "0000"
     * result closes the screen; any other result or failure leaves the form as it is.
     */
    private void submitMakeup(boolean showProgress) {
        C2sMakeupMileage manual_c2sMakeupMileage = new C2sMakeupMileage();
        manual_c2sMakeupMileage.setFfpno(ffpNo);
        manual_c2sMakeupMileage.setFlightNo(flightNo);
        manual_c2sMakeupMileage.setFlightDate(flightDate);
        manual_c2sMakeupMileage.setClassType(classType);
        manual_c2sMakeupMileage.setCartid(cartId);
        manual_c2sMakeupMileage.setDeptCode(departCity.getCityCode());
        manual_c2sMakeupMileage.setDestCode(destCity.getCityCode());
        manual_c2sMakeupMileage.setMode("1");
        OkHttpWrapper http = new OkHttpWrapper(this);
        http.setCallBack(new OkHttpWrapper.CallBack<S2cMakeupMileage>() {

            @Override
            public void onSuccess(S2cMakeupMileage t) {
                if (t != null) {
                    if (t.getResultCode().equals("0000")) {
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFail(ResponseMsg msg) {
            }
        });
        http.request(S2cMakeupMileage.class, "1101072", showProgress, manual_c2sMakeupMileage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 点击日期,打开日期选择页面
        if (id == R.id.tv_date) {
            // Offers the first ten characters of the current date-time as the picker's starting
            // date; an exception from substring is caught, and the picker opens without it.
            String dateInfo = DateUtils.getCurrentDateTime();
            Intent intent = new Intent(FFCManualMakeupMileage.this, DateSelectActivity.class);
            if (dateInfo != null) {
                try {
                    intent.putExtra("date", dateInfo.substring(0, 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivityForResult(intent, 3);
        }
        // 点击起飞城市,打开城市选择页面
        else if (id == R.id.tv_dept) {
            // The view's tag must be a String and decides the request code: "1" gives 1, which
            // stores a departure, and anything else gives 2, which stores a destination. Both city
            // buttons use the same mapping, so the layout tags must be set accordingly.
            String type = (String) v.getTag();
            int tag = 2;
            if (type.equals("1")) {
                tag = 1;
            }
            Intent intent = new Intent(FFCManualMakeupMileage.this, SelectAllCityActivity.class);
            startActivityForResult(intent, tag);
        }
        // 点击降落城市,打开城市选择页面
        else if (id == R.id.tv_des) {
            String type = (String) v.getTag();
            int tag = 1;
            if (!type.equals("1")) {
                tag = 2;
            }
            Intent intent = new Intent(FFCManualMakeupMileage.this, SelectAllCityActivity.class);
            startActivityForResult(intent, tag);
        }
        // 手动补登时的提交事件
        else if (id == R.id.add_manual_trip) {
            // validateInput shows its own toast on failure, so nothing else happens here in that
            // case.
            if (validateInput()) {
                if (confirmDialog == null) {
                    confirmDialog = new Dialog(FFCManualMakeupMileage.this, R.style.Theme_dialog);
                    confirmDialog.setContentView(R.layout.dialog_layout_new);
                    confirmDialog.setCancelable(true);
                    ((TextView) confirmDialog.findViewById(R.id.tv_1)).setText("确定补登此行程?");
                    Button okBtn = (Button) confirmDialog.findViewById(R.id.bt_ok);
                    okBtn.setText(R.string.dialog_ok);
                    okBtn.setOnClickListener(this);
                    confirmDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
                }
                // The OK and cancel buttons share this listener, through their ids bt_ok and
                // bt_cancel below.
                DialogUtil2.showDialog(appContext, confirmDialog);
            }
        } else if (id == R.id.bt_ok) {
            DialogUtil2.dismissDialog(appContext, confirmDialog);
            submitMakeup(true);

        } else if (id == R.id.bt_cancel) {
            DialogUtil2.dismissDialog(appContext, confirmDialog);
        }
    }

    /**
     * 判断手动添加航班输入数据是否合法
     */
    private boolean validateInput() {
        // Copies every input into fields before checking; submitMakeup later sends these copies.
        flightDate = dateText.getText().toString().trim();
        deptDisplay = deptText.getText().toString().trim();
        destDisplay = destText.getText().toString().trim();
        flightNo = flightNoInput.getText().toString().trim();
        classType = seatInput.getText().toString().trim();
        cartId = idInput.getText().toString().trim();

        // Checks run in a fixed order, and only the first failing check shows its toast, so the
        // user fixes one field at a time.
        if (TextUtils.isEmpty(flightDate)) {
            Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(flightNo)) {
            Toast.makeText(getApplicationContext(), "请输入航班号", Toast.LENGTH_SHORT).show();
        } else if (!isValidFlightNo(flightNo)) {
            Toast.makeText(getApplicationContext(), "请输入正确的航班号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(deptDisplay)) {
            Toast.makeText(getApplicationContext(), "请选择起始地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(destDisplay)) {
            Toast.makeText(getApplicationContext(), "请选择目的地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(classType)) {
            Toast.makeText(getApplicationContext(), "请输入舱位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cartId)) {
            Toast.makeText(getApplicationContext(), "请输入证件号", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data, for example when cancelled, leaves all fields unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1: {
                // 手动补登时获取选择的出发地
                Serializable object = data.getSerializableExtra("city");
                if (object != null) {
                    departCity = (CityData) object;
                    String airportCode = departCity.getAirport();
                    String cityName = departCity.getCityName();
                    String sb = airportCode;
                    // The airport name is shown alone if it already starts with the city name;
                    // otherwise the city name is prefixed. For example, city "Foo" with airport
                    // "Foo Intl" shows "Foo Intl", and with airport "Bar" shows "FooBar".
                    if (!airportCode.startsWith(cityName)) {
                        sb = cityName.concat(airportCode);
                    }
                    deptText.setText(sb);
                }
            }
            break;

            case 2: {
                // 手动补登时获取选择的目的地
                Serializable object = data.getSerializableExtra("city");
                if (object != null) {
                    destCity = (CityData) object;
                    String airportCode = FFCManualMakeupMileage.this.destCity.getAirport();
                    String cityName = FFCManualMakeupMileage.this.destCity.getCityName();
                    String sb = airportCode;
                    if (!airportCode.startsWith(cityName)) {
                        sb = cityName.concat(airportCode);
                    }
                    destText.setText(sb);
                }
            }
            break;

            case 3: {
                String date = data.getStringExtra("date");
                // A blank date is ignored, so the earlier choice stays.
                if (date != null && !"".equals(date.trim())) {
                    dateText.setText(date);
                }
            }
            break;
        }

    }

    /**
     * 验证航班号是否合法的正则表达式。
     */
    private boolean isValidFlightNo(String flightNo) {
        // Requires exactly two letters, three or four digits and at most one trailing letter
        // across the whole string. "AB1234" and "AB123C" pass, while "AB12" and "A1234" fail.
        Pattern pPattern = Pattern.compile("[A-Za-z]{2}[0-9]{3,4}[A-Za-z]{0,1}");
        return pPattern.matcher(flightNo).matches();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        }
    };
}
