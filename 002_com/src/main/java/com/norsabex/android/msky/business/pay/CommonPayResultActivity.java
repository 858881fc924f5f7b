/*
 * Shows the result of a payment. On create it reads the payment parameters from the intent and, if
 * they are present, sends a status query with the order, tenant and account ids. The success
 * callback sets the status text, description and icon from the returned state. Pull-to-refresh
 * repeats the query and closes its indicator after a fixed delay. The back key and the title-bar
 * return button both post a close event on EventBus and then finish the page.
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
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPayStatus;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommonPayResultActivity extends AbstractActivity {

    CommonTitleBar commonToolbar; // 标题栏

 
    TextView tvPayStatus;

    
    TextView tvPayDesc;

    
    ImageView ivPayStatus;

    PullToRefreshScrollView ptrStatus;

    private C2sCommonPay c2sCommonPay;

    /**
     * The Handler is created together with the activity, so closeRunnable runs on that thread and
     * can touch the pull-to-refresh view.
     */
    Handler closeHandler = new Handler();
    Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            ptrStatus.onRefreshComplete();
        }
    };

    /**
     * Must run after setContentView, because findViewById looks views up in the layout that has
     * already been set.
     */
    private void findView() {
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        tvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
        tvPayDesc = (TextView) findViewById(R.id.tv_pay_desc);
        ivPayStatus = (ImageView) findViewById(R.id.iv_pay_status);
        ptrStatus = (PullToRefreshScrollView) findViewById(R.id.ptr_status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_result_layout);
        // Views are bound first, because initTitleBar uses commonToolbar and ptrStatus, and the
        // status callbacks write to the text and image views.
        findView();
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        commonToolbar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View currentView) {
                // The close event is posted before finish, so subscribers hear about the close
                // from this button the same way as from the back key.
                EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
                finish();
            }
        });
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.common_pay_done));
        // 设置下拉刷新响应事件
        ptrStatus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without parameters no query is sent, but the indicator is still closed by the
                // delayed runnable.
                if (c2sCommonPay != null) {
                    getCommonPayStatus();
                }
                // The indicator closes 2000 ms after the pull whether or not the query has
                // returned, so a slow reply can update the views after the spinner is gone.
                closeHandler.postDelayed(closeRunnable, 2000L);
            }
        });
    }

    private void initData() {
        // The key "payparam" must match the one the sender used. If the extra is missing this is
        // null and the views keep their layout defaults.
        c2sCommonPay = (C2sCommonPay) getIntent().getSerializableExtra("payparam");
        if (c2sCommonPay != null) {
            getCommonPayStatus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP is handled here, so one press closes the page once. The matching
        // ACTION_DOWN still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void getCommonPayStatus() {
        // These three ids are the request data for the status query.
        HashMap data = new HashMap();
        data.put("orderId", c2sCommonPay.getOrderId());
        data.put("tenantId", c2sCommonPay.getTenantId());
        data.put("accountId", c2sCommonPay.getAccountId());

        UmeHttp
                .defaultRequest()
                .pid("1130004")
                .data(data)
                .request(
                        new RequestCallback<S2cCommonPayStatus>(this, true) {

                            @Override
                            public void onRequestSuccess(S2cCommonPayStatus result, boolean flag) {
                                // A null result, or a state other than the three matched below,
                                // leaves the views showing what they showed before.
                                if (result != null) {
                                    if (result.getState().equals("TRADE_SUCCESS")) {
                                        tvPayStatus.setText(getString(R.string.common_pay_success_tip));
                                        tvPayDesc.setText(getString(R.string.common_pay_success_desc));
                                        ivPayStatus.setImageResource(R.drawable.common_pay_success);
                                    } else if (result.getState().equals("PENDING")) {
                                        tvPayStatus.setText(getString(R.string.common_pay_pending_tip));
                                        tvPayDesc.setText(getString(R.string.common_pay_pending_desc));
                                        ivPayStatus.setImageResource(R.drawable.common_pay_pending);
                                    } else if (result.getState().equals("FAILED")) {
                                        tvPayStatus.setText(getString(R.string.common_pay_failed_tip));
                                        tvPayDesc.setText(getString(R.string.common_pay_failed_desc));
                                        ivPayStatus.setImageResource(R.drawable.common_pay_failed);
                                    }
                                }
                            }
                        });

    }

    public String getPageId() {
        return "117001";
    }

    /**
     * Returns a new empty map on each call.
     */
    public static Map getParameters() {
        Map map = new HashMap();
        return map;
    }

}
