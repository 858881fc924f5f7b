/*
 * Adds a trip by order number. initViews reads the flight status, flight number, flight date and
 * ticket number from the launching intent and wires the add button and the two underlined links.
 * The add button sends those values with the typed order number as request "1011013", and
 * handleAddResult branches on the response status. A negative status shows an error dialog, 1
 * shows a dialog whose choice recordHandler turns into a return to AddTravelByTktnumActivity, and
 * 3 opens AddTravelDetailsActivity. initViews must run after setContentView in onCreate, because
 * it looks up views in that layout.
 */
package com.norsabex.android.msky.journey.myjourney;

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
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByWeb;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

/**
 * 通过pnr添加旅程界面
 */
public class AddTravelByPnrActivity extends AbstractActivity {

    private EditText orderNumInput; // 订单号输入框
    private Button addButton; // 添加按钮
    private Context context;
    private TextView explainText; // 订单号说明
    private TextView reviewText; // 点评
    private TextView tktnumLabel;
    private TextView tktLabel;
    /**
     * Null when the launching intent carried no "flightStatus" extra; reviewClickListener and
     * handleAddResult pick openDetails or openDetailsUnchecked on this.
     */
    private S2cSearchFlyByCode flightStatus;
    private String flightNum; // 航班号
    private String flightDate; // 航班日期
    private String tktNum;
    /**
     * Taken from the input on each add click and read by submitAddTrip, so it always holds the
     * latest submitted text.
     */
    private String orderId;

    private void initViews() {

        context = this;
        // 获取航班号和航班日期
        flightStatus = (S2cSearchFlyByCode) getIntent().getSerializableExtra("flightStatus");
        flightNum = getIntent().getStringExtra("flightnum");
        flightDate = getIntent().getStringExtra("flightdate");
        tktNum = getIntent().getStringExtra("tktnum");

        // 设置标题栏
        setupTitleBar();

        tktnumLabel = (TextView) findViewById(R.id.tv_tktnum);
        tktLabel = (TextView) findViewById(R.id.tv_tkt);
        // Both ticket-number labels from the shared layout are hidden on this screen.
        tktnumLabel.setVisibility(View.GONE);
        tktLabel.setVisibility(View.GONE);

        // 订单号输入
        orderNumInput = (EditText) findViewById(R.id.et_ordernum);

        // 添加按钮
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClickListener);

        // 订单说明
        explainText = (TextView) findViewById(R.id.tv_ordernum_explain);
        // Underlines the text so it reads as a link.
        explainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainText.setOnClickListener(explainClickListener);

        // 点评
        reviewText = (TextView) findViewById(R.id.tv_addtravel_review);
        reviewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reviewText.setVisibility(View.VISIBLE);
        reviewText.setOnClickListener(reviewClickListener);
    }

    // 点击"订单号说明"，跳转至订单号说明H5页
    private OnClickListener explainClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(AddTravelByPnrActivity.this, WebViewActivity.class);
            // The page address comes from a string resource, so it can be changed without touching
            // this code.
            intent.putExtra("url", context.getString(R.string.order_number_explain));
            intent.putExtra("title", "订单号");
            startActivity(intent);
        }

    };

    // 点击点评跳转至航显详情
    private OnClickListener reviewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same branch as status 3 in handleAddResult: with flight data the details screen gets
            // it as "data" with checkflag 0, otherwise checkflag 1.
            if (flightStatus != null) {
                openDetails(flightStatus);
            } else {
                openDetailsUnchecked();
            }
        }
    };

    /**
     * Receives the button chosen in the status-1 dialog from handleAddResult. Button -1 or 2
     * reopens the ticket screen plainly. Any other value, including 0 when the "button" key is
     * missing, adds jump2Record, which makes that screen open the record list.
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance in the task.
     */
    private Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            int button = msg.getData().getInt("button");
            if (button == -1 || button == 2) {
                Intent intent = new Intent(AddTravelByPnrActivity.this, AddTravelByTktnumActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(AddTravelByPnrActivity.this, AddTravelByTktnumActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jump2Record", true);
                startActivity(intent);
            }
        }
    };

    /**
     * A null response and statuses outside negative, 1 and 3 (for example 0 or 2) show nothing.
     */
    private void handleAddResult(S2cAddTripByWeb data) {

        if (data != null) {
            int status = data.getStatus();

            if (status < 0) {
                String desc = data.getDesc();
                // An empty server description is replaced by a generic failure message, so the
                // dialog is never blank.
                desc = BusinessUtils.isEmpty(desc) ? "补录失败,请稍后再试" : desc;
                MessageDialog.showMessageDialog(context, null, "提示", desc, getResources()
                        .getString(R.string.dialog_ok), null, 1);

            } else if (status == 1) {

                // recordHandler is passed here so the user's choice in this dialog decides where
                // to navigate.
                MessageDialog.showMessageDialog(context, recordHandler,
                        "行程添加中,请稍后", "可返回\"添加记录\"列表查看", "返回查看", "继续添加", 1);

            } else if (status == 3) {
                if (flightStatus != null) {
                    openDetails(flightStatus);
                } else {
                    openDetailsUnchecked();
                }
            }
        }
    }

    private OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            orderId = orderNumInput.getText().toString();
            // An empty order number stops here with a toast, and no request is sent.
            if (BusinessUtils.isEmpty(orderId)) {
                Toast.makeText(AddTravelByPnrActivity.this, "请输入订单号", Toast.LENGTH_LONG).show();
            } else {
                submitAddTrip();
            }
        }
    };

    /**
     * 设置顶部导航栏
     */

    private void setupTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTravelByPnrActivity.this.finish();
            }
        });
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("添加行程");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_ordernum_activity_layout);

        initViews(); // 初始化视图
    }

    /**
     * The ticket number, date and flight number can be null if the launching intent lacked those
     * extras; they are sent as they are.
     */
    private void submitAddTrip() {
        C2sAddTripByWeb c2sAddTripByWeb = new C2sAddTripByWeb();
        c2sAddTripByWeb.setTktnum(tktNum);
        c2sAddTripByWeb.setOrderid(orderId);
        c2sAddTripByWeb.setFlightdate(flightDate);
        c2sAddTripByWeb.setFlightno(flightNum);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object result, String method, String... args) {
                handleAddResult((S2cAddTripByWeb) result);
            }

            @Override
            public void onError(String errorMsg, Exception e, String... args) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        };
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callBack);
        // The response is parsed as S2cAddTripByWeb and delivered to onSuccess, which passes it to
        // handleAddResult.
        okHttpWrapper.request(S2cAddTripByWeb.class, "1011013", true, c2sAddTripByWeb);
    }

    /**
     * Reuses and changes this activity's own launching intent, so its extras (flightnum,
     * flightdate, tktnum, flightStatus) travel on to the details screen along with "data" and
     * checkflag 0.
     */
    private void openDetails(S2cSearchFlyByCode flightStatus) {

        Intent intent = getIntent();
        intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
        intent.putExtra("data", flightStatus);
        intent.putExtra("checkflag", 0);
        startActivity(intent);

    }

    /**
     * Like openDetails, but sets checkflag 1 and adds no "data" extra.
     */
    private void openDetailsUnchecked() {
        Intent intent = getIntent();
        intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
        intent.putExtra("checkflag", 1);
        startActivity(intent);
    }
}
