/*
 * Shows the settlement of one prediction order, passed in as a serialized SkypeasOrderDetail under
 * the extra "orderDetail". onCreate sets the layout and title bar, initViews finds the five text
 * views and reads the extra, then bindData writes the result text and peas figures into them.
 * initViews must run before bindData, because bindData uses the views and the order that initViews
 * stores.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.os.Bundle;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 预测结算
 */
public class SkypeasPredictSettleActivity extends AbstractActivity {
	/**
	 * 预测竞猜期次中奖状态
	 */
	private TextView statusView;
	/**
	 * 结果p币
	 */
	private TextView resultPeasView;
	/**
	 * 分红奖励p币
	 */
	private TextView dividendView;
	/**
	 * 额外奖励p币
	 */
	private TextView rewardView;
	/**
	 * p豆总计数
	 */
	private TextView peasCountView;
	/**
	 * 预测明细
	 */
	private SkypeasOrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_predict_settle_layout);
		initTitleBar();
		initViews();
		bindData();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);

		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getResources().getString(R.string.skypeas_predict_settle));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		statusView = (TextView) findViewById(R.id.tv_predict_status);
		resultPeasView = (TextView) findViewById(R.id.tv_result_peas);
		dividendView = (TextView) findViewById(R.id.tv_dividend_peas);
		rewardView = (TextView) findViewById(R.id.tv_reward_peas);
		peasCountView = (TextView) findViewById(R.id.tv_peas_count);

		// Null when the extra is absent.
		orderDetail = (SkypeasOrderDetail) getIntent().getSerializableExtra("orderDetail");
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		// Without an order detail every text keeps its layout default. The numeric getters are
		// joined with "" so the values are set as text.
		if (orderDetail != null) {
			statusView.setText(orderDetail.getResultDesc());
			resultPeasView.setText(orderDetail.getPeasbet() + "");
			dividendView.setText(orderDetail.getPeasget() + "");
			rewardView.setText(orderDetail.getBonus() + "");
			peasCountView.setText(orderDetail.getTotalPeasGet() + "");
		}
	}
}
