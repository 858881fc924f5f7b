/*
 * Shows the settlement result of one guess order passed in the "orderDetail" Serializable extra:
 * status text plus peas bet, peas won, bonus and total. onCreate must call bindViews before
 * fillData, because bindViews both finds the text views and reads the extra that fillData writes
 * into them.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.s2c.SkypeasOrderDetail;

/**
 * 结算中\ 结算失败\结算成功
 */
public class SkypeasPredictSettleActivity extends AbstractActivity {

    private TextView statusText;
    private TextView resultPeasText;
    private TextView dividendText;
    private TextView rewardText;
    private TextView peasCountText;
    private SkypeasOrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skypeas_predict_settle_layout);
        initTitleBar();
        bindViews();
        fillData();
    }


    private void initTitleBar() {

        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.skypeas_predict_settle));
    }


    private void bindViews() {
        statusText = (TextView) findViewById(R.id.tv_predict_status);
        resultPeasText = (TextView) findViewById(R.id.tv_result_peas);
        dividendText = (TextView) findViewById(R.id.tv_dividend_peas);
        rewardText = (TextView) findViewById(R.id.tv_reward_peas);
        peasCountText = (TextView) findViewById(R.id.tv_peas_count);
        // Null when the intent carries no "orderDetail" extra, in which case fillData writes
        // nothing.
        orderDetail= (SkypeasOrderDetail) getIntent().getSerializableExtra("orderDetail");
    }


    private void fillData() {
        // Without an order, the layout's own default text stays on screen.
        if (orderDetail != null) {
            statusText.setText(orderDetail.getResultDesc());
            // Numeric fields are joined with "" so that they are passed to setText as text.
            resultPeasText.setText(orderDetail.getPeasbet() + "");
            dividendText.setText(orderDetail.getPeasget() + "");
            rewardText.setText(orderDetail.getBonus() + "");
            peasCountText.setText(orderDetail.getTotalPeasGet()+"");
        }

    }

}
