/*
 * Shows the outcome of a payment made on the checkout page. It reads the pay parameters passed
 * under the payparam key and queries the order status by order id and tenant id; the reply goes to
 * PayStatusCallback. A pull-to-refresh listener and a query runnable are attached for later
 * queries. Leaving with back posts CommonPayCloseActivity, so the checkout page closes as well.
 */
package com.norsabex.android.msky.app.module.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPayStatus;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果页面
 *
 */
public class CommonPayResultActivity extends AbstractActivity
{
    @Bind(R.id.common_toolbar)CommonTitleBar commonToolbar;
    @Bind(R.id.tv_pay_status)TextView tvPayStatus;
    @Bind(R.id.tv_pay_desc)TextView tvPayDesc;
    @Bind(R.id.iv_pay_status)ImageView ivPayStatus;
    @Bind(R.id.ptr_status)PullToRefreshScrollView ptrStatus;
    C2sCommonPay payParam;
    /**
     * Main-thread handler on which queryRunnable can be scheduled.
     */
    Handler handler = new Handler();
    Runnable queryRunnable = new QueryRunnable(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_result_layout);
        ButterKnife.bind(this);
        setupViews();
        loadPayParam();//请求支付状态
    }
    
    /**
     * 初始化界面
     */
    private void setupViews()
    {
        commonToolbar.setReturnOrRefreshClick(new ReturnClickListener(this));
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.common_pay_done));
        ptrStatus.setOnRefreshListener(new RefreshListener(this));
    }
    
    /**
     * 加载支付参数
     */
    private void loadPayParam()
    {
        // Without the extra, payParam is null and no status query is sent.
        payParam =  (C2sCommonPay)getIntent().getSerializableExtra("payparam");
        if ( payParam != null ) 
        {
            queryPayStatus();
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        boolean flag = true;
        // Only the key-up of back is handled here; the key-down goes to the default dispatch. The
        // close event is posted before finish, so the checkout page closes too.
        if ( keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() ==  KeyEvent.ACTION_UP) 
        {
            EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
            finish();
        } 
        else
        {
            flag = super.dispatchKeyEvent(keyEvent);
        }
        return flag;
    }
    
    /**
     * 请求查询支付状态
     */
    final void queryPayStatus()
    {
        // The query body is a raw map holding only the order id and tenant id.
        Map m = new HashMap();
        m.put("orderId", payParam.getOrderId());
        m.put("tenantId", payParam.getTenantId());
        PayStatusCallback callback = new PayStatusCallback(this);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(callback);
        // Request code 1130004; the S2cCommonPayStatus reply goes to PayStatusCallback.
        httpWrapper.request(S2cCommonPayStatus.class, "1130004", true, m);
    }
}
