/*
 * Adds a trip by a 13-digit electronic ticket number. onCreate inflates the layout, initViews
 * wires the title bar, input and links, and fetchCertRuler asks the server (request "1011022")
 * whether a notice about identity papers should be shown. The add button strips hyphens, checks
 * the number and sends request "1011027". handleDetrResult routes on detrStatus: it shows a
 * dialog, opens the details screen, or forwards to the order-number screen (request 1) or the
 * flight-number screen (request 2). TripRecord events from the event bus fill selectedPosition,
 * which is forwarded to the details screen.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByDetr;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sGetCertTypeRuler;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetCertTypeRuler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * --------用电子客票号添加行程界面---------
 */
public class AddTravelByTktnumActivity extends AbstractActivity implements OnClickListener {

    private EditText tktInput;

    private TextView otherWayText;

    private Button addButton;

    private TextView explainText;

    private Context context;

    private CommonTitleBar titleBar;

    /**
     * Set only from the TripRecord event's timestamp.
     */
    private Long flightId;

    private TextView rightText;

    /**
     * Stays -1 until a TripRecord event arrives, and is passed on as the "selectedPosition" extra.
     */
    private int selectedPosition = -1;

    /**
     * The input exactly as typed, hyphens included; it is forwarded as the "input" extra.
     */
    private String rawTktNum;

    /**
     * The input with every hyphen removed; this is what is validated and sent to the server.
     */
    private String ticketNumber;

    /**
     * 初始化标题样式
     */

