/*
 * Shows the settlement of one prediction order taken from the intent's "orderDetail" extra: its
 * result text, peas bet, peas won, bonus and total peas gained. onCreate sets the layout and
 * title, finds the text views, reads the extra and then fills the views. No request is made.
 */
package com.norsabex.android.msky.skypeas;

import android.os.Bundle;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * 预测结算
 */
public class SkypeasPredictSettleActivity extends AbstractActivity {
	private SkypeasOrderDetail orderDetail;
	private TextView resultStatus;
	private TextView resultPeas;
	private TextView dividendPeas;
	private TextView rewardPeas;
	private TextView peasCount;
	
	public String getPageId() {
		return "110212"; 
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_predict_settle_layout);
		initTitleBar();
		initViews();
		// Must run after initViews, which both finds the text views and reads orderDetail.
		fillOrderDetail();
	}
	
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.skypeas_predict_settle));
	}
	
	private void initViews() {
		resultStatus = (TextView) findViewById(R.id.tv_predict_status);
		resultPeas = (TextView) findViewById(R.id.tv_result_peas);
		dividendPeas = (TextView) findViewById(R.id.tv_dividend_peas);
		rewardPeas = (TextView) findViewById(R.id.tv_reward_peas);
		peasCount = (TextView) findViewById(R.id.tv_peas_count);
		// A missing extra gives null, and fillOrderDetail then leaves the layout's default texts.
		orderDetail = (SkypeasOrderDetail) getIntent().getSerializableExtra("orderDetail");
	}
	
	private void fillOrderDetail(){
		if(orderDetail != null){
			resultStatus.setText(orderDetail.getResultDesc());
			// The numeric values are turned into text with string concatenation before setText.
			resultPeas.setText(orderDetail.getPeasbet() + "");
			dividendPeas.setText(orderDetail.getPeasget() + "");
			rewardPeas.setText(orderDetail.getBonus() + "");
			peasCount.setText(orderDetail.getTotalPeasGet() + "");
		}
	}
}
