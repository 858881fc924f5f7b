/*
 * Searches for a flight by flight number and date and sends the user to the details or the by-PNR
 * trip screen depending on the server's answer. The search button works only after a date has been
 * returned from DateSelectActivity; trySearch then hides the keyboard and checks the input,
 * searchFlight upper-cases the number and sends the request, and handleStatus routes on the
 * returned status and success flag. The response's flight array is kept in a field because the
 * choice dialog picks from it by index after the user taps a row, and the returned ticket number
 * is kept for every Intent that follows.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSearchFlyByCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyStatusOrFlyList;

import java.util.Arrays;

/**
 * @see 添加行程中 通过航班号等行程信息搜索信息
 */
public class AddTravelSearchFlightnumActivity extends AbstractActivity {

    private Button searchButton;
    private EditText flightNumInput;
    private TextView dateView;
    /**
     * Sent with the request; starts as the system date and is replaced by each non-blank date the
     * picker returns.
     */
    String flightDate = null;// 航班日期
    /**
     * Passed to the date picker as its starting date; set from the system date in initView.
     */
    String selectedDate = null;// 选中的日期
    /**
     * Becomes true only in onActivityResult, so a search is refused until a date has been picked
     * even though flightDate already holds today's date.
     */
    private boolean dateSelected = false;

    private TextView orderHintView;
    private TextView ticketView;
    private String tktNum;
    private boolean success;
    private int status;
    /**
     * Flights from the last successful response; showFlightChoices relies on its labels being
     * built in the same order as this array.
     */
    private S2cSearchFlyByCode[] flights;
    private Context context;

    private void initView() {
        context = this;
        CommonTitleBar mToolBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mToolBar.setReturnOrRefreshClick(systemBack);
        mToolBar.setReturn(true);
        mToolBar.setLogoVisible(false);
        mToolBar.setTitle("添加行程");

        ticketView = (TextView) findViewById(R.id.tv_tktnum);
        dateView = (TextView) findViewById(R.id.tv_date_picker);
        flightNumInput = (EditText) findViewById(R.id.et_flightnum);
        orderHintView = (TextView) findViewById(R.id.tv_order);
        selectedDate = UmeDateTime.getSysDateYyyymmdd();
        flightDate = selectedDate;// 默认为系统日期
        searchButton = (Button) findViewById(R.id.btn_travel_add);
        searchButton.setOnClickListener(searchClickListener);

        // 日期选择点击事件
        dateView.setOnClickListener(dateClickListener);

        // The ticket label and field are hidden, so this screen asks only for flight number and
        // date.
        findViewById(R.id.tv_tkt).setVisibility(View.GONE);
        ticketView.setVisibility(View.GONE);
        orderHintView.setText("请输入您的行程信息");


    }

    /**
     * @param s2cSearchFlyByCode 准备跳到添加行程详情页
     */
    private void goToDetails(S2cSearchFlyByCode s2cSearchFlyByCode) {
        Intent intent = new Intent(AddTravelSearchFlightnumActivity.this,
                AddTravelDetailsActivity.class);
        // The single flight is wrapped in a one-element array under flyByCodes, with checkflag 0,
        // unlike goToFlightDetails, which sends the typed values and checkflag 1.
        intent.putExtra("flyByCodes", new S2cSearchFlyByCode[]{s2cSearchFlyByCode});
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("checkflag", 0);
        intent.putExtra("isNeedUploadTktPic", true);
        startActivity(intent);
    }


