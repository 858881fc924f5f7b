/*
 * Lets the user enter a flight number and pick a date, then asks the server for that flight's
 * status and routes the reply to the next screen. onCreate sets up the title bar, the views and
 * then today's date. The shared field date keeps the chosen day with its dashes removed, while
 * dateText shows it with the weekday. Tapping the date opens DateSelectActivity with request code
 * 1, and onActivityResult updates both from its answer. Tapping search hides the keyboard, checks
 * for a flight number and calls queryFlightStatus, whose reply goes to FlightStatusCallback;
 * dealWithCodeSuccessNew turns a reply into a list screen, a result screen, a flight number choice
 * dialog or a message.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.norsabex.android.msky.app.module.flightstatus.MultisegmentFlightListActivity;
import com.norsabex.android.msky.app.module.util.DateSelectActivity;

import java.util.List;

/**
 * 行程验真查询
 *
 */
public class TravelValidateSearchActivity extends AbsSubActivity implements View.OnClickListener {

    // 选择日期
    private TextView dateText;

    // 输入航班号
    EditText numberEdit;

    /**
     * Clear button beside the flight number field; DeleteClickListener and NumberTextWatcher both
     * get this activity.
     */
    ImageView deleteIcon;

    /**
     * Chosen day without dashes, as sent in the query and passed on to the next screens; null if
     * formatDate was given a blank string.
     */
    String date;

    /**
     * Created empty in initDate; searchFlight only dismisses it when it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Set from a reply whose type is not 1; the first two characters of each entry are read as an
     * airline code.
     */
    List<String> flightNoList = null;// 所有航班

