/*
 * Shows why a seat selection failed and what to do about it, taken from the "failReason" and
 * "solution" intent extras. Each text view is set only when its extra is non-empty. A missing or
 * empty extra leaves that view with the layout's own text.
 */
package com.norsabex.android.msky.activity.boarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;

public class CkiFailActivity extends AbstractActivity implements View.OnClickListener {
	private String failReason, solution;
	private Context context;
	private TextView failReasonView, solutionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cki_result_fail);
		context = this;
		SystemTitle titleView = (SystemTitle) findViewById(R.id.titlebar);
		titleView.showBackButton();
		titleView.setBackListener(systemBack);
		titleView.hideRightButton();
		titleView.requestFocus();
		TextView titleCenter = (TextView) findViewById(R.id.main_top_title_tv);
		titleCenter.setText("选座结果");

		failReasonView = (TextView) findViewById(R.id.fail_reason);
		solutionView = (TextView) findViewById(R.id.solution);

		failReason = getIntent().getStringExtra("failReason");
		solution = getIntent().getStringExtra("solution");
		// TextUtils.isEmpty treats null and "" alike, so an absent extra is skipped safely.
		if (!TextUtils.isEmpty(failReason)) {
			failReasonView.setText(failReason);
		}
		if (!TextUtils.isEmpty(solution)) {
			solutionView.setText(solution);
		}
	}
	
	@Override
	public void onClick(View v) {
	}

}