    /**
     * Routing table: status 1 with success opens the by-PNR screen with the single flight or a
     * choice list of type 2, and without success opens it with no flight; any status above 1 does
     * the same with the details screen and list type 1, or goToFlightDetails when not successful.
     * Status -4 shows the server text and closes the screen on OK; 0 and other negatives just show
     * the text. A null response does nothing, and any exception thrown while routing shows the
     * generic search error dialog.
     */
    private void handleStatus(final S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList) {

        try {
            if (s2cFlyStatusOrFlyList != null) {

                status = s2cFlyStatusOrFlyList.getStatus();
                tktNum = s2cFlyStatusOrFlyList.getTktNum();
                success = s2cFlyStatusOrFlyList.isSuccess();
                if (status > 0) {
                    if (status == 1) {
                        if (success) {
                            flights = s2cFlyStatusOrFlyList.getPflystatus();
                            // An empty flight array matches neither branch, so nothing opens.
                            if (flights.length == 1) {
                                // 只有一条，跳到行程补录界面
                                goToByPnr(s2cFlyStatusOrFlyList.getPflystatus()[0]);

                            } else if (flights.length > 1) {
                                // 多条给出列表选择
                                String combines[] = new String[flights.length];
                                for (int i = 0; i < flights.length; i++) {
                                    S2cSearchFlyByCode flight = flights[i];
                                    // Each choice is labelled with the two cities joined by a
                                    // dash, in the same order as flights.
                                    combines[i] = flight.getPcity1() + "-" + flight.getPcity2();
                                }
                                showFlightChoices(combines, 2);

                            }

                        } else {
                            goToByPnr(null);
                        }
                    } else {
                        if (success) {
                            flights = s2cFlyStatusOrFlyList.getPflystatus();
                            if (flights.length == 1) {
                                // 只有一条，跳到详情界面
                                goToDetails(flights[0]);

                            } else if (flights.length > 1) {
                                // 多条给出列表选择
                                String combines[] = new String[flights.length];
                                for (int i = 0; i < flights.length; i++) {
                                    S2cSearchFlyByCode flight = flights[i];
                                    combines[i] = flight.getPcity1() + "-" + flight.getPcity2();
                                }
                                showFlightChoices(combines, 1);

                            }
                        } else {
                            goToFlightDetails();
                        }
                    }

                } else if (status == -4) {

                    DialogUtil.showMaterialDialog(context, null, s2cFlyStatusOrFlyList.getDesc(), context.getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    }, null);

                } else {
                    DialogUtil.showMaterialDialog(context, null, s2cFlyStatusOrFlyList.getDesc(), context.getResources().getString(R.string.dialog_ok), null, null, null);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            showSearchError();
        }

    }

    /**
     *
     * @param flightNum 航班号
     * @param flightDate 航班日期
     */
    private void searchFlight(String flightNum, String flightDate) {
        // The number is upper-cased before sending, so "ab123" is searched as "AB123".
        flightNum = flightNum.toUpperCase();
        C2sSearchFlyByCode request = new C2sSearchFlyByCode();
        request.setFlightno(flightNum);
        request.setFlightdate(flightDate);
        OkRequestCallBack callBack = new OkRequestCallBack() {

            @Override
            public void onSuccess(Object entity, String showMsg, String... hasMore) {
                S2cFlyStatusOrFlyList response = (S2cFlyStatusOrFlyList) entity;

                handleStatus(response);
            }

            @Override
            public void onError(String msg, Exception e, String... args) {

            }
        };

        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        // The filled request is sent and the reply parsed into S2cFlyStatusOrFlyList before
        // handleStatus runs.
        okHttpWrapper.request(S2cFlyStatusOrFlyList.class, "1011012", true, request);

    }

    /**
     * @param flights 列表中显示的航线
     * @param type    1:点击跳详情 2:点击跳行程补录界面
     */
    private void showFlightChoices(String[] flights, int type) {

        // The parameter shadows the field of the same name; the selection index is applied to the
        // field, which holds the flights the labels were built from.
        if (flights != null) {
            DialogUtil.showMaterialList(this, Arrays.asList(flights), new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    AppLog.d("AddTravelSearchFlightnumActivity", "which:" + which + "flights:" + text);
                    // Type 1 leads to the details screen and any other value to the by-PNR screen.
                    if (type == 1) {
                        goToDetails(AddTravelSearchFlightnumActivity.this.flights[which]);
                    } else {
                        goToByPnr(AddTravelSearchFlightnumActivity.this.flights[which]);
                    }
                }
            });

        }
    }

    private void showSearchError() {
        DialogUtil.showMaterialDialog(context, null, getResources().getString(R.string.travel_flightnum_search_error), context.getResources().getString(R.string.dialog_ok), null, null, null);


    }

    /**
     * @param s2cSearchFlyByCode 通过航班号类型补录的，点击跳补录行程界面
     */
    private void goToByPnr(S2cSearchFlyByCode s2cSearchFlyByCode) {
        Intent intent = new Intent(AddTravelSearchFlightnumActivity.this,
                AddTravelByPnrActivity.class);
        // flightStatus is added only when a flight is given; the no-success path passes null and
        // the next screen gets only the typed values.
        if (s2cSearchFlyByCode != null) {
            // 从s2c接口中带过来的s2cSearchFlyByCode
            intent.putExtra("flightStatus", s2cSearchFlyByCode);
        }
        // The flight number and date come from the screen's own fields, not from the response, so
        // they reflect what the user entered and picked.
        intent.putExtra("flightnum", flightNumInput.getText().toString().toUpperCase());
        intent.putExtra("flightdate", dateView.getText().toString());
        intent.putExtra("tktnum", tktNum);
        startActivity(intent);

    }

    /**
     * 开始搜索
     */
    private void trySearch() {

        // The keyboard is hidden before validation, so it goes away whether or not the search is
        // sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(flightNumInput.getWindowToken(), 0);
        if (checkInput()) {
            searchFlight(flightNumInput.getText().toString(), flightDate);
        }

    }


    /**
     * @return 检查提交的信息, 信息输入不正确提示
     */

    private boolean checkInput() {
        String message = "";
        boolean pass = false;
        // Only emptiness is checked; any non-empty text, spaces included, passes and is sent.
        if (TextUtils.isEmpty(flightNumInput.getText().toString())) {
            message = "请填写航班号";

            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            pass = true;
        }

        return pass;
    }

    /**
     * @see 跳转到详情页
     */

    private void goToFlightDetails() {

        Intent intent = new Intent(AddTravelSearchFlightnumActivity.this,
                AddTravelDetailsActivity.class);
        intent.putExtra("flightnum", flightNumInput.getText().toString().toUpperCase());
        intent.putExtra("flightdate", dateView.getText().toString());
        intent.putExtra("tktnum", tktNum);
        // Used when the server found no flight: the typed values are sent with pageStatus 2 and
        // checkflag 1 in place of a flight object.
        intent.putExtra("pageStatus", 2);
        intent.putExtra("isNeedUploadTktPic", true);
        intent.putExtra("checkflag", 1);
        startActivity(intent);

    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The date must have been picked explicitly; the default date alone is not enough to
            // search.
            if (dateSelected) {
                trySearch();
            } else {
                Toast.makeText(AddTravelSearchFlightnumActivity.this, "请填入完整信息",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String date = null;
        // Only RESULT_OK replies to request code 1 are handled; a blank or missing date leaves the
        // previous date and flag untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    date = data.getStringExtra("date");
                    if (date != null && !"".equals(date.trim())) {

                        flightDate = date;
                        dateView.setText(date);
                        dateSelected = true;

                    }
                }
                break;
        }

    }

    // 日期选择响应
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String lastDateStr = dateView.getText().toString();
            Intent intent = new Intent(AddTravelSearchFlightnumActivity.this,
                    DateSelectActivity.class);
            if (selectedDate != null) {
                try {

                    // Only the first ten characters of the date are passed; a shorter string
                    // throws, which is caught, and the picker then opens without a date.
                    intent.putExtra("date", selectedDate.substring(0, 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_flightnum_activity_layout);
        initView();
    }
}
