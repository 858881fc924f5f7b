/*
 * Adds a journey by order number: the screen shows the traveller input, reads an order number, and
 * sends the ticket number and orderId to the server. submitOrder builds and sends the request
 * through OkHttpWrapper with OrderSubmitCallback, and handleResult turns the reply into a dialog.
 * dialogHandler receives the button actions of the success dialog.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.content.Context;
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
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 功能: 添加行程--通过订单号
 */
public class AddTravelByOrdernumActivity extends AbstractActivity {
    private String travelInput;
    private String tktNum;
    EditText orderNumInput;
    private TextView tktNumView;
    private TextView explainView;
    private Button addButton;
    Context context;
    /**
     * Sent as-is by submitOrder; nothing in this class assigns it, so it must be set before
     * submitting.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtravel_by_ordernum_activity_layout);
        initView();
    }

    private void initView() {
        context = this;
        // travelInput is only displayed, while tktNum is the value sent in the request.
        travelInput = getIntent().getStringExtra("input");
        tktNum = getIntent().getStringExtra("tktnum");
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        tktNumView.setText(travelInput);
        orderNumInput = (EditText) findViewById(R.id.et_ordernum);
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(addClick);
        explainView = (TextView) findViewById(R.id.tv_ordernum_explain);
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.setOnClickListener(explainClick);

    }

    private View.OnClickListener explainClick = new OrderExplainListener(this);

    private Handler dialogHandler = new OrderDialogHandler(this);

    private View.OnClickListener addClick = new OrderAddListener(this);

    final void submitOrder() {
        C2sAddTripByWeb c2sAddTripByWeb = new C2sAddTripByWeb();
        c2sAddTripByWeb.setTktnum(tktNum);
        c2sAddTripByWeb.setOrderid(orderId);
        OrderSubmitCallback orderSubmitCallback = new OrderSubmitCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(orderSubmitCallback);
        wrapper.request(S2cAddTripByWeb.class, "1011004", true, c2sAddTripByWeb);
    }

    /**
     * Splits desc on single spaces: one part becomes the whole body, and with more parts the first
     * becomes the title and the rest are numbered, so "T a b" gives title "T" and body
     * "1.a\n2.b\n". Status 1 shows the progress dialog wired to dialogHandler; status -1 shows the
     * parsed text with one OK button. A null reply or any other status shows nothing.
     */
    final void handleResult(S2cAddTripByWeb s2cAddTripByWeb) {
        if (s2cAddTripByWeb != null) {
            int status = s2cAddTripByWeb.getStatus();
            String desc = s2cAddTripByWeb.getDesc();
            StringBuffer content = new StringBuffer();
            String title = null;
            if (desc != null && !AppUtils.isEmptyStr(desc)) {
                try {
                    String[] split = desc.split(" ");
                    if (split.length == 1) {
                        content.append(split[0]);
                    } else if (split.length > 1) {
                        title = split[0];
                        for (int i = 1; i < split.length; i++) {
                            content.append(i + "." + split[i] + "\n");
                        }
                    }
                } catch (Exception e) {
                    // If splitting throws, the raw desc is used as the body.
                    content.append(desc);
                }
            }

            if (status == 1) {
                DialogHelper.showDialog(context, dialogHandler, "行程添加中,请稍后", "可返回\"添加记录\"列表查看", "返回查看", "继续添加", 1);

            } else if (status == -1) {
                String mg = context.getResources().getString(R.string.dialog_ok);
                DialogHelper.showDialog(context, null, title, content.toString(), mg, null, 1);
            }
        }
    }
}
