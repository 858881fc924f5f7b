/*
 * Shows why a seat selection failed and what to do about it, taken from the "failReason" and
 * "solution" extras. initViews must run before fillFailInfo, because fillFailInfo writes into the
 * text views that initViews looks up.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;

public class CkiFailActivity extends AbstractActivity implements
		View.OnClickListener {
	private Context context;
	private TextView failDesView;
	private TextView solutionView;
	private String failReason;
	private String solution;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_result_fail_layout);
		context = this;
		initViews();
		fillFailInfo();
	}
	
	/**
	 * 获取数据
	 */
	private void fillFailInfo() {
		failReason = getIntent().getStringExtra("failReason");
		solution = getIntent().getStringExtra("solution");
		// Each text is set only when its extra is present and non-empty, so a missing value leaves
		// the layout's own text in place.
		if(!TextUtils.isEmpty(failReason))
		  failDesView.setText(failReason);
		if(!TextUtils.isEmpty(solution))
			solutionView.setText(solution);
	}

	private void initViews() {
		initTitleBar();
		failDesView = (TextView) findViewById(R.id.tv_fail_des);
		solutionView = (TextView) findViewById(R.id.tv_solution);
	}
	
	private void initTitleBar(){
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(this.systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选座结果");
	}

	@Override
	public void onClick(View v) {
		
	}
}
