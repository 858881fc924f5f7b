/*
 * Looks up a return flight by number and date for the parking service and reports the chosen
 * flight through the default EventBus. The date starts as today and can be replaced by a
 * DateSelectActivity result. Searching hides the keyboard, checks that a flight number was typed,
 * and queries flight status for the uppercase number and the current flightDate.
 * handleFlightResult then opens a multi-segment list, or posts a ParkingCodeCheck with the single
 * matching flight and closes. When the server instead returns candidate flight numbers, it lets
 * the user pick one in a dialog, which starts a new query with that number.
 */
package com.norsabex.android.msky.carservice.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.carservice.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkingFlightCheckActivity extends AbstractActivity implements View.OnClickListener {
    private PopupWindow popupWindow;
    private EditText flightNumberInput;
    private ImageView deleteIcon;
    private TextView dateView;
    /**
     * Saved in onCreate so the dialog listener can dismiss the dialog through DialogUtil with the
     * activity.
     */
    private Context context;
    /**
     * Date string sent with each query and posted with the result; the date view shows it followed
     * by two spaces and a weekday.
     */
    private String flightDate;

    /**
     * Kept in a field so the choice dialog's listener can map the picked position back to a flight
     * number.
     */
    private List<String> flightNoList = null;
    private List<S2cFlightStatusBean> flightStatusList = null;
    private S2cFlightStatusBean selectedFlight = null;
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_flight_check_activity);
        context = this;
        initTitleBar();
        initViews();
        // Must run after initViews, since it writes into dateView.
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
        // Created empty here; it is only ever dismissed, in searchFlight, when it is showing.
        popupWindow = new PopupWindow();
        String currentDate = UmeDateTime.getSysDateYyyymmdd();
        StringBuilder dateStr = new StringBuilder(currentDate);
        String date1 = currentDate;
        String week = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(date1));
        dateStr.append("  ").append(week);
        flightDate = currentDate;
        dateView.setText(dateStr.toString());
    }

    private void initViews() {
        dateView = (TextView) findViewById(R.id.flight_dynamics_date);
        dateView.setOnClickListener(this);
        flightNumberInput = (EditText) findViewById(R.id.flight_dynamics_number);
        View button = findViewById(R.id.btnSearchFlight);
        button.setOnClickListener(this);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_input);
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flightNumberInput.setText("");
            }
        });
        flightNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden while the field is empty.
                if (s.length() == 0) {
                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent clendarIntent) {
        super.onActivityResult(requestCode, resultCode, clendarIntent);
        // Only request code 1, used when opening the date picker, is handled; a cancelled picker
        // keeps the previous date.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 1:
                // 获取日历回传的时间
                String clendar = null;
                clendar = clendarIntent.getStringExtra("date");
                // A blank or missing date leaves flightDate and the label unchanged.
                if (clendar != null && !"".equals(clendar.trim())) {
                    StringBuilder timeStr = new StringBuilder(clendar);

                    String week = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(clendar));
                    timeStr.append("  ").append(week);

                    flightDate = clendar;
                    dateView.setText(timeStr.toString());
                }
                break;

            default:
                break;

            }
        }
    }

    private void queryFlightStatus(String code, String date) {
        C2sGetFlightStatusByCode paras = new C2sGetFlightStatusByCode();
        paras.setFlightNo(code);
        paras.setDeptFlightDate(date);
        // Results go to handleFlightResult; the failure callback is empty, so network errors show
        // nothing on this page.
        Flight.getFlightStatusData(this, paras, new IFlightCallBack() {

            public void handleNetResult(S2cGetFlightStatusOrFlightList flightInfo) {
                handleFlightResult(flightInfo);
            }

            public void handleNetFiled(int errorcode, String description) {
            }
        });
    }

    private void handleFlightResult(S2cGetFlightStatusOrFlightList data) {
        try {
            // A null or unsuccessful reply ends with a short toast.
            if (data == null || !data.isSuccess()) {
                Toast.makeText(getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // type为1时返回航班动态列表，否则返回航班号列表
            if (data.getType() == 1) {
                flightStatusList = data.getFlightStatusList();
                // With more than one status entry, the list screen takes over and this page stays
                // open. An empty list falls through both branches with no message.
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    Flight.goToMultisegmentFlightList(this, data, flightDate, true);
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    selectedFlight = flightStatusList.get(0);
                    if (selectedFlight != null) {
                        ParkingServiceParam serviceParam = new ParkingServiceParam();
                        // Posts only the uppercase flight number and the searched date, as
                        // back-flight fields.
                        serviceParam.setBackFlightNo(selectedFlight.getFlightNo().toUpperCase());
                        serviceParam.setBackFlightDate(flightDate);
                        EventBus.getDefault().post(new ParkingEvent.ParkingCodeCheck(serviceParam));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                flightNoList = data.getFlightNoList();
                String[] flightNoShowArray = new String[flightNoList.size()];
                for (int i = 0; i < flightNoList.size(); ++i) {
                    String flightNo = flightNoList.get(i);
                    // Each label is the flight number, two spaces, and the airline name looked up
                    // from its first two characters, or nothing when the lookup returns null.
                    String temp = StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2));
                    String aircorpName = null == temp ? "" : temp;
                    flightNoShowArray[i] = flightNo + "  " + aircorpName;
                }
                // An empty number list gives a toast instead of an empty dialog.
                if (flightNoList != null && flightNoList.size() == 0) {
                    Toast.makeText(this.getApplicationContext(), "查无此航班", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(this).setTitle("请选择航班号")
                            .setSingleChoiceItems(flightNoShowArray, 0, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking an entry starts a new query with that number and the same
                            // date, so the reply comes back through this method again.
                            queryFlightStatus(flightNoList.get(which).toUpperCase(), flightDate);
                            DialogUtil.dismissDialog(context, dialog);
                        }
                    }).show();
                }
            }
        } catch (Exception e) {
            SystemLog.error("TravelValidateSearchActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoDataDialog();
        }

    }

    private void showNoDataDialog() {
        MessageDialog.showMessageDialog(ParkingFlightCheckActivity.this, new Handler(), null,
                getResources().getString(R.string.no_data), getResources().getString(R.string.dialog_ok), null, 1);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btnSearchFlight) {
            searchFlight();
        } else if (id == R.id.flight_dynamics_date) {
            // The label starts with the date itself, so its first 10 characters are passed as the
            // picker's initial value; UmeSystem.CALENDARDATE gets the whole label including the
            // weekday.
            String currentDate = dateView.getText().toString();
            Intent intent = new Intent(this, DateSelectActivity.class);
            intent.putExtra("startActivity", 1);
            UmeSystem.CALENDARDATE = currentDate;
            if (flightDate != null) {
                intent.putExtra("Parameter", currentDate.substring(0, 10));

            }

            // Closes any progress indicator and message dialog before switching to the picker.
            SysProgress.closeProgress();
            MessageDialog.cancelMessageDialog();

            // Request code 1 is the one onActivityResult matches.
            startActivityForResult(intent, 1);
        }

    }

    private void searchFlight() {
        // 搜索按钮也需要隐藏输入键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(flightNumberInput.getWindowToken(), 0);
        // Closes the popup, if it is open, before a new search starts.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (!validateInput()) {
            return;
        }

        // Uppercased before querying; numbers picked from the dialog are uppercased the same way.
        String code = flightNumberInput.getText().toString();
        code = code.toUpperCase();
        queryFlightStatus(code, flightDate);
    }

    /**
     * 航班号必须输入，为空不可提交
     */
    private boolean validateInput() {
        // Only emptiness is checked, so whitespace or a malformed number is still sent to the
        // server.
        String gate = flightNumberInput.getText().toString();
        if (TextUtils.isEmpty(gate)) {
            Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public String getPageId() {
        return "109102";
    }
}
