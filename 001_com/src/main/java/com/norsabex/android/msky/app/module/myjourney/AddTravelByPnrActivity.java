/*
 * Adds a journey by PNR for a flight that is already known: the flight number, date, ticket number
 * and optional flight status arrive as Intent extras. It reuses the order-number layout, hides the
 * ticket row and shows a review link. submitPnr sends the PNR with the flight number and date, and
 * handleResult either shows a dialog or, on status 3, moves on to the details screen.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddTripByWeb;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 功能: 添加行程--通过PNR
 */
public class AddTravelByPnrActivity extends AbstractActivity {
    //行程码
    private String tktNum;
    EditText orderNumInput;
    private TextView tktNumView;
    private TextView tktView;
    private TextView explainView;
    private TextView reviewView;
    private Button addButton;
    Context context;
    String orderId;
    //航班信息
    private String flightNum, flightDate;
    /**
     * Optional flight data from the "flightStatus" extra; when it is null, status 3 opens manual
     * entry instead.
     */
    S2cSearchFlyByCode flightStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_ordernum_activity_layout);
        initView();
    }

    private void initView() {
        context = this;
        flightStatus = (S2cSearchFlyByCode) getIntent().getSerializableExtra("flightStatus");
        flightNum = getIntent().getStringExtra("flightnum");
        flightDate = getIntent().getStringExtra("flightdate");
        tktNum = getIntent().getStringExtra("tktnum");

        initTitleBar();

        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        tktView = (TextView) findViewById(R.id.tv_tkt);
        // The ticket label and value are hidden, since this flow doesn't display the ticket
        // number.
        tktNumView.setVisibility(View.GONE);
        tktView.setVisibility(View.GONE);
        orderNumInput = (EditText) findViewById(R.id.et_ordernum);
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClick);
        explainView = (TextView) findViewById(R.id.tv_ordernum_explain);
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.setOnClickListener(explainClick);
        reviewView = (TextView) findViewById(R.id.tv_addtravel_review);
        reviewView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reviewView.setVisibility(View.VISIBLE);
        reviewView.setOnClickListener(reviewClick);

    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The back action uses PnrBackListener instead of the shared systemBack used by the other
        // add screens.
        titleBar.setReturnOrRefreshClick(new PnrBackListener(this));
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
    }

    private View.OnClickListener explainClick = new PnrExplainListener(this);

    private View.OnClickListener reviewClick = new PnrReviewListener(this);

    private Handler dialogHandler = new PnrDialogHandler(this);

    private View.OnClickListener addClick = new PnrAddListener(this);

    /**
     * Unlike the order-number request, this one also carries the flight date and number taken from
     * the extras.
     */
    final void submitPnr() {
        C2sAddTripByWeb c2sAddTripByWeb = new C2sAddTripByWeb();
        c2sAddTripByWeb.setTktnum(tktNum);
        c2sAddTripByWeb.setOrderid(orderId);
        c2sAddTripByWeb.setFlightdate(flightDate);
        c2sAddTripByWeb.setFlightno(flightNum);
        PnrSubmitCallback pnrSubmitCallback = new PnrSubmitCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(pnrSubmitCallback);
        wrapper.request(S2cAddTripByWeb.class, "1011013", true, c2sAddTripByWeb);
    }

    /**
     * A negative status shows desc, or a fixed retry message when desc is empty; status 1 shows
     * the progress dialog handled by dialogHandler; status 3 moves to the details screen. A null
     * reply and any other status do nothing.
     */
    void handleResult(S2cAddTripByWeb s2cAddTripByWeb) {
        if (s2cAddTripByWeb != null) {
            int status = s2cAddTripByWeb.getStatus();
            if (status < 0) {
                //行程添加失败，提示用户
                String message = AppUtils.isEmptyStr(s2cAddTripByWeb.getDesc()) ? "补录失败,请稍后再试" : s2cAddTripByWeb.getDesc();
                DialogHelper.showDialog(context, null, "提示", message, getResources().getString(R.string.dialog_ok), null, 1);
            } else if (status == 1) {
                String title = "行程添加中,请稍后";
                String content = "可返回\"添加记录\"列表查看";
                DialogHelper.showDialog(context, dialogHandler, title, content, "返回查看", "继续添加", 1);
            } else if (status == 3) {
                //状态位是3时，打开航班信息界面
                if (flightStatus != null) {
                    openDetailsWithCode(flightStatus);
                } else {
                    openManualDetails();
                }
            }
        }
    }

    /**
     * Reuses the incoming Intent, so every extra this screen received is forwarded, with checkflag
     * 1 added for manual entry.
     */
    final void openManualDetails() {
        Intent intent = getIntent();
        intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
        intent.putExtra("checkflag", 1);
        startActivity(intent);
    }

    /**
     * Also reuses the incoming Intent, adding the flight under "data" with checkflag 0, so the
     * details screen receives both this and the original "flightStatus" extra.
     */
    void openDetailsWithCode(S2cSearchFlyByCode flyCode) {
        Intent intent = getIntent();
        intent.setClass(AddTravelByPnrActivity.this, AddTravelDetailsActivity.class);
        intent.putExtra("data", flyCode);
        intent.putExtra("checkflag", 0);
        startActivity(intent);
    }
}
