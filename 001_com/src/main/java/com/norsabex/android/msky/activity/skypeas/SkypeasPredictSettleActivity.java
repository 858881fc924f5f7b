/*
 * Displays the outcome of one guess from a SkypeasOrderDetail passed in the serializable extra
 * "orderDetail": the result text, peas bet, peas won, bonus and total peas. onCreate sets up the
 * title and the text views, then fills them only if the extra is present; otherwise the views keep
 * their layout text.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.os.Bundle;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.SkypeasOrderDetail;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 猜航班结果页面
 */
public class SkypeasPredictSettleActivity extends AbstractActivity {

	private SkypeasOrderDetail orderDetail;
	private TextView resultText;
	private TextView peasBetText;
	private TextView peasGetText;
	private TextView bonusText;
	private TextView totalPeasText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skypeas_predict_settle);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();

		((TextView) findViewById(R.id.center_title)).setText(getResources().getString(R.string.skypeas_predict_settle));
		resultText = (TextView) findViewById(R.id.result_text);
		peasBetText = (TextView) findViewById(R.id.peas_bet_text);
		peasGetText = (TextView) findViewById(R.id.peas_get_text);
		bonusText = (TextView) findViewById(R.id.bonus_text);
		totalPeasText = (TextView) findViewById(R.id.total_peas_get);

		orderDetail = (SkypeasOrderDetail) getIntent().getSerializableExtra("orderDetail");
		if (orderDetail != null) {
			resultText.setText(orderDetail.getResultDesc());
			// Concatenating turns each value into a String, so setText never treats a numeric
			// value as a string resource id.
			peasBetText.setText(orderDetail.getPeasbet() + "");
			peasGetText.setText(orderDetail.getPeasget() + "");
			bonusText.setText(orderDetail.getBonus() + "");
			totalPeasText.setText(orderDetail.getTotalPeasGet() + "");
		}

	}

}