    /**
     * Set from a reply of type 1; its size decides between the list screen and the result screen.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;// 航班动态集合
    /**
     * The one status sent to TravelValidateResultActivity when the list holds exactly one entry.
     */
    private S2cFlightStatusBean flightStatus = null;
    private CommonTitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_verification_layout);

        initTitleBar();
        initViews();
        initDate();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程验真");
    }

    /**
     * Must run after initViews, since it writes into dateText. The date has its dashes dropped,
     * as for a picked date, while the label keeps AppUtils.getCurrentDate's form and adds two
     * spaces and the weekday.
     */
    private void initDate() {
        popupWindow = new PopupWindow();
        // 日期格栅设置
        String today = AppUtils.getTodayDate();
        // onClick later reads the first ten characters of this label back as the date, so the date
        // part must be ten characters long.
        String selectedDate = today + "  "
                + AppUtils.getWeekDay(AppUtils.parseDate(today));
        // 格栅当前选中时间
        date = formatDate(today);
        dateText.setText(selectedDate);
    }

    private void initViews() {
        dateText = (TextView) findViewById(R.id.flight_dynamics_date);
        dateText.setOnClickListener(this);
        numberEdit = (EditText) findViewById(R.id.flight_dynamics_number);
        // 查询按钮
        findViewById(R.id.btnSearchFlight).setOnClickListener(this);
        // 删除
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_input);
        // 删除编辑框中内容
        deleteIcon.setOnClickListener(new DeleteClickListener(this));

        numberEdit.addTextChangedListener(new NumberTextWatcher(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the one onClick passes to startActivityForResult for DateSelectActivity.
            if (requestCode == 1) {
                String dateStr = data.getStringExtra("date");
                // A missing or blank date leaves both the field and the label as they were.
                if (dateStr != null && !"".equals(dateStr.trim())) {
                    String weekday = AppUtils
                            .getWeekDay(AppUtils.parseDate(dateStr));
                    String selectedDate = dateStr + "  " + weekday;
                    date = formatDate(dateStr);
                    dateText.setText(selectedDate);
                }
            }
        }
    }


    /**
     * Sends the flight status request for a flight number and a dash-free date. A sign is made
     * first from the two values; when AppUtils.getSign gives an empty string or "ERROR", no
     * request goes out and a toast is shown instead. Otherwise the request is sent with
     * S2cGetFlightStatusOrFlightList as the reply class and a FlightStatusCallback that holds this
     * activity.
     */
    final void queryFlightStatus(String flightNo, String date) {
        C2sGetFlightStatusByCode query = new C2sGetFlightStatusByCode();
        query.setFlightNo(flightNo);
        query.setDeptFlightDate(date);
        // The flight number and date take first and fourth place with two empty entries between;
        // their order and count are part of the signed input.
        String[] sign_params = new String[] { flightNo, "", "", date };
        String sign = AppUtils.getSign(4, getApplicationContext(),
                sign_params);
        if (!TextUtils.isEmpty(sign) && !sign.equals("ERROR")) {

            FlightStatusCallback callback = new FlightStatusCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callback);
            wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, query, 3, "1.0", sign);
        } else {
            Toast.makeText(getApplicationContext(), "客户端数据错误",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes the dashes by splitting on "-" and joining the first three pieces, so yyyy-MM-dd
     * becomes yyyyMMdd. Null or blank input gives null; input with fewer than two dashes throws
     * ArrayIndexOutOfBoundsException, and pieces after the third are dropped.
     */
    private String formatDate(String dateStr) {
        String formatedDate = null;
        if (dateStr != null && !"".equals(dateStr.trim())) {
            // 对日期进行格式化处理
            String dateArray[] = dateStr.split("-");
            formatedDate = dateArray[0] + dateArray[1] + dateArray[2];
        }

        return formatedDate;

    }

    /**
     * 处理航班查询结果：type为1时返回航班动态列表，否则返回航班号列表
     *
     * @param jsonBean
     */

    void dealWithCodeSuccessNew(S2cGetFlightStatusOrFlightList jsonBean) {
        try {
            if (jsonBean != null && jsonBean.isSuccess()) {
                if (jsonBean.getType() == 1) {
                    flightStatusList = jsonBean.getFlightStatusList();
                    // More than one status: the whole reply, the date and a flag marking this
                    // screen as the source go to the multi-segment list.
                    if (flightStatusList != null && flightStatusList.size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", jsonBean);
                        bundle.putString("date", date);
                        bundle.putBoolean("fromTravelValidate", true);//从行程验真界面传入
                        Intent intent = new Intent();
                        intent.setClass(TravelValidateSearchActivity.this,
                                MultisegmentFlightListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (flightStatusList != null
                            && flightStatusList.size() == 1) {
                        flightStatus = flightStatusList.get(0);
                        if (flightStatus != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatus);
                            bundle.putString("date", date);
                            Intent intent = new Intent();
                            intent.setClass(TravelValidateSearchActivity.this,
                                    TravelValidateResultActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ActivityUtils.reset();
                        } else {
                            Toast.makeText(TravelValidateSearchActivity.this, "查询失败，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // Any other type carries flight numbers; a null list throws here and ends in
                    // the catch below.
                    flightNoList = jsonBean.getFlightNoList();

                    // 取下所有航班值
                    String[] allAirlineInfoArray = new String[flightNoList
                            .size()];//航班号及航空公司名称
                    for (int i = 0; i < flightNoList.size(); i++) {
                        String code = flightNoList.get(i);
                        // 取得航空公司代码
                        String airlineCode = code.substring(0, 2);
                        // 根据航空公司代码查询航空公司名称
                        String airlineInfo = CityDao.getInstance(
                                getApplicationContext()).getAirlineName(airlineCode);

                        // A code with no known airline still gets a row, with an empty name.
                        if (airlineInfo == null) {
                            airlineInfo = "";
                        }

                        allAirlineInfoArray[i] = code + "  " + airlineInfo;
                    }
                    AlertDialog.Builder alertDialog;
                    // An empty list gives a toast instead of an empty dialog.
                    if (flightNoList.size() == 0) {
                        Toast.makeText(TravelValidateSearchActivity.this, "查无此航班",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialog = new AlertDialog.Builder(
                                TravelValidateSearchActivity.this);
                        // The first row is checked in advance; picks go to a
                        // FlightNoChoiceListener holding this activity.
                        alertDialog
                                .setTitle("请选择航班号")
                                .setSingleChoiceItems(allAirlineInfoArray, 0,
                                        new FlightNoChoiceListener(this))
                                .show();
                    }

                }
            } else {
                Toast.makeText(TravelValidateSearchActivity.this, "航班动态查询失败",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply is logged and ends in the no-data dialog.
            LogUtils.error(
                    "TravelValidateSearchActivity.dealWithCodeSuccessNew",
                    e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }

    private void showNoDataDialog() {
        DialogHelper
                .showDialog(TravelValidateSearchActivity.this, new Handler(), null, getResources()
                                .getString(R.string.no_data),
                        getResources().getString(R.string.dialog_ok), null, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flight_dynamics_date:
                // The label holds the date, two spaces and the weekday; the full label goes to
                // AppState.selectedDate, and only its first ten characters go out as the "date"
                // extra.
                String selectedDate = dateText.getText()
                        .toString();
                Intent intent = new Intent(TravelValidateSearchActivity.this,
                        DateSelectActivity.class);
                intent.putExtra("startActivity", 1);
                AppState.selectedDate = selectedDate;
                // When date is null the picker gets no date extra.
                if (date != null) {
                    intent.putExtra("date", selectedDate.substring(0, 10));
                }
                ActivityUtils.reset();
                DialogHelper.dismissDialog();
                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.btnSearchFlight:

                searchFlight();

                break;

            default:
                break;
        }

    }

    private void searchFlight() {
        // The keyboard is hidden and the popup closed before the input is checked.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (checkInput()) {
            // The number is upper-cased before sending, so "ab123" goes out as "AB123"; date is
            // passed as it stands.
            queryFlightStatus(numberEdit.getText().toString()
                    .toUpperCase(), date);
        }

    }

    /**
     * 检查是否填写了航班号
     *
     * @return 已填写返回true
     */
    private boolean checkInput() {
        boolean valide = false;
        // Only an empty string fails; spaces alone pass and are sent.
        if (TextUtils.isEmpty(numberEdit.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写航班号",
                    Toast.LENGTH_SHORT).show();
        } else {
            valide = true;
        }
        return valide;
    }

}
