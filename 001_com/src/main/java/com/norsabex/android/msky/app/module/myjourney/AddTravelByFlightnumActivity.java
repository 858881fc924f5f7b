/*
 * Adds a journey by flight number: the screen collects a flight number and date, queries the
 * server for that flight, and forwards the result to AddTravelDetailsActivity. initView reads the
 * Intent extras to choose between two entry paths and to pre-fill fields. searchFlight validates
 * and calls queryFlight, which signs and sends the request. handleFlyStatus then takes the reply
 * and either offers a list of flight codes, opens the details screen with the found flight data,
 * or opens it for manual entry. The shared fields tktNum, travelInput, flightDate and flyByCodes
 * carry state from setup through the query to the next screen.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyStatusOrFlyList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能: 添加行程--通过航班号
 */
public class AddTravelByFlightnumActivity extends AbstractActivity {
    //用户输入的行程码
    private String travelInput;
    //行程码
    private String tktNum;
    private EditText flightNumInput;
    //航班日期
    TextView datePickerView;
    /**
     * flightDate is the date value sent in the query; it starts as today and later takes dash-free
     * values from formatDate. queryFlight strips any remaining dashes, so either form is accepted
     * there.
     */
    String todayDate = null;
    String flightDate = null;
    //航班号查询结果
    S2cSearchFlyByCode[] flyByCodes;
    //航班信息是否已填写
    boolean autoFilled = false;
    private Button addButton;
    private TextView orderView;
    private TextView tktNumView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_flightnum_activity_layout);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById below depends on the inflated
     * layout.
     */
    private void initView() {
        context = this;
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        datePickerView = (TextView) findViewById(R.id.tv_date_picker);
        flightNumInput = (EditText) findViewById(R.id.et_flightnum);
        flightNumInput.setTransformationMethod(new AllCapTransformationMethod());
        todayDate = AppUtils.getTodayDate();
        flightDate = todayDate;
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClick);
        datePickerView.setOnClickListener(datePickerClick);

        travelInput = getIntent().getStringExtra("input");
        orderView = (TextView) findViewById(R.id.tv_order);
        // A non-empty "tktnumfromList" extra marks entry from the list screen; otherwise the
        // "input" extra drives the direct entry path.
        if (!AppUtils.isEmptyStr(getIntent().getStringExtra("tktnumfromList"))) {
            // 从列表页面进入
            tktNum = getIntent().getStringExtra("tktnumfromList");
            tktNumView.setText(tktNum);
            // A ticket number of "--" hides both the ticket label and its value.
            if (tktNum.equals("--")) {
                findViewById(R.id.tv_tkt).setVisibility(View.GONE);
                tktNumView.setVisibility(View.GONE);
            }
            // All dashes are removed, so the stored tktNum differs from the text on screen.
            tktNum = tktNum.replaceAll("-", "");
            if (AppUtils.isEmptyStr(travelInput)) {
                travelInput = tktNum;
            }
            // With "autoInput" the flight number and date come pre-filled from the extras, and the
            // prompt asks the user to confirm them.
            if (getIntent().getBooleanExtra("autoInput", false)) {
                datePickerView.setText(getIntent().getStringExtra("flightdate"));
                flightNumInput.setText(getIntent().getStringExtra("flightnum"));
                orderView.setText("请确认航班信息");
                // A blank or missing extra makes formatDate return null, and flightDate then keeps
                // today's date.
                String autoDate = formatDate(getIntent().getStringExtra("flightdate"));
                if (autoDate != null) {
                    flightDate = autoDate;
                }
                // True only when both the date label and the flight number field are non-empty
                // after pre-filling.
                autoFilled = !AppUtils.isEmptyStr(datePickerView.getText().toString()) && !AppUtils.isEmptyStr(flightNumInput.getText().toString());
            }
        } else {
            // 直接添加行程的入口
            tktNum = getIntent().getStringExtra("tktnum");
            // The raw input is shown as typed, and its dash-free form becomes tktNum.
            tktNumView.setText(travelInput);
            tktNum = travelInput.replaceAll("-", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and a null or blank "date" extra is
        // ignored, so flightDate and the label stay unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String selectResult = data.getStringExtra("date");
                if (selectResult == null || "".equals(selectResult.trim())) {
                    return;
                }
                flightDate = formatDate(selectResult);
                datePickerView.setText(selectResult);
                autoFilled = true;
            }
        }
    }

    /**
     * Joins the first three dash-separated parts, so "a-b-c" becomes "abc"; null or blank input
     * returns null.
     */
    private String formatDate(String selectResult) {
        if (selectResult != null && !"".equals(selectResult.trim())) {
            String[] array = selectResult.split("-");
            return new StringBuilder().append(array[0]).append(array[1]).append(array[2]).toString();
        } else {
            return null;
        }
    }

    private View.OnClickListener datePickerClick = new DatePickerListener(this);

    private View.OnClickListener addClick = new FlightAddListener(this);

    /**
     * Upper-cases the flight code and removes every dash from the date before building the
     * request, with empty start and end cities.
     */
    final void queryFlight(String rflycode, String rdate) {
        rflycode = rflycode.toUpperCase();
        rdate = rdate.replace("-", "");
        C2sSearchFlyByCode c2sSearchFlyByCode = new C2sSearchFlyByCode();
        c2sSearchFlyByCode.setRflycode(rflycode);
        c2sSearchFlyByCode.setRdate(rdate);
        c2sSearchFlyByCode.setRendcity("");
        c2sSearchFlyByCode.setRstartcity("");
        // The signature covers the code, two empty strings and the date, in that order; the same
        // values fill the request object.
        String resultStr = AppUtils.getSignature(4, this.getApplicationContext(), new String[]{rflycode, "", "", rdate});
        //安全数据未通过作异常处理
        if (TextUtils.isEmpty(resultStr) || resultStr.equals("ERROR")) {
            Toast.makeText(this.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // The reply reaches FlightQueryCallback, which receives this activity as its reference.
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new  FlightQueryCallback(this));
        wrapper.request(S2cFlyStatusOrFlyList.class, "310027", true, c2sSearchFlyByCode, 3, "1.0", resultStr);
    }


    /**
     * A ptype other than "1" means the reply holds candidate flight codes to choose from; "1"
     * means it holds flight status entries. Any exception while reading the reply shows the
     * generic search-error dialog.
     */
    void handleFlyStatus(S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList) {
        ArrayList<S2cSearchFlyByCode> resultByCodes;
        try {
            //ptype 1 航班状态
            if (!"1".equals(s2cFlyStatusOrFlyList.getPtype())) {
                S2cFlyCode[] s2cFlyCodes = s2cFlyStatusOrFlyList.getPflycode();
                String[] choice = new String[s2cFlyCodes.length];
                String flyCode;
                String chiCityName;
                for (int i = 0; i < s2cFlyCodes.length; i++) {
                    flyCode = s2cFlyCodes[i].getFlyCode();
                    // The first two characters of each code are used as the key for CityDao; a
                    // missing name becomes an empty string, so a label looks like "code  name" or
                    // just "code  ".
                    chiCityName = CityDao.getInstance(this.getApplicationContext()).getCityName(flyCode.substring(0, 2));
                    if (chiCityName == null) {
                        chiCityName = "";
                    }
                    choice[i] = flyCode + "  " + chiCityName;
                }
                if (s2cFlyCodes != null && s2cFlyCodes.length != 0) {
                    AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
                    // The first item is preselected, and FlyCodeChoiceListener gets the full code
                    // array to resolve the picked index.
                    singleChoiceDialog.setTitle("请选择航班号").setSingleChoiceItems(choice, 0, new FlyCodeChoiceListener(this, s2cFlyCodes)).show();
                } else {
                    Toast.makeText(this, "查无此航班", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            S2cSearchFlyByArea data = new S2cSearchFlyByArea();
            //包含所有航班信息和最新状态
            flyByCodes = s2cFlyStatusOrFlyList.getPflystatus();
            data.setPcont(flyByCodes);
            // None found leads to manual entry, one found goes straight to the details screen, and
            // several found show a route picker.
            if (flyByCodes == null || flyByCodes.length == 0) {
                //未查询到该航班信息，则需手动输入航班信息
                openManualDetails();

            } else if (flyByCodes.length == 1) {
                //仅有一个航班信息，则直接显示
                openDetails(flyByCodes);

            } else if (flyByCodes.length > 1) {
                resultByCodes = new ArrayList<S2cSearchFlyByCode>();
                String[] arrCodes = new String[flyByCodes.length];
                for (int i = 0; i < flyByCodes.length; i++) {
                    resultByCodes.add(flyByCodes[i]);
                    S2cSearchFlyByCode item = resultByCodes.get(i);
                    // Each label is "pcity1-pcity2", in the same order as flyByCodes, so a picked
                    // index matches the array entry.
                    arrCodes[i] = (item.getPcity1() + "-" + item.getPcity2());

                }
                //存在多个航班信息，则弹出航班选择对话框
                showChoices(arrCodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSearchError();
        }
    }

    /**
     * checkflag 0 tells the details screen that flight data is attached; isNeedUploadTktPic is
     * always true here.
     */
    void openDetails(S2cSearchFlyByCode[] flyByCodes) {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        intent.putExtra("flyByCodes", flyByCodes);
        intent.putExtra("input", travelInput);
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("isNeedUploadTktPic", true);
        intent.putExtra("checkflag", 0);
        startActivity(intent);
    }

    private void showChoices(String[] arrCodes) {
        if (arrCodes != null) {
            DialogUtils.showSingleChoice(this, Arrays.asList(arrCodes), new FlightListChoiceListener(this));
        }
    }

    private void showSearchError() {
        DialogHelper.showDialog(this, new Handler(), null, this.getResources().getString(R.string.travel_flightnum_search_error), this.getResources().getString(R.string.dialog_ok), null, 1);
    }

    /**
     * Hides the keyboard before validation, so it closes even when the input is rejected.
     */
    final void searchFlight() {
        // 隐藏输入软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(flightNumInput.getWindowToken(), 0);
        boolean valid = validateInput();
        if (valid) {
            queryFlight(flightNumInput.getText().toString(), flightDate);
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(flightNumInput.getText().toString())) {
            Toast.makeText(this.getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes the upper-cased typed number and the date exactly as displayed, with checkflag 1 and
     * no flight data.
     */
    private void openManualDetails() {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        intent.putExtra("flightnum", flightNumInput.getText().toString().toUpperCase());
        intent.putExtra("flightdate", datePickerView.getText().toString());
        intent.putExtra("input", travelInput);
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("isNeedUploadTktPic", true);
        intent.putExtra("checkflag", 1);
        startActivity(intent);
    }
}
