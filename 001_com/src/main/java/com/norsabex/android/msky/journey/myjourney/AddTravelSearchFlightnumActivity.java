/*
 * Lets the user add a trip by typing a flight number and picking a date, then sends a flight
 * search and routes the reply to the right screen. The date starts as the default from DateUtils
 * and is replaced when a result with request code 1 returns a non-blank "date" extra. A click on
 * the add button hides the keyboard, checks that the number is not empty and calls searchFlight.
 * The reply goes to SearchCallback, and handleFlyStatus chooses between the PNR screen, the
 * details screen, a route-picking dialog or an error dialog. Ticket number and results are kept in
 * fields so the screen-opening methods can pass them on.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSearchFlyByCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyStatusOrFlyList;

import java.util.Arrays;

/**
 * 航班号手动添加行程
 *
 */
public class AddTravelSearchFlightnumActivity extends AbstractActivity {

    // 与页面交互
    TextView datePicker;  // 航班日期
    private EditText flightNumEdit;   // 航班编号
    private TextView tktNumView;
    private Button addButton; // 添加按钮
    private TextView orderView;
    private Context context;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_flightnum_activity_layout);
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The title bar's back action uses the inherited systemBack listener.
        context = AddTravelSearchFlightnumActivity.this;
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("添加行程");

        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        datePicker = (TextView) findViewById(R.id.tv_date_picker); // 日期选择
        datePicker.setOnClickListener(dateListener);
        flightNumEdit = (EditText) findViewById(R.id.et_flightnum); // 航班号

        orderView = (TextView) findViewById(R.id.tv_order);

        // 日期控件
        defaultDate = DateUtils.getDefaultDate();
        // Seeding date here means a search made without opening the picker still sends a valid
        // date.
        date = defaultDate;

        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(searchListener);

        // The ticket label and ticket number field are hidden, so this screen takes only flight
        // number and date.
        findViewById(R.id.tv_tkt).setVisibility(View.GONE);
        tktNumView.setVisibility(View.GONE);

        orderView.setText("请输入您的行程信息");
    }


    String date = null; // 选择的日期
    String defaultDate = null; // 默认日期
    boolean dateChosen = false; // 是否已选择日期

    // 日期选择页面的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or a blank date leaves the previous date
        // and the label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String tDate = data.getStringExtra("date");
                if (tDate != null && !"".equals(tDate.trim())) {
                    date = tDate;
                    datePicker.setText(tDate);
                    dateChosen = true;
                }
            }
        }
    }

    /**
     * 查询航班
     */
    private void searchFlight(String number, String date) {
        // The number is upper-cased before it is sent, so "mu5101" is searched as "MU5101".
        String flightNum = number.toUpperCase();
        C2sSearchFlyByCode c2s = new C2sSearchFlyByCode();
        c2s.setFlightno(flightNum);
        c2s.setFlightdate(date);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        SearchCallback searchCallback = new SearchCallback(this);
        okHttpWrapper.setCallBack(searchCallback);
        // Request code "1011012" returns an S2cFlyStatusOrFlyList, and its handling is left to
        // SearchCallback.
        okHttpWrapper.request(S2cFlyStatusOrFlyList.class, "1011012", true, c2s);

    }

    private int status;
    private String tktNum;
    private boolean success;


    /**
     * Routes from the last successful search, in the order the server returned them; it is
     * package-private so classes in this package can read it.
     */
    S2cSearchFlyByCode[] flyByCodes;

    private View.OnClickListener searchListener = new SearchClickListener(this);

    private View.OnClickListener dateListener = new DateClickListener(this);

    /**
     * A null result does nothing. A positive status picks the path: 1 goes toward the PNR screen
     * and any other positive value goes toward the details screen. One route opens directly,
     * several show a "city1-city2" list, and an unsuccessful reply opens the screen without a
     * route. A successful reply with zero routes opens nothing. A status of zero or below shows
     * the server's description, and only -4 attaches DialogOkListener to the OK button. Any
     * exception, for example a missing route array, ends in the generic search-error dialog.
     */
    private void handleFlyStatus(S2cFlyStatusOrFlyList result) {
        try {
            if (result != null) {
                status = result.getStatus();
                tktNum = result.getTktNum();
                success = result.isSuccess();
                if (status > 0) {
                    if (status == 1) {
                        if (success) {
                            flyByCodes = result.getPflystatus();
                            if (flyByCodes.length == 1) {
                                openPnrActivity(result.getPflystatus()[0]);
                            } else if (flyByCodes.length > 1) {
                                String[] list = new String[flyByCodes.length];
                                for (int i = 0; i < flyByCodes.length; i++) {
                                    S2cSearchFlyByCode code = flyByCodes[i];
                                    String location = code.getPcity1() + "-"+ code.getPcity2();
                                    list[i] = location;
                                }
                                // The second argument marks which path built the list: 2 for the
                                // PNR path and 1 for the details path. PickItemCallback receives
                                // it along with the chosen index.
                                showPickDialog(list, 2);
                            }
                        } else {
                            openPnrActivity(null);
                        }

                    } else {
                        if (success) {
                            flyByCodes = result.getPflystatus();
                            if (flyByCodes.length == 1) {
                                openTravelDetails(flyByCodes[0]);
                            } else if (flyByCodes.length > 1) {
                                String[] list = new String[flyByCodes.length];
                                for (int i = 0; i < flyByCodes.length; i++) {
                                    S2cSearchFlyByCode code = flyByCodes[i];
                                    String location = code.getPcity1() + "-"+ code.getPcity2();
                                    list[i] = location;
                                }
                                showPickDialog(list, 1);
                            }
                        } else {
                            openManualDetails();
                        }
                    }

                } else {
                    if (status == -4) {
                        DialogUtil2.showDialog(context, null, result.getDesc(),
                                context.getResources().getString(R.string.dialog_ok), null, new DialogOkListener(this), null);
                    }else{
                        DialogUtil2.showDialog(context, null, result.getDesc(),
                                context.getResources().getString(R.string.dialog_ok), null, null, null);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            showSearchError();
        }
    }



    private void openTravelDetails(S2cSearchFlyByCode code) {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        // The single route is wrapped in a one-element array. checkflag 0 and a ticket picture
        // upload are requested, the same extras openManualDetails sends except for checkflag.
        intent.putExtra("flyByCodes", new S2cSearchFlyByCode[]{code});
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("checkflag", 0);
        intent.putExtra("isNeedUploadTktPic",true);
        startActivity(intent);
    }

    /**
     * 开启pnr识别activiy
     */
    final void openPnrActivity(S2cSearchFlyByCode code) {
        Intent intent = new Intent(this, AddTravelByPnrActivity.class);
        // With a null route the PNR screen gets only the typed number, the date and the ticket
        // number.
        if (code!=null) {
            intent.putExtra("flightStatus", code);
        }
        // The number is upper-cased again here because the field itself still holds what the user
        // typed.
        intent.putExtra("flightnum", flightNumEdit.getText().toString().toUpperCase());
        // The date comes from the date field, which holds the default date until the picker
        // returns, so it matches the date the search used.
        intent.putExtra("flightdate", date);
        intent.putExtra("tktnum", tktNum);
        startActivity(intent);
    }

    /**
     * 航班弹窗
     */
    private void showPickDialog(String[] list, final int position) {
        // A null list is ignored and no dialog appears.
        if (list != null){
            DialogUtil2.showListDialog(this, Arrays.asList(list), new PickItemCallback(this, position));
        }

    }


    /**
     * 查询异常
     *
     */
    private void showSearchError() {
            DialogUtil2.showDialog(context, null, getResources().getString(R.string.travel_flightnum_search_error),
                    context.getResources().getString(R.string.dialog_ok), null, null, null);

    }

    /**
     * 查询
     *
     */
    final void onSearchClick() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so the error toast is not covered by the input
        // method.
        inputManager.hideSoftInputFromWindow(flightNumEdit.getWindowToken(), 0);
        boolean flag = validateInput();
        if (flag) {
            // 搜索航班的飞行
            searchFlight(flightNumEdit.getText().toString(), date);
        }
    }

    /**
     * 合法性判断
     */
    private boolean validateInput() {
        // Only an empty field is rejected. Text made only of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(flightNumEdit.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Opens the details screen for manual entry when the search found no route. pageStatus 2 and
     * checkflag 1 set it apart from openTravelDetails.
     */
    private void openManualDetails() {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        intent.putExtra("flightnum", flightNumEdit.getText().toString()
                .toUpperCase());
        intent.putExtra("flightdate", date);
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("pageStatus", 2);
        intent.putExtra("isNeedUploadTktPic",true);
        intent.putExtra("checkflag", 1);
        startActivity(intent);
    }
}
