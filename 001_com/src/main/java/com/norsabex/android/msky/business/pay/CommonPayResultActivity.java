/*
 * Shows the outcome of the payment passed in as the "payparam" extra by asking the server for the
 * order's status. onCreate binds the views and wires the title bar and pull-to-refresh. It then
 * calls loadPayStatus once if payParam is present, and each pull calls it again. Leaving by the
 * title bar or the back key posts ClosePayEvent before finishing, so a CommonPayActivity still
 * registered on the EventBus closes too.
 */
package com.norsabex.android.msky.business.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.event.Events;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPayStatus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共支付结果页
 * 
 */
public class CommonPayResultActivity extends AbstractActivity
{
    /**
     * 上一个界面传入的支付数据
     */
    private C2sCommonPay  payParam;

    /**
     * 标题控件
     */
    CommonTitleBar        titleBar;

    /**
     * 下拉刷新控件
     */
    PullToRefreshScrollView refreshView;

    /**
     * 支付结果状态控件
     */
    TextView              statusText;

    /**
     * 支付结果描述控件
     */
    TextView              descText;

    /**
     * 支付结果图标控件
     */
    ImageView             statusImage;

    /**
     * 主线程Handler
     */
    Handler               handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_result_layout);
        bindViews();
        bindListeners();
        // Runs after bindViews, because the status callback writes into the views that bindViews
        // looks up.
        readIntentParam();
    }

    /**
     * 获取控件绑定
     */
    private void bindViews()
    {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        statusText = (TextView) findViewById(R.id.tv_pay_status);
        descText = (TextView) findViewById(R.id.tv_pay_desc);
        statusImage = (ImageView) findViewById(R.id.iv_pay_status);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.ptr_status);
    }

    /**
     * 标题栏赋值，回退、下拉刷新事件监听绑定
     */
    private void bindListeners()
    {
        //顶部标题及返回键事件监听
        titleBar.setReturnOrRefreshClick(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Posting before finish closes the payment page too, so the user does not land
                // back on the checkout.
                EventBus.getDefault().post(new Events.ClosePayEvent());
                finish();
            }
        });
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.common_pay_done));
        //下拉刷新
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                if (payParam != null)
                {
                    loadPayStatus();
                }
                // The refresh indicator is stopped by a fixed 2000 ms timer, not by the request
                // finishing. The timer runs even when payParam is null and no request is sent.
                handler.postDelayed(refreshTask, 2000);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean success = true;
        //按下回退键时关闭支付界面并退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            EventBus.getDefault().post(new Events.ClosePayEvent());
            finish();
        }
        else
        {
            success = super.dispatchKeyEvent(event);
        }
        return success;
    }

    /**
     * 读取intent传入的数据
     */
    private void readIntentParam()
    {
        // If the extra is absent, payParam is null: no status is loaded, and pulls only run the
        // 2000 ms timer.
        payParam = (C2sCommonPay) getIntent().getSerializableExtra("payparam");
        if (payParam != null)
        {
            loadPayStatus();
        }
    }

    /**
     * 获取支付结果
     */
    private void loadPayStatus()
    {
        // The request sends only orderId and tenantId from payParam.
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("orderId", payParam.getOrderId());
        requestMap.put("tenantId", payParam.getTenantId());
        OkRequestCallBack loadingStatusCallback = new OkRequestCallBack() {

            @Override
            public void onSuccess(Object t, String cmdId, String... respInfos)
            {
                S2cCommonPayStatus result = (S2cCommonPayStatus) t;
                if (result != null)
                {
                    // A state other than the three listed leaves the views as they were. Each
                    // branch calls equals on getState(), so a null state would throw.
                    if (result.getState().equals("TRADE_SUCCESS"))
                    {
                        statusText.setText(getString(R.string.common_pay_success_tip));
                        descText.setText(getString(R.string.common_pay_success_desc));
                        statusImage.setImageResource(R.drawable.common_pay_success);
                    }
                    else if (result.getState().equals("PENDING"))
                    {
                        statusText.setText(getString(R.string.common_pay_pending_tip));
                        descText.setText(getString(R.string.common_pay_pending_desc));
                        statusImage.setImageResource(R.drawable.common_pay_pending);
                    }
                    else if (result.getState().equals("FAILED"))
                    {
                        statusText.setText(getString(R.string.common_pay_failed_tip));
                        descText.setText(getString(R.string.common_pay_failed_desc));
                        statusImage.setImageResource(R.drawable.common_pay_failed);
                    }
                }
            }

            @Override
            public void onError(String cmdId, Exception e, String... respInfos)
            {

            }
        };
        OkHttpWrapper basicHttpWrapper = new OkHttpWrapper(this);
        basicHttpWrapper.setCallBack(loadingStatusCallback);
        // The reply is parsed into S2cCommonPayStatus for the callback above.
        basicHttpWrapper.request(S2cCommonPayStatus.class, "1130004", true, requestMap);
    }

    /**
     * 下拉事件runnable
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run()
        {
            // Ends the pull-to-refresh indicator that the user's pull started.
            refreshView.onRefreshComplete();
        }

    };

}
