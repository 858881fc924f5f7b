/*
 * Looks up a return flight by flight number and date, then reports it back to the parking flow.
 * The date defaults to today. Tapping it opens DateSelectActivity with request code 1, and the
 * result updates selectedDate. A search hides the keyboard, closes the popup, checks that a number
 * was typed, then calls queryFlightStatus. That method builds a request key and sends the query,
 * with FlightStatusCallback receiving the reply. handleQueryResult covers three outcomes. A single
 * flight posts a ParkingBackFlightEvent and finishes. Several flights open the flight list screen.
 * A list of flight numbers shows a single-choice dialog handled by FlightChoiceListener.
 */
package com.norsabex.android.msky.carservice.parking;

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

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.parking.ParkingBackFlightEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.carservice.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ParkingFlightCheckActivity extends AbstractActivity implements View.OnClickListener {
    private TextView dateView;
    private PopupWindow popupWindow;
    EditText flightNumberInput;
    ImageView deleteButton;

    private CommonTitleBar titleBar;
    /**
     * The date sent with each query and put into the back-flight param; set in initDefaultDate and
     * again in onActivityResult.
     */
    String selectedDate;

    Context context;

    /**
     * Filled from a reply that lists flight numbers; the dialog items are built in the same order.
     */
    List<String> flightNos = null;

    private List<S2cFlightStatusBean> flightStatuses = null;

    private S2cFlightStatusBean selectedStatus = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parking_flight_check_activity);

        context = this;
        initTitleBar();
        // initViews must run before initDefaultDate, which writes into dateView.
        initViews();
        initDefaultDate();


    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.parking_flight_check));
    }

    private void initDefaultDate() {
        // Created empty here; onSearch only dismisses it if it is showing.
        popupWindow = new PopupWindow();

        // 设置dateView显示信息为默认查询的飞行日期
        String nowStr = DateUtils.getCurrentDate();
        String weekStr = DateUtils
                .getWeekDay(DateUtils.parseDate(nowStr));
        // The date and weekday are joined by two spaces; onClick later takes the first 10
        // characters of this text as the date.
        String showDateStr = nowStr + "  " + weekStr;
        selectedDate = nowStr;
        dateView.setText(showDateStr);

    }

    private void initViews() {
        // 初始化日期
        dateView = (TextView) findViewById(R.id.flight_dynamics_date);
        dateView.setOnClickListener(this);

        flightNumberInput = (EditText) findViewById(R.id.flight_dynamics_number);

        findViewById(R.id.btnSearchFlight).setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.iv_delete_input);
        deleteButton.setOnClickListener(new DeleteInputClickListener(this));

        flightNumberInput.addTextChangedListener(new FlightNumberTextWatcher(this));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 确认选取的飞行时间
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String date = data.getStringExtra("date");
            // A missing or blank date is ignored, so the earlier selection stays.
            if (date != null && !"".equals(date.trim())) {
                String weekStr = DateUtils.getWeekDay(DateUtils
                        .parseDate(date));
                String dateStr = date + "  " + weekStr;
                selectedDate = date;
                dateView.setText(dateStr);
            }
        }
    }


    final void queryFlightStatus(String flightNo, String flightDate) {
        C2sGetFlightStatusByCode c2s = new C2sGetFlightStatusByCode();
        c2s.setFlightNo(flightNo);
        c2s.setDeptFlightDate(flightDate);

        // Built from the flight number, two empty strings and the date; an empty key or "ERROR"
        // shows a toast and sends no request.
        String appkey = AppContext.getRequestKey(4, getApplicationContext(), new String[]{flightNo, "", "", flightDate});
        if (TextUtils.isEmpty(appkey) || appkey.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            FlightStatusCallback callback = new FlightStatusCallback(this);
            wrapper.setCallBack(callback);
            // The reply is parsed as S2cGetFlightStatusOrFlightList and passed to
            // FlightStatusCallback.
            wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, c2s, 3, "2.0", appkey);
        }
    }


    final void handleQueryResult(S2cGetFlightStatusOrFlightList s2c) {
        if (s2c != null && s2c.isSuccess()) {
            try {
                // type 为 1 时返回的是航班动态列表
                if (s2c.getType() == 1) {

                    this.flightStatuses = s2c.getFlightStatusList();
                    // 多个航班时跳转航班列表，只有一个时回传返程航班信息

                    if (flightStatuses != null && flightStatuses.size() > 1 ) {
                        FlightStatusNavigator.showFlightList(this, s2c, selectedDate, true);

                    } else if (flightStatuses != null && flightStatuses.size() == 1) {
                        // A null first element falls to the failure toast below.
                        selectedStatus = flightStatuses.get(0);

                        if (selectedStatus != null) {
                            // 写入停车计费参数
                            ParkingServiceParam serviceParam = new ParkingServiceParam();
                            // The flight number comes from the typed input, upper-cased, and not
                            // from the status bean.
                            serviceParam.setBackFlightNo(flightNumberInput.getText().toString().toUpperCase());
                            serviceParam.setBackFlightDate(selectedDate);
                            // Posted before finish so the parking screen gets the return flight as
                            // this one closes.
                            EventBus.getDefault().post(new ParkingBackFlightEvent(serviceParam));
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }


                } else { // 返回的是航班号列表，弹出提示框让用户选择具体的航班号
                    flightNos = s2c.getFlightNoList();
                    // Runs parallel to flightNos; each item is the number, two spaces, and the
                    // airline name looked up from its first two characters, or "" if none is
                    // found.
                    final String[] items = new String[flightNos.size()];
                    for (int i = 0; i < flightNos.size(); i++) {
                        String flightNo = flightNos.get(i);
                        // A flight number shorter than two characters throws here, which the catch
                        // below turns into the no-data dialog.
                        String airlineAbbr = flightNo.substring(0, 2);
                        String item = StaticDataAircorpAdapter.getAirCorpNameByCode(airlineAbbr);

                        if (item == null) {
                            item = "";
                        }
                        items[i] = flightNo + "  " + item;
                    }

                    // An empty list still builds a zero-length array, then only shows the "no such
                    // flight" toast.
                    if (flightNos.size() == 0) {
                        Toast.makeText(getApplicationContext(), "查无此航班",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                        // The first item starts selected.
                        dialog.setTitle("请选择航班号").setSingleChoiceItems(items, 0,
                                        new FlightChoiceListener(this))
                                .show();
                    }
                }

            } catch (Exception e) {
                // Any exception during processing, including a null flightNos, ends in the no-data
                // dialog.
                Logger.error("TravelValidateSearchActivity.dealWithCodeSuccessNew", e
                        .toString());
                e.printStackTrace();
                showNoDataDialog();
            }

        } else {
            Toast.makeText(getApplicationContext(), "航班动态查询失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showNoDataDialog() {
        DialogUtil.showDialog(this,
                new Handler(),
                null, getResources().getString(R.string.no_data),
                getResources().getString(R.string.dialog_ok), null, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSearchFlight) {
            onSearch();
        } else if (id == R.id.flight_dynamics_date) {
            // The shown text is stored in AppContext.flightDateText before the date screen opens.
            String showDateStr = dateView.getText().toString();
            Intent intent = new Intent(this, DateSelectActivity.class);
            intent.putExtra("startActivity", 1);
            AppContext.flightDateText = showDateStr;
            if (selectedDate != null) {
                // The first 10 characters are the date part before the weekday.
                intent.putExtra("date", showDateStr.substring(0, 10));
            }
            ActivityUtil.prepareJump();
            DialogUtil.dismissDialog();
            // Request code 1 is what onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    private void onSearch() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(flightNumberInput.getWindowToken(), 0);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (validateInput()) {
            // Upper-cased here, and again when the one-flight result is reported.
            queryFlightStatus(flightNumberInput.getText().toString().toUpperCase(), selectedDate);
        }
    }

    private boolean validateInput() {
        boolean isSuccess = false;
        // Only emptiness is checked; a whitespace-only number passes and is sent.
        if (TextUtils.isEmpty(flightNumberInput.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
        } else {
            isSuccess = true;
        }

        return isSuccess;
    }

}
