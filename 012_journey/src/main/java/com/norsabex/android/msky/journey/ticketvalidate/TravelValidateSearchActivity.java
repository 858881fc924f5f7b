/*
 * Lets the user pick a date and type a flight number, queries flight status for that pair, and
 * routes the reply to the next screen. The search button hides the keyboard, checks that the input
 * is non-empty and sends the upper-cased number with selectedDate in compact form. A reply with
 * several legs goes to the multisegment list, and a single leg opens TravelValidateResultActivity
 * with the bean under "data". A reply holding only candidate flight numbers opens a chooser whose
 * pick re-runs the same query. The date label is changed through DateSelectActivity, whose result
 * updates both the label and selectedDate.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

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

import com.braranor.android.lib.common.base.AbsSubActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.config.UmeSystem;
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
import com.norsabex.android.msky.journey.R;

import java.util.List;

/**
 * 行程验真查询activity
 * pageid:111204
 */
public class TravelValidateSearchActivity extends AbsSubActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView dateText;
    private EditText flightNoInput;
    /**
     * Date with its dashes removed, as sent in queries and forwarded to the result screen.
     * initDate and onActivityResult keep it in step with the label.
     */
    private String selectedDate;
    /**
     * The chooser's click listener indexes this list, so it must remain the list the dialog was
     * built from.
     */
    private List<String> flightNoList = null;   // 用于保存某航班号可能的航班号
    private List<S2cFlightStatusBean> flightStatusList = null;  // 某日期请求的某航班号下的航班动态，可能有多条也可能为空
    private S2cFlightStatusBean selectedFlightStatus = null; // 用户选中的航班动态
    /**
     * Created empty in initDate; searchFlight dismisses it if it is showing.
     */
    private PopupWindow popup;
    private ImageView deleteButton;

    /**
     * This activity, kept so DialogUtil can close the chooser dialog.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_verification_layout);

        context = TravelValidateSearchActivity.this;

        // initDate writes to dateText, so it must run after bindViews.
        initTitleBar();
        bindViews();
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
        popup = new PopupWindow();

        // The label is the dash-separated date, two spaces, then the weekday. The date branch of
        // onClick relies on this layout to cut the first 10 characters back out.
        String sysDate = UmeDateTime.getSysDateYyyymmdd();
        String date = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(sysDate));
        selectedDate = toCompactDate(sysDate);
        dateText.setText(sysDate + "  " + date);

    }

    private void bindViews() {
        dateText = (TextView) findViewById(R.id.flight_dynamics_date);
        dateText.setOnClickListener(this);
        flightNoInput = (EditText) findViewById(R.id.flight_dynamics_number);
        findViewById(R.id.btnSearchFlight).setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.iv_delete_input);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flightNoInput.setText("");
            }
        });
        // The clear button is shown only while the field has text.
        flightNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 获取选择的日期
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and request code 1 matches the date picker started in onClick.
        // A blank date leaves the previous selection unchanged.
        if (resultCode == -1 && requestCode == 1) {
            String date = data.getStringExtra("date");
            if (date != null && !"".equals(date.trim())) {
                String dates = UmeDateTime.getWeekOfDate(UmeDateTime.getDateFormat1(date));

                selectedDate = toCompactDate(date);
                dateText.setText(date + "  " + dates);


            }
        }
    }

    /**
     * 查询航班动态，航班号对应一个航班
     */
    private void queryFlightStatus(String flightNo, String date) {
        C2sGetFlightStatusByCode c2sGetFlightStatus = new C2sGetFlightStatusByCode();
        c2sGetFlightStatus.setFlightNo(flightNo);
        c2sGetFlightStatus.setDeptFlightDate(date);
        // The reply is routed to handleStatusResult.
        Flight.getFlightStatusData(this, c2sGetFlightStatus, new IFlightCallBack() {
            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList s2cGetFlightStatus) {
                handleStatusResult(s2cGetFlightStatus);
            }

            @Override
            public void handleNetFiled(int i, String s) {

            }
        });
    }

    /**
     * Removes the dashes by splitting on "-" and joining the first three parts, so "aaaa-bb-cc"
     * becomes "aaaabbcc". Null or blank input gives null, and input with fewer than three parts
     * throws.
     */
    private String toCompactDate(String dateStr) {
        if (dateStr == null || "".equals(dateStr.trim())) {
            return null;
        }
        String[] splited = dateStr.split("-");
        return splited[0] + splited[1] + splited[2];
    }

    /**
     * 处理航班状态查询结果
     *
     * @param s2cFlightStatus
     */
    private void handleStatusResult(S2cGetFlightStatusOrFlightList s2cFlightStatus) {
        try {

            // Type 1 means the reply holds flight statuses for the number and date. Any other type
            // means only candidate flight numbers came back.
            if (s2cFlightStatus != null && s2cFlightStatus.isSuccess()) {
                // 航班动态查询成功
                if (s2cFlightStatus.getType() == 1) {
                    // 根据航班号和日期查询的航班状态
                    flightStatusList = s2cFlightStatus.getFlightStatusList();
                    // Several statuses go to the multisegment list and exactly one opens the
                    // result screen. An empty or null list does nothing.
                    if (flightStatusList != null && flightStatusList.size() > 1) {
                        // 可能存在续航段航班,跳转到选择续航段航班界面
                        Flight.goToMultisegmentFlightList(this, s2cFlightStatus,
                                selectedDate, true);
                    } else if (flightStatusList != null
                            && flightStatusList.size() == 1) {
                        // 只有一个航班,直接进入行程信息界面
                        selectedFlightStatus = flightStatusList.get(0);

                        if (null != selectedFlightStatus) {

                            // The result screen reads the bean under "data"; "date" carries the
                            // compact date.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", selectedFlightStatus);
                            bundle.putString("date", selectedDate);
                            Intent intent = new Intent();
                            intent.setClass(TravelValidateSearchActivity.this, TravelValidateResultActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();
                        } else {
                            Toast.makeText(TravelValidateSearchActivity.this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                } // 只返回了航班号列表
                else {
                    flightNoList = s2cFlightStatus.getFlightNoList();
                    // Each option is the number, two spaces and the airline name looked up by its
                    // first two characters. When the lookup finds nothing, the option is just the
                    // number and the spaces.
                    String[] singleSelect = new String[flightNoList.size()];
                    for (int i = 0; i < flightNoList.size(); i++) {
                        String flightNo = flightNoList.get(i);
                        String airCorpName = StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0,2));
                        if (airCorpName == null) airCorpName = "";
                        // 显示效果如：EU5307  四川航空集团
                        singleSelect[i] = flightNo + "  " + airCorpName;
                    }
                    if(flightNoList.size()==0){
                        Toast.makeText(TravelValidateSearchActivity.this,"查无此航班",Toast.LENGTH_SHORT).show();
                    }else {
                        // The chooser preselects the first entry. Picking one re-queries with that
                        // number upper-cased, and the new reply comes back through this same
                        // method.
                        new AlertDialog.Builder(this).setTitle("请选择航班号").setSingleChoiceItems(singleSelect, 0,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        queryFlightStatus(flightNoList.get(which).toUpperCase(), selectedDate);
                                        DialogUtil.dismissDialog(context, dialog);
                                    }
                                }).show();
                    }
                }
            } else {
                Toast.makeText(TravelValidateSearchActivity.this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exception) {
            // Any exception while reading the reply ends here and shows the no-data dialog;
            // examples are a null candidate list or a flight number shorter than two characters.
            SystemLog.error("TravelValidateSearchActivity.dealWithCodeSuccessNew", exception.toString());
            exception.printStackTrace();
            showNoDataDialog();
        }
    }


    private void showNoDataDialog() {
        MessageDialog.showMessageDialog(this, new Handler(), null, this.getResources().getString(R.string.no_data),
                this.getResources().getString(R.string.dialog_ok), null, 1);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSearchFlight) {
            searchFlight();
        } else if (id == R.id.flight_dynamics_date) {
            // The label's first 10 characters are the dash-separated date. The full label goes to
            // UmeSystem.CALENDARDATE, and the picked date returns through onActivityResult with
            // request code 1.
            String date = dateText.getText().toString();
            Intent intent = new Intent(this, DateSelectActivity.class);
            intent.putExtra("startActivity", 1);
            UmeSystem.CALENDARDATE = date;
            if (selectedDate != null) {
                intent.putExtra("Parameter", date.substring(0, 10));
            }
            // Any open progress indicator or message dialog is closed before switching to the
            // picker.
            SysProgress.closeProgress();
            MessageDialog.cancelMessageDialog();
            startActivityForResult(intent, 1);
        }
    }

    private void searchFlight() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the query so it does not cover the dialog or the next
        // screen.
        imm.hideSoftInputFromWindow(flightNoInput.getWindowToken(), 0);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (validateInput()) {
            queryFlightStatus(flightNoInput.getText().toString().toUpperCase(), selectedDate);
        }
    }

    /**
     * 为保证查询航班的准确性，要求用户输入数据的有效性
     *
     * @return 输入是否满足查询要求
     */
    private boolean validateInput() {
        // Only emptiness is checked, so any non-empty text, spaces included, passes and is sent
        // upper-cased.
        boolean ok = false;
        if (TextUtils.isEmpty(flightNoInput.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
        } else {
            ok = true;
        }
        return ok;
    }

    @Override
    public String getPageId() {
        // Page identifier this screen reports.
        return "111204";
    }
}
