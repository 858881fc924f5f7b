/*
 * Lets the user enter a flight number and pick a date, then queries flight status and routes the
 * reply. onCreate binds the title bar and views and sets the date to today. DateSelectActivity
 * returns a new date through onActivityResult under request code 1. The search button hides the
 * keyboard, checks that a number was typed, and sends it upper-cased together with selectedDate,
 * the yyyyMMdd form of the shown date. FlightStatusQueryCallback passes the reply to
 * handleQueryResult, which opens the flight list for several flights, TravelValidateResultActivity
 * for a single flight, or a chooser dialog when the reply lists flight numbers instead.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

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
import com.braranor.android.lib.common.base.AbsSubActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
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
import com.norsabex.android.msky.journey.R;

import java.util.List;

/**
 * 行程验真查询页
 */

public class TravelValidateSearchActivity extends AbsSubActivity implements
        View.OnClickListener {

    private CommonTitleBar titleBar;
    EditText flightNoInput;
    /**
     * 航班日期
     */
    private TextView dateView;
    /**
     * Holds the date as yyyyMMdd and is kept in step with dateView's text by initDate and
     * onActivityResult. It is the value sent with the query and handed on to the next screen.
     */
    String selectedDate;

    ImageView deleteButton;
    private PopupWindow popupWindow;
    /**
     * Set to this activity in onCreate.
     */
    Context context;
    /**
     * Filled by handleQueryResult when the reply carries flight numbers rather than statuses.
     */
    List<String> flightNoList = null;
    /**
     * Filled by handleQueryResult from a reply of type 1, together with flightStatus when that
     * list has exactly one entry.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;
    private S2cFlightStatusBean flightStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_verification_layout);
        this.context = this;
        initTitleBar();
        initViews();

        // Runs after initViews because it writes to dateView. It also creates the empty
        // popupWindow that doSearch checks.
        initDate();
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程验真");
    }

    private void initDate() {
        popupWindow = new PopupWindow();
        String today = DateUtils.getToday();
        // The displayed text is the hyphenated date, two spaces, and then the weekday. onClick
        // later takes the first ten characters as the bare date.
        String dateStr = today
                + "  "
                + DateUtils.getWeekDay(DateUtils.parseDate(today));
        selectedDate = formatDate(today);
        dateView.setText(dateStr);
    }

    private void initViews() {
        dateView = (TextView) findViewById(R.id.flight_dynamics_date);
        dateView.setOnClickListener(this);
        flightNoInput = (EditText) findViewById(R.id.flight_dynamics_number);
        findViewById(R.id.btnSearchFlight).setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.iv_delete_input);
        deleteButton.setOnClickListener(new DeleteInputListener(this));

        flightNoInput.addTextChangedListener(new InputTextWatcher(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and request code 1, the date picker, are used. A null or
        // blank "date" extra leaves the current date unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:

                String result = data.getStringExtra("date");
                if (result == null || "".equals(result.trim())) {
                    break;
                }
                String dateStr = result
                        + "  "
                        + DateUtils.getWeekDay(DateUtils.parseDate(result));
                selectedDate = formatDate(result);
                dateView.setText(dateStr);
                break;
            default:
                break;
        }
    }

    /**
     * 航班查询
     */
    final void queryFlightStatus(String flightNo, String flightDate) {
        C2sGetFlightStatusByCode c2sGetFlightStatusByCode = new C2sGetFlightStatusByCode();
        c2sGetFlightStatusByCode.setFlightNo(flightNo);
        c2sGetFlightStatusByCode.setDeptFlightDate(flightDate);
        // The business id is built from the flight number and date. An empty id or "ERROR" stops
        // the query with a toast before anything is sent.
        String bussinessId = AppContext.buildBusinessId(
                4, getApplicationContext(),  new String[]{flightNo, "", "",
                        flightDate});
        if (TextUtils.isEmpty(bussinessId) || bussinessId.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        FlightStatusQueryCallback callback = new FlightStatusQueryCallback(
                this);
        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callback);
        // The reply class can carry either flight statuses or flight numbers, and
        // handleQueryResult tells the two apart.
        okWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029",
                true, c2sGetFlightStatusByCode, 3, "2.0", bussinessId);

    }

    /**
     * Joins the first three hyphen-separated parts, so yyyy-MM-dd becomes yyyyMMdd. Null or blank
     * input returns null.
     */
    private String formatDate(String result) {
        String flightDate = null;
        if (result != null && !"".equals(result.trim())) {
            String[] arrays = result.split("-");
            /* 格式：yyyyMMdd */
            flightDate = arrays[0] + arrays[1] + arrays[2];
        }
        return flightDate;
    }

    /**
     * 根据返回结果分类处理航班查询结果
     *
     * @param flightStatusOrFlightListBean
     */
    void handleQueryResult(
            S2cGetFlightStatusOrFlightList flightStatusOrFlightListBean) {
        // Any exception raised while routing the reply is logged and turned into the no-data
        // dialog.
        try {
            if (flightStatusOrFlightListBean == null
                    || !flightStatusOrFlightListBean.isSuccess()) {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int type = flightStatusOrFlightListBean.getType();
            // Type 1 carries full flight statuses; any other type carries bare flight numbers.
            if (type == 1) {
                flightStatusList = flightStatusOrFlightListBean
                        .getFlightStatusList();
                // More than one flight opens the shared list screen. Exactly one flight opens the
                // result page directly, with the bean under "data" and the date under "date".
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    FlightStatusNavigator.showFlightList(this,
                            flightStatusOrFlightListBean, selectedDate, true);
                } else if (flightStatusList != null
                        && flightStatusList.size() == 1) {
                    flightStatus = flightStatusList.get(0);
                    if (flightStatus != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", flightStatus);
                        bundle.putString("date", selectedDate);
                        Intent intent = new Intent();
                        intent.setClass(TravelValidateSearchActivity
                                        .this,
                                TravelValidateResultActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityUtil.finishLoading();

                    } else {
                        Toast.makeText(TravelValidateSearchActivity.this,
                                "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                flightNoList = flightStatusOrFlightListBean
                        .getFlightNoList();
                String[] flightNos = new String[flightNoList
                        .size()];
                for (int i = 0; i < flightNoList.size(); i++) {
                    String flightNo = flightNoList.get(i);
                    // Each entry is labelled with the airline name looked up from its first two
                    // characters. For example, "CA1234" becomes "CA1234" followed by two spaces
                    // and that name, and an unknown code leaves only the two trailing spaces.
                    String airCorpName = StaticDataAircorpAdapter
                            .getAirCorpNameByCode(flightNo
                                    .substring(0, 2));
                    if (airCorpName == null) {
                        airCorpName = "";
                    }
                    flightNos[i] = flightNo + "  " + airCorpName;
                }
                // An empty list produces an empty array, shows "查无此航班" and opens no dialog.
                if (flightNoList.size() == 0) {
                    Toast.makeText(TravelValidateSearchActivity.this,
                            "查无此航班", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog preselects the first flight number, and FlightNoChoiceListener
                    // handles the choice.
                    new AlertDialog.Builder(TravelValidateSearchActivity.this)
                            .setTitle("请选择航班号").setSingleChoiceItems(flightNos, 0,
                            new FlightNoChoiceListener(this))
                            .show();
                }
            }
        } catch (Exception e) {
            Logger.error("TravelValidateSearchActivity.dealWithCodeSuccessNew",
                    e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }
    }

    /**
     * 无数据弹出框
     */
    private void showNoDataDialog() {
        DialogUtil.showDialog(this, new Handler(), null,
                getResources().getString(R.string.no_data), getResources()
                        .getString(R.string.dialog_ok), null, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The date row opens DateSelectActivity with request code 1. It passes the full shown text
        // through AppContext.dateText and the first ten characters, the date without the weekday,
        // as the "date" extra.
        if (id == R.id.flight_dynamics_date) {
            String date = dateView.getText().toString();
            Intent calendarIntent = new Intent(
                    TravelValidateSearchActivity
                            .this,
                    DateSelectActivity.class);
            calendarIntent.putExtra("startActivity", 1);
            AppContext.dateText = date;
            if (selectedDate != null) {
                date = date.substring(0, 10);
                calendarIntent.putExtra("date", date);
            }
            ActivityUtil.finishLoading();
            DialogUtil.dismissDialog();
            startActivityForResult(calendarIntent, 1);
        } else if (id == R.id.btnSearchFlight) {
            doSearch();
        }
    }

    /**
     * 查询航班
     */
    private void doSearch() {

        // The keyboard and any open popup are closed before validation, so both close even when
        // the input is rejected.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(flightNoInput.getWindowToken(), 0);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (checkInput()) {
            // 航班查询
            queryFlightStatus(
                    flightNoInput.getText().toString().toUpperCase(),
                    selectedDate);
        }

    }

    /**
     * Only checks that the field is not empty; the flight number's format is not checked here.
     * Returns false after showing a toast when the field is empty.
     */
    private boolean checkInput() {
        boolean result = false;
        if (TextUtils.isEmpty(flightNoInput.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写航班号",
                    Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

}
