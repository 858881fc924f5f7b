/*
 * Adds a trip by submitting an order number together with a ticket number passed in by the caller.
 * initView shows the ticket number and wires the submit button and an underlined explanation link,
 * which opens a WebViewActivity. On submit, a non-empty order number is sent through
 * OkHttpWrapper, and handleAddResult turns the response status and description into a dialog. For
 * status 1 the dialog's button press arrives at resultHandler, which finishes the activity and,
 * for some buttons, reports RESULT_OK first.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTripByWeb;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

/**
 * 通过订单号添加行程
 */
public class AddTravelByOrdernumActivity extends AbstractActivity
{
    
    private TextView tktNumView;
    
    private TextView explainView;
    
    private Button addButton;
    
    private EditText orderEdit;
    
    /**
     * Read from the edit field on each submit tap, before submitOrder sends it.
     */
    private String orderNum;
    
    /**
     * inputText is only displayed in the ticket row, while tktNum is what the request sends.
     */
    private String inputText;
    
    private String tktNum;
    
    /**
     * Activity context used to build dialogs and to read resources inside listeners and callbacks.
     */
    private Context context;
    
    /**
     * 初始化界面
     */
    private void initView()
    {
        context = this;
        inputText = this.getIntent().getStringExtra("input");
        tktNum = this.getIntent().getStringExtra("tktnum");
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        tktNumView.setText(inputText);
        orderEdit = (EditText) findViewById(R.id.et_ordernum);
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(submitListener);
        explainView = (TextView) findViewById(R.id.tv_ordernum_explain);
        // Underlining the explanation text makes it look like a link; the click opens the
        // explanation page.
        explainView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainView.setOnClickListener(explainClickListener);
    }
    
    /**
     * 处理添加后返回的消息
     */
    private void handleAddResult(S2cAddTripByWeb msg)
    {
        // A null response is ignored and no dialog is shown.
        if (msg == null)
        {
            return;
        }
        int state = msg.getStatus();
        String descStr = msg.getDesc();
        String title = null;
        StringBuffer contentBuf = new StringBuffer();
        // The description is split on single spaces: one part becomes the body with no title,
        // while several parts give a title plus numbered lines, so "T a b" gives title "T" and
        // body "1.a\n2.b\n".
        if (descStr != null && !BusinessUtils.isEmpty(descStr))
        {
            try
            {
                String[] descArr = descStr.split(" ");
                if (descArr.length == 1)
                {
                    contentBuf.append(descArr[0]);
                }
                else if (descArr.length > 1)
                {
                    title = descArr[0];
                    for (int i = 1; i < descArr.length; i++)
                    {
                        contentBuf.append(i + "." + descArr[i] + "\n");
                    }
                }
            }
            catch (Exception e)
            {
                // If splitting fails, the raw description becomes the dialog body.
                contentBuf.append(descStr);
            }
        }
        
        // Status 1 shows a two-button dialog whose choice goes to resultHandler; status -1 shows
        // the parsed description with only an OK button; any other status shows nothing.
        if (state == 1)
        {
            MessageDialog.showMessageDialog(context,
                resultHandler,
                "行程添加中,请稍后",
                "可返回\"添加记录\"列表查看",
                "返回查看",
                "继续添加",
                1);
        }
        else if (state == -1)
        {
            MessageDialog.showMessageDialog(context,
                null,
                title,
                contentBuf.toString(),
                context.getResources().getString(R.string.dialog_ok),
                null,
                1);
        }
    }
    
    /**
     * 提交订单号添加行程
     */
    private void submitOrder()
    {
        // The request carries the ticket number received in initView and the order number typed by
        // the user.
        C2sAddTripByWeb lMsgSendHeader = new C2sAddTripByWeb();
        lMsgSendHeader.setTktnum(tktNum);
        lMsgSendHeader.setOrderid(orderNum);
        OkRequestCallBack callback = new OkRequestCallBack()
        {
            @Override
            public void onSuccess(Object result, String json, String... extras)
            {
                final S2cAddTripByWeb msg = (S2cAddTripByWeb) result;
                handleAddResult(msg);
            }
            
            @Override
            public void onError(String errorCode, Exception e, String... extras)
            {
                // A failed request shows a short retry message and leaves the screen open.
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", 0).show();
            }
        };
        
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // The response is parsed into S2cAddTripByWeb and delivered to onSuccess.
        wrapper.request(S2cAddTripByWeb.class, "1011004", true, lMsgSendHeader);
    }
    
    private View.OnClickListener submitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The field is re-read on every tap, so an order number cleared after an earlier tap
            // is caught here.
            orderNum = orderEdit.getText().toString();
            if (!BusinessUtils.isEmpty(orderNum))
            {
                submitOrder();
            }
            else
            {
                Toast.makeText(AddTravelByOrdernumActivity.this, "请输入订单号", Toast.LENGTH_LONG).show();
            }
            
        }
    };
    
    private View.OnClickListener explainClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent();
            intent.setClass(AddTravelByOrdernumActivity.this, WebViewActivity.class);
            // The explanation page URL comes from the order_number_explain string resource.
            intent.putExtra("url", context.getString(R.string.order_number_explain));
            intent.putExtra("title", "订单号");
            startActivity(intent);
        }
    };
    
    private Handler resultHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Reads the "button" value that the status-1 dialog puts in the message data; the
            // values -1 and 2 only finish, and any other value also sets RESULT_OK for the
            // launching activity.
            int button = msg.getData().getInt("button");
            switch (button)
            {
                case -1:
                {
                    finish();
                    return;
                }
                case 2:
                {
                    finish();
                    return;
                }
                default:
                {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds its views by id.
        this.setContentView(R.layout.addtravel_by_ordernum_activity_layout);
        this.initView();
    }
    
}
