/*
 * Lets the user enter a flight number and pick a departure date, sends a flight-status query, and
 * routes the answer to the matching screen. onCreate shows today's date and keeps its dashless
 * form in date. onActivityResult replaces it with the date returned by DateSelectActivity. The
 * query button checks the input and calls queryFlightStatus, which builds the request and a check
 * code and hands the reply to handler. dealWithCodeSuccessNew is static and takes the activity as
 * an argument. It reads the reply from a Bundle, stores it in the activity's fields, and opens a
 * list screen, a result screen or a flight-number choice dialog.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.flightstatus.MultisegmentFlightListActivity;
import com.norsabex.android.msky.activity.ticketvalidate.barcode.CaptureActivity;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.LoadingDialog;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;

/**
 * 类描述：航班验证的行程验证界面
 */
public class TravelValidateSearchActivity extends AbstractActivity implements
        View.OnClickListener {
    private EditText flightNoEdit;
    private TextView dateView;
    private PopupWindow popupWindow;
    /**
     * 查询结果不是航班动态列表时，返回的航班号列表
     */
    List<String> flightNoList = null;

    /**
     * Filled from a type-1 reply; its size decides between the multi-flight list screen (more than
     * one) and the result screen (exactly one).
     */
    List<S2cFlightStatusBean> flightStatusList = null;
    /**
     * The only entry of flightStatusList when that list has exactly one element; it is handed to
     * TravelValidateResultActivity.
     */
    S2cFlightStatusBean flightStatus = null;

    /**
     * Starts as CommonUtil.getTodayDate() and, after a date is picked, holds that date, with the
     * dashes removed (yyyy-mm-dd becomes yyyymmdd). It is sent unchanged as the departure date.
     */
    String date; // 查询日期
    /**
     * Given to every BusinessCallback built in queryFlightStatus, so query replies come back
     * through a QueryHandler bound to this activity.
     */
    private Handler handler = new QueryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flightvalidate_search_view);
        SystemTitle titleBar = (SystemTitle) findViewById(R.id.titleLayout);
        titleBar.init();
        titleBar.setBackListener(systemBack);
        titleBar.init();
        titleBar.requestFocus();
        titleBar.rightButton.setOnClickListener(this);
        titleBar.rightButton.setText("机票验真");
        titleBar.rightButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleContent)).setText("行程验真");
        findViewById(R.id.query_btn).setOnClickListener(this);
        findViewById(R.id.flight_date_layout).setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.flight_date);
        flightNoEdit = (EditText) findViewById(R.id.flight_no);
        String today = CommonUtil.getTodayDate();
        // Display text is the dashed date, two spaces, then the weekday name that CommonUtil
        // computes from the parsed date.
        String todayStr = today
                + "  "
                + CommonUtil.getWeekDay(CommonUtil
                .parseDate(today));
        // The label keeps the dashes, but the request needs the compact form, so a date such as
        // yyyy-mm-dd is stored as yyyymmdd.
        date = today.replace("-", "");
        dateView.setText(todayStr);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intLeftButton:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.query_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the query, so it does not cover the screens or dialogs
                // that follow.
                imm.hideSoftInputFromWindow(flightNoEdit.getWindowToken(), 0); // 隐藏软键盘
                // 隐藏历史记录的popupwindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                boolean isCanQuery = true;
                // With an empty flight number the user only gets a toast and no request is sent.
                if (TextUtils.isEmpty(flightNoEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT)
                            .show();
                    isCanQuery = false;
                }
                if (isCanQuery) {
                    // Upper-cases the input, so "ab123" is sent as "AB123", together with the
                    // stored date.
                    queryFlightStatus(flightNoEdit.getText().toString().toUpperCase(),
                            date);
                }
                break;
            case R.id.flight_date_layout:
                // Request code 1 is the value onActivityResult checks for before reading the
                // picked date.
                startActivityForResult(new Intent(TravelValidateSearchActivity.this,
                        DateSelectActivity.class), 1);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the flight-status request from the flight number and compact date and sends it
     * through doBusiness. If the check code cannot be built, it shows a toast and returns without
     * sending.
     */
    final void queryFlightStatus(String flightNo, String date) {
        // new一个C2sGetFlightStatusByCode类型（实体类）的对象，并分别将航班号和日期传给它
        C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
        param.setFlightNo(flightNo);
        param.setDeptFlightDate(date);
        // The check code is built from mode 4 and the array {flightNo, "", "", date}; an empty
        // result or the literal "ERROR" aborts the query.
        String deviceId = CommonUtil.getCheckCode(4, getApplicationContext(),
                new String[]{flightNo, "", "", date});
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The callback names S2cGetFlightStatusOrFlightList as the reply class, matching the cast
        // in dealWithCodeSuccessNew, and routes the reply to handler.
        doBusiness(
                new BusinessRequest("query", "1060029", param, deviceId),
                new BusinessCallback(
                        27,
                        "网络异常，请稍后再试",
                        "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList",
                        handler));
    }

    /**
     * 处理航班动态查询返回的结果
     */
    static void dealWithCodeSuccessNew(TravelValidateSearchActivity activity, Bundle bundle) {
        // Any exception in the whole flow, such as a wrong type under "data", is logged and shown
        // to the user as the query_error dialog.
        try {
            S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle
                    .getSerializable("data");
            // A null reply or one whose isSuccess is false only gives the "航班动态查询失败" toast.
            if (result != null && result.isSuccess()) {
                // Type 1 means a list of flight statuses; every other type is handled as a list of
                // flight numbers for the user to pick from.
                if (result.getType() == 1) {
                    // 返回的是航班动态列表
                    activity.flightStatusList = result.getFlightStatusList();
                    // With two or more statuses, the whole reply, the date and
                    // fromTravelValidate=true go to the multi-flight list; a null or empty list
                    // matches neither branch and shows nothing.
                    if (activity.flightStatusList != null && activity.flightStatusList.size() > 1) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("data", result);
                        extras.putString("date", activity.date);
                        extras.putBoolean("fromTravelValidate", true);
                        Intent intent = new Intent();
                        intent.setClass(activity, MultisegmentFlightListActivity.class);
                        intent.putExtras(extras);
                        activity.startActivity(intent);
                    } else if (activity.flightStatusList != null && activity.flightStatusList.size() == 1) {
                        // With exactly one status, that bean and the date go to the result screen;
                        // the loading dialog is dismissed only on this path.
                        activity.flightStatus = activity.flightStatusList.get(0);
                        if (activity.flightStatus != null) {
                            Bundle extras = new Bundle();
                            extras.putSerializable("data", activity.flightStatus);
                            extras.putString("date", activity.date);
                            Intent intent = new Intent();
                            intent.setClass(activity, TravelValidateResultActivity.class);
                            intent.putExtras(extras);
                            activity.startActivity(intent);
                            LoadingDialog.dismiss();
                        } else {
                            Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    // 返回的是航班号列表，由用户选择
                    activity.flightNoList = result.getFlightNoList();
                    // Each choice reads "flightNo  airline"; for "AB123" the airline name is
                    // looked up by "AB", and a missing name leaves "AB123  ". A number shorter
                    // than two characters makes substring throw, which lands in the catch.
                    String[] items = new String[activity.flightNoList.size()];
                    for (int i = 0; i < activity.flightNoList.size(); i++) {
                        String flightNo = activity.flightNoList.get(i);
                        AirlineNameHelper.init(activity.getApplicationContext());
                        String airlineName = AirlineNameHelper.getAirlineName(flightNo.substring(0, 2));
                        if (airlineName == null) {
                            airlineName = "";
                        }
                        items[i] = flightNo + "  " + airlineName;
                    }
                    // An empty list skips the loop, leaving items empty, and the user sees "查无此航班"
                    // instead of an empty dialog.
                    if (activity.flightNoList.size() == 0) {
                        Toast.makeText(activity, "查无此航班", Toast.LENGTH_SHORT).show();
                    } else {
                        // The first entry is preselected, and the chosen entry is passed to
                        // FlightNoChoiceListener, which holds the activity.
                        new AlertDialog.Builder(activity).setTitle("请选择航班号")
                                .setSingleChoiceItems(items, 0, new FlightNoChoiceListener(activity)).show();
                    }
                }
            } else {
                Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error("TravelValidateSearchActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            DialogUtil.showDialog(activity, new Handler(), null,
                    activity.getResources().getString(R.string.query_error),
                    activity.getResources().getString(R.string.dialog_confirm), null,
                    1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled date picker leaves the current date unchanged.
        if (resultCode == -1) {
            if (requestCode == 1) {
                String result = data.getStringExtra("date");
                // A null or blank "date" extra is ignored, so the previous date stays in use.
                if (result != null && !"".equals(result.trim())) {
                    String dateStr = result
                            + "  "
                            + CommonUtil.getWeekDay(CommonUtil.parseDate(result));
                    String formatDate = null; // 把格式由yyyy-mm-dd改为 yyyymmdd
                    if (result != null && !"".equals(result.trim())) {
                        // Expects at least three dash-separated parts and joins the first three,
                        // so yyyy-mm-dd becomes yyyymmdd, the same form onCreate stores.
                        String[] dateArr = result.split("-");
                        formatDate = dateArr[0] + dateArr[1] + dateArr[2];
                    }
                    // The next query sends this date, and the label shows the dashed form with its
                    // weekday.
                    date = formatDate;
                    dateView.setText(dateStr);
                }
            }
        }
    }
}