    private void initViews() {

        context = this;

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        titleBar.setRightText("添加记录");
        rightText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTravelByTktnumActivity.this, AddTravelRecordListActivity.class);
                // Request code 3 is not handled in onActivityResult, so returning from the record
                // list opens nothing further.
                startActivityForResult(intent, 3);
            }
        });

        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(this);
        // 输入
        tktInput = (EditText) findViewById(R.id.et_tktnum_input);

        // 单号说明
        explainText = (TextView) findViewById(R.id.tv_tktnum_explain);
        explainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainText.setOnClickListener(this);

        // 其他添加方式
        otherWayText = (TextView) findViewById(R.id.tv_addtravel_otherway);
        otherWayText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        otherWayText.setOnClickListener(this);

        // AddTravelByPnrActivity's recordHandler sets this flag, and the record list is then
        // opened immediately on top of this screen.
        boolean isJump2Record = getIntent().getBooleanExtra("jump2Record", false);
        if (isJump2Record) {
            Intent intent = new Intent(this, AddTravelRecordListActivity.class);
            startActivity(intent);
        }

        // This preference is written false every time the screen is built.
        PreferenceStore.putBoolean("addtravelPointFlag", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_tktnum_activity_layout);

        initViews(); // 初始化视图

        // Runs on every creation of this activity, so the notice can appear each time the screen
        // opens.
        fetchCertRuler();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        int id = v.getId();
        if (id == R.id.tv_tktnum_explain) { // 客票说明

            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("url", context.getString(R.string.tkt_number_explain));
            intent.putExtra("title", context.getResources().getString(R.string.ticket_id));
            startActivity(intent);

        } else if (id == R.id.btn_travel_add) { // 添加
            rawTktNum = tktInput.getText().toString();
            // For example, "999-1234567890" becomes "9991234567890", which has 13 digits and
            // passes isValidTicket.
            ticketNumber = rawTktNum.replaceAll("-", "");
            if (isValidTicket(ticketNumber)) {
                submitTicket();
            } else {
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(context, "请输入正确的电子客票号", 1).show();
            }

        } else if (id == R.id.tv_addtravel_otherway) {

            showAddOptions();
        }
    }

    /**
     * 检测证件信息接口----证件更新提示
     */
    private void fetchCertRuler() {
        C2sGetCertTypeRuler request = new C2sGetCertTypeRuler();
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object result, String method, String... args) {
                showCertDialog((S2cGetCertTypeRuler) result);
            }

            @Override
            public void onError(String errorMsg, Exception e, String... args) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        };
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cGetCertTypeRuler.class, "1011022", true, request);

    }

    private void showAddOptions() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.add_travel_other_ways_to_add);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout scanLayout = (LinearLayout) dialog.findViewById(R.id.scan);
        LinearLayout manualLayout = (LinearLayout) dialog.findViewById(R.id.manual);
        scanLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before starting the next screen; both options do this.
                DialogUtil.dismissDialog(context, dialog);
                Intent intent = new Intent(AddTravelByTktnumActivity.this, CaptureActivity.class);
                // jump_from 4 tells the scanner screen which caller started it.
                intent.putExtra("jump_from", 4);
                startActivity(intent);
            }
        });
        manualLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
                Intent intent = new Intent(AddTravelByTktnumActivity.this, AddTravelSearchFlightnumActivity.class);
                startActivity(intent);
            }
        });

        DialogUtil.showDialog(context, dialog);
    }

    /*
     * 检测证件信息弹出提示
     */
    private void showCertDialog(S2cGetCertTypeRuler data) {
        if (data != null) {
            if (data.getCertResult() == null) {
                return;
            }
            // Both status keys must be present and numeric, because their string form is parsed
            // directly.
            int idCardStatus = Integer.parseInt(data.getCertResult().get("idCardStatus").toString());
            int passportStatus = Integer.parseInt(data.getCertResult().get("passportStatus").toString());
            String desc = "";
            String title = "";
            if (data.getCertResult().get("desc") != null) {
                desc = data.getCertResult().get("desc").toString();
            }

            if (data.getCertResult().get("title") != null) {
                title = data.getCertResult().get("title").toString();
            }

            // Either document status of 0 triggers the notice; for example, idCardStatus 1 and
            // passportStatus 0 shows it with the server's title and description, or with empty
            // strings if those are absent.
            if (idCardStatus == 0 || passportStatus == 0) {
                new CertNoticeDialog(context, title, desc).showDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from request 1 (the order-number screen) opens the record list; requests
        // 2 and 3 fall through.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, AddTravelRecordListActivity.class);
            switch (requestCode) {
                case 1: {
                    startActivity(intent);
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MyJourneyData.TripRecord event) {
        flightId = event.timestamp;
        selectedPosition = event.id;
    }

    /**
     * Opens the record list for any button other than -1 or 2, including 0 when the "button" key
     * is missing.
     */
    private Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            int button = msg.getData().getInt("button");
            if (button != -1 && button != 2) {
                Intent intent = new Intent(AddTravelByTktnumActivity.this, AddTravelRecordListActivity.class);
                startActivity(intent);
            }
        }
    };

    private boolean isDigits(String input) {
        // "[0-9]*" also matches an empty string, so in isValidTicket it is the length check that
        // rejects empty input.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(input);
        return isNum.matches();
    }

    private boolean isValidTicket(String input) {
        // Valid means exactly 13 characters, all of them ASCII digits.
        return isDigits(input) && (input.length() == 13);
    }

    /**
     * 提交客票号审核
     **/
    private void submitTicket() {
        C2sAddTripByDetr detr = new C2sAddTripByDetr();
        detr.setTktNo(ticketNumber);

        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object result, String method, String... args) {
                handleDetrResult((S2cAddTripByDetr) result);
            }

            @Override
            public void onError(String errorMsg, Exception e, String... args) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        };
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        // The response is parsed as S2cAddTripByDetr and passed to handleDetrResult on success.
        okHttpWrapper.request(S2cAddTripByDetr.class, "1011027", true, detr);
    }

    /**
     * 此方法处理网络访问返回的数据S2cAddTripByDetr----判断是非国际
     *
     * @param data -1:补录失败（data.getDesc）消息展示；1：补录成功 ；2：跳至标准订单号补录页面；3：跳至标准航班号补录页面
     */
    private void handleDetrResult(S2cAddTripByDetr data) {
        // A null response and any detrStatus not handled below (for example 0) leave the screen
        // unchanged.
        if (data != null) {
            Intent intent = null;
            int detrStatus = data.getDetrStatus();
            if (detrStatus == -1) {
                MaterialDialog.SingleButtonCallback posListener = new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                };

                // The server's description is shown as the failure message; the confirm callback
                // does nothing.
                DialogUtil.showMaterialDialog(this, null, data.getDesc(), "确定", null, posListener, null);

            } else if (detrStatus == 1 && data.isInternational()) { //是国际并且可以添加
                // An international success with a null or empty activity list opens nothing.
                if (data.getActivityInfoList() != null && data.getActivityInfoList().size() != 0) {
                    intent = new Intent();
                    intent.putExtra("PreDetarData", data);
                    intent.putExtra("selectedPosition", selectedPosition);
                    intent.putExtra("tktnum", ticketNumber);
                    intent.putExtra("detrStatus", detrStatus);
                    intent.setClass(AddTravelByTktnumActivity.this, AddTravelDetailsActivity.class);
                    startActivity(intent);

                }
            }else if(detrStatus == 1 && !data.isInternational()){

                // A domestic success only shows a confirmation; no screen is opened.
                MaterialDialog.SingleButtonCallback posListener = new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                };

                DialogUtil.showMaterialDialog(this, null, "行程添加成功", "确定", null, posListener, null);

            } else if (detrStatus == 2) {

                // Request code 1 means a RESULT_OK from this screen opens the record list in
                // onActivityResult.
                intent = new Intent(this, AddTravelByOrdernumActivity.class);
                intent.putExtra("input", rawTktNum);
                intent.putExtra("tktnum", ticketNumber);
                startActivityForResult(intent, 1);

            } else if (detrStatus == 3) {

                // Request code 2 has no case in onActivityResult, so this screen's result is
                // ignored.
                intent = new Intent(this, AddTravelByFlightnumActivity.class);
                intent.putExtra("input", rawTktNum);
                intent.putExtra("tktnum", ticketNumber);
                startActivityForResult(intent, 2);
            }
        }
    }
}
